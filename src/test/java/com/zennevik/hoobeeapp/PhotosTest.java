/*
 * Drives the upload screens for photos one, two and three from a registered profile. It feeds them
 * gallery picks, camera results and picks under a second provider Uri, then checks the size the
 * screen shows and the size the photo server serves under the user's id, id-2 or id-3. A content
 * provider on the "media" authority and files under DCIM make up the gallery. An input stream
 * supplier on the content resolver lets the screens read the same bytes. A pick that is not an
 * image must give a toast and no upload.
 */
package com.zennevik.hoobeeapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.brivevio.hoobee.R;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

import javax.imageio.ImageIO;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowBitmapFactory;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowInstrumentation;
import org.robolectric.shadows.ShadowToast;

public class PhotosTest extends HoobeeTestCase {

	/** The device's gallery: MediaStore rows whose _data is the photo's file under DCIM. */
	public static class Gallery extends ContentProvider {
		/**
		 * Maps a Uri to DCIM/<last segment>.jpg on external storage, whatever its authority, so
		 * .../media/7 gives DCIM/7.jpg.
		 */
		static File file(Uri uri) {
			return new File(Environment.getExternalStorageDirectory(), "DCIM/" + uri.getLastPathSegment() + ".jpg");
		}

		/**
		 * Ignores the columns, selection and order, and always returns one row with one column,
		 * _data, which holds the photo's path.
		 */
		public Cursor query(Uri uri, String[] columns, String selection, String[] args, String order) {
			MatrixCursor cursor = new MatrixCursor(new String[] { MediaStore.Images.Media.DATA });
			cursor.addRow(new Object[] { file(uri).getPath() });
			return cursor;
		}

		/**
		 * The other provider methods do nothing, except that onCreate reports success.
		 */
		public boolean onCreate() { return true; }
		public String getType(Uri uri) { return "image/jpeg"; }
		public Uri insert(Uri uri, ContentValues values) { return null; }
		public int delete(Uri uri, String s, String[] a) { return 0; }
		public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
	}

	/**
	 * Its authority differs from the "media" one registered in setUpDevice, so a pick under it can
	 * be read only through the stream that photo() registers.
	 */
	static final Uri PICASA = Uri.parse("content://com.google.android.gallery3d.provider/picasa/item");

	@Before
	public void setUpDevice() {
		// Registered before each test so that MediaStore picks resolve to a file path. The fix
		// lets the first profile visit register.
		Robolectric.setupContentProvider(Gallery.class, "media");
		gpsFix(52.3702, 4.8952);
	}

	/** A photo of the gallery (its file and its content): its Uri. */
	static Uri photo(Uri base, String name, byte[] bytes) throws IOException {
		Uri uri = Uri.withAppendedPath(base, name);
		File f = Gallery.file(uri);
		// Creates DCIM when it is missing. The file serves both the _data path and the stream
		// below.
		f.getParentFile().mkdirs();
		FileOutputStream out = new FileOutputStream(f);
		out.write(bytes);
		out.close();
		// Each open gets a fresh FileInputStream on the file, so the screen can read the photo
		// more than once.
		shadowOf(RuntimeEnvironment.getApplication().getContentResolver()).registerInputStreamSupplier(uri, () -> {
			try {
				return new FileInputStream(f);
			} catch (IOException e) {
				throw new AssertionError(e);
			}
		});
		return uri;
	}

	static Uri photo(String name, int w, int h) throws IOException {
		return photo(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, name, jpeg(w, h));
	}

