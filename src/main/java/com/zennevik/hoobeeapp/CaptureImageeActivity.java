/*
 * Lets the user take a photo with the camera app, or pick one from the gallery, and shows a
 * preview before enabling Next. takePicture creates an empty .tmp file in a SmartReader folder on
 * external storage, saves its URI in AppPreferences and asks the camera to write there.
 * onActivityResult hands the result to handleActivityResult, which routes it by request code. The
 * camera path restores the temp file from preferences, and processPhoto rotates the image by its
 * EXIF orientation, saves it as a new JPEG and shows a downsampled preview. The gallery path
 * resolves the chosen URI to a file path and shows that file.
 */
package com.zennevik.hoobeeapp;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.brivevio.hoobee.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.URI;
import java.text.Format;
import java.text.SimpleDateFormat;
import java.util.Calendar;

public class CaptureImageeActivity extends Activity {

	private AppPreferences mAppPrefs;
	
	private File mLastTakenImageAsJPEGFile;
	
	/**
	 * The .tmp file the camera writes into. It is set in takePicture and rebuilt from preferences
	 * in handleActivityResult.
	 */
	private File outputFileName;
	private String mImageFilePath;
	
	private ImageView mCapturedImageView;
	private Button mOpenGalleryButton;
	private Button mTakePictureButton;
	private Button mNextButton;
	
