/*
 * Mutable static session values for the process; PhoneApplication sets ID at startup.
 */
package com.zalnenex.phone.phonerecovery.commons;

public class NetClient {

	public static String TOKEN = "";
	public static String USER_NAME = "";
	public static String USER_PSW = "";
	public static int ID;
	public static String COOKIE = "";
}
