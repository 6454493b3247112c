/*
 * Fills the coupon screen from the userFreeCaseInfo array. Entry i goes into the i-th of four
 * fixed rows. Each row shows either the remaining free count with its period name and formatted
 * deadline, or a "none left" text with a different title background when the count is zero. A
 * JSONException stops filling at that entry and only prints its trace.
 */
package com.dranonia.fabao.me.activity;

import android.widget.TextView;

import com.dranonia.fabao.me.request.ImageUploader;
import com.dranonia.fabao.publics.util.DateFormatter;
import com.dranonia.im.fabao.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class CouponLoadCallback implements ImageUploader.UploadCallback {
    final MeCouponActivity activity;

    CouponLoadCallback(MeCouponActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(int cmdId, int resultId, String message, JSONObject result) {
        // The four arrays are indexed together by entry position: entry 0 fills the query row and
        // entry 3 the paper row. The array therefore holds at most four entries; a fifth would
        // throw ArrayIndexOutOfBoundsException.
        int[] titleIds = new int[]{R.id.query_title, R.id.litigation_title, R.id.ad_title, R.id.paper_title};
        int[] targetDayIds = new int[]{R.id.query_target_day, R.id.litigation_target_day, R.id.ad_target_day, R.id.target_day};
        int[] detailIds = new int[]{R.id.query_detail, R.id.litigation_detail, R.id.ad_detail, R.id.paper_detail};
        int[] typeNameIds = new int[]{R.string.free_question, R.string.free_engage, R.string.free_ad, R.string.free_law_paper};

        try {
            JSONArray freeCaseInfos = result.getJSONArray("userFreeCaseInfo");
            int m = 0;
            while (m < freeCaseInfos.length()) {
                JSONObject freeCaseInfo = (JSONObject) freeCaseInfos.get(m);
                // getInt throws when freeCount or period is missing, which abandons the remaining
                // entries. endTime is optional and becomes an empty string when absent.
                int freeCount = freeCaseInfo.getInt("freeCount");
                int period = freeCaseInfo.getInt("period");
                String deadLine = freeCaseInfo.optString("endTime");
                String periodName = this.activity.getPeriodName(period);
                TextView targetDay = (TextView) this.activity.findViewById(targetDayIds[m]);
                TextView title = (TextView) this.activity.findViewById(titleIds[m]);
                TextView detail = (TextView) this.activity.findViewById(detailIds[m]);
                // 8 is View.GONE, so period 1 hides the deadline line even when free uses remain.
                if (period == 1) {
                    targetDay.setVisibility(8);
                }
                if (freeCount == 0) {
                    title.setBackgroundResource(R.drawable.coupon_without);
                    targetDay.setVisibility(8);
                    detail.setText(new StringBuilder(String.valueOf(periodName)).append(this.activity.getResources().getString(R.string.no_free_chance_left)).toString());
                } else {
                    // Joins the period name, literal text, the count, the row's type-name string
                    // and a closing word. For example, freeCount 3 places "3" between 还有 and 次.
                    detail.setText(new StringBuilder(String.valueOf(periodName)).append("还有").append(freeCount).append("次").append(this.activity.getResources().getString(typeNameIds[m])).append("机会").toString());
                    targetDay.setText(new StringBuilder(String.valueOf(this.activity.getResources().getString(R.string.targetday))).append(new DateFormatter().format(deadLine)).toString());
                }
                // 0 is VISIBLE and 4 is INVISIBLE. These lines run for each entry, so one entry is
                // enough to replace the empty state, while an empty array leaves it showing.
                this.activity.findViewById(R.id.detail_layout).setVisibility(0);
                this.activity.findViewById(R.id.no_data_layout).setVisibility(4);
                m += 1;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
