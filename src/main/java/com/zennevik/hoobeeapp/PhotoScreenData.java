/*
 * Holds one account and meter record as plain fields with getters and setters and no validation or
 * derived values. Every field starts as null until it is set, including the boxed Double readings.
 * The fields have package access, so code in the same package can read or write them without going
 * through the accessors.
 */
package com.zennevik.hoobeeapp;

public class PhotoScreenData {

	public String getmAccountNo() {
		return mAccountNo;
	}

	public Long getmId() {
		return mId;
	}
	
	/**
	 * Reads mCurrent_MeterObservation, which is a separate field from mCurrentMeterObservation.
	 * Setting one of them through its setter leaves the other unchanged.
	 */
	public String getCurrent_MeterObservation() {
		return mCurrent_MeterObservation;
	}

	/**
	 * Backed by the mVectorType field, which is written only through setMeterVector.
	 */
	public String getMeterVector() {
		return mVectorType;
	}

	public void setmId(Long mId) {
		this.mId = mId;
	}

	/**
	 * The id is a boxed Long, so getmId returns null until setmId is called.
	 */
	Long mId;
	String mAccountNo;
	String mMeterNo;
	String mBinderNo;
	String mSdoCode;
	String mCurrentMeterObservation;
	String mCurrentMeterStatus;
	/**
	 * These readings are boxed Doubles, so unboxing them before they are set throws a
	 * NullPointerException.
	 */
	Double mPreviousKWH;
	Double mPreviousKVAH;
	Double mPreviousKVA;
	String mOfficeCode;

	/**
	 * Has its own accessor pair, getCurrent_MeterObservation and setCurrent_MeterObservation,
	 * separate from mCurrentMeterObservation above.
	 */
	String mCurrent_MeterObservation;
	String mVectorType;

	public String getmMeterNo() {
		return mMeterNo;
	}

	public String getmBinderNo() {
		return mBinderNo;
	}

	public String getmSdoCode() {
		return mSdoCode;
	}

	public String getmCurrentMeterObservation() {
		return mCurrentMeterObservation;
	}

	public String getmCurrentMeterStatus() {
		return mCurrentMeterStatus;
	}

	public Double getmPreviousKWH() {
		return mPreviousKWH;
	}

	public Double getmPreviousKVAH() {
		return mPreviousKVAH;
	}

	public Double getmPreviousKVA() {
		return mPreviousKVA;
	}

	public String getmOfficeCode() {
		return mOfficeCode;
	}

	public void setmOfficeCode(String mOfficeCode) {
		this.mOfficeCode = mOfficeCode;
	}

	public void setmAccountNo(String mAccountNo) {
		this.mAccountNo = mAccountNo;
	}

	public void setmMeterNo(String mMeterNo) {
		this.mMeterNo = mMeterNo;
	}

	public void setmBinderNo(String mBinderNo) {
		this.mBinderNo = mBinderNo;
	}

	public void setmSdoCode(String mSdoCode) {
		this.mSdoCode = mSdoCode;
	}

	public void setmCurrentMeterObservation(String mCurrentMeterObservation) {
		this.mCurrentMeterObservation = mCurrentMeterObservation;
	}

	public void setmCurrentMeterStatus(String mCurrentMeterStatus) {
		this.mCurrentMeterStatus = mCurrentMeterStatus;
	}

	public void setmPreviousKWH(Double mPreviousKWH) {
		this.mPreviousKWH = mPreviousKWH;
	}

	public void setmPreviousKVAH(Double mPreviousKVAH) {
		this.mPreviousKVAH = mPreviousKVAH;
	}

	public void setmPreviousKVA(Double mPreviousKVA) {
		this.mPreviousKVA = mPreviousKVA;
	}
	public void setCurrent_MeterObservation(String Current_MeterObservation) {
		this.mCurrent_MeterObservation = Current_MeterObservation;
	}

	public void setMeterVector(String MeterVector) {
		this.mVectorType = MeterVector;
	}

}
