package com.zennevik.hoobeeapp;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Shared state of one camera / gallery pick: the picked photo is copied into the app's image
 * folder and decoded from the copy.
 */
public class Utility {

	public static Intent pictureActionIntent = null;
	public static Uri uri;
	public static File Default_DIR;
	public static File MY_IMG_DIR;
	public static File Paste_Target_Location;

	/** Largest side the decoded photo is brought near, to avoid running out of memory. */
	private static final int REQUIRED_SIZE = 1024;

	public static void Create_MY_IMAGES_DIR() {
		// This is the public external storage root: it needs the storage permission and is not
		// removed on uninstall.
		MY_IMG_DIR = new File(Environment.getExternalStorageDirectory(), "Hoobee");
		if (!MY_IMG_DIR.exists()) {
			MY_IMG_DIR.mkdirs();
		}
	}

	public static void copyFile(File src, File dstDir) throws IOException {
		// The copy keeps the source name, so a file of that name in dstDir is overwritten. The
		// target is kept for decoding the copy.
		Paste_Target_Location = new File(dstDir, src.getName());
		InputStream in = new FileInputStream(src);
		OutputStream out = new FileOutputStream(Paste_Target_Location);
		byte[] buf = new byte[8192];
		int len;
		while ((len = in.read(buf)) > 0) {
			out.write(buf, 0, len);
		}
		in.close();
		out.close();
	}

	public static Bitmap decodeFile(File f) {
		BitmapFactory.Options o = new BitmapFactory.Options();
		o.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(f.getAbsolutePath(), o);

		int scale = 1;
		// Doubles while both sides stay at least 1024 after halving. A 4000x3000 photo gives scale
		// 2, decoding to 2000x1500. An unreadable file leaves scale at 1, and decodeFile returns
		// null.
		while (o.outWidth / scale / 2 >= REQUIRED_SIZE && o.outHeight / scale / 2 >= REQUIRED_SIZE) {
			scale *= 2;
		}

		BitmapFactory.Options o2 = new BitmapFactory.Options();
		o2.inSampleSize = scale;
		return BitmapFactory.decodeFile(f.getAbsolutePath(), o2);
	}
}
