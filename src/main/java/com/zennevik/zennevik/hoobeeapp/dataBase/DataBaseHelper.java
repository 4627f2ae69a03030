/*
 * Gives the app a read-write SQLite database that ships prebuilt in the assets. The constructor
 * copies the file into the app's database folder on first run and opens it into the static
 * myDataBase, which every query and write method then uses. Because the schema comes with the
 * file, onCreate and onUpgrade do nothing. Most inserts take an id one above the table's largest
 * rowid, and reads map cursor columns by fixed position into the data classes. No query method
 * opens the database itself, so a DataBaseHelper must be constructed before any of them run.
 */
package com.zennevik.zennevik.hoobeeapp.dataBase;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.zennevik.hoobeeapp.data.Photo_1;
import com.zennevik.hoobeeapp.data.Photo_2;
import com.zennevik.hoobeeapp.data.Photo_3;
import com.zennevik.hoobeeapp.data.ProfileData;
import com.zennevik.hoobeeapp.data.past_Search;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

public class DataBaseHelper extends SQLiteOpenHelper {
	/**
	 * The same name is used for the asset that copydatabase reads and for the file it writes on
	 * the device.
	 */
	private static String DB_NAME = "Hoobee.sqlite";
	/**
	 * Set from the context to the folder where the platform keeps this app's databases;
	 * checkdatabase, copydatabase and opendatabase all read it.
	 */
	private String DB_PATH = "/data/data/com.brivevio.hoobee/databases/";
	/**
	 * One handle is shared by every instance. Each call to opendatabase replaces it, and close()
	 * on any instance closes it for all of them.
	 */
	public static SQLiteDatabase myDataBase;
	Context mycontext;

	public DataBaseHelper(Context context) throws IOException {
		// Version 1 is passed, so SQLiteOpenHelper never asks for an upgrade while it stays at 1.
		super(context, DB_NAME, null, 1);
		this.mycontext = context;
		// getDatabasePath gives the full file path. Keeping only its folder plus a slash makes
		// DB_PATH + DB_NAME rebuild that same path.
		DB_PATH = context.getDatabasePath(DB_NAME).getParent() + "/";
		// On first run the file is copied from the assets first, then opened as on later runs.
		boolean dbexist = checkdatabase();
		if (dbexist) {
			opendatabase();
		} else {
			System.out.println("Database doesn't exist");
			createdatabase();
			opendatabase();
		}
	}
	/**
	 * If the file is already there, nothing happens. Otherwise the helper creates an empty
	 * database and the asset is copied over it.
	 */
	public void createdatabase() throws IOException {
		boolean dbexist = checkdatabase();
		if (dbexist) {
		} else {
			// Opening through the helper creates the databases folder and an empty file with an
			// empty onCreate. Without it, a fresh install has no folder, and the FileOutputStream
			// in copydatabase would fail.
			this.getReadableDatabase();
			try {
				copydatabase();
			} catch (IOException e) {

				// The IOException becomes an unchecked Error, so a failed copy leaves the
				// constructor by that Error rather than by its declared IOException.
				throw new Error("Error copying database");
			}
		}

	}

	/**
	 * Only the file's presence is tested. A file of any content counts as an existing database and
	 * is opened as it is.
	 */
	public boolean checkdatabase() {

		boolean checkdb = false;

		try {
			String myPath = DB_PATH + DB_NAME;

			File dbfile = new File(myPath);

			checkdb = dbfile.exists();

		} catch (SQLiteException e) {

			System.out.println("Database doesn't exist");

		}

		return checkdb;

	}

	/**
	 * Overwrites the file at DB_PATH + DB_NAME with the asset, byte for byte. Any file already
	 * there is truncated first.
	 */
	public void copydatabase() throws IOException {

		InputStream myinput = mycontext.getAssets().open(DB_NAME);

		String outfilename = DB_PATH + DB_NAME;

		OutputStream myoutput = new FileOutputStream(outfilename);

		byte[] buffer = new byte[1024];

		int length;

		// read returns -1 at the end of the asset, which ends the loop. Each pass writes exactly
		// the bytes read, up to 1024.
		while ((length = myinput.read(buffer)) > 0) {

			myoutput.write(buffer, 0, length);

			System.out.println("copying...");

		}

		myoutput.flush();

		myoutput.close();

		myinput.close();

	}

