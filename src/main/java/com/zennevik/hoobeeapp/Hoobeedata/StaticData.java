/*
 * Holds the placeholder label that getListOfSchool puts in the first school entry it builds.
 */
package com.zennevik.hoobeeapp.Hoobeedata;

public class StaticData {
	
	public static final String SELECTSCHOOL = "Select School";

}
