/*
 * Holds one row of search_user_profile as strings. DataBaseHelper reads the distance, real
 * distance, id and flag when it inserts a row, and fills the distances and id back from cursor
 * columns 2 to 4. It never sets hit or flag on the objects it reads back, so those stay null
 * there.
 */
package com.zennevik.zennevik.hoobeeapp.dataBase;

public class USER_ProfileSearch {
	

	private String ID_hoobee;
	private String hit_hoobee;
	private String theDist_hoobee;
	private String realDist_hoobee;
	private String flag_hoobee;
	
	@Override
	public String toString() {
		return "USER_ProfileSearch [ID_hoobee=" + ID_hoobee + ", hit_hoobee="
				+ hit_hoobee + ", theDist_hoobee=" + theDist_hoobee
				+ ", realDist_hoobee=" + realDist_hoobee
				+ ", flag_hoobee=" + flag_hoobee + "]";
	}
	public String getID_hoobee() {
		return ID_hoobee;
	}
	public void setID_hoobee(String iD_hoobee) {
		ID_hoobee = iD_hoobee;
	}
	public String getHit_hoobee() {
		return hit_hoobee;
	}
	public void setHit_hoobee(String hit_hoobee) {
		this.hit_hoobee = hit_hoobee;
	}
	public String getTheDist_hoobee() {
		return theDist_hoobee;
	}
	public void setTheDist_hoobee(String theDist_hoobee) {
		this.theDist_hoobee = theDist_hoobee;
	}
	public String getRealDist_hoobee() {
		return realDist_hoobee;
	}
	public void setRealDist_hoobee(String realDist_hoobee) {
		this.realDist_hoobee = realDist_hoobee;
	}
	public String getFlag_hoobee() {
		return flag_hoobee;
	}
	public void setFlag_hoobee(String flag_hoobee) {
		this.flag_hoobee = flag_hoobee;
	}


}
