/*
 * A user's numeric id, exposed read-only through getUserId.
 */
package com.example.utils;

public class UserInfo {

	long userId;

	public long getUserId() {
		return userId;
	}
}
