/*
 * Stores weight records and per-account profiles in a local SQLite database through Android's
 * SQLiteOpenHelper. onCreate builds the two tables through initDB, and onUpgrade drops them before
 * calling initDB again, so an upgrade discards every stored row. The writers addWeight, setProfile
 * and setDegiredweight first query for a matching row, then insert when none exists and update
 * otherwise. Most readers query the weight table for one account, restricted to times after a
 * checkday and sorted by time ascending, then scan the cursor for the first, last, average,
 * extreme or matching value. Most readers return 0 when no row matches, and each ...100/...01 pair
 * splits the same stored value by 10.
 */
package com.dream.at.the.home.tool.health.weightbmi.provider;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The helper keeps no state beyond the inherited database handle; every data method asks for
 * getReadableDatabase or getWritableDatabase on each call.
 */
public class BMIDBHelper extends SQLiteOpenHelper
{
    /**
     * Gender codes written to the profile gender column; settingDefault stores WOMAN, and an
     * account without a profile reads back as 0, the same value as MAN.
     */
    public static final int MAN = 0; 
	public static final int WOMAN = 1;
	
	/**
	 * The table and column names below must match the literal where strings used elsewhere, such
	 * as "time = ? ", "account = ? " and "_id = ? ".
	 */
	public static final String DATABASE_NAME = "SQLiteBMI.db";
	public static final String WEIGHT_TABLE_NAME = "weight";
	public static final String WEIGHT_COLUMN_ID = "_id";
	public static final String WEIGHT_COLUMN_ACCOUNT = "account";
	public static final String WEIGHT_COLUMN_WEIGHT = "weight";
	public static final String WEIGHT_COLUMN_TIME = "time";
	
	//profile table
	public static final String PROFILE_TABLE_NAME = "profile";
	public static final String PROFILE_COLUMN_ID = "_id";
	public static final String PROFILE_COLUMN_ACCOUNT = "account";
	public static final String PROFILE_COLUMN_GENDER = "gender";
	public static final String PROFILE_COLUMN_AGE = "age";
	public static final String PROFILE_COLUMN_HEIGHT = "height";
	public static final String PROFILE_COLUMN_WEIGHT_TARGET = "weight_target";
	/**
	 * Passed to the base constructor; raising it makes the framework call onUpgrade, which drops
	 * both tables together with their data.
	 */
	private static final int DATABASE_VERSION = 1;

