/*
 * Unchecked counterpart of AppException, with the same error code field defaulting to -1, its own
 * cause field and the same root-message rule in getMessage. It also overrides all three
 * printStackTrace forms so that the cause's trace is printed after its own, to the same
 * destination.
 */
package app.errors;

import java.io.PrintStream;
import java.io.PrintWriter;

public class AppRuntimeException extends RuntimeException {

    public static final int KIND_ZERO = 0 , KIND_ONE  = 1 ;

    public int errorCode = -1 ;     //错误代码
    public Throwable cause ;   //引起当前异常的可抛出对象

    public AppRuntimeException() {
        super( "Error occurred in application." );
    }//init

    public AppRuntimeException(String msg) {
        super( msg );
    }

    public AppRuntimeException(String msg, int errCode ) {
        super( msg );
        this.errorCode = errCode ;
    }

    public AppRuntimeException(String msg, Throwable cause ) {
        super( msg );
        this.cause = cause ;
    }

    /**
     * 指定错误码的构造方法
     */
    public  AppRuntimeException( int errCode ){
        // Unlike AppException's int constructor, the code is not looked up in ErrorCodes, so the
        // message is the fixed default text.
        super( "Error occurred in application." );
        this.errorCode = errCode ;
    }//AppRuntimeException

    public AppRuntimeException(String msg, Throwable cause , int errCode) {
        super( msg );
        this.cause = cause ;
        this.errorCode = errCode ;
    }

    /**
     * Recurses only through AppRuntimeException causes. An AppException cause is treated as a
     * plain throwable, so its own getMessage, including its suffix, is used.
     */
    private String rootMessage() {
        String lastMessage = null ;
        Throwable tmpCause = this.cause ;

        if( null != tmpCause ){
            if( tmpCause instanceof AppRuntimeException ){
                lastMessage = ((AppRuntimeException)tmpCause).rootMessage() ;
            }else{
                lastMessage = tmpCause.getMessage() ;   //不是操作异常
            }//else........
        }//if( null != tmpCause )

        return lastMessage ;
    }//rootMessage

    public int getErrorCode() {
        return errorCode;
    }

    public String getMessageWithCause( int kind ) {
        String retStr ;

        retStr = super.getMessage() ;
        if( null != cause ){
            retStr += ( ":" + cause.getMessage() );
        }//if( null != cause )

        return retStr ;
    }//getMessageWithCause

    public Throwable getCause() {
        return cause;
    }//getCause

    public String getMessage( ) {
        String orginalMessage = super.getMessage();

        if( null != cause ){
            // With the selfTest chain this gives "ddmmff:exception". If the AppRuntimeException
            // cause has no cause of its own, the suffix is ":null".
            if( cause instanceof AppRuntimeException ){
                orginalMessage += ( ":" + ((AppRuntimeException)cause).rootMessage() );
            }else{
                orginalMessage += ( ":" + cause.getMessage() );
            }//else........
        }//if( null != cause )

        return orginalMessage ;
    }//getMessage

    /**
     * Sets only this class's cause field and returns this, so each call simply replaces the
     * previous cause.
     */
    public Throwable initCause( Throwable cause ) {
        this.cause = cause ;
        return this ;
    }//initCause

    public void printStackTrace(  ){
        super.printStackTrace();  ;
        // The cause's trace is printed as a separate trace after this one. If the cause is an
        // AppRuntimeException, its own override prints its cause in turn, so the whole chain
        // appears.
        if( null != cause ){
            cause.printStackTrace();
        }//if( null != cause )
    }//printStackTrace

    /**
     * Same order as the no-argument form, but both traces go to out.
     */
    public void printStackTrace( PrintStream out ){
        super.printStackTrace( out );  ;
        if( null != cause ){
            cause.printStackTrace( out );
        }//if( null != cause )
    }//printStackTrace

    /**
     * Same again, with a PrintWriter as the target.
     */
    public void printStackTrace( PrintWriter writer ){
        super.printStackTrace( writer );  ;
        if( null != cause ){
            cause.printStackTrace( writer );
        }//if( null != cause )
    }//printStackTrace

    /**
     * self test
     */
    public static void  selfTest( String[] args ){

        try {
            //level 1
            throw new AppRuntimeException( "dmf" , new Exception("exception") , -234 );
        }catch( AppRuntimeException e ){
            //level 2
            try {
                System.out.println( "ok!" ) ;
                // Code -234 is carried through each level, so the output is "ok!" and then
                // "ddmmff:exceptionError Code is :-234".
                throw new AppRuntimeException( "dongmf" , e , e.getErrorCode() );
            } catch (AppRuntimeException e1) {
                //level 3
                try {
                    throw new AppRuntimeException("ddmmff", e1, e1.getErrorCode());
                }catch( AppRuntimeException e2 ){
                     System.out.println( e2.getMessage() + "Error Code is :" + e2.getErrorCode() );
                 }//catch......
            }//catch......
        }//catch
    }//selfTest()

}//class AppRuntimeException
