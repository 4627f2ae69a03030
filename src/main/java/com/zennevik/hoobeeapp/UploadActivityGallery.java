/*
 * Lets the user pick a profile photo from the camera or the gallery, shows a thumbnail of it,
 * keeps a PNG copy in the cache directory and uploads the image as JPEG to a web service. onCreate
 * wires the buttons and opens the local database, then reads the stored id from default shared
 * preferences and displays the first stored photo record through the image loader. Camera and
 * gallery results come back through onActivityResult, which routes them by request code, and the
 * local paths store the image in the shared bitmap field. The UploadPhoto task compresses that
 * field, and on a non-null response it records the photo in the database and shows a confirmation
 * dialog.
 */
package com.zennevik.hoobeeapp;

import android.annotation.SuppressLint;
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
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.zennevik.zennevik.hoobeeapp.dataBase.DataBaseHelper;
import com.zennevik.cameragallery.AppUtilsCamera;
import com.zennevik.cameragallery.BitmapUtilsCamera;
import com.zennevik.cameragallery.FileUtilCamera;
import com.zennevik.cameragallery.PicasaBitmaTaskCamera;
import com.zennevik.hoobeeapp.checkinternetconnection.CheckInternetConection;
import com.zennevik.hoobeeapp.data.Photo_1;
import com.zennevik.hoobeeapp.net.webservices.Utill;
import com.brivevio.hoobee.R;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

import multipleimagesdownload.ImageLoader;

import org.apache.http.HttpEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONArray;

public class UploadActivityGallery extends Activity {

	private DataBaseHelper dbHelper;

	private Button btnCamera, btnGallery, btnPicture1, btnPicture2,
			btnPicture3, btnUploadPhoto;

	private ImageLoader imageLoader;

	private ImageView showImg;

	private TextView tvUploadedText;

	private static String mImageFilePath;

	/**
	 * mHoobeeId comes from the "HoobeeID" preference and is both sent with the upload and used to
	 * build the stored photo URL; when the key is absent it is null, and string concatenation then
	 * writes "null" into that URL.
	 */
	@SuppressWarnings("unused")
	private String mHoobeeId, mDateTime, mScrapImage;

	private Intent intent;

	private Toast toast;

	DefaultHttpClient mDefaultHttpClient;
	HttpEntity resEntity;

	ArrayList<Photo_1> profileInfo;

	private String response = null;

	private JSONArray jsonArray;

	/**
	 * The bitmap is shared by the result handlers, saveToFile and UploadPhoto; if no image was
	 * chosen, compress in doInBackground throws, and the catch turns that into a null result.
	 */
	Bitmap bitmap;
	/**
	 * Points to the PNG written by saveToFile and is reset to null when a result is not RESULT_OK
	 * or when the write fails.
	 */
	private File latestFilePath;
	/**
	 * Request code for the camera intent; the gallery chooser uses the literal 201, and
	 * onActivityResult switches on both.
	 */
	private final int ACTIVITY_CAMERA_IMAGE = 4;
	private String imageName;

	private Context mContext;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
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
		imageLoader = new ImageLoader(UploadActivityGallery.this);

		// checking, database is exist or not
		try {
			dbHelper = new DataBaseHelper(UploadActivityGallery.this);
			dbHelper.opendatabase();
		} catch (IOException e) {
			e.printStackTrace();
		}

