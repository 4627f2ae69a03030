/*
 * Wraps one private SharedPreferences store named "sr" that holds three groups of values under
 * fixed keys: the photo screen record, the user's profile and bill period, and the URI of the
 * pending camera image. Each save method gets a fresh editor, queues all its puts and commits them
 * together, so a group is written as a unit. Getters read the store directly and fall back to
 * defaults (0, empty string, "0.0" or null) for keys that were never written or were removed.
 * getAccountNo reads the key that savePhotoScreenData writes, so the two groups share that value.
 */
package com.zennevik.hoobeeapp;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

public class AppPreferences {

	private SharedPreferences appSharedPrefs;
	/**
	 * Shared by all save methods but replaced at the start of each one, so puts from one call
	 * never carry into another.
	 */
	private Editor prefsEditor;

	public AppPreferences(Context context) {
		this.appSharedPrefs = context.getSharedPreferences("sr",
				Context.MODE_PRIVATE);

	}

	/**
	 * The three Doubles are stored as strings with toString and parsed back in getPhotoScreenData.
	 * A null Double or a null mId throws NullPointerException before anything is committed.
	 * VectorType and CurrentMeterObservation have no m prefix, so they are separate entries from
	 * mCurrentMeterObservation.
	 */
	public void savePhotoScreenData(Long mId, String mAccountNo,
			String mMeterNo, String mBinderNo, String mSdoCode,
			String mCurrentMeterObservation, String mCurrentMeterStatus,
			Double mPreviousKWH, Double mPreviousKVAH, Double mPreviousKVA,
			String mOfficeCode, String mVectorType,
			String mCurrentMeterObservation_) {

		prefsEditor = appSharedPrefs.edit();

		prefsEditor.putLong("mId", mId);
		prefsEditor.putString("mAccountNo", mAccountNo);
		prefsEditor.putString("mMeterNo", mMeterNo);
		prefsEditor.putString("mBinderNo", mBinderNo);
		prefsEditor.putString("mSdoCode", mSdoCode);
		prefsEditor.putString("mCurrentMeterObservation",
				mCurrentMeterObservation);
		prefsEditor.putString("mCurrentMeterStatus", mCurrentMeterStatus);
		prefsEditor.putString("mPreviousKWH", mPreviousKWH.toString());
		prefsEditor.putString("mPreviousKVA", mPreviousKVA.toString());
		prefsEditor.putString("mPreviousKVAH", mPreviousKVAH.toString());
		prefsEditor.putString("mOfficeCode", mOfficeCode);
		prefsEditor.putString("VectorType", mVectorType);
		prefsEditor.putString("CurrentMeterObservation",
				mCurrentMeterObservation_);

		prefsEditor.commit();

	}

	public PhotoScreenData getPhotoScreenData() {

		PhotoScreenData ps = new PhotoScreenData();

		ps.setmId(appSharedPrefs.getLong("mId", 0));
		ps.setmAccountNo(appSharedPrefs.getString("mAccountNo", ""));
		ps.setmMeterNo(appSharedPrefs.getString("mMeterNo", ""));
		ps.setmBinderNo(appSharedPrefs.getString("mBinderNo", ""));
		ps.setmSdoCode(appSharedPrefs.getString("mSdoCode", ""));
		ps.setmCurrentMeterObservation(appSharedPrefs.getString(
				"mCurrentMeterObservation", ""));
		ps.setmCurrentMeterStatus(appSharedPrefs.getString(
				"mCurrentMeterStatus", ""));
		// The default is the string "0.0", so parseDouble yields 0.0 when the key is absent.
		ps.setmPreviousKWH(Double.parseDouble(appSharedPrefs.getString(
				"mPreviousKWH", "0.0")));
		ps.setmPreviousKVA(Double.parseDouble(appSharedPrefs.getString(
				"mPreviousKVA", "0.0")));
		ps.setmPreviousKVAH(Double.parseDouble(appSharedPrefs.getString(
				"mPreviousKVAH", "0.0")));
		ps.setmOfficeCode(appSharedPrefs.getString("mOfficeCode", ""));
		ps.setCurrent_MeterObservation(appSharedPrefs.getString(
				"CurrentMeterObservation", ""));

		ps.setMeterVector(appSharedPrefs.getString("VectorType", ""));

		return ps;
	}

	public void saveUserProfileData(Long userId, String userName,
			String password, String sdoCode, String imeiNo) {

		prefsEditor = appSharedPrefs.edit();

		prefsEditor.putLong("userId", userId);
		prefsEditor.putString("userName", userName);
		prefsEditor.putString("password", password);
		prefsEditor.putString("sdoCode", sdoCode);
		prefsEditor.putString("imeiNo", imeiNo);

		prefsEditor.commit();

	}

	public void saveUserBillData(String billYear, String billMonth) {

		prefsEditor = appSharedPrefs.edit();

		prefsEditor.putString("billYear", billYear);
		prefsEditor.putString("billMonth", billMonth);

		prefsEditor.commit();

	}

	public String getbillYear() {
		return appSharedPrefs.getString("billYear", null);
	}

	public String getbillMonth() {
		return appSharedPrefs.getString("billMonth", null);
	}

	/**
	 * The primitive default 0 is boxed, so this never returns null. After clearUserLoginData it
	 * also returns 0.
	 */
	public Long getUserId() {
		return appSharedPrefs.getLong("userId", 0);
	}

	

	public String getSdoCode() {
		return appSharedPrefs.getString("sdoCode", null);
	}

	public String getAccountNo() {
		return appSharedPrefs.getString("mAccountNo", null);
	}

	public String getIMEINo() {
		return appSharedPrefs.getString("imeiNo", null);
	}

	public String getUserName() {
		return appSharedPrefs.getString("userName", null);
	}

	/**
	 * Putting null for a string key removes that entry, so the string getters return null
	 * afterward. userId is set to 0 rather than removed, which matches getUserId's default. Bill
	 * period and photo screen values are left as they are.
	 */
	public void clearUserLoginData() {

		prefsEditor = appSharedPrefs.edit();

		prefsEditor.putLong("userId", 0);
		prefsEditor.putString("userName", null);
		prefsEditor.putString("password", null);
		prefsEditor.putString("sdoCode", null);
		prefsEditor.putString("imeiNo", null);
		prefsEditor.putString("userType", null);

		prefsEditor.commit();

	}

	public void saveTempImageName(String tempImageName) {

		prefsEditor = appSharedPrefs.edit();

		prefsEditor.putString("tempImageName", tempImageName);

		prefsEditor.commit();

	}

	public String getTempImageName() {

		return appSharedPrefs.getString("tempImageName", null);
	}

}
