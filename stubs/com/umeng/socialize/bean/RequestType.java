// Stand-in for the Umeng social SDK (a sign-in and sharing service): kinds of service.
package com.umeng.socialize.bean;

public enum RequestType {
	SOCIAL
}
