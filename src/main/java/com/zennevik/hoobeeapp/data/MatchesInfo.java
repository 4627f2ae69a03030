/*
 * A sender name and timestamp pair, kept in public fields that are set directly.
 */
package com.zennevik.hoobeeapp.data;

public class MatchesInfo {

	public String fromname;

	public String timestamp;
}
