/*
 * Abstract checked exception that keeps an optional wrapped throwable in its own public field.
 * When that field is set, the wrapped throwable is folded into the message and into the stack
 * trace output.
 */
package taltario;

import java.io.PrintStream;
import java.io.PrintWriter;

public abstract class NestedException extends Exception
{

    public NestedException()
    {
    }

    public NestedException(String s)
    {
        super(s);
    }

    public NestedException(String s, Throwable throwable)
    {
        super(s);
        cause = throwable;
    }

    public NestedException(Throwable throwable)
    {
        cause = throwable;
    }

    /**
     * With a cause present, the message gains the separator text and the cause's toString, so one
     * string shows both.
     */
    public String getMessage()
    {
        if(cause == null)
            return super.getMessage();
        else
            return super.getMessage() + "; nested exception is: \r" + cause.toString();
    }

    public void printStackTrace(PrintStream printstream)
    {
        if(cause == null)
            super.printStackTrace(printstream);
        else
            synchronized(printstream)
            {
                // Locking the stream keeps this line and the cause's trace together. Only this
                // exception's toString is printed here, not its own frames.
                printstream.println(this);
                cause.printStackTrace(printstream);
            }
    }

    public void printStackTrace(PrintWriter printwriter)
    {
        if(cause == null)
            super.printStackTrace(printwriter);
        else
            synchronized(printwriter)
            {
                printwriter.println(this);
                cause.printStackTrace(printwriter);
            }
    }

    public void printStackTrace()
    {
        printStackTrace(System.err);
    }

    public Throwable cause;
}
