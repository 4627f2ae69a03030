/*
 * Lets the user choose a photo for the second profile-photo slot from the camera or gallery,
 * preview it and upload it. onCreate opens the database, wires the buttons, reads the hoobee id
 * from preferences and shows the photo already stored for this slot. Camera and gallery results
 * come back through onActivityResult to Image_Selecting_Task, which sets the bitmap b and the
 * preview. The upload button runs the UploadPhoto task, which JPEG-encodes b and posts it under
 * the hoobee id plus slot(). On a non-null response it saves a row through addPhoto and shows a
 * confirmation.
 */
package com.zennevik.hoobeeapp;

import android.annotation.TargetApi;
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
import android.os.Build;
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
import android.widget.Toast;

import com.zennevik.zennevik.hoobeeapp.dataBase.DataBaseHelper;
import com.zennevik.hoobeeapp.data.Photo_2;
import com.zennevik.hoobeeapp.net.webservices.Utill;
import com.brivevio.hoobee.R;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import multipleimagesdownload.ImageLoader;

import org.apache.http.HttpEntity;
import org.json.JSONArray;

public class UploadPhoto_2 extends Activity {

	private static String mImageFilePath;
	private DataBaseHelper dbHelper;
	private Button btnPicture1, btnPicture2, btnPicture3, btnUploadPhoto;
	private Button btnGallery, btnCamera;
	private ImageView showImg;
	/**
	 * Bitmap shown in the preview and compressed by the upload task; null until an image has been
	 * picked, and kept when a later pick yields nothing.
	 */
	Bitmap b;
	private String mScrapImage;
	private String mDateTime;
	private String mHoobeeId;
	private Intent intent;
	private Context mContext;
	private JSONArray jsonArray;
	ArrayList<Photo_2> profileInfo;
	/**
	 * Set by the upload task's background step and read in onPostExecute; null means the post
	 * threw.
	 */
	private String response = null;
	private ImageLoader imageLoader;
	HttpEntity resEntity;