		btnPicture1.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

			}
		});

		btnPicture2.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				intent = new Intent(UploadActivityGallery.this,
						UploadPhoto_2.class);
				startActivity(intent);
				finish();
			}
		});

		btnPicture3.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				intent = new Intent(UploadActivityGallery.this,
						UploadPhoto_3.class);
				startActivity(intent);
				finish();
			}
		});

		btnCamera.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent cameraIntent = new Intent(
						android.provider.MediaStore.ACTION_IMAGE_CAPTURE);

				startActivityForResult(cameraIntent, ACTIVITY_CAMERA_IMAGE);
			}
		});

		btnGallery.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				doImportPic();
			}
		});

		btnUploadPhoto.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				new UploadPhoto().execute();
			}

		});

		// mHoobeeId is loaded before showProfileData, which uses it only to build the URL it logs.
		loadSavedPreferences();
		showProfileData();
	}

	private void loadSavedPreferences() {
		SharedPreferences sharedPrefs = PreferenceManager
				.getDefaultSharedPreferences(this);
		String idname = sharedPrefs.getString("HoobeeID", null);

		mHoobeeId = idname;
		System.out.println("@sUpload" + mHoobeeId + "," + idname);

	}

	@Override
	protected void onDestroy() {

		super.onDestroy();
		// Closes whichever helper the field holds last, since showProfileData and the upload task
		// both replace it.
		dbHelper.close();
	}

	private void showProfileData() {
		try {
			// Reopens the helper that onCreate opened; failures are only printed, so the query
			// below runs on whatever the field holds.
			dbHelper.close();
			dbHelper = new DataBaseHelper(UploadActivityGallery.this);
			dbHelper.opendatabase();
		} catch (Exception e) {
			e.printStackTrace();
		}

		try {
			profileInfo = dbHelper.getPhotoInfo_1();

		} catch (SQLException e) {
			e.printStackTrace();
		}

		if (profileInfo.size() > 0) {

			// This URL is only logged; the image shown comes from the first record's stored URL.
			String photUrl = "http://photo-service.example/upload/" + mHoobeeId
					+ ".jpg";

			imageLoader.clearCache();

			System.out.println("##???profileInfo::" + "PHOTO URl"
					+ profileInfo.get(0).getPhotourl() + ","
					+ profileInfo.get(0).getPhotourl() + ",::" + photUrl);

			imageLoader.DisplayImage(profileInfo.get(0).getPhotourl(), showImg);
		} else {
			System.out.println("Profile Not Found");
		}
	}

	/**
	 * Opens a chooser to pick a picture from the gallery.
	 */
	private void doImportPic() {
		Intent intent = new Intent(Intent.ACTION_PICK,
				android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
		// The chooser result returns with request code 201, which onActivityResult handles as the
		// gallery case.
		startActivityForResult(Intent.createChooser(intent,
				getString(R.string.import_picture)), 201);
	}

	// ***********onActivity Result Section**********//

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Only RESULT_OK is processed; a cancelled camera or gallery pick clears latestFilePath so
		// no earlier file stays selected.
		if (resultCode == RESULT_OK) {

			switch (requestCode) {

			case ACTIVITY_CAMERA_IMAGE:
				Image_Selecting_Task(data);
				break;
			case 201:

				if (data != null) {
					Uri selectedImageUri;
					selectedImageUri = data.getData();

					// MEDIA GALLERY
					String selectedImagePath = FileUtilCamera
							.getPath(selectedImageUri,
									UploadActivityGallery.this);

					// URIs from the gallery3d provider go to PicasaBitmaTaskCamera with the
					// current bitmap, and the early return skips path resolution and local
					// decoding.
					if (selectedImageUri
							.toString()
							.startsWith(
									"content://com.google.android.gallery3d")) {
						new PicasaBitmaTaskCamera(this, bitmap)
								.execute(selectedImageUri);
						return;
					}

					// When FileUtilCamera resolves no path, a second resolution through
					// BitmapUtilsCamera is tried before giving up.
					if (AppUtilsCamera.isEmpty(selectedImagePath)) {
						selectedImagePath = BitmapUtilsCamera
								.trimSpecialCharacters(selectedImageUri,
										UploadActivityGallery.this);

					}
					if (!AppUtilsCamera.isEmpty(selectedImagePath)) {
						// Remote paths are never decoded here; this branch only warns when there
						// is no connection, so nothing changes when online.
						if (selectedImagePath.startsWith("http")) {

							if (!CheckInternetConection
									.isInternetConnection(UploadActivityGallery.this)) {
								Toast.makeText(
										UploadActivityGallery.this,
										"No network connectivity. Please retry later.",
										Toast.LENGTH_LONG).show();
							}
						} else {
							BitmapUtilsCamera bitmapUtil = new BitmapUtilsCamera(
									UploadActivityGallery.this);
							// Decoding uses the URI rather than the resolved path, bounded by the
							// AppUtilsCamera width and height; a null result means the data was
							// not a decodable image.
							final Bitmap decoded = bitmapUtil
									.decodeBitmapWithAspectRatio(
											selectedImageUri,
											AppUtilsCamera.IMAGE_WIDTH,
											AppUtilsCamera.IMAGE_HEIGHT);
							if (decoded != null) {
								bitmap = decoded;

								saveToFile(bitmap);
							} else {
								Toast.makeText(UploadActivityGallery.this,
										"Not a Valid Image!", Toast.LENGTH_LONG)
										.show();
							}
						}
					}
				}

				break;

			}

		} else {
			// sets the file to null if the image is cancelled
			latestFilePath = null;

		}

	}

	@SuppressLint("NewApi")
	public void Image_Selecting_Task(Intent data) {

		try {

			Utility.uri = data.getData();

			if (Utility.uri != null) {

				// Reads the MediaStore DATA column to get the file path behind the URI; if the
				// cursor is empty, getString throws and the catch below only logs it.
				Cursor cursor = getContentResolver().query(Utility.uri,
						new String[] { MediaStore.Images.Media.DATA }, null,
						null, null);
				cursor.moveToFirst();

				String imageFilePath = cursor.getString(0);
				System.out.println("ImageFilePath" + imageFilePath);

				// The EXIF angle is read from the original file before it is copied, so the
				// rotation reflects the camera's metadata.
				int rotateImage = getCameraPhotoOrientation(
						UploadActivityGallery.this, Utility.uri,
						imageFilePath);

				Utility.Default_DIR = new File(imageFilePath);

				Utility.Create_MY_IMAGES_DIR();
				Utility.copyFile(Utility.Default_DIR,
						Utility.MY_IMG_DIR);

				// The bitmap is decoded from Utility.Paste_Target_Location, not from
				// imageFilePath.
				bitmap = Utility
						.decodeFile(Utility.Paste_Target_Location);

				// An angle of 0 still produces a new bitmap, unrotated.
				bitmap = RotateBitmap(bitmap, rotateImage);
				saveToFile(bitmap);

				cursor.close();
			} else {
				// Without a URI, the camera result can carry a small bitmap in the "data" extra;
				// this branch shows it directly and skips saveToFile, so latestFilePath is not
				// updated.
				Bundle extras = data.getExtras();
				if (extras != null) {
					Bitmap photo = extras.getParcelable("data");
					if (photo == null) {
						Toast toast = Toast
								.makeText(
										UploadActivityGallery.this,
										"Sorry!!! You haven't selecet any image.",
										Toast.LENGTH_LONG);
						toast.show();
					} else {

						bitmap = photo;
						showImg.setImageBitmap(bitmap);
					}
				}
			}

		} catch (Exception e) {
			Log.e("onActivityResult", "" + e);
		}
	}

	/**
	 * Maps the EXIF orientation tag to clockwise degrees, e.g. ORIENTATION_ROTATE_90 gives 90;
	 * normal, flipped or transposed values, a missing tag or any exception give 0.
	 */
	public int getCameraPhotoOrientation(Context context, Uri imageUri,
			String imagePath) {
		int rotate = 0;
		try {

			context.getContentResolver().notifyChange(imageUri, null);
			File imageFile = new File(imagePath);
			ExifInterface exif = new ExifInterface(imageFile.getAbsolutePath());
			int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION,
					ExifInterface.ORIENTATION_NORMAL);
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
	 * Rotates about the origin and lets createBitmap compute the new bounds, so an 800x600 source
	 * rotated by 90 gives 600x800; filtering smooths the result.
	 */
	public static Bitmap RotateBitmap(Bitmap source, float angle) {
		Matrix matrix = new Matrix();
		matrix.postRotate(angle);
		return Bitmap.createBitmap(source, 0, 0, source.getWidth(),
				source.getHeight(), matrix, true);
	}

	/**
	 * Shows a 150x120 center-cropped thumbnail, then writes the full bitmap as PNG to a cache file
	 * named by the current milliseconds; it returns true even when the write fails, leaving
	 * latestFilePath null.
	 */
	public boolean saveToFile(Bitmap bitmap) {
		this.bitmap = bitmap;

		ImageView image = (ImageView) findViewById(R.id.ivLogo);

		image.setImageBitmap(ThumbnailUtils
				.extractThumbnail(bitmap, 150, 120));

		latestFilePath = new File(this.getCacheDir(),
				System.currentTimeMillis() + ".png");
		try {
			latestFilePath.createNewFile();
		} catch (IOException e1) {
			e1.printStackTrace();
		}
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.PNG, 0 /* ignored for PNG */, bos);
		byte[] bitmapdata = bos.toByteArray();
		// write the bytes in file
		try {
			FileOutputStream fos = new FileOutputStream(latestFilePath);
			fos.write(bitmapdata);
			fos.flush();
			fos.close();
		} catch (IOException e) {
			e.printStackTrace();
			latestFilePath = null;
		}

		return true;
	}

	/**
	 * Uploads the current bitmap in the background; execute is called with no parameters, and the
	 * progress dialog opened in onPreExecute is dismissed in onPostExecute.
	 */
	class UploadPhoto extends AsyncTask<String, Integer, String> {

		ProgressDialog pb = null;
		
		String res = "";
		Intent intent = null;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			pb = ProgressDialog.show(UploadActivityGallery.this, "Uploading",
					"Please Wait");
		}

		@Override
		protected String doInBackground(String... params) {

			String imageUploadURL = "https://photo-service.example/hoobee_upload.php";

			System.out.println("@imageUploadURL Request URL ==" + imageUploadURL);
			
			try {
				// The credential string is UTF-8 encoded and Base64 encoded with NO_WRAP so the
				// value carries no line break, then passed under the "Authorization" key.
				byte[] userpass = "USERNAME:PASSWORD".getBytes("UTF-8");
				String loginPw = Base64.encodeToString(userpass,
						Base64.NO_WRAP);

				Bundle nameValuePairs = new Bundle();
				nameValuePairs.putString("Authorization", loginPw);
				nameValuePairs.putString("hoobeeid", mHoobeeId);

				ByteArrayOutputStream bos = new ByteArrayOutputStream();
				// The upload sends JPEG at quality 93, while the cached copy from saveToFile is
				// PNG.
				bitmap.compress(
						Bitmap.CompressFormat.JPEG,
						93, bos);

				byte[] byteArray = bos.toByteArray();

				nameValuePairs.putByteArray("image", byteArray);
				
				 response = Utill.postData(imageUploadURL,"POST",nameValuePairs);
				 
				 System.out.println("@@RESPONSE"+response);

				// A fresh helper is opened here so onPostExecute can insert the record; it
				// replaces the field, so onDestroy closes this instance.
				dbHelper = new DataBaseHelper(UploadActivityGallery.this);
				dbHelper.opendatabase();

			} catch (Exception e) {
				System.out.println("Error.." + e);
				// Any failure, including a null bitmap or a network error, returns null, so
				// onPostExecute skips the database write.
				return null;
			}

			return response;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			pb.dismiss();
			// Any non-null response counts as success; its content is not checked before the
			// record is saved.
			if (result != null) {
				
				Photo_1 Info = new Photo_1();
				Info.setHoobeeid(mHoobeeId);
				Info.setPhotoname(mHoobeeId);
				// The stored URL is the upload folder plus the id and ".jpg", the same pattern
				// showProfileData logs.
				Info.setPhotourl("http://photo-service.example/upload/"+mHoobeeId+".jpg");
				Info.setIsUploaded("true");
				Info.setFlag("true");

				dbHelper.addPhoto1(Info);
				AlertSavePhoto();

			} else {
				System.out.println("cancel");
			}
		}

	}

	/**
	 * Shows the upload success alert to the user.
	 */
	private void AlertSavePhoto() {
		// The dialog is not cancelable, so only the continue button closes it.
		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
				UploadActivityGallery.this);
		alertDialogBuilder.setTitle("Profile Uploaded");
		alertDialogBuilder.setMessage(getString(R.string.local142))
				.setCancelable(false)
				.setPositiveButton("continue",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
								dialog.cancel();
							}
						});

		AlertDialog alertDialog = alertDialogBuilder.create();
		alertDialog.show();
	}

	public void showToast(String message) {
		// A single Toast is created on first use and reused, so each call replaces the text on the
		// same instance.
		if (toast == null) {
			toast = Toast.makeText(this, "", Toast.LENGTH_LONG);
		}
		toast.setText(message);
		toast.show();
	}
}
