/*
 * Pairs a school id with a name; toString returns the name and throws if it is null.
 */
package com.zennevik.hoobeeapp.Hoobeedata;

public class SchoolInfo {

	public String strSchoolId;
	public String strSchoolName;
	
	
	@Override
	public String toString() {
		return strSchoolName.toString();
	}
	
	
}
