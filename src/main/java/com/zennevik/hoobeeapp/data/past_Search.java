/*
 * A plain holder of saved search criteria. Every criterion, including age and distance, is kept as
 * a String and starts null. id has only a setter, so this class can store it but not read it back.
 */
package com.zennevik.hoobeeapp.data;

/**
 * One row of the past_search table (the last search criteria).
 */
public class past_Search {

	int id;
	String gender = null, age = null, distance = null, search_String = null, flag = null;

	public void setId(int id) {
		this.id = id;
	}

	public String getGender() {
		return gender;
	}

	public void setGender(String gender) {
		this.gender = gender;
	}

	public String getAge() {
		return age;
	}

	public void setAge(String age) {
		this.age = age;
	}

	public String getDistance() {
		return distance;
	}

	public void setDistance(String distance) {
		this.distance = distance;
	}

	public String getSearch_String() {
		return search_String;
	}

	public void setSearch_String(String search_String) {
		this.search_String = search_String;
	}

	public String getFlag() {
		return flag;
	}

	public void setFlag(String flag) {
		this.flag = flag;
	}
}