	private TextView mImageDetailsTextView;
	/**
	 * handleActivityResult uses these codes to tell gallery results (10) from camera results (2).
	 */
	public static Integer SELECT_PICTURE_CALLBACK = 10;
	public static Integer TAKE_PICTURE_CALLBACK = 2;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.capture_photo_screen_layout);

		mCapturedImageView = (ImageView) findViewById(R.id.captured_image_view);
		mImageDetailsTextView = (TextView) findViewById(R.id.image_details);

		mNextButton = (Button) findViewById(R.id.next_button);

		// Next stays disabled until showImage or processPhoto has displayed an image.
		mNextButton.setEnabled(false);

		mOpenGalleryButton = (Button) findViewById(R.id.open_gallery_button);
		mOpenGalleryButton.setVisibility(View.GONE);
		
		mTakePictureButton = (Button) findViewById(R.id.take_picture_button);
		
		mOpenGalleryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openGallery();

            }
        });
		
		mTakePictureButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                takePicture();
            }
        });
		
	}

	public void handleImageSelection(Intent data) {

		Uri selectedImageUri = data.getData();

		// MEDIA GALLERY
		String[] filePathColumn = { MediaStore.Images.Media.DATA };

		// The DATA column holds the file system path of the chosen item, and the first row's value
		// becomes mImageFilePath.
		Cursor cursor = getContentResolver().query(selectedImageUri,
				filePathColumn, null, null, null);
		cursor.moveToFirst();

		int columnIndex = cursor.getColumnIndex(filePathColumn[0]);

		mImageFilePath = cursor.getString(columnIndex);
		cursor.close();

		showImage();

	}

	public void showImage() {

		
		// Decodes at full resolution with no sampling, unlike the camera preview.
		Bitmap bmp = BitmapFactory.decodeFile(mImageFilePath);
		System.out.println("@..mImageFilePath" + mImageFilePath);
		mCapturedImageView.setImageBitmap(bmp);
		mCapturedImageView.setVisibility(View.VISIBLE);

		mNextButton.setEnabled(true);

	}

	public void handleActivityResult(int requestCode, int resultCode,
			Intent data) {
		
		// Cancelled or failed results leave the current preview and the Next state unchanged.
		if (resultCode != RESULT_OK) {
			return;
		}
		if (requestCode == SELECT_PICTURE_CALLBACK) {
			handleImageSelection(data);
			return;
		}

		// Any request code other than the gallery one is treated as a camera result. The temp file
		// comes back from the stored URI string, so processPhoto can still find it if the activity
		// was recreated while the camera app was in front.
		mAppPrefs = new AppPreferences(getApplicationContext());

		mAppPrefs.getPhotoScreenData();

		String tempImageName = mAppPrefs.getTempImageName();
		if (tempImageName != null) {
			outputFileName = new File(URI.create(tempImageName));
		}

		processPhoto(data);

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		handleActivityResult(requestCode, resultCode, data);
	}

	public void takePicture() {

		if (mAppPrefs == null) {
			mAppPrefs = new AppPreferences(getApplicationContext());
		}
		
		mAppPrefs.savePhotoScreenData(101L, "as", "as", "as", "as", "as", "as", 1.0, 9.0, 0.0, "as",
				"as", "as");

		// createImageFile returns null when the file can't be created, and then the camera is not
		// launched.
		outputFileName = createImageFile(".tmp");
		if (outputFileName == null) {
			return;
		}

		mAppPrefs.saveTempImageName(Uri.fromFile(outputFileName).toString());

		Intent takePictureIntent = new Intent(
				MediaStore.ACTION_IMAGE_CAPTURE);
		takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT,
				Uri.fromFile(outputFileName));
		
		startActivityForResult(takePictureIntent, TAKE_PICTURE_CALLBACK);

	}

	public void openGallery() {

		try {
			Intent i = new Intent(Intent.ACTION_GET_CONTENT);
			i.setType("image/*");
			startActivityForResult(i, SELECT_PICTURE_CALLBACK);
		} catch (ActivityNotFoundException e) {
			System.out.println("No gallery: " + e);
		}
	}

	public String getFileName() {

		String fileName = "SR_";
		// Produces SR_ followed by a two-digit month and a two-digit year. createTempFile later
		// appends a unique part to this prefix.
		Format formatter = new SimpleDateFormat("MMyy");
		Calendar calendar = Calendar.getInstance();

		fileName += formatter.format(calendar.getTime());
		
		System.out.println("fileName" + fileName);

		return fileName;
	}

	protected void processPhoto(Intent i) {

		// Get the orientation of the image
		ExifInterface exif = null;
		int orientation = 0;
		try {
			// If reading EXIF fails, orientation stays 0, which matches none of the rotate
			// constants, so the image is not rotated.
			exif = new ExifInterface(outputFileName.getAbsolutePath());
			orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION,
					ExifInterface.ORIENTATION_NORMAL); // default value is
														// "Orientation
														// Normal"
		} catch (IOException e1) {
			e1.printStackTrace();
		}

		int rotateImage = 0;

		if (orientation == ExifInterface.ORIENTATION_ROTATE_270) {
			rotateImage = 270;
		}

		if (orientation == ExifInterface.ORIENTATION_ROTATE_90) {
			rotateImage = 90;
		}

		if (orientation == ExifInterface.ORIENTATION_ROTATE_180) {
			rotateImage = 180;
		}

		/*
		 * Limit just the resolution of the preview by scaling down
		 */
		// Get the dimensions of the View
		int targetW = 320;
		int targetH = 480;

		// Get the dimensions of the bitmap
		BitmapFactory.Options bmOptions = new BitmapFactory.Options();
		bmOptions.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(outputFileName.getAbsolutePath(), bmOptions);
		int photoW = bmOptions.outWidth;
		int photoH = bmOptions.outHeight;

		// Determine how much to scale down the image
		int scaleFactor = Math.min(photoW / targetW, photoH / targetH);

		// Options for decoding the preview sized to fill the view
		bmOptions.inJustDecodeBounds = false;
		// These options are used for the preview decode of the saved JPEG further down, not for
		// the full decode just below.
		bmOptions.inSampleSize = scaleFactor;
		bmOptions.inPurgeable = true;

		Bitmap bitmap = BitmapFactory.decodeFile(
				outputFileName.getAbsolutePath(), null);

		if (rotateImage != 0) {
			Matrix matrix = new Matrix();
			matrix.postRotate(rotateImage);
			bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(),
					bitmap.getHeight(), matrix, true);
		}

		/* Save the rotated image as a JPEG */

		try {
			// The rotation is baked into the pixels written to a new .jpg at quality 50.
			mLastTakenImageAsJPEGFile = createImageFile(".jpg");

			FileOutputStream out = new FileOutputStream(
					mLastTakenImageAsJPEGFile);
			bitmap.compress(Bitmap.CompressFormat.JPEG, 50, out);
			out.close();

		} catch (Exception e) {
			e.printStackTrace();
		}

		Bitmap previewBitmap = BitmapFactory.decodeFile(
				mLastTakenImageAsJPEGFile.getAbsolutePath(), bmOptions);

		mImageFilePath = mLastTakenImageAsJPEGFile.getAbsolutePath();
		mCapturedImageView.setImageBitmap(previewBitmap);
		mCapturedImageView.setVisibility(View.VISIBLE);
		mNextButton.setEnabled(true);

		mImageDetailsTextView.setVisibility(View.VISIBLE);
		// The label shows the preview's size, height first, not the size of the saved file.
		mImageDetailsTextView.setText("Image captured at path "
				+ '"' + mLastTakenImageAsJPEGFile.getAbsolutePath()
				+ '"' + " with resolution "
				+ previewBitmap.getHeight() + "x"
				+ previewBitmap.getWidth());

	}

	/**
	 * Folder creation problems are only logged. An IOException from createTempFile makes this
	 * return null, which callers must check.
	 */
	private File createImageFile(String fileExtensionToUse) {

		File file = null;

		File mediaStorageDir = new File(
				Environment.getExternalStorageDirectory(), "SmartReader");

		// Create the storage directory if it does not exist
		if (!mediaStorageDir.exists()) {
			if (!mediaStorageDir.mkdir()) {
				System.out.println("was not able to create it");

			}
		}

		if (!mediaStorageDir.isDirectory()) {
			System.out.println("Don't think there is a dir there.");
		}

		String fileNamePrefix = getFileName();
		System.out.println("ImageFile" + mediaStorageDir);

		try {

			file = File.createTempFile(fileNamePrefix,
					fileExtensionToUse, mediaStorageDir);

		} catch (IOException ie) {

			System.out.println("IOException");

		}

		return file;

	}

}
