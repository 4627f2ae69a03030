/*
 * Holds four public string fields; three have getter and setter pairs, and strSchoolId is reached
 * only through the field itself.
 */
package com.zennevik.hoobeeapp.Hoobeedata;

public class HoobeeCounts {

	public String strLikes;
	public String strMessages;
	public String strFavorites;
	public String strSchoolId;
	
	
	
	public String getStrLikes() {
		return strLikes;
	}
	public void setStrLikes(String strLikes) {
		this.strLikes = strLikes;
	}
	public String getStrMessages() {
		return strMessages;
	}
	public void setStrMessages(String strMessages) {
		this.strMessages = strMessages;
	}
	public String getStrFavorites() {
		return strFavorites;
	}
	public void setStrFavorites(String strFavorites) {
		this.strFavorites = strFavorites;
	}
	
	
	
	@Override
	public String toString() {
		// Returns the likes value alone, so toString throws NullPointerException while strLikes is
		// still null.
		return strLikes.toString();
	}
	
	
}
