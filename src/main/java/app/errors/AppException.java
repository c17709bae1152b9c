/*
 * Checked exception that carries an int error code, defaulting to -1, and keeps its cause in its
 * own public field, which getCause and initCause read and write. Its getMessage appends only the
 * deepest message reached through a chain of AppException causes. The int-only constructor takes
 * its message text from ErrorCodes.describe.
 */
package app.errors;

/**
 * 应用错误：带错误码及引起原因的异常
 */
public class AppException extends Exception {

    public static final int KIND_ZERO = 0 , KIND_ONE  = 1 ;


    /**
     * Stays -1 when no code is given, the same value as ErrorCodes.ERROR_1.
     */
    public int errorCode = -1 ;     //错误代码
    public Throwable cause ;   //引起当前异常的可抛出对象

    public AppException(int errCode ){
        // For example, -60008 yields the dictionary text that starts with "-60008,", and a code
        // absent from the dictionary yields describe's fallback text.
        this( ErrorCodes.describe(errCode) , errCode );
    }

    public AppException() {
        super( "Error occurred in application." );
    }//init

    public AppException(String msg) {
        super( msg );
    }

    public AppException(String msg, int errCode ) {
        super( msg );
        this.errorCode = errCode ;
    }

    public AppException(String msg, Throwable cause ) {
        super( msg );
        this.cause = cause ;
    }

    public AppException(String msg, Throwable cause , int errCode) {
        super( msg );
        this.cause = cause ;
        this.errorCode = errCode ;
    }

    /**
     * Follows AppException causes down the chain and returns the message of the first cause that
     * is not an AppException. It returns null when the chain ends in an AppException that has no
     * cause.
     */
    private String rootMessage() {
        String lastMessage = null ;
        Throwable tmpCause = this.cause ;

        if( null != tmpCause ){
            if( tmpCause instanceof AppException ){
                lastMessage = ((AppException)tmpCause).rootMessage() ;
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
        // Appends only the direct cause's getMessage; when the cause is an AppException, that call
        // already adds the cause's own root suffix.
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
            // Example: "ddmmff" caused by "dongmf", caused by "dmf", caused by
            // Exception("exception"), gives "ddmmff:exception", so the intermediate messages are
            // dropped. An AppException cause that itself has no cause adds ":null".
            if( cause instanceof AppException ){
                orginalMessage += ( ":" + ((AppException)cause).rootMessage() );
            }else{
                orginalMessage += ( ":" + cause.getMessage() );
            }//else........
        }//if( null != cause )

        return orginalMessage ;
    }//getMessage

    public Throwable initCause( Throwable cause ) {
        this.cause = cause ;
        // Returns this, and may be called any number of times.
        return this ;
    }//initCause

    /**
     * self test
     */
    public static void  selfTest( String[] args ){

        try {
            //level 1
            throw new AppException( "dmf" , new Exception("exception") , -345 );
        }catch( AppException e ){
            //level 2
            try {
                System.out.println( "ok!" ) ;
                // Each level passes the code on, so after "ok!" the final line prints
                // "ddmmff:exceptionError Code is :-345".
                throw new AppException( "dongmf" , e , e.getErrorCode() );
            } catch (AppException e1) {
                //level 3
                try {
                    throw new AppException("ddmmff", e1, e1.getErrorCode());
                }catch( AppException e2 ){
                     System.out.println( e2.getMessage() + "Error Code is :" + e2.getErrorCode() );
                 }//catch......
            }//catch......
        }//catch
    }//selfTest()

}//AppException
