/*
 * Shows the user's law aid score and a pull-to-refresh list of score records. initHeader fills the
 * title, the avatar and the score from MeHelper.walletAidScore, and hides the currency label.
 * initList sets up refresh handling, asks ScoreRecordLoader for the first page with
 * LawAidScoreListCallback, then attaches a scroll listener. dataList, page and total are fields
 * that other classes in the package can reach.
 */
package com.dranonia.fabao.me.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.dranonia.fabao.me.helper.MeHelper;
import com.dranonia.fabao.me.helper.ScoreRecordLoader;
import com.dranonia.fabao.publics.base.BaseActivity;
import com.dranonia.im.fabao.R;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class MeLawAidScoreActivity extends BaseActivity {

    PullToRefreshListView listView;
    public List<Map<String, Object>> dataList = null;
    SimpleAdapter adapter = null;
    /**
     * The loadRecords call in initList passes a literal 2 instead of this field, so changing this
     * value alone does not change that request.
     */
    public final int pageSize = 2;
    private final int initialPage = 1;
    /**
     * Starts at 0 while initialPage is 1; both values go to loadRecords.
     */
    int page = 0;
    int total = 0;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.me_law_aid_score_activity);
        dataList = new ArrayList<Map<String, Object>>();
        initHeader();
        initList();
    }

    //初始化列表
    private void initList(){
        listView = (PullToRefreshListView) findViewById(R.id.law_aid_listview);
        // 监听刷新列表数据
        new MeHelper().configureListRefresh(listView);

        // 加载积分记录
        new ScoreRecordLoader().loadRecords(this,2, page, initialPage, new LawAidScoreListCallback(this));
        listView.setOnScrollListener(new LawAidScrollListener(this));
    }
    //初始化头部信息
    private void initHeader(){
        MeHelper.setChartTitle(this, R.string.aid_score);
        MeHelper.loadAvatar((ImageView) findViewById(R.id.me_iv_headicon));
        TextView overageTextView = (TextView) findViewById(R.id.me_tv_overage_NO);
        overageTextView.setText(MeHelper.walletAidScore);
        TextView overage = (TextView) findViewById(R.id.me_tv_overage);
        overage.setText(getString(R.string.score));
        // The yuan unit label is hidden because the number shown is a score.
        findViewById(R.id.yuan).setVisibility(View.GONE);
    }

}
