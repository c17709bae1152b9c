/*
 * Checked exception that carries an int error code, default -1, and its own cause field, which
 * getCause returns. getMessage appends the message of the first cause down the chain that is not a
 * KoalSecurityException, while the int constructor takes its text from ErrorCode.getErrorDesc.
 */
package kl.security;

@SuppressWarnings("serial")
public class KoalSecurityException extends Exception {
	public int errorCode=-1;
	public static final int DETAIL=1;
	public static final int NORMAL=0;
	
	public Throwable cause;
	
	public KoalSecurityException(){
		super("Error occurred in application.");
	}
	
	/**
	 * Walks nested KoalSecurityException causes and returns the first other cause's message, or
	 * null when the chain ends without one; getMessage then appends that null as ":null".
	 */
	private String getDeepMessage(){
		Throwable cause=this.cause;
		if(cause==null)
			return null;
		if(cause instanceof KoalSecurityException)
			return ((KoalSecurityException)cause).getDeepMessage();
		return cause.getMessage();
	}
	
	/**
	 * Builds a three-level chain; e2.getMessage() gives "ddmmff:exception", skipping the two
	 * middle messages, and the printed code is -345, passed up each level.
	 */
	public static void main(String[] args) {
		KoalSecurityException ks;
		try{
			throw new KoalSecurityException("dmf",new Exception("exception"),-345);
		}catch(KoalSecurityException e0){
			ks= e0;
		}
		try{
			System.out.println("ok!");
			throw new KoalSecurityException("dongmf",ks,ks.getErrorCode());
		}catch(KoalSecurityException e1){
			ks=e1;
		}
		
		try{
			throw new KoalSecurityException("ddmmff",ks,ks.getErrorCode());
		}catch(KoalSecurityException e2){
			System.out.println(e2.getMessage()+"Error Code is :"+e2.getErrorCode());
		}

	}
	@Override
	public Throwable getCause() {
		return cause;
	}
	
	/**
	 * mode is not read; unlike getMessage, this keeps the direct cause's message, so e2 in main
	 * gives "ddmmff:dongmf:exception".
	 */
	public String getDetailMessage(int mode){
		String message=super.getMessage();
		if(cause!=null)
			message+=":"+cause.getMessage();
		return message;
	}
	public int getErrorCode() {
		return errorCode;
	}
	
    public String getMessage() {
    	String message=super.getMessage();
    	if(cause!=null){
    		if(cause instanceof KoalSecurityException)
    			message+=":"+((KoalSecurityException)cause).getDeepMessage();
    		else
    			message+=":"+cause.getMessage();
    	}
    	return message;
    }
     
    /**
     * Replaces the cause on every call and returns this exception.
     */
    public Throwable initCause(Throwable cause) {
    	this.cause=cause;
		return this;
	}
	
    public KoalSecurityException(int errorCode){
		// The message comes from the table, so -40003 yields text starting "-40003,", and an
		// unlisted code yields the fallback text.
		this(ErrorCode.getErrorDesc(errorCode),errorCode);
		
	}
    public KoalSecurityException(String message) {
        super(message);
    }
    
    public KoalSecurityException(String message,int errorCode) {
        super(message);
        this.errorCode = errorCode;
    }

    public KoalSecurityException(String message, Throwable cause) {
        super(message);
        this.cause = cause;
    }
	   
    public KoalSecurityException(String message,Throwable cause,int errorCode) {
        super(message);
        this.cause=cause;
        this.errorCode = errorCode;
    }
}