	/**
	 * Sets up the screen; loadSavedPreferences runs before any upload can be started, so mHoobeeId
	 * is ready for the task.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.layout_profile_photo2);
		imageLoader=new ImageLoader(this);
		// An IOException here is only printed, so the screen still opens with a helper that may
		// not be open.
		try {

			dbHelper = new DataBaseHelper(UploadPhoto_2.this);
			dbHelper.opendatabase();
		} catch (IOException e) {
			e.printStackTrace();
		}

		btnPicture1 = (Button) findViewById(R.id.btnPhoto_1);
		btnPicture2 = (Button) findViewById(R.id.btnPhoto_2);
		btnPicture3 = (Button) findViewById(R.id.btnPhoto_3);
		showImg = (ImageView) findViewById(R.id.ivLogo);
		btnUploadPhoto = (Button) findViewById(R.id.btnupload);
		btnGallery = (Button) findViewById(R.id.btnalbum);
		btnCamera = (Button) findViewById(R.id.btnCamera);
		btnCamera.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				// Request code 1 marks a camera result in onActivityResult.
				Utility.pictureActionIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
				startActivityForResult(Utility.pictureActionIntent, 1);
			}
		});

		btnPicture1.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				// The three slot buttons switch to the screen for slot 1, 2 or 3 and finish this
				// one; button 2 restarts this same screen.
				intent = new Intent(UploadPhoto_2.this, UploadActivity.class);
				startActivity(intent);
				finish();
			}
		});

		btnPicture2.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				intent = new Intent(UploadPhoto_2.this, UploadPhoto_2.class);
				startActivity(intent);
				finish();
			}
		});

		btnPicture3.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				intent = new Intent(UploadPhoto_2.this, UploadPhoto_3.class);
				startActivity(intent);
				finish();

			}
		});

		btnGallery.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				// Request code 2 marks a gallery result; "return-data" asks the picker to put a
				// bitmap in the extras, which the else branch of Image_Selecting_Task reads.
				Utility.pictureActionIntent = new Intent(Intent.ACTION_GET_CONTENT, null);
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

		loadSavedPreferences();
		showProfileData();
	}
	
	private void loadSavedPreferences() {

		SharedPreferences settings = PreferenceManager
				.getDefaultSharedPreferences(this);
		// Null when no id was saved; string concatenation then produces an upload id of "null-2".
		String id = settings.getString("HoobeeID", null);

		this.mHoobeeId = id;
		System.out.println("@sUpload"+mHoobeeId+","+id);

	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		dbHelper.close();
	}
	
	void showProfileData() {
		try {

			// Replaces the helper opened in onCreate; onDestroy closes whichever helper dbHelper
			// holds last.
			dbHelper = new DataBaseHelper(UploadPhoto_2.this);
			dbHelper.opendatabase();

		} catch (Exception e) {
			e.printStackTrace();
		}

		try {
			profileInfo = dbHelper.getPhotoInfo_2();
		} catch (SQLException e) {
			e.printStackTrace();
		}

		// Only the first row is shown; the cache is cleared because a slot's stored URL is fixed
		// per hoobee id, so the same URL can refer to a newer upload.
		if (profileInfo.size() > 0) {
			imageLoader.clearCache();
			System.out.println("##profileInfo::PHOTO URl"+profileInfo.get(0).getPhotourl());
			imageLoader.DisplayImage(profileInfo.get(0).getPhotourl(), showImg);

		} else {
			System.out.println("Profile Not Found");

		}

	}
	/**
	 * Both request codes go to the same handler whatever the result code; a cancelled pick gives
	 * null data, whose exception is caught and logged there.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		super.onActivityResult(requestCode, resultCode, data);

		if (requestCode == 2) {

			Image_Selecting_Task(data);

		} else if (requestCode == 1) {

			Image_Selecting_Task(data);
		}
	}

	/**
	 * Two paths: a content Uri is resolved to a file path, rotated upright and decoded; with no
	 * Uri, a bitmap from the "return-data" extras is used as is.
	 */
	@TargetApi(Build.VERSION_CODES.HONEYCOMB_MR1)
	public void Image_Selecting_Task(Intent data) {
		try {

			Utility.uri = data.getData();

			if (Utility.uri != null) {
				// User had pick an image.
				Cursor cursor = getContentResolver().query(Utility.uri, new String[] { MediaStore.Images.ImageColumns.DATA }, null, null, null);
				cursor.moveToFirst();
				// Link to the image
				String imageFilePath = cursor.getString(0);
				cursor.close();
				mImageFilePath = imageFilePath;
				System.out.println("ImageFilePath" + mImageFilePath);
				// Orientation is read from the picked file before the copy, then applied to the
				// bitmap decoded from Utility.Paste_Target_Location rather than from
				// imageFilePath.
				int rotate = getCameraPhotoOrientation(this, Utility.uri, imageFilePath);
				Utility.Default_DIR = new File(imageFilePath);
				Utility.Create_MY_IMAGES_DIR();
				Utility.copyFile(Utility.Default_DIR, Utility.MY_IMG_DIR);

				b = Utility.decodeFile(Utility.Paste_Target_Location);
				// Example: EXIF ROTATE_90 gives rotate 90, so the bitmap is turned 90 degrees
				// clockwise for the preview and the upload.
				b = RotateBitmap(b, rotate);
				showImg.setImageBitmap(b);
			
			} else {

				Bundle extras = data.getExtras();
				// With no extras nothing changes and b keeps any earlier image.
				if (extras != null) {

					Bitmap photo = extras.getParcelable("data");

					if (photo == null) {
						
						Toast toast = Toast.makeText(this, "Sorry!!! You haven't selecet any image.", Toast.LENGTH_LONG);
						toast.show();

					} else {

						b = photo;
						
						Toast toast = Toast.makeText(this, "Bitmap length " + photo.getByteCount(), Toast.LENGTH_LONG);
						toast.show();
						showImg.setImageBitmap(b);

					}

				}

			}
		} catch (Exception e) {
			
			Log.e("onActivityResult", "" + e);
		}

	}

