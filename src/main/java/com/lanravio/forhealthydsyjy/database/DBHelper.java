/*
 * Reads rows from prebuilt SQLite files in the app's database directory and turns them into lists
 * of entity objects. Each query method opens its own read-write handle by path with opendatabase,
 * walks the cursor into a new ArrayList, then closes the cursor and calls close, so one instance
 * can serve repeated calls one after another. The file named in the constructor must already
 * exist, because onCreate and onUpgrade are empty and no schema is ever created here.
 */
package com.lanravio.forhealthydsyjy.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;

import com.lanravio.forhealthydsyjy.entity.ExecEntity;
import com.lanravio.forhealthydsyjy.entity.FoodEntity;
import com.lanravio.forhealthydsyjy.entity.JiaochengEntity;
import com.lanravio.forhealthydsyjy.entity.RecordsEntity;

import java.sql.SQLException;
import java.util.ArrayList;

public class DBHelper extends SQLiteOpenHelper{

	/**
	 * myDataBase holds the handle from the latest opendatabase call; each query method reads
	 * through it and close releases it.
	 */
	public Context mycontext;
    public SQLiteDatabase myDataBase;
    
    /**
     * Candidate values for the constructor's dbName; each is a file name that getDatabasePath
     * resolves inside the app's database directory.
     */
    public static final String FOOD_DB_NAME = "fitness_nutrition_db.db";
    public static final String PLAN_DB_NAME = "routine_data_new.db";
    public static final String NEWS_DB_NAME = "news_data.db";
    public static final String EXERC_DB_NAME = "exercises_data.db";
    public static final String JIAOCHENG_DB_NAME = "jianshen.db";
    public String mDbName;
    
    
    /** 
     * Constructor 
     * Takes and keeps a reference of the passed context and the database name. 
     * @param context 
     * @param dbName 
     */  
    public DBHelper(Context context,String dbName) {  
   
    	// Version 1 with the default cursor factory; the query methods open the file themselves
    	// and skip the helper's own open path.
    	super(context, dbName, null, 1); 
    	this.mycontext = context; 
    	mDbName=dbName;
    }  	
	
    public void opendatabase() throws SQLException{  
    	
    	//Open the database
        String myPath = mycontext.getDatabasePath(mDbName).getPath();
    	// Opens by absolute path without the create flag, so a missing file fails here instead of
    	// producing an empty database.
    	myDataBase = SQLiteDatabase.openDatabase(myPath, null,SQLiteDatabase.OPEN_READWRITE);
    	
    }

	/** Closes the handle that opendatabase opened, with the helper's own. */
	@Override
	public synchronized void close() {
		super.close();
		// myDataBase is only set by opendatabase, so close needs opendatabase to have run first.
		myDataBase.close();
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		
	}
	
	/**
	 * 获取食物表中的字段
	 * 
	 * @param tablename
	 * @return
	 * @throws SQLException
	 */
	
	public ArrayList<FoodEntity> getFoods(String tablename) throws SQLException {
		// A null or empty name returns null rather than an empty list, so callers must check for
		// null.
		if(TextUtils.isEmpty(tablename)){
			return null;
		}
		
		opendatabase();
		ArrayList<FoodEntity> datas =new ArrayList<FoodEntity>();
		// The table name is concatenated into the SQL, not bound, so it must be an existing table;
		// an unknown name makes rawQuery throw.
		String stmt = "select * from "+tablename;
		Cursor cursor = myDataBase.rawQuery(stmt, null);
		// The cursor starts before the first row, so the loop visits each row once and an empty
		// table gives an empty list.
		while (cursor.moveToNext()) {
			FoodEntity entity=new FoodEntity();
			entity.name=cursor.getString(cursor.getColumnIndex("name"));
			entity.picName=cursor.getString(cursor.getColumnIndex("icon_filename"));
			entity.tip=cursor.getString(cursor.getColumnIndex("tip"));
			entity.content=cursor.getString(cursor.getColumnIndex("content"));
			
			datas.add(entity);
		}
		// The cursor is closed before the handle it reads from.
		cursor.close();
		close();
		return datas;
	}
	
	/**
	 * 获取新闻表中的字段
	 * 
	 * @param termid
	 * @return
	 * @throws SQLException
	 */
	
