/*
 * Activity for choosing, previewing and uploading a profile photo; the stored photo and the chosen
 * bitmap both go to the same ImageView. onCreate reads mHoobeeId from the default shared
 * preferences before showProfileData loads the first Photo_1 row from the database. Gallery and
 * camera results both go through Image_Selecting_Task, which keeps the bitmap in field b.
 * UploadPhoto posts b together with an authorization value and mHoobeeId, and treats one specific
 * server reply as a failure. Only after a successful reply does it add a Photo_1 row and show a
 * confirmation dialog.
 */
package com.zennevik.hoobeeapp;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.SQLException;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.zennevik.zennevik.hoobeeapp.dataBase.DataBaseHelper;
import com.zennevik.hoobeeapp.data.Photo_1;
import com.zennevik.hoobeeapp.net.webservices.Utill;
import com.brivevio.hoobee.R;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import multipleimagesdownload.ImageLoader;

import org.apache.http.HttpEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpParams;
import org.json.JSONArray;

public class UploadActivity extends Activity {

	// global variables

	private static String mImageFilePath;

	private String mDateTime;

	private Intent intent;

	private ImageLoader imageLoader;

	private TextView tvUploadedText;

	/**
	 * Written by UploadPhoto.doInBackground and read in onPostExecute; null covers an exception, a
	 * null reply and the rejected reply.
	 */
	private String response = null;

	private Button btnPicture1, btnPicture2, btnPicture3;

	private Button btnUploadPhoto, btnGallery, btnCamera;

	private ImageView showImg;

	/**
	 * Reassigned by onCreate, showProfileData and the upload task; onDestroy closes only the last
	 * one.
	 */
	private DataBaseHelper dbHelper;

	ArrayList<Photo_1> profileInfo;

	private String mScrapImage;

	private JSONArray jsonArray;

	private String mHoobeeId;

	/**
	 * The picked or captured bitmap that is previewed and uploaded; null until a pick succeeds.
	 */
	Bitmap b;

	DefaultHttpClient mDefaultHttpClient;

	private Context mContext;

	HttpEntity resEntity;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		// Must come before setContentView, or Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.layout_profile);

		btnPicture1 = (Button) findViewById(R.id.btnPhoto_1);

		btnPicture2 = (Button) findViewById(R.id.btnPhoto_2);

		btnPicture3 = (Button) findViewById(R.id.btnPhoto_3);

		tvUploadedText = (TextView) findViewById(R.id.tvUploadedText);

		showImg = (ImageView) findViewById(R.id.ivLogo);

		btnUploadPhoto = (Button) findViewById(R.id.btnupload);

		btnGallery = (Button) findViewById(R.id.btnalbum);

		btnCamera = (Button) findViewById(R.id.btnCamera);

		imageLoader = new ImageLoader(UploadActivity.this);

