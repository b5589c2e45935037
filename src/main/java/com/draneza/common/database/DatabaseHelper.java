/*
 * Defines the SQLite schema of the local store and opens it through Android's SQLiteOpenHelper.
 * The one-argument constructor fixes the file name and version. onCreate runs five CREATE TABLE IF
 * NOT EXISTS statements, for the userinfo, report, hospital, hchospital and seekhospital tables,
 * and onUpgrade simply reruns onCreate. Because each statement it runs is guarded by IF NOT
 * EXISTS, both creation and upgrade leave existing tables and their rows as they are.
 */
package com.draneza.common.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DatabaseHelper extends SQLiteOpenHelper {

    /**
     * Used as the file name exactly as written, without an extension.
     */
    private static final String DATABASE_NAME    = "medical_card";
    /**
     * Raising this number makes SQLiteOpenHelper call onUpgrade the next time an existing database
     * file with a lower version is opened.
     */
    private static final int    DATABASE_VERSION = 6;

    public static final int OLD_DATABASE_VERSION = 3;

    // Database creation sql statement
    private static final String SQL_CREATE_REPORT = "CREATE TABLE if not exists report ( "
    		+ "_id Integer primary key autoincrement, "
    		+ "userId varchar(100)," //当前用户Id
    		+ "      \t\t patientId varchar(100)," //患者编号
    		+ "      \t\t idenNo varchar(100)," //证件编号
    		+ "      \t\t diagnosis varchar(100)," //诊断
    		+ "      \t\t name varchar(100),"//姓名
    		+ "           checkDate varchar(100),"//检查时间
    		+ "           levelName varchar(100)," //等级
    		+ "           csp varchar(100)," //医院号
    		+ "           agentCode varchar(100)," //组织机构号
    		+ "           txnCode varchar(100)," //活动编号
    		+ "           sampleNo varchar(100)" //条形码
    		+ ");          "; //体检报告表
    
    // Database creation sql statement
    private static final String SQL_CREATE_HOSPITAL = "CREATE TABLE  if not exists hospital ("
    		+ "_id Integer primary key autoincrement, "
    		+ "userId varchar(100), " //当前用户Id
    		+ "cityname varchar(100), " //城市名字
    		+ "hospitalJSON varchar(500)"
    		+ "); "; //医院信息

    
    public static final String TABLE_USERINFO      = "userinfo";
    public static final String TABLE_REPORT      = "report";
    public static final String TABLE_HOSPITAL      = "hospital";
    public static final String TABLE_HCHOSPITAL      = "hchospital";
    public static final String TABLE_SEEKHOSPITAL      = "seekhospital";

    public static final String TABLE_USERINFO_COPY = "userinfo";

    /**
     * The column type "long" contains none of SQLite's affinity keywords, so it gets NUMERIC
     * affinity and whole-number timestamps are stored as integers. SQLite does not enforce the
     * varchar lengths.
     */
    public final static String SQL_CREATE_SEEKHOSPITAL    = "CREATE TABLE  if not exists " + TABLE_SEEKHOSPITAL + "(" + "_id Integer primary key autoincrement," + "citycode varchar(50)," // 市code
                                                              + "time long," // 时间戳
                                                              +"hospitalJSON varchar(1000)"
                                                              + ")";
    // Database creation sql statement
    private static final String SQL_CREATE_HCHOSPITAL      = "CREATE TABLE  if not exists " + TABLE_HCHOSPITAL + "(" + "_id Integer primary key autoincrement," + "citycode varchar(50)," // 市code
                                                                   + "time long," // 时间戳
                                                                   +"hospitalJSON varchar(1000)"
                                                                   + ")";

	
    /**
     * Each row links a user to a hospital and a card number. All three are stored as text.
     */
    private static final String SQL_CREATE_USERINFO = "CREATE TABLE if not exists " + TABLE_USERINFO + " (" + "_id Integer primary key autoincrement," + "user varchar(50)," // 用户
                                                            + "hospital varchar(50)," // 医院
                                                            + "card varchar(50)" // 卡号
                                                            + ")";

    private static final String SQL_CREATE_USERINFO_KEYWORD = "CREATE TABLE " + TABLE_USERINFO_COPY + " (" + "_id Integer primary key autoincrement," + "keyword varchar(50)"
                                                                  + ")";
    
    /**
     * Opens the fixed database file at DATABASE_VERSION with the default cursor factory.
     */
    public DatabaseHelper(Context context) {
        this(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    /**
     * @param context
     * @param name
     * @param factory
     * @param version  数据库版本号
     */
    public DatabaseHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        // Lets callers pick another file name or version. The version must be at least 1 for
        // SQLiteOpenHelper to accept it.
        super(context, name, factory, version);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {

        // The tables are created in a fixed order. Any failure is printed and rethrown as an
        // unchecked exception, so it propagates out of getWritableDatabase instead of leaving a
        // half-created schema reported as success.
        try {
            db.execSQL(SQL_CREATE_USERINFO);
            db.execSQL(SQL_CREATE_REPORT);
            db.execSQL(SQL_CREATE_HOSPITAL);
            db.execSQL(SQL_CREATE_HCHOSPITAL);
            db.execSQL(SQL_CREATE_SEEKHOSPITAL);
        } catch (Exception e) {
            e.printStackTrace();
            throw new RuntimeException("表已存在");
        }
    }



	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	    // Rerunning the IF NOT EXISTS statements only adds tables that are missing. Changing the
	    // columns in one of the CREATE strings therefore does not alter a table that already
	    // exists on the device.
	    if (oldVersion != newVersion) {
		onCreate(db);
	    }
	}

}
