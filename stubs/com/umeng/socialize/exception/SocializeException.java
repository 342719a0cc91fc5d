// Stand-in for the Umeng social SDK (a sign-in and sharing service): its error.
package com.umeng.socialize.exception;

public class SocializeException extends Exception {
	public SocializeException(String message) {
		super(message);
	}
}