	/**
	 * Maps the EXIF orientation tag to degrees: ROTATE_90, ROTATE_180 and ROTATE_270 give 90, 180
	 * and 270; normal, mirrored or transposed values, a missing tag, or any exception give 0.
	 */
	public int getCameraPhotoOrientation(Context context, Uri imageUri, String imagePath) {
		int rotate = 0;
		try {
			context.getContentResolver().notifyChange(imageUri, null);
			File imageFile = new File(imagePath);

			ExifInterface exif = new ExifInterface(imageFile.getAbsolutePath());
			int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);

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

		} catch (Exception e) {
			e.printStackTrace();
		}
		return rotate;
	}

	/**
	 * Builds a new bitmap from the whole source through a rotation matrix, with filtering on; at
	 * 90 or 270 degrees width and height swap.
	 */
	public static Bitmap RotateBitmap(Bitmap source, float angle) {
		Matrix matrix = new Matrix();
		matrix.postRotate(angle);
		return Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), matrix, true);
	}

	/** The photo slot this screen uploads, after the hoobee id: "-2"; UploadPhoto_3 uploads "-3". */
	String slot() {
		return "-2";
	}

	/** Saves the uploaded photo's row: in photo_2; UploadPhoto_3 saves it in photo_3. */
	void addPhoto(DataBaseHelper db, Photo_2 uploaded) {
		db.addPhoto2(uploaded);
	}

	/**
	 * Not cancelable, so the user must press continue, which only closes the dialog and leaves
	 * this screen open.
	 */
	private void AlertSavePhoto() {
		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
		alertDialogBuilder.setTitle("Profile Uploaded");
		alertDialogBuilder.setMessage(getString(R.string.local142)).setCancelable(false).setPositiveButton("continue", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int id) {
						dialog.cancel();

					}

				});

		AlertDialog alertDialog = alertDialogBuilder.create();

		alertDialog.show();
	}

	/**
	 * Reads no params: it uploads the activity's b under mHoobeeId plus slot(), and signals
	 * success through the outer response field rather than its result.
	 */
	class UploadPhoto extends AsyncTask<String, Integer, String> {

		ProgressDialog pb = null;
		String res = "";
		Intent intent = null;

		/**
		 * Runs on the UI thread before the background step; the dialog is dismissed in
		 * onPostExecute.
		 */
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			pb = ProgressDialog.show(UploadPhoto_2.this, "Uploading", "Please Wait");
		}

		@Override
		protected String doInBackground(String... params) {
			
			String imageUploadURL = "https://media-host.example/hoobee_upload.php";

			System.out.println("@imageUploadURL Request URL =="+imageUploadURL);

			try {
				
		    	// The Authorization value is the Base64 of a user:password string; NO_WRAP keeps
		    	// it on one line with no trailing newline.
		    	String userPasword= "USERNAME:PASSWORD";
				String encoding = Base64.encodeToString(userPasword.getBytes("UTF-8"), Base64.NO_WRAP);
				Bundle bundleObject = new Bundle();
				bundleObject.putString("Authorization", encoding);
				// Example: id "abc" is sent as "abc-2".
				bundleObject.putString("hoobeeid", mHoobeeId+slot());
				
				ByteArrayOutputStream bos = new ByteArrayOutputStream();
				// If no image was picked, b is null, the exception is caught and response becomes
				// null, so nothing is saved.
				b.compress(Bitmap.CompressFormat.JPEG, 93, bos);
				byte[] data = bos.toByteArray();
				bundleObject.putByteArray("image", data);
				
				response = Utill.postData(imageUploadURL, "POST", bundleObject);

				// The helper opened here is the one onPostExecute passes to addPhoto.
				dbHelper = new DataBaseHelper(UploadPhoto_2.this);
				dbHelper.opendatabase();
				System.out.println("@@RESPONSE"+response);
				
			} catch (final Exception e) {
				System.out.println("Error.."+e);
				response = null;
			}

			return null;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			pb.dismiss();

			// The saved URL ends in the same id plus slot as the posted hoobeeid, e.g.
			// "abc-2.jpg", so showProfileData can later display the upload.
			if (response != null) {

				Photo_2 Info = new Photo_2();
				Info.setHoobeeid(mHoobeeId);
				Info.setPhotoname(mHoobeeId);
				
				Info.setPhotourl("http://media-host.example/upload/" + mHoobeeId + slot()+ ".jpg");
			
				Info.setIsUploaded("true");
				Info.setFlag("true");
				addPhoto(dbHelper, Info);
				AlertSavePhoto();
			} else {
				System.out.println("cancel");
			}
		}
	}

}