		// IOException is only printed; showProfileData opens a new helper again right after.
		try {

			dbHelper = new DataBaseHelper(UploadActivity.this);

			dbHelper.opendatabase();

		} catch (IOException e1) {

			e1.printStackTrace();
		}
		btnPicture1.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				// Restarts this activity as a new instance and finishes the current one.
				intent = new Intent(UploadActivity.this, UploadActivity.class);
				startActivity(intent);
				finish();

			}
		});

		btnPicture2.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				intent = new Intent(UploadActivity.this, UploadPhoto_2.class);
				startActivity(intent);
				finish();
			}
		});

		btnPicture3.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				intent = new Intent(UploadActivity.this, UploadPhoto_3.class);
				startActivity(intent);
				finish();
			}
		});

		btnCamera.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				// Request code 1 for the camera and 2 for the gallery; both reach
				// Image_Selecting_Task.
				Utility.pictureActionIntent = new Intent(
						MediaStore.ACTION_IMAGE_CAPTURE);
				startActivityForResult(Utility.pictureActionIntent, 1);
			}
		});

		btnGallery.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				Utility.pictureActionIntent = new Intent(
						Intent.ACTION_GET_CONTENT, null);
				Utility.pictureActionIntent.setType("image/*");
				Utility.pictureActionIntent.putExtra("return-data", true);
				startActivityForResult(Utility.pictureActionIntent, 2);

			}
		});

		btnUploadPhoto.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				new UploadPhoto().execute();
			}
		});

		// mHoobeeId must be loaded before the photo row is displayed or uploaded.
		loadSavedPreferences();
		showProfileData();
	}

	private void loadSavedPreferences() {

		SharedPreferences sp = PreferenceManager
				.getDefaultSharedPreferences(this);

		// Null if no ID was saved; then the hoobeeid entry and the stored URL use null or "null".
		mHoobeeId = sp.getString("HoobeeID", null);

		System.out.println("@sUpload" + mHoobeeId + "," + mHoobeeId);

	}

	@Override
	protected void onDestroy() {

		super.onDestroy();
		dbHelper.close();

	}

	private void showProfileData() {

		try {

			dbHelper = new DataBaseHelper(UploadActivity.this);

			dbHelper.opendatabase();

		} catch (Exception e1) {

			e1.printStackTrace();
		}

		try {

			profileInfo = dbHelper.getPhotoInfo_1();

		} catch (SQLException e) {

			e.printStackTrace();

		}
		// Only index 0 is displayed; an empty list just prints a message.
		if (profileInfo.size() > 0) {
			this.imageLoader.clearCache();
			System.out.println("##???profileInfo::PHOTO URl"
					+ profileInfo.get(0).getPhotourl() + ","
					+ profileInfo.get(0).getPhotourl()
					+ ",::http://photos.example/upload/" + mHoobeeId + ".jpg");

			this.imageLoader.DisplayImage(profileInfo.get(0).getPhotourl(),
					showImg);
		}

		else
			System.out.println("Profile Not Found");

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		super.onActivityResult(requestCode, resultCode, data);

		// resultCode is ignored. A cancelled activity usually returns null data, and the
		// NullPointerException it causes is logged by Image_Selecting_Task's catch.
		if (requestCode == 2) {

			Image_Selecting_Task(data);
		}

		else if (requestCode == 1) {

			Image_Selecting_Task(data);

		}
	}

	public void Image_Selecting_Task(Intent data) {

		try {

			// Kept in the static Utility.uri field, not in a local variable.
			Utility.uri = data.getData();

			if (Utility.uri != null) {

				// User had pick an image.

				Cursor cursor = getContentResolver().query(Utility.uri,
						new String[] { android.provider.MediaStore.Images.ImageColumns.DATA },
						null, null, null);

				// Only the DATA column was requested, so getString(0) on the first row yields the
				// file path.
				cursor.moveToFirst();

				// Link to the image

				final String imageFilePath = cursor.getString(0);

				mImageFilePath = imageFilePath;

				System.out.println("ImageFilePath" + mImageFilePath);

				// EXIF orientation is taken from the original file; for example,
				// ORIENTATION_ROTATE_180 yields 180 and turns the bitmap upside down.
				int rotateImage = getCameraPhotoOrientation(UploadActivity.this,
						Utility.uri, imageFilePath);

				Utility.Default_DIR = new File(imageFilePath);

				// The directory is created before the copy, and the decode after it reads the
				// pasted file.
				Utility.Create_MY_IMAGES_DIR();

				Utility.copyFile(Utility.Default_DIR, Utility.MY_IMG_DIR);

				b = Utility.decodeFile(Utility.Paste_Target_Location);

				b = RotateBitmap(b, rotateImage);
				showImg.setImageBitmap(b);
				tvUploadedText.setText(getString(R.string.local84));

				// The cursor stays open until the bitmap has been shown; an exception before this
				// line skips the close.
				cursor.close();
			}

			else if (data.getExtras() != null && data.getExtras().get("data") != null) {

				// The camera app, asked without an output location, returns its photo here.
				b = (Bitmap) data.getExtras().get("data");
				showImg.setImageBitmap(b);
				tvUploadedText.setText(getString(R.string.local84));
			}

			else {

				Toast toast = Toast.makeText(UploadActivity.this,
						"Sorry!!! You haven't selecet any image.",
						Toast.LENGTH_LONG);
				toast.show();
			}

		}

		catch (Exception e2) {

			Log.e("onActivityResult", "" + e2);
		}

	}

	public int getCameraPhotoOrientation(Context context, Uri imageUri,
			String imagePath) {

		// 0 is returned for normal, undefined or mirrored orientations, and when reading EXIF
		// fails.
		int rotate = 0;

		try {

			context.getContentResolver().notifyChange(imageUri, null);
			File imageFile = new File(imagePath);

			ExifInterface exif = new ExifInterface(imageFile.getAbsolutePath());

			int orientation = exif.getAttributeInt(
					ExifInterface.TAG_ORIENTATION,
					ExifInterface.ORIENTATION_NORMAL);

			// Maps only the 90, 180 and 270 degree rotations; any other value keeps 0.
			switch (orientation) {

			case ExifInterface.ORIENTATION_ROTATE_270:
				rotate = 270;
				break;
			case ExifInterface.ORIENTATION_ROTATE_180:
				rotate = 180;
				break;
			case ExifInterface.ORIENTATION_ROTATE_90:
				rotate = 90;
				break;

			}

			Log.i("RotateImage", "Exif orientation: " + orientation);
			Log.i("RotateImage", "Rotate value: " + rotate);
		}

		catch (Exception e) {
			e.printStackTrace();
		}
		return rotate;
	}

	public static Bitmap RotateBitmap(Bitmap source, float angle) {

		Matrix matrix = new Matrix();
		matrix.postRotate(angle);
		// Rotates the whole source about the origin with filtering; for 90 or 270 degrees the
		// width and height swap.
		return Bitmap.createBitmap(source, 0, 0, source.getWidth(),
				source.getHeight(), matrix, true);
	}

	/**
	 * Reports through the outer response field; doInBackground always returns null.
	 */
	class UploadPhoto extends AsyncTask<String, Integer, String> {

		ProgressDialog pb = null;
		String res = "";
		Intent intent = null;

		@Override
		protected void onPreExecute() {

			super.onPreExecute();
			pb = ProgressDialog.show(UploadActivity.this, "Uploading",
					"Please Wait");
		}

		@Override
		protected String doInBackground(String... params) {
			// This variant sends an Authorization entry, the hoobeeid and the image bytes under
			// the key image.
			String imageUploadURL = "https://photos.example/hoobee_upload.php";
			System.out.println("@imageUploadURL Request URL ==" + imageUploadURL);

			try {

				HttpParams httpParams = new BasicHttpParams();

				// NO_WRAP keeps the Base64 text on a single line, with no trailing newline.
				String authorization = Base64.encodeToString(
						"USERNAME:PASSWORD".getBytes("UTF-8"),
						Base64.NO_WRAP);

				Bundle bundle = new Bundle();

				bundle.putString("Authorization", authorization);
				bundle.putString("hoobeeid", mHoobeeId);

				ByteArrayOutputStream bao = new ByteArrayOutputStream();

				// Encoded as JPEG at quality 93; with b null this line throws and the catch sets
				// response to null.
				b.compress(Bitmap.CompressFormat.JPEG, 93, bao);

				byte[] image_byte = bao.toByteArray();

				bundle.putByteArray("image", image_byte);

				// Process data to server

				response = Utill.postData(imageUploadURL, "POST", bundle);

				System.out.println("@@RESPONSE" + response);

				// A helper is opened here for the addPhoto1 call in onPostExecute.
				dbHelper = new DataBaseHelper(UploadActivity.this);
				dbHelper.opendatabase();
			}

			catch (Exception e) {

				System.out.println("Error.." + e);
				response = null;
			}

			// A reply equal, ignoring case, to the JSON object whose Id is 0 counts as a failure,
			// so no row is added and no dialog appears.
			if (response != null
					&& response
							.equalsIgnoreCase("{\"user_login_info\":{\"login_info\":{\"Id\":0}}}")) {
				response = null;
			}

			return null;
		}

		protected void onPostExecute(String result) {

			super.onPostExecute(result);
			pb.dismiss();

			// The stored URL is built locally from mHoobeeId plus .jpg; it is not read from the
			// server reply.
			if (response != null) {

				Photo_1 Info = new Photo_1();
				Info.setHoobeeid(mHoobeeId);
				Info.setPhotoname(mHoobeeId);
				Info.setPhotourl("http://photos.example/upload/" + mHoobeeId
						+ ".jpg");
				Info.setIsUploaded("true");
				Info.setFlag("true");
				System.out.println("1here");
				dbHelper.addPhoto1(Info);
				System.out.println("2here");

				AlertSavePhoto();
			}
			else {
				System.out.println("cancel");
			}

		}

	}

	/**
	 * Non-cancelable confirmation; only the continue button closes it.
	 */
	private void AlertSavePhoto() {

		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);

		alertDialogBuilder.setTitle("Profile Uploaded");

		alertDialogBuilder
				.setMessage(getString(R.string.local142))
				.setCancelable(false)
				.setPositiveButton("continue",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {

								// if this button is clicked, close
								// the dialog

								dialog.cancel();
							}
						});

		// create alert dialog

		AlertDialog alertDialog = alertDialogBuilder.create();

		// show it
		alertDialog.show();
	}

	/**
	 * Shows a progress dialog and then runs showProfileData on a worker thread; it defines no
	 * onPostExecute.
	 */
	class ProfileInfo extends AsyncTask<Integer, String, String> {

		ProgressDialog pb = null;

		@Override
		protected void onPreExecute() {

			super.onPreExecute();
			pb = ProgressDialog.show(UploadActivity.this, "Show", "Please Wait");
		}

		@Override
		protected String doInBackground(Integer... params) {

			showProfileData();
			return null;
		}

	}
}
