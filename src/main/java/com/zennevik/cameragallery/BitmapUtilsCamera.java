package com.zennevik.cameragallery;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import java.io.IOException;
import java.io.InputStream;

public class BitmapUtilsCamera {

	private Context mContext;

	public BitmapUtilsCamera(Context context) {
		mContext = context;
	}

	/**
	 * Fallback when FileUtilCamera.getPath finds no file: the Uri itself with its escapes decoded
	 * and a "file://" prefix dropped. A result starting with "http" is a remote image.
	 */
	public static String trimSpecialCharacters(Uri uri, Context context) {
		String path = Uri.decode(uri.toString());
		if (path.startsWith("file://")) {
			path = path.substring("file://".length());
		}
		return path;
	}

	/**
	 * Decodes the image at the Uri down-sampled to fit width x height, keeping its aspect ratio.
	 * Null when the Uri is not an image.
	 */
	public Bitmap decodeBitmapWithAspectRatio(Uri uri, int width, int height) {
		try {
			BitmapFactory.Options o = new BitmapFactory.Options();
			// The first pass reads only the dimensions and allocates no pixels.
			o.inJustDecodeBounds = true;
			InputStream in = mContext.getContentResolver().openInputStream(uri);
			BitmapFactory.decodeStream(in, null, o);
			in.close();
			// Non-positive bounds mean the stream did not decode as an image.
			if (o.outWidth <= 0 || o.outHeight <= 0) {
				return null;
			}

			int scale = 1;
			// Doubles until both sides fit. A 3000x2000 image with a 640x640 bound gives scale 8,
			// which decodes to 375x250.
			while (o.outWidth / scale > width || o.outHeight / scale > height) {
				scale *= 2;
			}

			BitmapFactory.Options o2 = new BitmapFactory.Options();
			o2.inSampleSize = scale;
			in = mContext.getContentResolver().openInputStream(uri);
			// This is a reopened stream, since the bounds pass consumed the first one.
			Bitmap bitmap = BitmapFactory.decodeStream(in, null, o2);
			in.close();
			return bitmap;
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
	}
}
