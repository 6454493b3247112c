/*
 * Parses a withdrawal record reply with Gson into ResutlData. When its log list is present, it
 * either shows the records afresh (refresh) or passes them to updateRecords with the fromCache
 * flag. A null log leaves the screen untouched.
 */
package com.dranonia.fabao.me.activity;

import com.dranonia.fabao.home.entity.ResutlData;
import com.dranonia.fabao.me.request.ImageUploader;
import com.dranonia.im.fabao.R;
import com.google.gson.Gson;

import org.json.JSONObject;

class EnchashmentRecordCallback implements ImageUploader.UploadCallback {
    final MeEnchashmentRecordActivity activity;
    private final boolean refresh;
    private final boolean fromCache;

    EnchashmentRecordCallback(MeEnchashmentRecordActivity activity, boolean refresh, boolean fromCache) {
        this.activity = activity;
        this.refresh = refresh;
        this.fromCache = fromCache;
    }

    @Override
    public void onResult(int cmdId, int resultId, String message, JSONObject result) {
        Gson gson = new Gson();
        // Gson reads the org.json object through its toString text. A null result would throw
        // NullPointerException here.
        ResutlData data = (ResutlData) gson.fromJson(result.toString(), ResutlData.class);
        if (data.log != null) {
            if (data.log.size() != 0) {
                // Only a non-empty log hides the no-data view. An empty but present log still
                // reaches showRecords or updateRecords.
                this.activity.findViewById(R.id.no_data_layout).setVisibility(8);
            }
            if (this.refresh) {
                this.activity.showRecords(data);
            } else {
                this.activity.updateRecords(data, this.fromCache);
            }
        }

    }
}
