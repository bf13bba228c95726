/*
 * Checks the DownloadDB singleton's round trip of one download row (insert, select, update and
 * delete). It also checks that ADDB, opening a database left at version 2 or 3, brings the
 * downloadlist table up to its full twelve columns. Each upgrade case first builds the old file
 * directly with SQLiteDatabase, sets its user version and closes it. Only then does it open the
 * file through ADDB at version 4.
 */
package com.ixretec.interpush.utils.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.ixretec.interpush.entity.DownloadListItem;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The download list table and its upgrades. */
@RunWith(RobolectricTestRunner.class)
public class DownloadDBTest {
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Fills every column except downloadedTrackerUrl, so the later null check shows that an unset
     * tracker column reads back as null.
     */
    private static DownloadListItem item(String downloadid) {
        DownloadListItem item = new DownloadListItem();
        item.setDownloadid(downloadid);
        item.setAdid("ad");
        item.setRequestid("rq");
        item.setRequestbackdata("{}");
        item.setResurl("http://127.0.0.1/a.apk");
        item.setPath("/sdcard/a.apk");
        item.setStatus(DownloadDB.DOWNLOAD_ING);
        item.setChangeUrl("c");
        item.setAdactivateTrackerUrlS("[\"t1\"]");
        return item;
    }

    @Test
    public void rowsAreInsertedSelectedUpdatedAndDeleted() {
        DownloadDB db = DownloadDB.getInstance(context);
        // insertData returns the new row id, which selectData must give back through getId.
        long id = db.insertData(item("d1"));
        DownloadListItem row = db.selectData("downloadid", "d1");
        assertEquals(id, row.getId());
        assertEquals("ad", row.getAdid());
        assertEquals("c", row.getChangeUrl());
        assertEquals("[\"t1\"]", row.getAdactivateTrackerUrlS());
        assertNull(row.getDownloadedTrackerUrlS());

        row.setStatus(DownloadDB.DOWNLOAD_COMPLETE);
        db.updateData(row);
        // Selecting by "id" with the id as a string finds the same row, so updateData matched the
        // row and wrote the new status.
        assertEquals(DownloadDB.DOWNLOAD_COMPLETE, db.selectData("id", String.valueOf(id)).getStatus());

        db.deleteData("downloadid", "d1");
        // When no row matches, selectData gives null rather than an empty item.
        assertNull(db.selectData("downloadid", "d1"));
    }

    /**
     * Each case uses its own database name so the files of the cases don't mix. A null oldTable
     * leaves the file with no downloadlist table at all.
     */
    private String[] columnsAfterUpgrade(String name, int version, String oldTable) {
        SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(context.getDatabasePath(name), null);
        if (oldTable != null) old.execSQL(oldTable);
        old.setVersion(version);
        old.close();
        // Version 4 is above the stored 2 or 3, so opening through ADDB must run its upgrade path
        // from that stored version.
        SQLiteDatabase db = new ADDB(context, name, null, 4).getWritableDatabase();
        // A query with no rows still reports the table's column names in table order.
        Cursor cursor = db.query("downloadlist", null, null, null, null, null, null);
        String[] columns = cursor.getColumnNames();
        cursor.close();
        db.close();
        return columns;
    }

    @Test
    public void versionsTwoAndThreeUpgradeToTheWholeTable() {
        String[] whole = {"id", "downloadid", "adid", "requestid", "requestbackdata", "resurl", "path", "status",
                "packagename", "changeUrl", "adactivateTrackerUrl", "downloadedTrackerUrl"};
        // Version 2 starts with no table, so the upgrade from 2 must create downloadlist outright,
        // with the same column order as the version-3 path.
        assertEquals(Arrays.asList(whole), Arrays.asList(columnsAfterUpgrade("v2", 2, null)));
        // The version-3 table has the first nine columns. The upgrade must append changeUrl,
        // adactivateTrackerUrl and downloadedTrackerUrl after packagename, in that order.
        assertEquals(Arrays.asList(whole), Arrays.asList(columnsAfterUpgrade("v3", 3,
                "CREATE TABLE downloadlist (id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, downloadid VARCHAR NOT NULL,"
                        + " adid VARCHAR NOT NULL, requestid VARCHAR NOT NULL, requestbackdata VARCHAR NOT NULL,"
                        + " resurl VARCHAR NOT NULL, path VARCHAR NOT NULL, status INTEGER NOT NULL,"
                        + " packagename VARCHAR NOT NULL)")));
    }
}