	public BMIDBHelper(Context context)
	{
		super(context, DATABASE_NAME , null, DATABASE_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db)
	{
		initDB(db);
	}
	
    /**
     * Creates both tables with an INTEGER PRIMARY KEY _id. Every other column is declared LONG,
     * which SQLite maps to numeric affinity, not to a fixed type. Plain CREATE TABLE is used, so
     * this assumes neither table exists yet, which onCreate and the drops in onUpgrade guarantee.
     */
    public void initDB(SQLiteDatabase db){

		String sql = new StringBuilder("CREATE TABLE ").append(WEIGHT_TABLE_NAME).append("(").append(WEIGHT_COLUMN_ID)
				 .append(" INTEGER PRIMARY KEY, ")
				 .append(WEIGHT_COLUMN_ACCOUNT).append(" LONG, ")
				 .append(WEIGHT_COLUMN_WEIGHT).append(" LONG, ")
				 .append(WEIGHT_COLUMN_TIME).append(" LONG")
				 .append(")")
			.toString();
		db.execSQL(sql);
		
		sql =new StringBuilder("CREATE TABLE ").append(PROFILE_TABLE_NAME).append("(").append(PROFILE_COLUMN_ID)
				 .append(" INTEGER PRIMARY KEY, ")
				 .append(PROFILE_COLUMN_ACCOUNT).append(" LONG, ")
				 .append(PROFILE_COLUMN_GENDER).append(" LONG, ")
				 .append(PROFILE_COLUMN_AGE).append(" LONG, ")
				 .append(PROFILE_COLUMN_HEIGHT).append(" LONG, ")
				 .append(PROFILE_COLUMN_WEIGHT_TARGET).append(" LONG")
				 .append(")")
			.toString();
		db.execSQL(sql);
		
    }
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
    {
        // The tables must be dropped first because initDB does not use IF NOT EXISTS and would
        // fail on an existing table.
        db.execSQL(new StringBuilder("DROP TABLE IF EXISTS ")
				.append(WEIGHT_TABLE_NAME).toString()); 
        db.execSQL(new StringBuilder("DROP TABLE IF EXISTS ")
				.append(PROFILE_TABLE_NAME).toString()); 
        initDB(db);
    }

	/**
	 * Upserts a weight keyed only by time. Both the lookup and the update match on the time column
	 * without the account, so a second entry at the same time overwrites the earlier row's
	 * account, weight and time. Returns true whatever insert or update did.
	 */
	public boolean addWeight(long account, long weight, long time )
	{
		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues contentValues = new ContentValues();
		contentValues.put(WEIGHT_COLUMN_ACCOUNT, account);
		contentValues.put(WEIGHT_COLUMN_WEIGHT, weight);
		contentValues.put(WEIGHT_COLUMN_TIME, time);
		final String[] time_str = {Long .toString(time)};
		
		// Only the row count of this cursor is used; it stays open until after the write and is
		// closed below.
		Cursor res =  db.rawQuery(new StringBuilder("SELECT * FROM ")
				.append(WEIGHT_TABLE_NAME).append(" WHERE ")
				.append(WEIGHT_COLUMN_TIME).append("=?").toString(), time_str);
		if(res.getCount() == 0){
			db.insert(WEIGHT_TABLE_NAME, null, contentValues);
		}else{
			db.update(WEIGHT_TABLE_NAME, contentValues, "time = ? ", new String[] { Long.toString(time) } );
		}
		res.close();
		return true;
	}
	
	/**
	 * Inserts or updates the profile row whose account equals id. An update writes only account,
	 * gender, age and height, so a weight_target set earlier through setDegiredweight is kept. An
	 * insert leaves weight_target without a value.
	 */
	public boolean setProfile( int id, int gender, int age,  int height){
		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues contentValues = new ContentValues();

		contentValues.put(PROFILE_COLUMN_ACCOUNT, id);
		contentValues.put(PROFILE_COLUMN_GENDER, gender);
		contentValues.put(PROFILE_COLUMN_AGE, age);
		contentValues.put(PROFILE_COLUMN_HEIGHT, height);
		
		final String[] account_str = {Long .toString(id)};
		Cursor res =  db.rawQuery(new StringBuilder("SELECT * FROM ")
				.append(PROFILE_TABLE_NAME).append(" WHERE ")
				.append(PROFILE_COLUMN_ACCOUNT).append("=?").toString(), account_str);
		if(res.getCount() == 0){
			db.insert(PROFILE_TABLE_NAME, null, contentValues);
		}else{
			db.update(PROFILE_TABLE_NAME, contentValues, "account = ? ", new String[] { Long.toString(id) } );
		}
		res.close();
		return true;
	}

	/**
	 * Uses the same account lookup as setProfile but writes only account and weight_target. An
	 * existing row keeps its gender, age and height, and a new row gets just these two columns.
	 */
	public boolean setDegiredweight( int id, int weight_target){
		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues contentValues = new ContentValues();

		contentValues.put(PROFILE_COLUMN_ACCOUNT, id);
		contentValues.put(PROFILE_COLUMN_WEIGHT_TARGET, weight_target);

		final String[] account_str = {Long .toString(id)};
		Cursor res =  db.rawQuery(new StringBuilder("SELECT * FROM ")
				.append(PROFILE_TABLE_NAME).append(" WHERE ")
				.append(PROFILE_COLUMN_ACCOUNT).append("=?").toString(), account_str);
		if(res.getCount() == 0){
			db.insert(PROFILE_TABLE_NAME, null, contentValues);
		}else{
			db.update(PROFILE_TABLE_NAME, contentValues, "account = ? ", new String[] { Long.toString(id) } );
		}
		res.close();
		return true;
	}

	// Weights are stored in tenths: "100" gives the whole part, "01" the decimal digit.
	public int getAverageWeight100(int id, long checkday)
	{
		return getAverageWeight( id, checkday)/10; 
	}
	public int getAverageWeight01(int id, long checkday)
	{
		return getAverageWeight(id, checkday)%10; 
	}
	/**
	 * Integer mean of the weights for account id with time strictly after checkday. The sum and
	 * the division are in int, so the result truncates: rows 652, 655 and 660 sum to 1967, and
	 * 1967/3 gives 655. Returns 0 when no row matches.
	 */
	public int getAverageWeight( int id, long checkday ){
		int weight = 0;
		int days =0;
		int sumweight=0;
		try{

			SQLiteDatabase db = this.getReadableDatabase();
			Cursor res = db.query(WEIGHT_TABLE_NAME, new String[]{WEIGHT_COLUMN_WEIGHT},
											WEIGHT_COLUMN_ACCOUNT+"=?"+" AND "+WEIGHT_COLUMN_TIME+">?",
											new String[] { Long.toString(id) , Long.toString(checkday) }
											, null, null, WEIGHT_COLUMN_TIME + " ASC");
			if(res == null)
				return 0;

			// days is the row count, not a number of calendar days, and it is the divisor in the
			// return below.
			days = res.getCount();
			if((days <=0 ) || (res.moveToFirst() == false) ) {
				res.close();
				return 0;
			}

			do{
				weight = res.getInt(0);
				sumweight = sumweight + weight;			
			}while(res.moveToNext());
			res.close();

		}catch (SQLiteException e)
		{

		}
		return (sumweight/days);
	}
	 
	/**
	 * Counts every row in the weight table across all accounts and casts the long count to int.
	 */
	public int numberOfRows() {
		SQLiteDatabase db = this.getReadableDatabase();
		int numRows = (int) DatabaseUtils.queryNumEntries(db, WEIGHT_TABLE_NAME);
		return numRows;
	}
	
	/**
	 * Overwrites the account, weight and time of the weight row whose primary key _id equals id,
	 * and returns true whether or not a row matched.
	 */
	public boolean updatePerson (Integer id, long account, long weight, long time, long total){
		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues contentValues = new ContentValues();
		contentValues.put(WEIGHT_COLUMN_ACCOUNT, account);
		contentValues.put(WEIGHT_COLUMN_WEIGHT, weight);
		contentValues.put(WEIGHT_COLUMN_TIME, time);
		db.update(WEIGHT_TABLE_NAME, contentValues, "_id = ? ", new String[] { Long.toString(id) } );
		return true;
	}

	/**
	 * Returns the number of weight rows deleted for this _id, which is 0 when none matched and at
	 * most 1 because _id is the primary key.
	 */
	public Integer deletePerson (Integer id){
		SQLiteDatabase db = this.getWritableDatabase();
		return db.delete(WEIGHT_TABLE_NAME, 
		"_id = ? ", 
		new String[] { Long.toString(id) });
	}
	
	/**
	 * Returns an open cursor over the weight row with this _id, and the caller has to close it.
	 */
	public Cursor getPerson(int id){
		SQLiteDatabase db = this.getReadableDatabase();
		Cursor res =  db.rawQuery(new StringBuilder("SELECT * FROM ")
				.append(WEIGHT_TABLE_NAME).append(" WHERE ")
				.append(WEIGHT_COLUMN_ID).append("=?").toString(), new String[] { Long .toString(id) });
 		return res;
	}

	/**
	 * With a latest stored weight of 652, this returns 65 and getLastWeight01 returns 2.
	 */
	public int getLastWeight100(int id){
		return getLastWeight(id)/10;
	}
	public int getLastWeight01(int id){
		return getLastWeight(id)%10;
	}
	
	/**
	 * Gives the newest weight for the account over all times, with no checkday filter. Rows come
	 * sorted ascending by time, so moveToLast lands on the newest. Returns 0 when there are no
	 * rows or when an SQLiteException is caught.
	 */
	public int getLastWeight( int id){
		int weight = 0;
		try{

			SQLiteDatabase db = this.getReadableDatabase();
			Cursor res = db.query(WEIGHT_TABLE_NAME, new String[]{WEIGHT_COLUMN_WEIGHT},
							WEIGHT_COLUMN_ACCOUNT+"=?",
							new String[] { Long.toString(id) }
							, null, null, WEIGHT_COLUMN_TIME + " ASC");

			if( res == null)
				return 0;
			if(res.getCount() == 0 ){
				res.close();
				return 0;
			}

			res.moveToLast();
			weight = res.getInt(0);

			res.close();
		}catch (SQLiteException e)
		{

		}
		return weight;
	}
	
	/**
	 * Gives the time of the earliest row after checkday, which is the first row in ascending
	 * order, or 0 when none exists.
	 */
	public long getStartdate( int id, long checkday ){
		long date = 0;
		try{

			SQLiteDatabase db = this.getReadableDatabase();
			Cursor res = db.query(WEIGHT_TABLE_NAME, new String[]{WEIGHT_COLUMN_TIME},
											WEIGHT_COLUMN_ACCOUNT+"=?"+" AND "+WEIGHT_COLUMN_TIME+">?",
											new String[] { Long.toString(id) , Long.toString(checkday) }
											, null, null, WEIGHT_COLUMN_TIME + " ASC");

			if(res == null)
				return 0;
			if(res.getCount() == 0){
				res.close();
				return 0;
			}

			res.moveToFirst();
			date = res.getLong(0);

			if( res!= null)res.close();

		}catch (SQLiteException e)
		{

		}

		return date;
	}
	
	/**
	 * Runs the same query as getStartdate but calls moveToLast, so the result is the newest time
	 * after checkday.
	 */
	public long getLastdate( int id, long checkday ){
		long date = 0;
		try{

			SQLiteDatabase db = this.getReadableDatabase();
			Cursor res = db.query(WEIGHT_TABLE_NAME, new String[]{WEIGHT_COLUMN_TIME},
											WEIGHT_COLUMN_ACCOUNT+"=?"+" AND "+WEIGHT_COLUMN_TIME+">?",
											new String[] { Long.toString(id) , Long.toString(checkday) }
											, null, null, WEIGHT_COLUMN_TIME + " ASC");
			
			if(res == null)
				return 0;
			if(res.getCount() == 0){
				res.close();
				return 0;
			}

			res.moveToLast();
			date = res.getLong(0);

			if( res!= null)res.close();

		}catch (SQLiteException e)
		{

		}

		return date;
	}
	
	public int getStartWeight100(int id, long checkday){
		return getStartWeight(id, checkday) /10;
	}
	public int getStartWeight01(int id, long checkday){
		return getStartWeight(id, checkday) %10;
	}
	/**
	 * Gives the weight of the earliest row after checkday, taken from the first row in ascending
	 * time order, or 0 when there are no rows.
	 */
	public int getStartWeight( int id, long checkday ){
		int weight = 0;
		try{

			SQLiteDatabase db = this.getReadableDatabase();
			Cursor res = db.query(WEIGHT_TABLE_NAME, new String[]{WEIGHT_COLUMN_WEIGHT},
											WEIGHT_COLUMN_ACCOUNT+"=?"+" AND "+WEIGHT_COLUMN_TIME+">?",
											new String[] { Long.toString(id) , Long.toString(checkday) }
											, null, null, WEIGHT_COLUMN_TIME + " ASC");
			if(res.getCount() == 0)
			{
				weight = 0 ;
			}
			else
			{
				res.moveToFirst();
				weight = res.getInt(0);			
			}
			res.close();
		}catch (SQLiteException e)
		{

		}
		return weight;
	}

	public int getMaxWeight100(int id, long checkday){
		return getMaxWeight( id, checkday)/ 10; 
	}
	public int getMaxWeight01(int id, long checkday){
		return getMaxWeight( id, checkday)% 10; 
	}
	
	/**
	 * Scans every weight after checkday. Because maxweight starts at 0, the result is the largest
	 * weight above 0, and it stays 0 when there are no rows or no positive weight.
	 */
	public int getMaxWeight( int id, long checkday ){
		int weight = 0;
		int maxweight = 0;

			SQLiteDatabase db = this.getReadableDatabase();
			Cursor res = db.query(WEIGHT_TABLE_NAME, new String[]{WEIGHT_COLUMN_WEIGHT},
											WEIGHT_COLUMN_ACCOUNT+"=?"+" AND "+WEIGHT_COLUMN_TIME+">?",
											new String[] { Long.toString(id) , Long.toString(checkday) }
											, null, null, WEIGHT_COLUMN_TIME + " ASC");
			if(res == null)
				return 0;

			if(res.getCount() == 0)
			{
				res.close();
				return 0;
			}

			// A fresh cursor sits before its first row, so starting with moveToNext still visits
			// every row.
			while( res.moveToNext())
			{
				weight = res.getInt(res.getColumnIndex(WEIGHT_COLUMN_WEIGHT));
				if( weight > maxweight)
					maxweight = weight;
			}
			res.close();
		return maxweight;
	}
	
	public int getMinWeight100(int id, long checkday){
		return getMinWeight( id, checkday)/ 10; 
	}
	public int getMinWeight01(int id, long checkday){
		return getMinWeight( id, checkday)% 10; 
	}
	/**
	 * Lowest weight after checkday, of any size. No rows after checkday gives 0.
	 */
	public int getMinWeight( int id, long checkday ){
		int weight = 0;
		// Starting from Integer.MAX_VALUE means the first row read always becomes the minimum.
		int minweight = Integer.MAX_VALUE;
		try{
			SQLiteDatabase db = this.getReadableDatabase();
			Cursor res = db.query(WEIGHT_TABLE_NAME, new String[]{WEIGHT_COLUMN_WEIGHT},
											WEIGHT_COLUMN_ACCOUNT+"=?"+" AND "+WEIGHT_COLUMN_TIME+">?",
											new String[] { Long.toString(id) , Long.toString(checkday) }
											, null, null, WEIGHT_COLUMN_TIME + " ASC");
			if( res == null)
				return 0;
			if( res.getCount() == 0){
				res.close();
				return 0;
			}

			while( res.moveToNext()){
				weight = res.getInt(res.getColumnIndex(WEIGHT_COLUMN_WEIGHT));
				if( weight < minweight)
					minweight = weight;
			}
			res.close();
		}catch (SQLiteException e)
		{

		}
		return minweight;
	}
	
		
	/**
	 * Returns the time of the lightest weight after checkday. Rows come in ascending time and the
	 * comparison is strict, so a tie keeps the earliest time.
	 */
	public long getMinday( int id, long checkday ){
		int weight = 0;
		int minweight = Integer.MAX_VALUE;
		long day =0;
		try{

			SQLiteDatabase db = this.getReadableDatabase();
			Cursor res = db.query(WEIGHT_TABLE_NAME, new String[]{WEIGHT_COLUMN_WEIGHT, WEIGHT_COLUMN_TIME},
											WEIGHT_COLUMN_ACCOUNT+"=?"+" AND "+WEIGHT_COLUMN_TIME+">?",
											new String[] { Long.toString(id) , Long.toString(checkday) }
											, null, null, WEIGHT_COLUMN_TIME + " ASC");
			if( res == null)
				return 0;
			if( res.getCount() == 0){
				res.close();
				return 0;
			}

			while( res.moveToNext()){
				weight = res.getInt(0);
				if( weight < minweight){
					minweight = weight;
					// The time is read only when a new minimum is found, so day always belongs to
					// the row that set minweight.
					day = res.getLong(1);
				}
			}

			if( res!= null)res.close();
		}catch (SQLiteException e)
		{

		}

		return day;
	}
	
		
	/**
	 * Returns the time of the heaviest weight after checkday. The comparison is strict over
	 * ascending rows, so a tie keeps the earliest time. maxweight starts at 0, so day stays 0 if
	 * no weight exceeds 0.
	 */
	public long getMaxday( int id, long checkday ){
		int weight = 0;
		int maxweight = 0;
		long day =0;
		try
		{
			SQLiteDatabase db = this.getReadableDatabase();
			Cursor res = db.query(WEIGHT_TABLE_NAME, new String[]{WEIGHT_COLUMN_WEIGHT, WEIGHT_COLUMN_TIME},
											WEIGHT_COLUMN_ACCOUNT+"=?"+" AND "+WEIGHT_COLUMN_TIME+">?",
											new String[] { Long.toString(id) , Long.toString(checkday) }
											, null, null, WEIGHT_COLUMN_TIME + " ASC");

			if(res == null)
				return 0;
			if( res.getCount() == 0){
				res.close();
				return 0;
			}
			while( res.moveToNext())
			{
				weight = res.getInt(0);
				if( weight > maxweight){
					maxweight = weight;
					day = res.getLong(1);
				}
			}
			if( res!= null)res.close();
		}catch (SQLiteException e)
		{

		}
		return day;
	}
	
	/**
	 * Rows are sorted by time ascending, so the last row holds the newest time.
	 */
	public long getLastWeightTime(int id)
	{
		long date = 0;
		SQLiteDatabase db = this.getReadableDatabase();
		String[] args = {Long.toString(id)};
		Cursor res = db.rawQuery(new StringBuilder("SELECT * FROM ")
				.append(WEIGHT_TABLE_NAME).append(" WHERE ")
				.append(WEIGHT_COLUMN_ACCOUNT).append("=?")
				.append(" ORDER BY ").append(WEIGHT_COLUMN_TIME).append(" ASC").toString(), args);

		if( res.getCount() == 0){
			date = 0;
		}
		else{
			res.moveToLast();
			// The time is read as a string and parsed with Long.valueOf. This result is the newest
			// time over all of the account's rows, with no checkday limit.
			date = Long.valueOf(res.getString(res.getColumnIndex(WEIGHT_COLUMN_TIME)));
		}
		res.close();
		return date;
	}
	
	/**
	 * Gives the time of the weight row matching both this account and this _id. At most one row
	 * can match because _id is the primary key, so moveToLast reads the same row as moveToFirst.
	 * Returns 0 when none matches.
	 */
	public long getWeightTime(int id, long listid)
	{
		long date = 0;
		SQLiteDatabase db = this.getReadableDatabase();
		String[] args = {Long.toString(id), Long.toString(listid)};
		Cursor res = db.rawQuery(new StringBuilder("SELECT * FROM ")
				.append(WEIGHT_TABLE_NAME).append(" WHERE ")
				.append(WEIGHT_COLUMN_ACCOUNT).append("=? AND ")
				.append(WEIGHT_COLUMN_ID).append("=?").toString(), args);

		if( res.getCount() == 0){
			date = 0;
		}
		else{
			res.moveToLast();
			date = Long.valueOf(res.getString(res.getColumnIndex(WEIGHT_COLUMN_TIME)));
		}
		res.close();
		return date;
	}
	
	/**
	 * Reads height from the first profile row for the account, or 0 when there is none. getGender,
	 * getAge and getTargetWeight follow the same lookup and read another column.
	 */
	public int getHeight(int id)
	{
		int height=0;
		SQLiteDatabase db = this.getReadableDatabase();
		String[] args = {Long.toString(id)};
		Cursor res = db.rawQuery(new StringBuilder("SELECT * FROM ")
				.append(PROFILE_TABLE_NAME).append(" WHERE ")
				.append(PROFILE_COLUMN_ACCOUNT).append("=?").toString(), args);

		if( res.getCount() == 0){
			height =0;
		}
		else{
			res.moveToFirst();
			height = res.getInt(res.getColumnIndex(PROFILE_COLUMN_HEIGHT));
		}
		res.close();
		return height;
	}

	public int getGender(int id)
	{
		int gender=0;
		SQLiteDatabase db = this.getReadableDatabase();
		String[] args = {Long.toString(id)};
		Cursor res = db.rawQuery(new StringBuilder("SELECT * FROM ")
				.append(PROFILE_TABLE_NAME).append(" WHERE ")
				.append(PROFILE_COLUMN_ACCOUNT).append("=?").toString(), args);

		if( res.getCount() == 0){
			gender =0;
		}
		else{
			res.moveToFirst();
			gender = res.getInt(res.getColumnIndex(PROFILE_COLUMN_GENDER));
		}
		res.close();
		return gender;
	}
	public int getAge(int id)
	{
		int age=0;
		SQLiteDatabase db = this.getReadableDatabase();
		String[] args = {Long.toString(id)};
		Cursor res = db.rawQuery(new StringBuilder("SELECT * FROM ")
				.append(PROFILE_TABLE_NAME).append(" WHERE ")
				.append(PROFILE_COLUMN_ACCOUNT).append("=?").toString(), args);

		if( res.getCount() == 0){
			age =0;
		}
		else{
			res.moveToFirst();
			age = res.getInt(res.getColumnIndex(PROFILE_COLUMN_AGE));
		}
		res.close();
		return age;
	}

	/**
	 * With the target of 500 written by settingDefault, this returns 50.
	 */
	public int getTargetWeight100(int id)
	{
		return getTargetWeight(id)/10;
	}
	
	public int getTargetWeight(int id)
	{
		int weight=0;
		SQLiteDatabase db = this.getReadableDatabase();
		String[] args = {Long.toString(id)};
		Cursor res = db.rawQuery(new StringBuilder("SELECT * FROM ")
				.append(PROFILE_TABLE_NAME).append(" WHERE ")
				.append(PROFILE_COLUMN_ACCOUNT).append("=?").toString(), args);

		if( res.getCount() == 0){
			weight =0;
		}
		else{
			res.moveToFirst();
			weight = res.getInt(res.getColumnIndex(PROFILE_COLUMN_WEIGHT_TARGET));
		}
		res.close();
		return weight;
	}
	
	public int getweightfromhistory100(int id, int index)
	{
		return getweightfromhistory(id, index)/10; 
	}
	public int getweightfromhistory01(int id, int index)
	{
		return getweightfromhistory(id, index)%10; 
	}
	
	/**
	 * index is matched against the row's _id, not a position in a list, and only within the given
	 * account. Returns 0 when no such row exists.
	 */
	public Integer getweightfromhistory( Integer id, int index)
	{
		int weight = 0;
		SQLiteDatabase db = this.getReadableDatabase();
		String[] args = {Long .toString(id), Long .toString(index)};
		Cursor res = db.rawQuery( new StringBuilder("SELECT * FROM ")
				.append(WEIGHT_TABLE_NAME).append(" WHERE ")
				.append(WEIGHT_COLUMN_ACCOUNT).append(" =? ")
				.append(" AND ").append(WEIGHT_COLUMN_ID).append(" =? ").toString(), args);

		if( res.getCount() == 0){
			weight =0;
		}
		else{
			res.moveToFirst();
			weight = res.getInt(res.getColumnIndex(WEIGHT_COLUMN_WEIGHT));
		}
		res.close();
		return weight;
	}
	
	/**
	 * Returns an open cursor over every weight row of every account, with no ORDER BY, and the
	 * caller has to close it.
	 */
	public Cursor getAllPersons(){
		SQLiteDatabase db = this.getReadableDatabase();
		Cursor res =  db.rawQuery(new StringBuilder("SELECT * FROM ")
				.append(WEIGHT_TABLE_NAME).toString(), null );
		return res;
	}


	/**
	 * Stores the default profile when the profile table is empty.
	 */
	public void initSetting(){
		// Only the row count of this cursor is used; settingDefault opens its own writable handle
		// before the cursor is closed.
		SQLiteDatabase db = this.getReadableDatabase();

		Cursor res =  db.rawQuery(new StringBuilder("SELECT * FROM ")
				.append(PROFILE_TABLE_NAME).toString(), null );
		if( (res.getCount()) == 0){
			settingDefault();
		}
		res.close();

	}
	
	/**
	 * Inserts account 1 as WOMAN with age 25, height 160 and target 500, without checking for an
	 * existing row. initSetting calls it only when the profile table is empty, so a direct call on
	 * a filled table adds another account 1 row.
	 */
	public boolean settingDefault(){
		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues contentValues = new ContentValues();
		
		contentValues.put(PROFILE_COLUMN_ACCOUNT, 1);
		contentValues.put(PROFILE_COLUMN_GENDER, WOMAN);
		contentValues.put(PROFILE_COLUMN_AGE, 25);
		contentValues.put(PROFILE_COLUMN_HEIGHT, 160);
		contentValues.put(PROFILE_COLUMN_WEIGHT_TARGET, 500);

		db.insert(PROFILE_TABLE_NAME, null, contentValues);
		return true;
	}
}
