package com.zennevik.cameragallery;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;

import com.zennevik.hoobeeapp.UploadActivityGallery;

/**
 * Fetches a picked image of the Picasa / Google gallery provider (it may have to be downloaded)
 * in the background, decoded as the other gallery picks are, and hands it to the activity
 * through saveToFile.
 */
public class PicasaBitmaTaskCamera extends AsyncTask<Uri, Void, Bitmap> {

	private UploadActivityGallery activity;

	/**
	 * The bitmap argument is the activity's field passed by value, so it cannot be set from here:
	 * the result goes back through activity.saveToFile.
	 */
	public PicasaBitmaTaskCamera(UploadActivityGallery activity, Bitmap bitmap) {
		this.activity = activity;
	}

	@Override
	protected Bitmap doInBackground(Uri... params) {
		// Runs on a worker thread, so a slow provider does not hold up the UI. It uses the same
		// 640x640 bound as the other picks.
		return new BitmapUtilsCamera(activity).decodeBitmapWithAspectRatio(params[0],
				AppUtilsCamera.IMAGE_WIDTH, AppUtilsCamera.IMAGE_HEIGHT);
	}

	@Override
	protected void onPostExecute(Bitmap result) {
		super.onPostExecute(result);
		// onPostExecute runs on the UI thread, so the activity can be touched here. Null means the
		// decode failed or the Uri was not an image.
		if (result != null) {
			activity.saveToFile(result);
		} else {
			activity.showToast("Not a Valid Image!");
		}
	}
}
