/*
 * Holds one search hit as four public strings: hit, two distances and an id. The setters and
 * direct field access change the same values.
 */
package com.zennevik.hoobeeapp.data;

public class SearchInfo {

	public String hit;

	public String theDist;

	public String realDist;

	public String id;

	public String getHit() {
		return hit;
	}

	public void setHit(String hit) {
		this.hit = hit;
	}

	public String getTheDist() {
		return theDist;
	}

	public void setTheDist(String theDist) {
		this.theDist = theDist;
	}

	public String getRealDist() {
		return realDist;
	}

	public void setRealDist(String realDist) {
		this.realDist = realDist;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}
}