	static byte[] jpeg(int w, int h) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// A blank ARGB_8888 bitmap compressed at quality 90, so only its size matters.
		Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
		return out.toByteArray();
	}

	/** Home -> Profile (it registers on the first visit), terms, name, birthdate -> "upload photo". */
	static Activity openUpload() {
		MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
		home.findViewById(R.id.btnHomeProfile).performClick();
		Activity profile = follow(home);
		// Registration ends by storing the HoobeeID in shared preferences, and the form is filled
		// only after that.
		waitFor(() -> id(profile) != null);
		profile.findViewById(R.id.radio).performClick();
		((EditText) profile.findViewById(R.id.edName)).setText("Anna");
		profile.findViewById(R.id.edBirthdate).performClick();
		DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
		// Months count from 0, so this is 17 May 1990. The idle below lets the posted date
		// handling run.
		picker.updateDate(1990, 4, 17);
		picker.getButton(DatePickerDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		profile.findViewById(R.id.textUpload).performClick();
		return next(profile);
	}

	/** The screen the finishing one started; then Android destroys the finished one. */
	static Activity next(Activity finished) {
		Activity next = follow(finished);
		// Runs the finished screen's onDestroy, as the platform would once the next screen is up.
		ShadowInstrumentation.getInstrumentation().callActivityOnDestroy(finished);
		return next;
	}

	static String id(Activity a) {
		return PreferenceManager.getDefaultSharedPreferences(a).getString("HoobeeID", null);
	}

	/** Clicks the button that asks the gallery or the camera, which answers with the result. */
	static void answer(Activity screen, int button, Intent result) {
		screen.findViewById(button).performClick();
		// Delivers the result straight back with RESULT_OK against the intent the click started.
		// If the click started nothing for a result, .intent throws NullPointerException.
		shadowOf(screen).receiveResult(shadowOf(screen).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
				result);
	}

	static void upload(Activity screen) {
		screen.findViewById(R.id.btnupload).performClick();
		waitFor(() -> {
			AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
			// Success is the dialog with message local142 while it is showing. Its OK button is
			// then pressed and the looper idled so the button's handler runs.
			return screen.getString(R.string.local142).equals(shadowOf(d).getMessage()) && d.isShowing();
		});
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Clicks upload and waits out the progress: no "uploaded" dialog may follow it. */
	static void uploadFails(Activity screen) {
		screen.findViewById(R.id.btnupload).performClick();
		nothingShownAfterTheProgress();
	}

	/** The size of the photo the server serves under /upload/<name>.jpg, as another device fetches it; null if none. */
	static String served(String name) throws IOException {
		HttpURLConnection c = (HttpURLConnection) new URL("http://photo-service.example/upload/" + name + ".jpg")
				.openConnection();
		// Any status other than 200 counts as no photo stored under that name.
		if (c.getResponseCode() != 200) {
			return null;
		}
		// ImageIO decodes the JPEG on the JVM, so the size is that of the bytes the server holds,
		// for example "400x300".
		BufferedImage image = ImageIO.read(new ByteArrayInputStream(c.getInputStream().readAllBytes()));
		return image.getWidth() + "x" + image.getHeight();
	}

	static ImageView shown(Activity screen) {
		return (ImageView) screen.findViewById(R.id.ivLogo);
	}

	/** The size of the photo the screen shows, null if none. */
	static String showing(Activity screen) {
		// Expects a BitmapDrawable or nothing; any other drawable type would throw
		// ClassCastException.
		BitmapDrawable d = (BitmapDrawable) shown(screen).getDrawable();
		return d == null ? null : d.getBitmap().getWidth() + "x" + d.getBitmap().getHeight();
	}

	@Test
	public void galleryPhotoIsUploadedKeptAndShownAgain() throws Exception {
		Activity screen = openUpload();
		assertEquals(UploadActivityGallery.class, screen.getClass());
		answer(screen, R.id.btnalbum, new Intent().setData(photo("7", 800, 600)));
		// The chosen 800x600 photo is previewed at 150x120.
		assertEquals("150x120", showing(screen));
		upload(screen);
		// decoded to fit 640x640, sent as a JPEG
		assertEquals("400x300", served(id(screen)));

		// The second visit goes through the already registered profile, and the screen loads the
		// served photo back asynchronously.
		Activity again = openUpload();
		waitFor(() -> "400x300".equals(showing(again)));
	}

	@Test
	public void photosTwoAndThreeAndPhotoOneAgain() throws Exception {
		Activity screen = openUpload();
		String id = id(screen);
		screen.findViewById(R.id.btnPhoto_2).performClick();
		Activity two = next(screen);
		// Photos two and three are stored under the user's id with -2 and -3 appended.
		answer(two, R.id.btnalbum, new Intent().setData(photo("8", 320, 240)));
		upload(two);
		assertEquals("320x240", served(id + "-2"));

		two.findViewById(R.id.btnPhoto_3).performClick();
		Activity three = next(two);
		assertEquals(UploadPhoto_3.class, three.getClass());
		// A camera result that carries its bitmap in the "data" extra is sent at the bitmap's own
		// size.
		answer(three, R.id.btnCamera, new Intent().putExtra("data", Bitmap.createBitmap(160, 120, Bitmap.Config.ARGB_8888)));
		upload(three);
		assertEquals("160x120", served(id + "-3"));
		// Storing photo three leaves photo two as it was.
		assertEquals("320x240", served(id + "-2"));

		three.findViewById(R.id.btnPhoto_1).performClick();
		Activity one = next(three);
		assertEquals(UploadActivity.class, one.getClass());
		answer(one, R.id.btnalbum, new Intent().setData(photo("9", 200, 100)));
		// After a pick on photo one, the text view shows local84.
		assertEquals(one.getString(R.string.local84), ((TextView) one.findViewById(R.id.tvUploadedText)).getText().toString());
		upload(one);
		assertEquals("200x100", served(id));
		// A second upload under the same name replaces the first, so the server now serves 100x80.
		answer(one, R.id.btnCamera, new Intent().putExtra("data", Bitmap.createBitmap(100, 80, Bitmap.Config.ARGB_8888)));
		upload(one);
		assertEquals("100x80", served(id));

		one.findViewById(R.id.btnPhoto_2).performClick();
		Activity twoAgain = next(one);
		// Reopened photo screens load their own served photos back: 320x240 for -2 and 160x120 for
		// -3.
		waitFor(() -> "320x240".equals(showing(twoAgain)));
		twoAgain.findViewById(R.id.btnPhoto_3).performClick();
		Activity threeAgain = next(twoAgain);
		waitFor(() -> "160x120".equals(showing(threeAgain)));
	}

	@Test
	public void cameraAndPicasaResultsReachTheUpload() throws Exception {
		Activity screen = openUpload();
		String id = id(screen);
		answer(screen, R.id.btnCamera, new Intent().putExtra("data", Bitmap.createBitmap(160, 120, Bitmap.Config.ARGB_8888)));
		upload(screen);
		assertEquals("160x120", served(id));

		// A camera result that comes as a Uri is read from the gallery file and served at 800x600,
		// unscaled.
		answer(screen, R.id.btnCamera, new Intent().setData(photo("10", 800, 600)));
		upload(screen);
		assertEquals("800x600", served(id));

		// Kept so the test can detect the new preview, which arrives later for a pick under the
		// PICASA Uri.
		Drawable before = shown(screen).getDrawable();
		answer(screen, R.id.btnalbum, new Intent().setData(photo(PICASA, "11", jpeg(1280, 960))));
		waitFor(() -> shown(screen).getDrawable() != before);
		upload(screen);
		// The 1280x960 pick comes out at 640x480, within 640 on each side.
		assertEquals("640x480", served(id));

		// A camera result whose data extra is null gives this toast text.
		answer(screen, R.id.btnCamera, new Intent().putExtra("data", (Bitmap) null));
		assertEquals("Sorry!!! You haven't selecet any image.", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void pickThatIsNotAnImageSaysSoAndSendsNothing() throws Exception {
		// as on a device: bytes that are no image decode to null
		ShadowBitmapFactory.setAllowInvalidImageData(false);
		Activity screen = openUpload();
		answer(screen, R.id.btnalbum, new Intent().setData(photo(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "12",
				"not a photo".getBytes())));
		// A bad pick under MediaStore is refused at once with a toast and leaves the image view
		// empty.
		assertEquals("Not a Valid Image!", ShadowToast.getTextOfLatestToast());
		assertNull(shown(screen).getDrawable());

		// Clears the previous toast, so the wait below sees only the toast from the PICASA pick,
		// which arrives later.
		ShadowToast.reset();
		answer(screen, R.id.btnalbum, new Intent().setData(photo(PICASA, "13", "not a photo".getBytes())));
		waitFor(() -> "Not a Valid Image!".equals(ShadowToast.getTextOfLatestToast()));

		uploadFails(screen);
		// With no valid pick, the server holds no photo one for this user.
		assertNull(served(id(screen)));

		// photo 2: after an upload, a later pick that is no image fails to upload and is not shown as uploaded
		screen.findViewById(R.id.btnPhoto_2).performClick();
		Activity two = next(screen);
		answer(two, R.id.btnalbum, new Intent().setData(photo("14", 320, 240)));
		upload(two);
		answer(two, R.id.btnalbum, new Intent().setData(photo(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "15",
				"not a photo".getBytes())));
		uploadFails(two);
	}
}
