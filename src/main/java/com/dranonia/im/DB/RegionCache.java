/*
 * Loads the region table of global.db, in the app's files directory, and keeps it in memory.
 * getDatabase opens the database once and keeps it open for reuse. getRegions reads all region
 * rows into Region objects on first use and returns the same list afterwards.
 */
package com.dranonia.im.DB;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.dranonia.fabao.wheel.model.Region;
import com.dranonia.im.application.IMApplication;

import java.util.ArrayList;
import java.util.List;

public class RegionCache {

    private static RegionCache instance;
    private SQLiteDatabase database = null;
    /**
     * Cached region list; null until the first load.
     */
    List<Region> regions = null;

    private RegionCache() {
    }

    public static RegionCache getInstance() {
        if (instance == null) {
            synchronized (RegionCache.class) {
                if (instance == null) {
                    instance = new RegionCache();
                }
            }
        }
        return instance;
    }

    private SQLiteDatabase getDatabase() {
        if (database == null) {
            // Opened read-write by file path; a missing file makes openDatabase throw.
            database = SQLiteDatabase.openDatabase(IMApplication.getContext().getFilesDir() + "/global.db", null,
                    SQLiteDatabase.OPEN_READWRITE);
        }
        return database;
    }

    public List<Region> getRegions() {
        // Both null and an empty list trigger a query, so an empty table is re-read on every call.
        if (regions == null || regions.size() <= 0) {
            SQLiteDatabase db = getDatabase();
            Cursor cursor = db.query("dffx_common_region", null, null, null, null, null, null);
            // getColumnIndex returns -1 for a missing column, and reading index -1 then fails.
            int idIndex = cursor.getColumnIndex("id");
            int parentId = cursor.getColumnIndex("region_parentid");
            int region_name = cursor.getColumnIndex("region_name");
            int region_type = cursor.getColumnIndex("region_type");
            regions = new ArrayList<Region>();
            while (cursor.moveToNext()) {
                Region region = new Region();
                region.setId(cursor.getInt(idIndex));
                region.setName(cursor.getString(region_name));
                region.setType(cursor.getInt(region_type));
                region.setParentId(cursor.getInt(parentId));
                regions.add(region);
            }
            cursor.close();
        }
        return regions;

    }

}
