/*
 * Argument guards that throw IllegalArgumentException with the parameter name in the message:
 * isPositiveNumber rejects zero and negatives, and notNull rejects null.
 */
package kl.certdevice.util;

public class Args {

	public static void isPositiveNumber(int i,String name){
		if(i<=0){
			throw new IllegalArgumentException(String.format("参数 %s 不能小于 1", name));
		}
	}
	
	public static void notNull(Object o,String name){
		if(o==null){
			throw new IllegalArgumentException(String.format("参数 %s 不能为 null", name));
		}
	}
}
