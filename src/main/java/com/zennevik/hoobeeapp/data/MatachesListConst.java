/*
 * Mutable holder for one message row, with fields for names, sender and receiver ids, text,
 * timestamp and status. MyClientAdapter reads it to choose which name and photo to show.
 */
package com.zennevik.hoobeeapp.data;

public class MatachesListConst {
	
	/**
	 * All eleven fields are package-private strings that stay null until set, so any getter whose
	 * field was never assigned returns null.
	 */
	String br = null, toname = null, type = null, fromhoobeeid = null, tohoobeeid = null, timestamp = null, thetext = null , id = null,hoobeeid = null,status = null,fromname = null;

	
	public String getFromname() {
		return fromname;
	}

	public void setFromname(String fromname) {
		this.fromname = fromname;
	}

	public String getBr() {
		return br;
	}

	public void setBr(String br) {
		this.br = br;
	}

	/**
	 * getMfromname and setMfromname share the fromname field with getFromname and setFromname, so
	 * either pair reads or overwrites the same value.
	 */
	public String getMfromname() {
		return fromname;
	}

	public void setMfromname(String mfromname) {
		this.fromname = mfromname;
	}

	public String getToname() {
		return toname;
	}

	public void setToname(String toname) {
		this.toname = toname;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getFromhoobeeid() {
		return fromhoobeeid;
	}

	public void setFromhoobeeid(String fromhoobeeid) {
		this.fromhoobeeid = fromhoobeeid;
	}

	public String getTohoobeeid() {
		return tohoobeeid;
	}

	public void setTohoobeeid(String tohoobeeid) {
		this.tohoobeeid = tohoobeeid;
	}

	public String getTimestamp() {
		return timestamp;
	}

	public void setTimestamp(String timestamp) {
		this.timestamp = timestamp;
	}

	public String getThetext() {
		return thetext;
	}

	public void setThetext(String thetext) {
		this.thetext = thetext;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getHoobeeid() {
		return hoobeeid;
	}

	public void setHoobeeid(String hoobeeid) {
		this.hoobeeid = hoobeeid;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}
	
	

}
