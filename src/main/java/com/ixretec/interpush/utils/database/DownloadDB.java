/*
 * Maps DownloadListItem objects to rows of the downloadlist table and back. A single instance
 * opens the writable database from the ADDB helper once, and every call reuses it. putValue turns
 * an item into column values for insert and update, and getObj turns the current cursor row back
 * into an item. Lookups and deletes take a column name plus a value, so any column can serve as
 * the key.
 */
package com.ixretec.interpush.utils.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.ixretec.interpush.entity.DownloadListItem;

/**
 * 下载表
 */
public class DownloadDB {
	
	  private final String tablename = "downloadlist";
	  /**
	   * Opened once in the constructor and kept for the life of the singleton; nothing here closes
	   * it.
	   */
	  private SQLiteDatabase db;

	  /**
	   * 下载中
	   */
	  public final static int DOWNLOAD_ING = 1;

	  /**
	   * 下载完成
	   */
	  public final static int DOWNLOAD_COMPLETE = 2;

	  /**
	   * 安装完成
	   */
	  public final static int INSTALL_COMPLETE = 3;

	  private static DownloadDB instance;

	  private DownloadDB(Context context) {
	    ADDB helper = ADDB.buildInstance(context);
	    db = helper.getWritableDatabase();
	  }

	  /**
	   * The first Context passed in opens the database; later calls return the same object and
	   * ignore their argument.
	   */
	  public static DownloadDB getInstance(Context context) {
	    if (instance == null) {
	      instance = new DownloadDB(context);
	    }
	    return instance;
	  }

	  /**
	   * 添加数据
	   */
	  public long insertData(DownloadListItem downloadListItem) {
	    ContentValues cv = putValue(downloadListItem);
	    // The id column is left out of the values, so SQLite assigns it. The result is the new row
	    // id, or -1 if the insert fails, for example when a NOT NULL column is null.
	    return db.insert(tablename, null, cv);
	  }

	  /**
	   * 删除数据
	   */
	  public void deleteData(String id, String value) {
	    // The column name is joined into the where clause as text while only the value is bound,
	    // so id must be a real column name such as "downloadid"; every matching row is removed.
	    db.delete(tablename, id + "=?", new String[]{value});
	  }

	  /**
	   * 更新数据
	   */
	  public void updateData(DownloadListItem downloadListItem) {
	    ContentValues cv = putValue(downloadListItem);
	    // Rows are matched by the item's id and every other column is overwritten, so the item
	    // should carry the id from insertData or from selectData.
	    db.update(tablename, cv, "id=?", new String[]{String.valueOf(downloadListItem.getId())});
	  }

	  /**
	   * 查询数据
	   */
	  public DownloadListItem selectData(String id, String value) {
	    DownloadListItem downloadListItem = null;
	    // Returns the first matching row as an item, or null when nothing matches; the cursor is
	    // closed on both paths.
	    Cursor cursor = db.query(tablename, null, id + "=?", new String[]{value}, null, null, null);
	    while (cursor.moveToNext()) {
	      downloadListItem = getObj(cursor);
	      cursor.close();
	      return downloadListItem;
	    }
	    cursor.close();
	    return downloadListItem;
	  }

	  private DownloadListItem getObj(Cursor cursor) {
	    DownloadListItem downloadListItem = new DownloadListItem();
	    downloadListItem.setId(cursor.getInt(cursor.getColumnIndex("id")));
	    downloadListItem.setDownloadid(cursor.getString(cursor.getColumnIndex("downloadid")));
	    downloadListItem.setAdid(cursor.getString(cursor.getColumnIndex("adid")));
	    downloadListItem.setRequestid(cursor.getString(cursor.getColumnIndex("requestid")));
	    downloadListItem.setRequestbackdata(cursor.getString(cursor.getColumnIndex("requestbackdata")));
	    downloadListItem.setResurl(cursor.getString(cursor.getColumnIndex("resurl")));
	    downloadListItem.setPath(cursor.getString(cursor.getColumnIndex("path")));
	    downloadListItem.setStatus(cursor.getInt(cursor.getColumnIndex("status")));
	    downloadListItem.setChangeUrl(cursor.getString(cursor.getColumnIndex("changeUrl")));
	    downloadListItem.setAdactivateTrackerUrlS(cursor.getString(cursor.getColumnIndex("adactivateTrackerUrl")));
	    downloadListItem.setDownloadedTrackerUrlS(cursor.getString(cursor.getColumnIndex("downloadedTrackerUrl")));
	    return downloadListItem;
	  }

	  private ContentValues putValue(DownloadListItem downloadListItem) {
	    ContentValues cv = new ContentValues();
	    cv.put("downloadid", downloadListItem.getDownloadid());
	    cv.put("adid", downloadListItem.getAdid());
	    cv.put("requestid", downloadListItem.getRequestid());
	    cv.put("requestbackdata", downloadListItem.getRequestbackdata());
	    cv.put("resurl", downloadListItem.getResurl());
	    cv.put("path", downloadListItem.getPath());
	    cv.put("status", downloadListItem.getStatus());
	    cv.put("changeUrl", downloadListItem.getChangeUrl());
	    cv.put("adactivateTrackerUrl", downloadListItem.getAdactivateTrackerUrlS());
	    cv.put("downloadedTrackerUrl", downloadListItem.getDownloadedTrackerUrlS());

	    String packagenanme = downloadListItem.getPackagename();
	    if (packagenanme == null) {
	      // packagename is NOT NULL in the table, so a missing name is stored as an empty string
	      // instead of failing the insert.
	      packagenanme = "";
	    }
	    cv.put("packagename", packagenanme);

	    return cv;
	  }
}
