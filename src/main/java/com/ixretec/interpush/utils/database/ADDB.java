/*
 * Opens the SQLite database that holds the downloadlist table and keeps one shared helper per
 * process. onCreate builds the table at the current schema, and onUpgrade moves older databases to
 * it, so DB_VERSION and the upgrade cases must change together.
 */
package com.ixretec.interpush.utils.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 广告中心系统表
 */
public class ADDB extends SQLiteOpenHelper {

    
    /**
     * Raising this runs onUpgrade on existing installs, so the new version needs its own case
     * there.
     */
    private final static int DB_VERSION = 4;
    private static final String DB_NAME ="ixretec";
    /**
     * Every column except the last three is NOT NULL, so inserts must supply them; the three url
     * columns may be null.
     */
    private final static String SQL_CREATE_DOWNLOADLIST ="CREATE  TABLE \"main\".\"downloadlist\" (\"id\" INTEGER PRIMARY KEY  AUTOINCREMENT  NOT NULL , \"downloadid\" VARCHAR NOT NULL , \"adid\" VARCHAR NOT NULL , \"requestid\" VARCHAR NOT NULL , \"requestbackdata\" VARCHAR NOT NULL , \"resurl\" VARCHAR NOT NULL , \"path\" VARCHAR NOT NULL, \"status\" INTEGER NOT NULL, \"packagename\" VARCHAR NOT NULL, \"changeUrl\" TEXT(50), \"adactivateTrackerUrl\" TEXT(500), \"downloadedTrackerUrl\"  TEXT(500) )";

    private static ADDB instance;

    public static ADDB buildInstance(Context context) {
        if (instance == null) {
            // The file name is the host package name plus ".ixretec", so each app using this code
            // gets its own database.
            instance = new ADDB(context, context.getPackageName() + "." + DB_NAME, null, DB_VERSION);
        }
        return instance;
    }

    public ADDB(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }


    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {
        sqLiteDatabase.execSQL(SQL_CREATE_DOWNLOADLIST);
    }


    // 数据库升级，只能升不能降，一级一级的升
    // 如果需要增加字段，就在原基础上使用ALTER进行升级
    // 如果需要创建一个新表则使用CREATE在原有数据库上进行升级
    // 对与列的删除/表的删除/更新列名称等操作，做法请参考如下：
    // 1. 创建一个新表
    // 2. 数据拷贝
    // 3. 删除旧表
    // 4. 重命名新表
    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int old, int now) {
        if (now > old) {
            // Version 2 databases get the full table created at once, and version 3 tables only
            // lack the last three columns. Any other old version, such as 1, matches no case and
            // is left unchanged.
            switch (old) {
            case 2:
                // 新建的表已包含全部字段，无需再追加列
                sqLiteDatabase.execSQL(SQL_CREATE_DOWNLOADLIST);
                break;
            case 3:
                sqLiteDatabase.execSQL("ALTER TABLE \"main\".\"downloadlist\" ADD COLUMN \"changeUrl\" TEXT(50)");
                sqLiteDatabase.execSQL("ALTER TABLE \"main\".\"downloadlist\" ADD COLUMN \"adactivateTrackerUrl\" TEXT(500)");
                sqLiteDatabase.execSQL("ALTER TABLE \"main\".\"downloadlist\" ADD COLUMN \"downloadedTrackerUrl\" TEXT(500)");
            }
        }

    }

}
