package com.zennevik.hoobeeapp;

import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Base64;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;

import com.zennevik.zennevik.hoobeeapp.dataBase.DataBaseHelper;
import com.zennevik.hoobeeapp.data.Photo_3;
import com.zennevik.hoobeeapp.net.webservices.Utill;
import com.brivevio.hoobee.R;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;

import multipleimagesdownload.ImageLoader;

/**
 * The third photo slot: UploadPhoto_2's screen (the photo buttons already lead to UploadActivity,
 * UploadPhoto_2 and this one) showing and uploading photo 3: table photo_3, hoobeeid "<id>-3".
 */
public class UploadPhoto_3 extends UploadPhoto_2 {

	private DataBaseHelper dbHelper;
	private ImageLoader imageLoader;
	private String mHoobeeId;
	private String response = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		findViewById(R.id.btnupload).setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				new UploadPhoto3().execute();

			}
		});
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		dbHelper.close();
	}

	/** Called from UploadPhoto_2.onCreate instead of its slot-2 version. */
	@Override
	void showProfileData() {
		mHoobeeId = PreferenceManager.getDefaultSharedPreferences(this).getString("HoobeeID", null);
		imageLoader = new ImageLoader(this);
		ArrayList<Photo_3> profileInfo = new ArrayList<Photo_3>();
		try {

			dbHelper = new DataBaseHelper(UploadPhoto_3.this);
			dbHelper.opendatabase();
			profileInfo = dbHelper.getPhotoInfo_3();

		} catch (Exception e) {
			e.printStackTrace();
		}

		if (profileInfo.size() > 0) {
			imageLoader.clearCache();
			imageLoader.DisplayImage(profileInfo.get(0).getPhotourl(), (ImageView) findViewById(R.id.ivLogo));
		} else {
			System.out.println("Profile Not Found");
		}
	}

	class UploadPhoto3 extends AsyncTask<String, Integer, String> {

		ProgressDialog pb = null;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			pb = ProgressDialog.show(UploadPhoto_3.this, "Uploading", "Please Wait");
		}

		@Override
		protected String doInBackground(String... params) {

			String imageUploadURL = "http://media-host.example/hoobee_upload.php";

			try {

				String userPasword= "USERNAME:PASSWORD";
				String encoding = Base64.encodeToString(userPasword.getBytes("UTF-8"), Base64.NO_WRAP);
				Bundle bundleObject = new Bundle();
				bundleObject.putString("Authorization", encoding);
				bundleObject.putString("hoobeeid", mHoobeeId+"-3");

				ByteArrayOutputStream bos = new ByteArrayOutputStream();
				b.compress(Bitmap.CompressFormat.JPEG, 93, bos);
				byte[] data = bos.toByteArray();
				bundleObject.putByteArray("image", data);

				response = Utill.postData(imageUploadURL, "POST", bundleObject);

				// reopened as UploadPhoto_2 does: the screen left for this one closes the shared database when destroyed
				dbHelper = new DataBaseHelper(UploadPhoto_3.this);
				dbHelper.opendatabase();
				System.out.println("@@RESPONSE"+response);

			} catch (final Exception e) {
				System.out.println("Error.."+e);
			}

			return null;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			pb.dismiss();

			if (response != null) {

				Photo_3 Info = new Photo_3();
				Info.setHoobeeid(mHoobeeId);
				Info.setPhotoname(mHoobeeId);
				Info.setPhotourl("http://media-host.example/upload/" + mHoobeeId + "-3"+ ".jpg");
				Info.setIsUploaded("true");
				Info.setFlag("true");
				dbHelper.addPhoto3(Info);
				AlertSavePhoto();
			} else {
				System.out.println("cancel");
			}
		}
	}

}
