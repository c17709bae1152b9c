/*
 * Unchecked counterpart of KoalSecurityException, with the same error-code field, separate cause
 * field and message chaining. Its printStackTrace overloads print this exception's trace and then
 * the stored cause's. Its int constructor uses a fixed generic message instead of looking up
 * ErrorCode text.
 */
package kl.security;

import java.io.PrintStream;
import java.io.PrintWriter;

@SuppressWarnings("serial")
public class KoalSecurityRuntimeException extends RuntimeException {
	public int errorCode=-1;
	public static final int DETAIL=1;
	public static final int NORMAL=0;
	
	public Throwable cause;
	
	public KoalSecurityRuntimeException(){
		super("Error occurred in application.");
	}
	
	/**
	 * Only unwraps KoalSecurityRuntimeException causes; a KoalSecurityException cause contributes
	 * its own getMessage, which is itself chained.
	 */
	private String getDeepMessage(){
		Throwable cause=this.cause;
		if(cause==null)
			return null;
		if(cause instanceof KoalSecurityRuntimeException)
			return ((KoalSecurityRuntimeException)cause).getDeepMessage();
		return cause.getMessage();
	}
	
	
	/**
	 * Prints "ddmmff:exceptionError Code is :-234": the code -234 is passed up each level and the
	 * two middle messages are skipped.
	 */
	public static void main(String[] args) {
		KoalSecurityRuntimeException ks;
		try{
			throw new KoalSecurityRuntimeException("dmf",new Exception("exception"),-234);
		}catch(KoalSecurityRuntimeException e0){
			ks= e0;
		}
		try{
			System.out.println("ok!");
			throw new KoalSecurityRuntimeException("dongmf",ks,ks.getErrorCode());
		}catch(KoalSecurityRuntimeException e1){
			ks=e1;
		}
		
		try{
			throw new KoalSecurityRuntimeException("ddmmff",ks,ks.getErrorCode());
		}catch(KoalSecurityRuntimeException e2){
			System.out.println(e2.getMessage()+"Error Code is :"+e2.getErrorCode());
		}
	}
	@Override
	public Throwable getCause() {
		return cause;
	}
	
	/**
	 * mode is ignored; this appends only the direct cause's getMessage, which for a nested
	 * instance already carries its own chain.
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
	
    @Override
    public String getMessage() {
    	String message=super.getMessage();
    	if(cause!=null){
    		if(cause instanceof KoalSecurityRuntimeException)
    			message+=":"+((KoalSecurityRuntimeException)cause).getDeepMessage();
    		else
    			message+=":"+cause.getMessage();
    	}
    	return message;
    }
     
    /**
     * Overwrites the cause on every call with no once-only check and returns this, so a later call
     * replaces a cause set by a constructor.
     */
    public Throwable initCause(Throwable cause) {
    	this.cause=cause;
		return this;
	}
    
    @Override
    public void printStackTrace() 
    {
        super.printStackTrace();
        // The stored cause's trace is printed in full after this one; the PrintStream and
        // PrintWriter versions do the same on the given target.
        if (cause != null) cause.printStackTrace();
    }
	
    @Override
    public void printStackTrace(PrintStream stream) 
    {
        super.printStackTrace(stream);
        if (cause != null) cause.printStackTrace(stream);
    }
    
    @Override
    public void printStackTrace(PrintWriter writer) 
    {
        super.printStackTrace(writer);
        if (cause != null) cause.printStackTrace(writer);
    }
	
    public KoalSecurityRuntimeException(int errorCode){
		// The code is kept but not looked up in ErrorCode, so getMessage shows only the generic
		// text.
		super("Error occurred in application.");
		this.errorCode=errorCode;
	}
    public KoalSecurityRuntimeException(String message) {
        super(message);
    }
    
    public KoalSecurityRuntimeException(String message,int errorCode) {
        super(message);
        this.errorCode = errorCode;
    }

    public KoalSecurityRuntimeException(String message, Throwable cause) {
        super(message);
        this.cause = cause;
    }
	   
    public KoalSecurityRuntimeException(String message,Throwable cause,int errorCode) {
        super(message);
        this.cause=cause;
        this.errorCode = errorCode;
    }
}
