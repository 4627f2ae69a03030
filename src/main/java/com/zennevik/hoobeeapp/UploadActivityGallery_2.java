/*
 * Lets the user choose a second profile photo from the gallery or the camera, preview it and
 * upload it. onCreate wires the buttons, reads the stored Hoobee ID from default preferences, then
 * shows the slot-2 photo already recorded in the local database. A picked image comes back through
 * onActivityResult to Image_Selecting_Task, which copies the file, decodes it, rotates it to its
 * EXIF orientation, keeps it in b and previews it. The upload button runs UploadPhoto, which posts
 * b as JPEG bytes with the ID and, if the reply counts as success, records the photo row and shows
 * a dialog.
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

public class UploadActivityGallery_2 extends Activity
{

	private Intent intent;
	private Button btnPicture1,btnPicture2,btnPicture3,btnGallery,btnCamera,btnUploadPhoto;
	private ImageView showImg;
	private Toast toast;
	private ImageLoader imageLoader;
	private String mHoobeeId;
	private String mScrapImage;
	private JSONArray jsonArray;
	private Context mContext;
	
	/**
	 * Opened in onCreate and replaced by showProfileData and doInBackground; onDestroy closes only
	 * the instance the field holds at that time.
	 */
	private DataBaseHelper dbHelper;
	private String mDateTime;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
	 
		super.onCreate(savedInstanceState);
        // The window feature has to be requested before setContentView, or the framework throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.layout_profile_photo2);
		
		imageLoader = new ImageLoader(this);
		
		// A failed open is only printed, so the screen still builds its buttons.
		try {
			dbHelper = new DataBaseHelper(UploadActivityGallery_2.this);
			dbHelper.opendatabase();
		} catch (IOException e) {
			
			e.printStackTrace();
		}
		
		btnPicture1 = (Button) findViewById(R.id.btnPhoto_1); 
		btnPicture2= (Button) findViewById(R.id.btnPhoto_2); 
		btnPicture3 = (Button) findViewById(R.id.btnPhoto_3); 
		showImg = (ImageView) findViewById(R.id.ivLogo);
		btnUploadPhoto = (Button) findViewById(R.id.btnupload);
		btnGallery = (Button)findViewById(R.id.btnalbum); 
		btnCamera = (Button)findViewById(R.id.btnCamera); 
		
		btnCamera.setOnClickListener(new OnClickListener() 
		{
		   @Override
		   public void onClick(View v)
		   {

			// Request code 1 marks a camera result; the intent sits in a static field of Utility
			// that the gallery button also writes.
			Utility.pictureActionIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
	        startActivityForResult(Utility.pictureActionIntent, 1);
		   }
		});

		btnPicture1.setOnClickListener(new OnClickListener() 
		{	 
		   @Override
		   public void onClick(View v)
		   { 	
			// Finishing here means Back from the slot-1 screen does not return to this one.
			intent = new Intent(UploadActivityGallery_2.this, UploadActivityGallery.class); 
			startActivity(intent);
			finish();
		   }
		});

		btnPicture2.setOnClickListener(new OnClickListener() 
		{	 
		   // This screen already serves slot 2, so its own slot button does nothing.
		   @Override
		   public void onClick(View v)
		   { 	
		   }
		});

		btnPicture3.setOnClickListener(new OnClickListener() 
		{	 
		   @Override
		   public void onClick(View v)
		   { 	
			intent = new Intent(UploadActivityGallery_2.this, UploadPhoto_3.class); 
			startActivity(intent);
			finish();
		   }
		});
		
		
		btnGallery.setOnClickListener(new OnClickListener() 
		{		  
		   @SuppressWarnings("deprecation")
		   @Override
		   public void onClick(View v)
		   {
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
		// The ID has to be loaded before any upload, because UploadPhoto builds the request and
		// the saved URL from it.
		loadSavedPreferences();
		showProfileData();

}
	
	private void loadSavedPreferences()
	{
		SharedPreferences sharedPreferences  = PreferenceManager.getDefaultSharedPreferences(UploadActivityGallery_2.this);	
		// With no saved ID the field stays null, and the later string joins turn it into "null",
		// as in "null-2".
		mHoobeeId = sharedPreferences.getString("HoobeeID", null);
		System.out.println("@sUpload" + mHoobeeId+","+ mHoobeeId);
		
	}

	@Override
	protected void onDestroy() {	
		super.onDestroy();
		dbHelper.close();
	}

	// photo show Data

	ArrayList<Photo_2> profileInfo;
	/**
	 * Reads the slot-2 rows from a freshly opened helper and displays the URL of the first row
	 * through ImageLoader.
	 */
	private void showProfileData() {
		
		try {
			dbHelper = new DataBaseHelper(UploadActivityGallery_2.this);
			dbHelper.opendatabase();
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		
		try {
			profileInfo = dbHelper.getPhotoInfo_2();
			
		} catch (SQLException e) {
			
			e.printStackTrace();
		}


		if (profileInfo.size() > 0) {
			// Every upload from this user is saved under the same URL (ID plus "-2.jpg"), so the
			// cache is cleared before display and an earlier image stored under that URL is not
			// shown again.
			imageLoader.clearCache(); 

			System.out.println("##profileInfo::PHOTO URl" + profileInfo.get(0).getPhotourl());		

			imageLoader.DisplayImage(profileInfo.get(0).getPhotourl(), showImg);
			
		
		}
		else
			System.out.println("Profile Not Found");

		
	}

    @Override
        protected void onActivityResult(int requestCode, int resultCode, Intent data)
        {
         // Both request codes go to the same handler, and resultCode is not checked; a cancelled
         // pick that returns no intent makes data.getData() throw, and the handler logs that.
         super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 2)
		{
		   Image_Selecting_Task(data);
		}
		else
		if(requestCode == 1)
		{
			Image_Selecting_Task(data);
		}
        }
    /**
     * If the result has a URI, it finds the file path in the DATA column, reads the EXIF rotation
     * from the original file, copies it into the app's image folder, then decodes the copy.
     * Otherwise it falls back to a bitmap in the "data" extra, and failing that it shows a toast.
     */
    public void Image_Selecting_Task(Intent data)
    {
		   try {			 
			Utility.uri =   data.getData();           // getting data from view or intent either   
			
		    if(Utility.uri != null)
			{
		     String[] filePathColumn = { MediaStore.Images.Media.DATA };               // getting data from media store

	           Cursor cursor = getContentResolver().query(Utility.uri,
                filePathColumn, null, null, null);

               cursor.moveToFirst();
             // Column 0 is the DATA column, because the projection asks for only that column.
             String imageFilePath = cursor.getString(0);
              
              mImageFilePath = imageFilePath;     
              
              System.out.println("ImageFilePath" +mImageFilePath);      // It is Capture Phot0 Path Which is copyied to application directory  

              
                int  rotateImage = getCameraPhotoOrientation(UploadActivityGallery_2.this, Utility.uri, imageFilePath);        
				
				Utility.Default_DIR =new File(imageFilePath);                  // It is selected Photo Path 
				
				Utility.Create_MY_IMAGES_DIR();							
				Utility.copyFile(Utility.Default_DIR, Utility.MY_IMG_DIR);   // it is the IMG Directory Where we copy the capture Photo
				
					        b= Utility.decodeFile(Utility.Paste_Target_Location);   // decode the copied image
							// For example, EXIF ROTATE_90 gives 90, so a 4000x3000 decode becomes
							// a 3000x4000 bitmap turned clockwise.
							b=RotateBitmap(b, rotateImage); 
							
					    
					        showImg.setImageBitmap(b);
					 
								cursor.close();				
			}
			else if (data.getExtras() != null && data.getExtras().get("data") != null)
			{
			 // The camera app, asked without an output location, returns its photo here.
			 b = (Bitmap) data.getExtras().get("data");
			 showImg.setImageBitmap(b);
			}
			else
			{
			 Toast toast = Toast.makeText(UploadActivityGallery_2.this,"Sorry!!! You haven't selecet any image." , Toast.LENGTH_LONG);
			 toast.show(); 
			}
			
		} catch (Exception e)
		 {
			  Log.e("onActivityResult",""+e);
		 }
    }
    
    
    /**
     * Maps the EXIF orientation tag to clockwise degrees: 90, 180 or 270. Normal, flipped,
     * transposed or missing tags give 0, and so does any exception, such as an unreadable file.
     */
    public int getCameraPhotoOrientation(Context context, Uri imageUri, String imagePath){
	    int rotate = 0;
	    try {
	        // Tells content observers that the URI changed before the file is read.
	        context.getContentResolver().notifyChange(imageUri, null);
	        File imageFile = new File(imagePath);
	        

	         ExifInterface exif = new ExifInterface(imageFile.getAbsolutePath());
	        int orientation = exif.getAttributeInt(
	                ExifInterface.TAG_ORIENTATION,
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
     * Holds the last chosen path and is static, so all instances of this activity share it; in
     * this class it is only printed.
     */
    private static String mImageFilePath;
    /**
     * Set by Image_Selecting_Task and read by UploadPhoto as the image to upload.
     */
    Bitmap b;
    HttpEntity resEntity ;
   
    /**
     * Written on the worker thread in doInBackground and read in onPostExecute; AsyncTask runs the
     * second after the first finishes.
     */
    private String response = null;

	/**
	 * Rotates about the origin by angle degrees, clockwise on screen; the filter flag smooths the
	 * resampled pixels.
	 */
	public static Bitmap RotateBitmap(Bitmap source, float angle)
    {
          Matrix matrix = new Matrix();
          matrix.postRotate(angle);
          return Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), matrix, true);
    }
    
    
    
	/**
	 * Runs the upload off the UI thread. If b is null or postData throws, the exception is only
	 * printed, response is set to null, and onPostExecute saves nothing; so does the server's
	 * failure reply (Id 0).
	 */
	class UploadPhoto  extends AsyncTask<String, Integer, String>
	{
		ProgressDialog pb=null;
		String res="";
		Intent intent=null;
		
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Shown on the UI thread before the background work starts, and dismissed in
			// onPostExecute.
			pb = ProgressDialog.show(UploadActivityGallery_2.this,"Uploading", "Please Wait");
		}

		@Override
		protected String doInBackground(String... params) {
			
			{
				String imageUploadURL = "https://uploads.example/hoobee_upload.php";
                System.out.println("@imageUploadURL Request URL =="+ imageUploadURL);
				try {  
					
			byte[] data = "USERNAME:PASSWORD".getBytes("UTF-8");
			// NO_WRAP keeps line breaks out of the encoded value, which is sent as the
			// "Authorization" parameter.
			String base64 = Base64.encodeToString( data, Base64.NO_WRAP);
						
			Bundle params1 = new Bundle();
		
			params1.putString("Authorization", base64);
			// The "-2" suffix picks the slot: for ID "abc" this sends "abc-2", matching the
			// "abc-2.jpg" URL that onPostExecute saves.
			params1.putString("hoobeeid",mHoobeeId+"-2");                                               
				ByteArrayOutputStream bos = new ByteArrayOutputStream();
				// Quality 93 of 100, so the JPEG sent is some lossy re-encode of the rotated
				// bitmap.
				b.compress(Bitmap.CompressFormat.JPEG, 93, bos);        
				         byte[] data1 = bos.toByteArray();     
				  
	        	params1.putByteArray("image", data1);
	        	
	        	 response = Utill.postData(imageUploadURL, "POST", params1);
		         dbHelper = new DataBaseHelper(UploadActivityGallery_2.this);
				dbHelper.opendatabase();
				System.out.println("@@RESPONSE" + response);
			} catch(Exception e) {
				System.out.println("Error.." + e);
				response = null;
			}
			// Only this exact reply, ignoring letter case, counts as failure; any other text, even
			// the same JSON with spaces, counts as success.
			if (response!=null && response.equalsIgnoreCase("{\"user_login_info\":{\"login_info\":{\"Id\":0}}}")) {
				response = null;
			}
		
			// The return value is not used; onPostExecute reads the response field instead.
			return null;
		}
			
		}
		
		@Override
		protected void onPostExecute(String result) {		
			super.onPostExecute(result);
			pb.dismiss();           	
			
							

			// Any non-null response counts as success here; doInBackground has turned a thrown
			// upload and the server's Id 0 reply into null.
			if (response != null)
			{
				// The row stores the ID as its name and the URL under which the server is expected
				// to keep the "-2" upload, which showProfileData later displays.
				Photo_2 Info = new Photo_2();

				Info.setHoobeeid(mHoobeeId);
				Info.setPhotoname(mHoobeeId);
				Info.setPhotourl("https://uploads.example/upload/"+mHoobeeId+"-2.jpg");
				Info.setIsUploaded("true");
				Info.setFlag("true");
				// Writes through whichever helper doInBackground last assigned to the field.
				dbHelper.addPhoto2(Info);
				AlertSavePhoto();	
			} else {
				System.out.println("cancel");
			}
	
		}

	
    }
        
    /**
     * The dialog cannot be cancelled by Back or an outside touch, so only its button closes it.
     */
    private void AlertSavePhoto()
	  {
		     AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(UploadActivityGallery_2.this);

			 alertDialogBuilder.setTitle("Profile Uploaded");

				
				// set dialog message
				alertDialogBuilder
					.setMessage(getString(R.string.local142))
					.setCancelable(false)
					.setPositiveButton("continue",new DialogInterface.OnClickListener() 
					  {
						public void onClick(DialogInterface dialog,int id) 
						{
					                dialog.cancel();
					     }
					  });

				AlertDialog alertDialog = alertDialogBuilder.create();
				// show it
				alertDialog.show();
		  
	  }
    
public void showToast(String message) 
{
	// One Toast is created lazily and then reused, so repeated calls update its text instead of
	// creating a new toast each time.
	if (toast == null)
	{
		toast = Toast.makeText(UploadActivityGallery_2.this, "", Toast.LENGTH_LONG);
	}
	toast.setText(message);
	toast.show();
}

}
