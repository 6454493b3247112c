/*
 * Lists bank cards on the forgot pay password screen. initViews sets the title, hides the save
 * button, hooks the back button to this activity and shows the retied bank card text.
 * loadBankCards then builds one row per bank from two fixed arrays and shows them in a ListView
 * through a SimpleAdapter with a view binder and a row click listener.
 */
package com.dranonia.fabao.me.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.dranonia.fabao.publics.base.BaseActivity;
import com.dranonia.im.fabao.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class MeForgetPayPassWord extends BaseActivity implements
        View.OnClickListener {
    private TextView retiedBankCard;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.me_listview_3_item_activity);
        initViews();
        loadBankCards();

    }
    private void loadBankCards() {
        // The two arrays are read by the same index, so they must stay the same length; a shorter
        // bankCardNO would throw ArrayIndexOutOfBoundsException.
        String[] payBankName = {"招商银行", "中国银行","建设银行"};
        String[] bankCardNO = {"储蓄卡（5588）", "储蓄卡（4554）","储蓄卡（6116）"};
        ArrayList<Map<String, String>> list = new ArrayList<Map<String, String>>();
        for (int i = 0; i < payBankName.length; i++) {
            // Each map is one row; its keys must match the from array passed to SimpleAdapter
            // below.
            Map<String, String> map = new HashMap<String, String>();
            map.put("itemTitle", payBankName[i]);
            map.put("bank_card_NO", bankCardNO[i]);
            list.add(map);
        }
        // "itemTitle" fills R.id.item_tilte and "bank_card_NO" fills R.id.tilte_content, paired by
        // position in the two arrays.
        SimpleAdapter adapter = new SimpleAdapter(this, list, R.layout.me_listview_3_item, new String[] { "itemTitle", "bank_card_NO"}, new int[] { R.id.item_tilte, R.id.tilte_content });
        final ListView listView = (ListView) findViewById(R.id.Three_item_listview);
        // Rows are not laid out yet here, so each bound view is made visible as it is bound.
        adapter.setViewBinder(new SimpleAdapter.ViewBinder() {
            @Override
            public boolean setViewValue(View view, Object data, String textRepresentation) {
                view.setVisibility(View.VISIBLE);
                // Returning false lets SimpleAdapter still set the text itself after the view has
                // been made visible.
                return false;
            }
        });
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new BankCardItemClickListener());
    }
    private void initViews(){
        ((TextView)findViewById(R.id.chart_title)).setText(getResources().getString(R.string.forget_pay_password));
        // The shared title bar's save button is hidden on this screen.
        findViewById(R.id.chart_save).setVisibility(View.GONE);
        findViewById(R.id.iv_goback).setOnClickListener(this);
        retiedBankCard = (TextView) findViewById(R.id.retied_bank_card);
        retiedBankCard.setVisibility(View.VISIBLE);
    }
    @Override
    public void onClick(View v) {

    }
    class BankCardItemClickListener implements AdapterView.OnItemClickListener{

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position,
                                long id) {

        }
    }
}
