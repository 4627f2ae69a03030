package com.example.utils;

/**
 * Holds the logged-in user.
 */
public class AppUtils {

	/**
	 * Static, so it lives as long as the process; null until something assigns it.
	 */
	public static UserInfo userInfo;
}