	public ArrayList<JiaochengEntity> getNews(String termid) throws SQLException {
		if(TextUtils.isEmpty(termid)){
			return null;
		}
		
		opendatabase();
		ArrayList<JiaochengEntity> datas =new ArrayList<JiaochengEntity>();
		String stmt = "select * from news where termid=?";
		Cursor cursor = myDataBase.rawQuery(stmt, new String[]{termid});
		while (cursor.moveToNext()) {
			JiaochengEntity entity=new JiaochengEntity();
			// posttitle and postcontent fill title and content; imgbig is left null for news rows.
			entity.title=cursor.getString(cursor.getColumnIndex("posttitle"));
			entity.content=cursor.getString(cursor.getColumnIndex("postcontent"));
			datas.add(entity);
		}
		cursor.close();
		close();
		return datas;
	}
	
	
	/**
	 * 获取教程表中的字段
	 * 
	 * @param type
	 * @return
	 * @throws SQLException
	 */
	
	public ArrayList<JiaochengEntity> getJiaochengs(String type) throws SQLException {
		if(TextUtils.isEmpty(type)){
			return null;
		}
		opendatabase();
		ArrayList<JiaochengEntity> datas =new ArrayList<JiaochengEntity>();
		String stmt = "select * from jiaocheng where type=?";
		Cursor cursor = myDataBase.rawQuery(stmt, new String[]{type});
		while (cursor.moveToNext()) {
			JiaochengEntity entity=new JiaochengEntity();
			entity.title=cursor.getString(cursor.getColumnIndex("title"));
			entity.content=cursor.getString(cursor.getColumnIndex("content"));
			entity.imgbig=cursor.getString(cursor.getColumnIndex("imgbig"));
			datas.add(entity);
		}
		cursor.close();
		close();
		return datas;
	}
	
	
	
	/**
	 * 获取记录表中的字段
	 * 
	 * @param dayid
	 * @return
	 * @throws SQLException
	 */
	
	public ArrayList<RecordsEntity> getRecords(String dayid) throws SQLException {
		if(TextUtils.isEmpty(dayid)){
			return null;
		}
		opendatabase();
		ArrayList<RecordsEntity> datas =new ArrayList<RecordsEntity>();
		// Rows come back sorted by part, so the list is grouped by part.
		String stmt = "select * from records where dayid=? order by part";
		Cursor cursor = myDataBase.rawQuery(stmt, new String[]{dayid});
		while (cursor.moveToNext()) {
			RecordsEntity entity=new RecordsEntity();
			entity.name=cursor.getString(cursor.getColumnIndex("name"));
			entity.code=cursor.getString(cursor.getColumnIndex("code"));
			entity.pcode=cursor.getString(cursor.getColumnIndex("pcode"));
			// part is read as a string and parsed, so a null or non-integer value throws
			// NumberFormatException.
			entity.part=Integer.valueOf(cursor.getString(cursor.getColumnIndex("part")));
			datas.add(entity);
		}
		cursor.close();
		close();
		return datas;
	}
	
	
	
	/**
	 * 获取动作表中的数据
	 */
	public ArrayList<ExecEntity> getExecs(String tablename)throws SQLException{
     
      // Unlike the other queries there is no empty-name check, so tablename goes straight into the
      // SQL ahead of the order by clause.
      opendatabase();
      ArrayList<ExecEntity> execs=new ArrayList<ExecEntity>();
      String stmt = "select * from "+tablename + " order by equipment";
		Cursor cursor = myDataBase.rawQuery(stmt,null);
		while(cursor.moveToNext()){
			ExecEntity execEntity=new ExecEntity();
			execEntity.setName(cursor.getString(cursor.getColumnIndex("name")));
			execEntity.setReady(cursor.getString(cursor.getColumnIndex("ready")));
			execEntity.setTips(cursor.getString(cursor.getColumnIndex("tips")));
			execEntity.setProduce(cursor.getString(cursor.getColumnIndex("procedure")));
			// code fills videourl and pcode fills picurl; picurl is what HouseFragment turns into
			// the asset path pic/<picurl>.jpg.
			execEntity.setVideourl(cursor.getString(cursor.getColumnIndex("code")));
			execEntity.setPicurl(cursor.getString(cursor.getColumnIndex("pcode")));
			execEntity.setEquipment(cursor.getString(cursor.getColumnIndex("equipment")));
			execs.add(execEntity);
		}
		cursor.close();
		close();
		return execs;	
	}

}
