package com.zennevik.hoobeeapp;

import android.widget.ImageView;

import com.zennevik.zennevik.hoobeeapp.dataBase.DataBaseHelper;
import com.zennevik.hoobeeapp.data.Photo_2;
import com.zennevik.hoobeeapp.data.Photo_3;
import com.brivevio.hoobee.R;

import java.util.ArrayList;

import multipleimagesdownload.ImageLoader;

/**
 * The third photo slot: UploadPhoto_2's screen (the photo buttons already lead to UploadActivity,
 * UploadPhoto_2 and this one) showing and uploading photo 3: table photo_3, hoobeeid "<id>-3".
 */
public class UploadPhoto_3 extends UploadPhoto_2 {

	/**
	 * Opened in showProfileData and closed in onDestroy.
	 */
	private DataBaseHelper dbHelper;

	@Override
	protected void onDestroy() {
		super.onDestroy();
		dbHelper.close();
	}

	/** Called from UploadPhoto_2.onCreate instead of its slot-2 version. */
	@Override
	void showProfileData() {
		ImageLoader imageLoader = new ImageLoader(this);
		ArrayList<Photo_3> profileInfo = new ArrayList<Photo_3>();
		try {

			// Any failure while opening or reading leaves the list empty, so the screen only logs
			// that no profile was found.
			dbHelper = new DataBaseHelper(UploadPhoto_3.this);
			dbHelper.opendatabase();
			profileInfo = dbHelper.getPhotoInfo_3();

		} catch (Exception e) {
			e.printStackTrace();
		}

		if (profileInfo.size() > 0) {
			// The cache is cleared first, so a replaced photo at the same URL is fetched again
			// rather than shown stale.
			imageLoader.clearCache();
			imageLoader.DisplayImage(profileInfo.get(0).getPhotourl(), (ImageView) findViewById(R.id.ivLogo));
		} else {
			System.out.println("Profile Not Found");
		}
	}

	@Override
	String slot() {
		return "-3";
	}

	@Override
	void addPhoto(DataBaseHelper db, Photo_2 uploaded) {
		// Copies the uploaded row field by field into a Photo_3, so it lands in table photo_3.
		Photo_3 info = new Photo_3();
		info.setHoobeeid(uploaded.getHoobeeid());
		info.setPhotoname(uploaded.getPhotoname());
		info.setPhotourl(uploaded.getPhotourl());
		info.setIsUploaded(uploaded.isUploaded);
		info.setFlag(uploaded.flag);
		db.addPhoto3(info);
	}
}
