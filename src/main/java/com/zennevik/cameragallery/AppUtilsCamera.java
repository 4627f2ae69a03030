package com.zennevik.cameragallery;

public class AppUtilsCamera {

	/** Size a picked gallery image is decoded to fit. */
	public static final int IMAGE_WIDTH = 640;
	public static final int IMAGE_HEIGHT = 640;

	/**
	 * True for null as well as for a zero-length string.
	 */
	public static boolean isEmpty(String str) {
		return str == null || str.length() == 0;
	}
}
