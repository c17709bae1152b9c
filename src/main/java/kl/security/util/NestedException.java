/*
 * Abstract base exception that holds a wrapped cause in a public field. When a cause is set, it
 * prints this exception's line plus the cause's stack trace instead of its own trace, and it
 * appends the cause to the message.
 */
package kl.security.util;

import java.io.PrintStream;
import java.io.PrintWriter;

public abstract class NestedException extends Exception {
    public Throwable mNestedException;

    public NestedException() {

    }

    public NestedException(String message) {
        super(message);
    }

    /**
     * No message is passed to the superclass, so with this constructor getMessage yields "null;
     * nested exception is: ...".
     */
    public NestedException(Throwable aException) {
        this.mNestedException = aException;
    }

    public NestedException(String message, Throwable aException) {
        super(message);
        this.mNestedException = aException;
    }

    @Override
    public void printStackTrace() {
        printStackTrace(System.err);
    }

    @Override
    public void printStackTrace(PrintStream aStream) {
        if (mNestedException == null)
            super.printStackTrace(aStream);
        else {
            // Locking the stream keeps this exception's line and the cause's trace together when
            // other code prints under the same lock.
            synchronized (aStream) {
                aStream.println(this);
                mNestedException.printStackTrace(aStream);
            }
        }
    }

    public void printStackTrace(PrintWriter aWriter) {
        if (mNestedException == null)
            super.printStackTrace(aWriter);
        else {
            synchronized (aWriter) {
                aWriter.println(this);
                mNestedException.printStackTrace(aWriter);
            }
        }
    }

    @Override
    public String getMessage() {
        if (mNestedException == null)
            return super.getMessage();
        else
            return super.getMessage() + "; nested exception is: " + mNestedException.toString();
    }

}
