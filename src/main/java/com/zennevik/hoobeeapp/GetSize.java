/*
 * Callback that receives a width and a height as two ints.
 */
package com.zennevik.hoobeeapp;

public interface GetSize {
	public void getSize(int w, int h);
}
