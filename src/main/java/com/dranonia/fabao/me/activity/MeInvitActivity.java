/*
 * Shows the user's invite code and a paged list of invited people. initViews fills the title and
 * invite code text, hooks the copy and share buttons and a scroll listener, and creates the empty
 * records list. initParams then builds the shared JSON params with startIndex 0 and pageSize 10.
 * It loads page 1 through ImageUploader under "inviteeInfo", with InviteListCallback receiving the
 * page index. onClick copies the account to the clipboard, opens a share sheet containing it, or
 * opens the invite rule page when inviteRuleUrl is set.
 */
package com.dranonia.fabao.me.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.ClipboardManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import cn.sharesdk.ShareApiImpl;

import com.dranonia.fabao.home.entity.FabaoNewActivity;
import com.dranonia.fabao.me.request.ImageUploader;
import com.dranonia.fabao.me.helper.MeHelper;
import com.dranonia.fabao.publics.base.BaseActivity;
import com.dranonia.fabao.publics.util.ToastUtil;
import com.dranonia.im.manager.UserManager;
import com.dranonia.im.fabao.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class MeInvitActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Rows for the invitee list; created empty in initViews before the first request.
     */
    List<Map<String, String>> records;
    SimpleAdapter adapter;
    int startIndex = 0;
    private int pageSize = 10;
    /**
     * One params object is reused by every loadInvitees call; put copies the int values, so
     * changing the startIndex field later does not change what is sent.
     */
    JSONObject params;
    int total;
    TextView invitedAmountView;
    TextView totalRewardView;
    private TextView inviteCodeView;
    private TextView totalAuthRewardView;
    ListView listView;
    /**
     * The invite_rule click opens the rule page only when this holds a non-empty URL.
     */
    String inviteRuleUrl;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.me_invit_activity);
        initViews();
        initParams();
    }

    //初始化基本控件
    private void initViews() {
        MeHelper.setChartTitle(this, R.string.myinvit);
        invitedAmountView = (TextView) this.findViewById(R.id.invited_amount);
        totalRewardView = (TextView) this.findViewById(R.id.total_reward_amount);
        totalAuthRewardView = (TextView) this.findViewById(R.id.total_auth_reward_amount);
        this.findViewById(R.id.copy_invit_code).setOnClickListener(this);
        this.findViewById(R.id.share_with_friends).setOnClickListener(this);
        inviteCodeView = (TextView) this.findViewById(R.id.your_invit);
        // Shown as the myinvit label, then "码:", the account, then the faxinID label in
        // parentheses.
        inviteCodeView.setText(getResources().getString(R.string.myinvit) + "码:" + UserManager.getInstance().getCurrentUser().getAccount() + "(" + getResources().getString(R.string.faxinID) + ")");
        listView = (ListView) this.findViewById(R.id.listview);
        records = new ArrayList<Map<String, String>>();
        listView.setOnScrollListener(new InvitScrollListener(this));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.copy_invit_code:
            // android.text.ClipboardManager is the older text-only clipboard API; setText replaces
            // whatever the clipboard held.
            ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
            // Copies the current user's account, which is the invite code, to the clipboard.
            cmb.setText(String.valueOf(UserManager.getInstance().getCurrentUser().getAccount()));
            ToastUtil.show2(MeInvitActivity.this, getString(R.string.copy_success));
            break;
        case R.id.share_with_friends:
            ShareApiImpl shareApiImpl = new ShareApiImpl();
            // The share text is the invite_share_msg string, a newline, then the invite code,
            // which is the account.
            shareApiImpl.showShare(this, "http://www.lawnews.example", getString(R.string.invite_share_msg)+"\n我的邀请码："+UserManager.getInstance().getCurrentUser().getAccount(), getString(R.string.logoUrl), getString(R.string.share_title));
            break;
        //邀请好友的奖励规则
        case R.id.invite_rule:
            Intent intent = new Intent(this,FabaoNewActivity.class);
            // Without a URL the intent is built but never started, so the click has no effect.
            if(!TextUtils.isEmpty(inviteRuleUrl)){
                intent.putExtra("url", inviteRuleUrl);
                startActivityToBase(intent, false);
            }
            break;
        default:
            break;
        }
    }
    //初始化请求参数
    private void initParams() {
        params = new JSONObject();
        try {
            params.put("startIndex", startIndex);
            params.put("pageSize", pageSize);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        loadInvitees(1);
    }
    //加载邀请列表
    final void loadInvitees(int pageIndex) {
        // A new ImageUploader is made per call with the shared params; the page index goes only to
        // the callback, not into params.
        new ImageUploader(this, params, "inviteeInfo", false, true, new InviteListCallback(this, pageIndex));
    }
}