	/**
	 * Opens the file directly by path, separate from the connection SQLiteOpenHelper keeps, and
	 * stores it in the shared static field.
	 */
	public void opendatabase() throws SQLException {

		String mypath = DB_PATH + DB_NAME;

		myDataBase = SQLiteDatabase.openDatabase(mypath, null,
				SQLiteDatabase.OPEN_READWRITE);

	}

	@Override
	public synchronized void close() {

		// The static handle is closed first, then super.close() closes the helper's own
		// connection, if createdatabase opened one.
		if (myDataBase != null)
			myDataBase.close();
		super.close();

	}

	@Override
	public void onCreate(SQLiteDatabase db) {
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	public String getData() {
		// Collects the first column of every row into one string. For rows "a" and "b" it returns
		// "\nab": a newline first, then the values with no separator.
		String query = "SELECT * FROM alt_event_swim_score_ref_table";
		Cursor cur = myDataBase.rawQuery(query, null);
		String srr = "\n";
		if (cur.moveToFirst()) {

			do {
				String s = cur.getString(0);

				System.out.println("column 1st of alt_event_swim_score_ref_table" + s);
				srr += s;

			} while (cur.moveToNext());
		}

		cur.close();

		Log.d(this.getClass().getSimpleName(), "call get all the rows");

		return srr;

	}
	
	/**
	 * MAX is an aggregate, so the cursor has one row even for an empty table. The method returns
	 * the largest rowid as text, or "0" when the table is empty.
	 */
	public String getMaxAvailableId(String tableName){
		String max_id=null;
		// The table name is joined into the SQL, not bound, so callers pass only the fixed table
		// names used in this class.
		String query = "SELECT Max(rowid) FROM "+tableName;
		Cursor cur = myDataBase.rawQuery(query, null);
		System.out.println(query);
		System.out.println(cur.getCount());
		if (cur.moveToFirst()) {
			System.out.println(cur.getCount());
			max_id = cur.getString(0);  
			System.out.println("in do while"+max_id);
			// SQLite gives NULL for MAX over no rows. Turning that into "0" lets callers parse it
			// and start numbering at 1.
			if(max_id==null||max_id.equals("")) max_id="0";
			cur.close();
		}else{ 
			cur.close();
		}
		return max_id;
	}

	/**
	 * True when at least one row matches the email.
	 */
	public boolean checkEmailIfExist(String strEmail) {
		String query = "SELECT * FROM jos_apft where email=?;";
		Cursor cur = myDataBase.rawQuery(query, new String[] { String.valueOf(strEmail) });
		System.out.println(query);
		int count = cur.getCount();
		cur.close();
		if(count>0)
			return true;
		else
		return false;

	}
	
	
	
	
	
	public void clearRecordFromappInfoTable() {
		// A null where clause deletes every row of the table. The clear methods below work the
		// same way on their own tables.
		myDataBase.delete("appInfo", null, null);
		System.out.println("@@Executed");
	}

	public void clearRecordFromTable() {
		myDataBase.delete("RunningApps", null, null);
		System.out.println("@@Executed");
	}

	public void clearRecordFromAppInfoSelected() {
		myDataBase.delete("appInfoSelected", null, null);
		System.out.println("@@Executed");
	}

	public void clearRecordFromBLOCK_ContactsTable() {
		myDataBase.delete("list_contact", null, null);
	}

	public boolean clearCallHistoryLogs() {
		myDataBase.delete("log_call", null, null);
		// Returns true whatever the delete removed, even zero rows.
		return true;
	}

	public boolean clearMessageHistoryLogs() {
		// delete adds a WHERE only for a non-empty clause, so "" removes every row, the same as
		// null.
		myDataBase.delete("log_message", "", null);	
		return true;
	}

	public boolean clearExpensesHistoryLogs() {
		myDataBase.delete("add_bills", null, null);
		return true;
	}

	public void addProfile(ProfileData profileInfo){
		// The new id is the largest rowid plus one. For rows with rowids 1 to 5, "5" is parsed and
		// 6 is written as the first column.
		String max_id = getMaxAvailableId("profile_info");
		int intID = Integer.parseInt(max_id);
		intID++;
		
		// The placeholders fill the columns by table order, so the order of the values below must
		// match the column order of profile_info.
		String sample = "insert into profile_info values(?,?,?,?,?,?,?)";
		
		myDataBase.execSQL(sample, new Object[] { String.valueOf(intID), String.valueOf(profileInfo.getHoobeeid()), String.valueOf(profileInfo.getmName()), String.valueOf(profileInfo.getmAboutMe()), String.valueOf(profileInfo.getmBirthday()), String.valueOf(profileInfo.getmGender()), String.valueOf(profileInfo.getSelected()) });
		System.out.println("Query :ProfileData:: " + sample);
	}
	public void addSearchProfile(past_Search profileInfo) {
		String max_id = getMaxAvailableId("past_search");
		int intID = Integer.parseInt(max_id);
		intID++;
		
		String sample = "insert into past_search values(?,?,?,?,?,?)";
		
		myDataBase.execSQL(sample, new Object[] { String.valueOf(intID), String.valueOf(profileInfo.getGender()), String.valueOf(profileInfo.getAge()), String.valueOf(profileInfo.getDistance()), String.valueOf(profileInfo.getSearch_String()), String.valueOf(profileInfo.getFlag()) });
		System.out.println("Query :past_search:: " + sample);
	}
	public void addSearchProfile_HOOBEE(USER_ProfileSearch profileInfo) {
	String max_id = getMaxAvailableId("search_user_profile");
		int intID = Integer.parseInt(max_id);
		intID++;
		
		// The second column always gets the literal 'hit', so the object's hit field is never
		// written. The five bound values fill the other columns in order.
		String sample = "insert into search_user_profile values(?,'hit',?,?,?,?)";
		
		myDataBase.execSQL(sample, new Object[] { String.valueOf(intID), String.valueOf(profileInfo.getTheDist_hoobee()), String.valueOf(profileInfo.getRealDist_hoobee()), String.valueOf(profileInfo.getID_hoobee()), String.valueOf(profileInfo.getFlag_hoobee()) });
		System.out.println("Query :addSearchProfile_HOOBEE:: " + sample);
	}
	
	
	public void UpdateProfile(ProfileData profileInfo){
		String max_id = getMaxAvailableId("profile_info");
		int intID = Integer.parseInt(max_id);
		intID++;
		
		// There is no WHERE clause, so these columns are set to the same values on every row of
		// profile_info.
		String sample = "UPDATE profile_info SET mHoobeeId=?, mName= ?, mAboutMe= ?, mBirthday= ?, mGender= ?, isSelected= ?";
		
		myDataBase.execSQL(sample, new Object[] { String.valueOf(profileInfo.getHoobeeid()), String.valueOf(profileInfo.getmName()), String.valueOf(profileInfo.getmAboutMe()), String.valueOf(profileInfo.getmBirthday()), String.valueOf(profileInfo.getmGender()), String.valueOf(profileInfo.getSelected()) });
		System.out.println("Query :ProfileData::UPADTE:: " + sample);
	}
	public void UpdateSearchProfile(past_Search profileInfo){
		String max_id = getMaxAvailableId("past_search");
		int intID = Integer.parseInt(max_id);
		intID++;
		
		// As in UpdateProfile, there is no WHERE, so every row of past_search gets these five
		// values.
		String sample = "UPDATE past_search SET gender=?, age= ?, distance= ?, search_string= ?, flag= ?";
		
		myDataBase.execSQL(sample, new Object[] { String.valueOf(profileInfo.getGender()), String.valueOf(profileInfo.getAge()), String.valueOf(profileInfo.getDistance()), String.valueOf(profileInfo.getSearch_String()), String.valueOf(profileInfo.getFlag()) });
		System.out.println("Query :UPADE Search ProfileData::UPADTE:: " + sample);
	}
	public void UpdateUSERSearchProfile_Hoobee(USER_ProfileSearch profileInfo){
		String max_id = getMaxAvailableId("search_user_profile");
		int intID = Integer.parseInt(max_id);
		intID++;
		
		// Unlike the other two updates, only rows whose id_hoobee equals the object's id get the
		// new flag.
		String sample = "UPDATE search_user_profile SET flag= ? WHERE id_hoobee =?";
		
		myDataBase.execSQL(sample, new Object[] { String.valueOf(profileInfo.getFlag_hoobee()), String.valueOf(profileInfo.getID_hoobee()) });
		System.out.println("Query :USERSearchProfile_Hoobee::UPADTE:: " + sample);
	}
	public void addPhoto1(Photo_1 profileInfo) {
		String max_id = getMaxAvailableId("photo_1");
		int intID = Integer.parseInt(max_id);
		intID++;
		
		String sample = "insert into photo_1 values(?,?,?,?,?,?)";

		// isUploaded and flag are read as fields, not through getters. Together with the other
		// values they fill the six columns in table order.
		myDataBase.execSQL(sample, new Object[] { String.valueOf(intID), String.valueOf(profileInfo.getHoobeeid()), String.valueOf(profileInfo.getPhotoname()), String.valueOf(profileInfo.getPhotourl()), String.valueOf(profileInfo.isUploaded), String.valueOf(profileInfo.flag) });
		System.out.println("Query :Photo Data:: " + sample);	
	}
	public void addPhoto2(Photo_2 profileInfo) {
		String max_id = getMaxAvailableId("photo_2");
		int intID = Integer.parseInt(max_id);
		intID++;
		
		String sample = "insert into photo_2 values(?,?,?,?,?,?)";

		myDataBase.execSQL(sample, new Object[] { String.valueOf(intID), String.valueOf(profileInfo.getHoobeeid()), String.valueOf(profileInfo.getPhotoname()), String.valueOf(profileInfo.getPhotourl()), String.valueOf(profileInfo.isUploaded), String.valueOf(profileInfo.flag) });
		System.out.println("Query :Photo Data:: " + sample);	
		
	}
	public void addPhoto3(Photo_3 profileInfo) {
		String max_id = getMaxAvailableId("photo_3");
		int intID = Integer.parseInt(max_id);
		intID++;
		
		String sample = "insert into photo_3 values(?,?,?,?,?,?)";

		myDataBase.execSQL(sample, new Object[] { String.valueOf(intID), String.valueOf(profileInfo.getHoobeeid()), String.valueOf(profileInfo.getPhotoname()), String.valueOf(profileInfo.getPhotourl()), String.valueOf(profileInfo.isUploaded), String.valueOf(profileInfo.flag) });
		System.out.println("Query :Photo Data:: " + sample);	
	}
	/**
	 * Maps each row to a ProfileData by position. Columns 0 and 1, the row id and the id written
	 * by addProfile, are not read.
	 */
	public ArrayList<ProfileData> getProfileInfo(){
		String query = "SELECT * FROM profile_info";
		Cursor cur = myDataBase.rawQuery(query, null);
		ArrayList<ProfileData> arrayList = new ArrayList<ProfileData>();

		System.out.println("@@Query::ProfileData::" + query);
		if (cur.moveToFirst()) {

			do {
				ProfileData Info = new ProfileData();
				Info.setmName(cur.getString(2));
				Info.setmAboutMe(cur.getString(3));
				Info.setmBirthday(cur.getString(4));
				Info.setmGender(cur.getString(5));
				Info.setSelected(cur.getString(6));
				arrayList.add(Info);
			} while (cur.moveToNext());
			cur.close();

		} else {
			cur.close();
		}
		return arrayList;
	}
	public ArrayList<USER_ProfileSearch> getSearch_ProfileInfo_Hoobee(){
		// The flag is compared as the text 'true'. GROUP BY keeps one row for each distinct
		// theDist, and the list comes out in ascending theDist.
		String query = "SELECT  * FROM search_user_profile WHERE flag = 'true' group by theDist  order by theDist ASC ";
		Cursor cur = myDataBase.rawQuery(query, null);
		ArrayList<USER_ProfileSearch> arrayList = new ArrayList<USER_ProfileSearch>();

		System.out.println("@@Query::Search_ProfileInfo_Hoobee::" + query);
		System.out.println("@@Query::Search_ProfileInfo_Hoobee::" + cur);
		if (cur.moveToFirst()) {

			do {
				USER_ProfileSearch Info = new USER_ProfileSearch();
				// Indexes 2 to 4 match the insert order id, 'hit', theDist, realDist, id_hoobee,
				// flag.
				Info.setTheDist_hoobee(cur.getString(2));
				Info.setRealDist_hoobee(cur.getString(3));
				Info.setID_hoobee(cur.getString(4));				
				arrayList.add(Info);
			} while (cur.moveToNext());
			cur.close();

		} else {
			cur.close();
		}
		return arrayList;
	}
	public ArrayList<USER_ProfileSearch> getSearch_ProfileInfo_Hoobee_Search(){
		// The subquery yields the smallest theDIST of the whole table, not just flagged rows. MIN
		// without GROUP BY makes the cursor hold exactly one row, whose fields are null when no
		// flagged row has that distance.
		String query = "SELECT *, MIN(theDIST) FROM search_user_profile WHERE theDIST= (SELECT theDIST FROM search_user_profile ORDER BY theDIST) AND flag = 'true' ";
		Cursor cur = myDataBase.rawQuery(query, null);
		ArrayList<USER_ProfileSearch> arrayList = new ArrayList<USER_ProfileSearch>();

		System.out.println("@@Query::Search_ProfileInfo_Hoobee::" + query);
		System.out.println("@@Query::Search_ProfileInfo_Hoobee::" + cur);
		if (cur.moveToFirst()) {

			do {
				USER_ProfileSearch Info = new USER_ProfileSearch();
				Info.setTheDist_hoobee(cur.getString(2));
				Info.setRealDist_hoobee(cur.getString(3));
				Info.setID_hoobee(cur.getString(4));				
				arrayList.add(Info);
			} while (cur.moveToNext());
			cur.close();

		} else {
			cur.close();
		}
		return arrayList;
	}
	
	
	/**
	 * Reads columns 1 to 5 in the order addSearchProfile writes them and skips the id in column 0.
	 */
	public ArrayList<past_Search> getSearchProfileInfo(){
		String query = "SELECT * FROM past_search";
		Cursor cur = myDataBase.rawQuery(query, null);
		ArrayList<past_Search> arrayList = new ArrayList<past_Search>();

		System.out.println("@@Query::past_search::" + query);
		if (cur.moveToFirst()) {

			do {
				past_Search Info = new past_Search();
				Info.setGender(cur.getString(1));
				Info.setAge(cur.getString(2));
				Info.setDistance(cur.getString(3));
				Info.setSearch_String(cur.getString(4));
				Info.setFlag(cur.getString(5));
				arrayList.add(Info);
			} while (cur.moveToNext());
			cur.close();

		} else {
			cur.close();
		}
		return arrayList;
	}
	
	/**
	 * Column positions follow addPhoto1: 1 id, 2 name, 3 url, 4 upload state, 5 flag. The same
	 * mapping repeats for photo_2 and photo_3.
	 */
	public ArrayList<Photo_1> getPhotoInfo_1(){
		String query = "SELECT * FROM photo_1";
		Cursor cur = myDataBase.rawQuery(query, null);
		ArrayList<Photo_1> arrayList = new ArrayList<Photo_1>();

		System.out.println("@@Query::Photo Data::" + query);
		if (cur.moveToFirst()) {

			do {
				Photo_1 Info = new Photo_1();
				Info.setHoobeeid(cur.getString(1));
				Info.setPhotoname(cur.getString(2));
				Info.setPhotourl(cur.getString(3));
				Info.setIsUploaded(cur.getString(4));
				Info.setFlag(cur.getString(5));
				
				arrayList.add(Info);
			} while (cur.moveToNext());
			cur.close();

		} else {
			cur.close();
		}
		return arrayList;
	}
	public ArrayList<Photo_2> getPhotoInfo_2(){
		String query = "SELECT * FROM photo_2";
		Cursor cur = myDataBase.rawQuery(query, null);
		ArrayList<Photo_2> arrayList = new ArrayList<Photo_2>();

		System.out.println("@@Query::Photo_2 Data::" + query);
		if (cur.moveToFirst()) {

			do {
				Photo_2 Info = new Photo_2();
				Info.setHoobeeid(cur.getString(1));
				Info.setPhotoname(cur.getString(2));
				Info.setPhotourl(cur.getString(3));
				Info.setIsUploaded(cur.getString(4));
				Info.setFlag(cur.getString(5));
				arrayList.add(Info);
			} while (cur.moveToNext());
			cur.close();

		} else {
			cur.close();
		}
		return arrayList;
	}
	public ArrayList<Photo_3> getPhotoInfo_3(){
		String query = "SELECT * FROM photo_3";
		Cursor cur = myDataBase.rawQuery(query, null);
		ArrayList<Photo_3> arrayList = new ArrayList<Photo_3>();

		System.out.println("@@Query::Photo_3 Data::" + query);
		if (cur.moveToFirst()) {

			do {
				Photo_3 Info = new Photo_3();
				Info.setHoobeeid(cur.getString(1));
				Info.setPhotoname(cur.getString(2));
				Info.setPhotourl(cur.getString(3));
				Info.setIsUploaded(cur.getString(4));
				Info.setFlag(cur.getString(5));
				arrayList.add(Info);
			} while (cur.moveToNext());
			cur.close();

		} else {
			cur.close();
		}
		return arrayList;
	}
	
	
	public void clearSearch_user_profileTable() {
		myDataBase.delete("search_user_profile", null, null);
	}

	public void clearBlockDurationTable() {
		myDataBase.delete("block_duration", null, null);
	}
	public void clearProfileTable() {
		myDataBase.delete("profile_info", null, null);
	}
	public void clearPhoto1Table() {
		myDataBase.delete("photo_1", null, null);
	}
	public void clearPhoto2Table() {
		myDataBase.delete("photo_2", null, null);
	}
	public void clearPhoto3Table() {
		myDataBase.delete("photo_3", null, null);
	}
	/**
	 * Returns null for an empty table. Otherwise it returns a two-element array with columns 1 and
	 * 2 of the first row, the start and end passed to setBlockingTime.
	 */
	public String[] getBlockingTime(){
		String query = "SELECT * FROM block_duration";
		Cursor cur = myDataBase.rawQuery(query, null);
		String[] dateTimeArray = null;
		if (cur.moveToFirst()) {
			dateTimeArray = new String[2];
			System.out.println(cur.getCount());
			dateTimeArray[0] = cur.getString(1);
			dateTimeArray[1] = cur.getString(2);
			System.out.println("blocking time"+dateTimeArray[1]);
		}
		cur.close();
		return dateTimeArray;	
	}
	

	public void setBlockingTime(String startTime,String endTime){
		// Emptying first means the table holds only the row inserted below, so getBlockingTime
		// always reads the latest pair.
		clearBlockDurationTable();
		
		getMaxAvailableId("block_duration");
		int intID = 0;
		
		// The id is always 0, joined into the SQL as text, and the last column is fixed to
		// 'false'. Only the two times are bound.
		String sample = "insert into block_duration values('"+intID+"',?,?,'false')";

		myDataBase.execSQL(sample, new Object[] { String.valueOf(startTime), String.valueOf(endTime) });
	}

	
}
