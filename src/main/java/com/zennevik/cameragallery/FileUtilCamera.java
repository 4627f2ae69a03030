package com.zennevik.cameragallery;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

public class FileUtilCamera {

	/**
	 * The file path of a gallery Uri: the path of a file: Uri, or the MediaStore DATA column of a
	 * content: Uri. Null when it cannot be resolved.
	 */
	public static String getPath(Uri uri, Context context) {
		// A file: Uri already carries its path, so no query is needed.
		if ("file".equalsIgnoreCase(uri.getScheme())) {
			return uri.getPath();
		}
		String path = null;
		// Any failure of the query is printed and gives null, the same as an empty cursor.
		try {
			Cursor cursor = context.getContentResolver().query(uri,
					new String[] { MediaStore.Images.Media.DATA }, null, null, null);
			if (cursor != null) {
				if (cursor.moveToFirst()) {
					path = cursor.getString(0);
				}
				cursor.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return path;
	}
}
