/*
 * Shows the logged-in user's account page: a header with the avatar and account id, and a ten-row
 * list of profile fields. Row titles depend on userType, and row values are first read from
 * per-user SharedPreferences before fetchUserInfo asks for fresh data with optType "3". Tapping a
 * row starts an editor activity for a result, using a request code equal to the click position.
 * onActivityResult writes the returned value into itemContents, refreshes the list, puts the
 * matching field into pendingUpdate and sends it through saveUserInfo with optType "1". The avatar
 * uses request code 2010 and is uploaded through OrderService. onResume reacts to the
 * MeHelper.userCount codes 1003 and 1004 and then resets the counter to 0.
 */
package com.dranonia.fabao.me.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dranonia.net.app.AppState;
import com.dranonia.fabao.home.activity.AreaDetailActivity;
import com.dranonia.fabao.home.entity.UploadImg;
import com.dranonia.fabao.me.request.UserInfoRequest;
import com.dranonia.fabao.me.fragment.MyDialogFragment;
import com.dranonia.fabao.me.helper.MeHelper;
import com.dranonia.fabao.publics.base.BaseFragmentActivity;
import com.dranonia.fabao.publics.util.FileNameUtils;
import com.dranonia.fabao.publics.util.LogUtil;
import com.dranonia.fabao.publics.util.ToastUtil;
import com.dranonia.im.DB.entity.UserEntity;
import com.dranonia.im.manager.UserManager;
import com.dranonia.im.fabao.R;
import com.dranonia.im.ui.activity.ImageGridActivity;
import com.dranonia.order.api.OrderService;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.json.JSONException;
import org.json.JSONObject;

public class MeMyAccount extends BaseFragmentActivity implements View.OnClickListener{

    /**
     * Opened per user in initList. fetchUserInfo reads "updateTime" from it, so initList has to
     * run before fetchUserInfo, which is the order onCreate uses.
     */
    private SharedPreferences userInfoPrefs;
    SharedPreferences.Editor prefsEditor;
    private RelativeLayout memberLayout;
    /**
     * These request codes are also click positions. ItemClickListener and onActivityResult both
     * switch on the same values, so the row order in itemTitles must stay in step with them.
     */
    private final int NICKNAME_REQUEST = 1;

    private final int DESCRIPTION_REQUEST = 2;
    /**
     * COMPANY_TEL_REQUEST and SEX_REQUEST are both 4. The sex picker's result and the telephone
     * editor's result therefore both arrive in the COMPANY_TEL_REQUEST case, which separates them
     * by userType.
     */
    private final int COMPANY_TEL_REQUEST = 4;
    private final int SEX_REQUEST = 4;
    private final int EMAIL_REQUEST = 6;
    private final int AUTH_ITEM = 8;
    private final int SECURITY_ITEM = 9;
    private final int EXIT_ITEM = 10;
    private final int ITEM_ELEVEN = 11;

    /**
     * Click position 0 comes before the first data row. Every other position runs one ahead of its
     * itemContents index, as the position-1 lookups in ItemClickListener show.
     */
    private final int NONE = 0;
    private final String AUTH_STATUS_0 = "未认证";
    private final String AUTH_STATUS_1 = "已认证";
    private final String AUTH_STATUS_2 = "审核中";
    private final String AUTH_STATUS_3 = "认证失败";

    //更新信息时，使用此optType
    private String infoOptType = "3";
    //保存信息时，使用此optType
    private String saveOptType = "1";

    TextView titleView ,memberTypeView;

    private String [] itemTitles;

    private final String SEX_MALE_LABEL = "男";
    private final String SEX_FEMALE_LABEL = "女";

    private final int FLAG_ONE = 1;
    private final int FLAG_TWO = 2;

    ImageView backButton, headIcon,intoArrow;

    private Button saveButton;

    /**
     * Displayed values indexed like itemTitles. Indexes 2 and 6 are blank spacer rows, 7 holds the
     * auth status label and 9 is the exit row.
     */
    String[] itemContents;
    /** 获取ListView对象 */
    PullToRefreshListView listView;
    /** 设置Adapter */
    private InfoAdapter listAdapter;

    /**
     * Reused for every editor launch from the list, and replaced on each click.
     */
    private Intent pendingIntent;

    private JSONObject requestJson;
    /**
     * Created on the first non-avatar result and then kept. Fields put into it earlier stay in it,
     * so a later save sends them again along with the new field.
     */
    JSONObject pendingUpdate;

    private final int REQUEST_CODE_1013 = 1013;

    /**
     * True from onResume until onPause; it starts out true.
     */
    boolean resumed = true;
    /**
     * Read once in onCreate. It chooses the row titles, which rows can be edited and which editor
     * or auth screen opens.
     */
    int userType; 

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.me_myaccount);
        // userType must be set before initList, because initList picks titles from it.
        userType = UserManager.getInstance().getLoginUser().getUserType();
        initViews();
        initList();
        // Must run after initList, because fetchUserInfo reads the updateTime cached in
        // userInfoPrefs.
        fetchUserInfo();
        requestJson = new JSONObject();
    }

    /**
     * Builds a request from the auth fields, optType "3" and the cached updateTime, then hands the
     * response to AccountInfoCallback.
     */
    private void fetchUserInfo() {
        JSONObject requestJson = new JSONObject();
        addUserAuth(requestJson);
        try {
            requestJson.put("optType", infoOptType);
            //若本地没有存储updateTime，取当前系统时间
            requestJson.put("updateTime", userInfoPrefs.getString("updateTime", System.currentTimeMillis() + "" ));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        UserInfoRequest request = new UserInfoRequest(this);
        request.requestJson(requestJson.toString(), "userInfo", false, new AccountInfoCallback(this,this));
    }

    /**
     * Maps MeHelper.authStatus to the label in row 7: 0 shows AUTH_STATUS_0, 1 shows
     * AUTH_STATUS_2, 2 shows AUTH_STATUS_1 and 3 shows AUTH_STATUS_3. Any other value keeps the
     * previous text. The caller must notify the adapter afterwards, as onResume does.
     */
    final void updateAuthStatus() {
        switch (MeHelper.authStatus) {
        case 0:
            itemContents[7] = AUTH_STATUS_0;
            break;

        case 1:
            itemContents[7] = AUTH_STATUS_2;
            break;

        case 2:
            itemContents[7] = AUTH_STATUS_1;
            break;

        case 3:
            itemContents[7] = AUTH_STATUS_3;
            break;


        default:
            break;
        }
    }
    //添加身份验证
    private JSONObject addUserAuth(JSONObject requestJson) {
        try {
            requestJson.put("userToken", UserManager.getInstance().getToken());
            requestJson.put("userUid", UserManager.getInstance().getLoginUser().getUserId());
            requestJson.put("guestUid", UserManager.getInstance().getLoginUser().getUserId());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return requestJson;
    }



    private void initHeader() {
        MeHelper.loadAvatar(headIcon);
        UserEntity loginContact = UserManager.getInstance().getLoginUser();
        // The account line is the fabaoid string resource followed directly by the user id, with
        // no separator.
        String accountText = getResources().getString(R.string.fabaoid)+loginContact.getUserId();
        TextView textView = (TextView) findViewById(R.id.me_faxinid);
        textView.setText(accountText);
    }
    private void initList() {
        // Empty titles at indexes 2 and 6 mark spacer rows, which InfoAdapter draws with a blank
        // layout.
        itemTitles = new String [] { "昵称", "个性签名" ,"" ,"性别" ,"地区" ,"电子邮箱" ,"","身份认证","账号安全","退出程序"};
        //首先从本地获取数据，每次进入我的账号，请求更新数据
        userInfoPrefs = getSharedPreferences(UserManager.getInstance().getLoginUser().getUserId() + "userInfoSp", Context.MODE_PRIVATE);
        itemContents = new String[itemTitles.length];
        for (int i= 0 ;i<itemTitles.length;i++) {
            // Each value is cached under "userInfoSp" plus its index, from "userInfoSp0" to
            // "userInfoSp9". A missing key gives "", so the first visit shows empty rows until
            // fresh data arrives.
            itemContents[i] = userInfoPrefs.getString("userInfoSp" + i, "");
        }

        if(userType == 2 || userType == 3)
        {
            itemTitles[0] = getResources().getString(R.string.real_name);
            itemTitles[1] = getResources().getString(R.string.discription);
        }
        // Type 1 also retitles row 3 so it holds a telephone number instead of sex. This is why
        // the clicks and results for code 4 branch on userType 1.
        if(userType == 1)
        {
            itemTitles[0] = getResources().getString(R.string.company_full_name);
            itemTitles[1] = getResources().getString(R.string.company_discription);
            itemTitles[3] = getResources().getString(R.string.telephone);
        }

        // The adapter gets these same array references, so later writes to itemContents appear
        // after notifyDataSetChanged.
        listAdapter = new InfoAdapter(this, itemTitles, itemContents);
        listView.setAdapter(listAdapter);
        new MeHelper().configureListRefresh(listView);
        listView.setOnItemClickListener(new ItemClickListener());
    }

    private void initViews() {
        memberTypeView=(TextView)findViewById(R.id.member_type);
        headIcon = (ImageView) findViewById(R.id.me_myaccount_headicon);
        intoArrow = (ImageView) findViewById(R.id.me_myaccount_into);
        listView  = (PullToRefreshListView) findViewById(R.id.me_myaccount_listview);
        memberLayout = (RelativeLayout) findViewById(R.id.me_myaccount_member);
        titleView = (TextView) findViewById(R.id.chart_title);
        backButton = (ImageView) findViewById(R.id.iv_goback);
        titleView.setText("我的账号");
        saveButton = (Button) findViewById(R.id.chart_save);
        saveButton.setVisibility(View.GONE);

        initHeader();
        backButton.setOnClickListener(this);
        headIcon.setOnClickListener(this);
        memberLayout.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        Intent intent ;
        switch (v.getId()) {
        case R.id.iv_goback:
            finish();
            break;
        case R.id.chart_save: // 保存信息
            saveUserInfo();
            break;

        case R.id.me_myaccount_member:
            // 跳转到"我的会员-购买会员"
            intent = new Intent(MeMyAccount.this, MeBuyVIPActivity.class);
            startActivityAndMaybeFinish(intent, false);
            break;
        case R.id.me_myaccount_headicon:
            intent = new Intent(this, ImageGridActivity.class);
            intent.putExtra("isStartFromMeMyAccount", true);
            intent.putExtra("whereStartFrom", 2010);
            // Code 2010 matches the avatar branch of onActivityResult. For types 2 and 3 the toast
            // is shown after the picker has been started.
            startActivityForResult(intent, 2010);
            if(userType == 2||userType==3) {
                ToastUtil.show2(MeMyAccount.this, getResources().getString(R.string.yourselt_photo_only));
            }
            break;

        default:
            break;
        }
    }

    /**
     * Adds the auth fields, optType "1" and the current time in milliseconds as a number, then
     * sends the whole accumulated pendingUpdate. The callers in onActivityResult create
     * pendingUpdate before calling this.
     */
    private void saveUserInfo() {
        try {
            addUserAuth(pendingUpdate);
            pendingUpdate.put("optType", saveOptType);
            pendingUpdate.put("updateTime", System.currentTimeMillis());
            UserInfoRequest request = new UserInfoRequest(MeMyAccount.this);

            request.requestJson(pendingUpdate.toString(), "userInfo", false, new AccountClearCallback(MeMyAccount.this , MeMyAccount.this));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Only results that were not cancelled are handled, and for every branch the returned
        // intent is read as non-null.
        if (resultCode != RESULT_CANCELED) {
            // The avatar result (2010) is uploaded separately, so it does not need pendingUpdate.
            if (requestCode != 2010 && pendingUpdate == null) {
                pendingUpdate = new JSONObject();
            }
            switch (requestCode) {
            case NICKNAME_REQUEST:
                // MeNickNameActivity returns the edited text under "nickname" for the name,
                // description, telephone and email editors alike.
                String nickname = intent.getStringExtra("nickname");
                // 直接操作内存，刷新ListView
                itemContents[0] = nickname;
                refreshList();
                UserManager.getInstance().getLoginUser().setNickName(nickname);
                // Signals the change through MeHelper.userCount = 1005 and AppState.needRefresh.
                // This activity's onResume acts only on 1003 and 1004, so 1005 is not handled
                // here.
                MeHelper.userCount = 1005;
                AppState.needRefresh = true;
                //保存修改
                try {
                    pendingUpdate.put("userNickname", itemContents[0]);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                saveUserInfo();
                break;
            case DESCRIPTION_REQUEST:
                // 直接操作内存，刷新ListView
                itemContents[1] = intent.getStringExtra("nickname");
                refreshList();
                try {
                    pendingUpdate.put("userDescription", itemContents[1]);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                saveUserInfo();
                MeHelper.userCount = 1005;
                UserManager.getInstance().getLoginUser().setDescription(intent.getStringExtra("nickname"));
                break;
            case COMPANY_TEL_REQUEST://性别或电话更改
                if(userType!=1) {
                    // A new value is saved only when it differs from the displayed one. The sex
                    // picker returns its label under "sex".
                    if (!itemContents[3].equals(intent.getStringExtra("sex"))) {
                        itemContents[3] = intent.getStringExtra("sex");
                        // The female label sends userSex 2 and the male label sends userSex 1. Any
                        // other label changes the display and saves without a userSex field.
                        if (itemContents[3].equals(SEX_FEMALE_LABEL)) {
                            try {
                                pendingUpdate.put("userSex", 2);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        } else if (itemContents[3].equals(SEX_MALE_LABEL)) {
                            try {
                                pendingUpdate.put("userSex", 1);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                        refreshList();
                        saveUserInfo();
                    }
                }
                else {
                    if (!itemContents[3].equals(intent.getStringExtra("nickname"))) {
                        itemContents[3] = intent.getStringExtra("nickname");
                        try {
                            pendingUpdate.put("companyTel",itemContents[3]);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        refreshList();
                        saveUserInfo();
                    }
                }
                break;

            case 5:
                // The area picker leaves its choice in the "setting" preferences, not in the
                // result intent. "area_string" holds the display text and "area_string_id" holds
                // "province,city"; for example "12,105" gives provinceId 12 and cityId 105.
                SharedPreferences sp = getSharedPreferences("setting",Context.MODE_PRIVATE);
                String tempAreaString = sp.getString("area_string","");
                String temp = sp.getString("area_string_id",null);
                String [] ids = temp.split(",");
                int provinceId = Integer.valueOf( ids[0] );
                int cityId = Integer.valueOf( ids[1] );
                LogUtil.wtf(provinceId + "");
                LogUtil.wtf(cityId + "");
                // Saves only when the displayed area text actually changed.
                if (!itemContents[4].equals(tempAreaString)) {
                    itemContents[4] = tempAreaString;
                    refreshList();
                    try {
                        pendingUpdate.put("userProvince", provinceId);
                        pendingUpdate.put("userCity", cityId);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    saveUserInfo();
                }
                break;
            case EMAIL_REQUEST://邮箱更改
                itemContents[5] = intent.getStringExtra("nickname");
                refreshList();
                try {
                    pendingUpdate.put("userEmail", itemContents[5]);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                saveUserInfo();
                break;
            case 2010:
                // The path is stored in MeHelper.avatarPath before loadAvatar runs, so the header
                // can show the new image while the upload is still running.
                MeHelper.avatarPath = intent.getStringExtra("filePath");
                uploadAvatar(MeHelper.avatarPath);
                MeHelper.loadAvatar(headIcon);
                MeHelper.hasPendingRequest = true;
                break;
            }
        }
    }

    /**
     * Describes the file as an UploadImg with type "8" and isUpload "0", resets
     * AppState.currentCount to 0, and uploads it. AvatarUploadCallback receives the same path.
     */
    private void uploadAvatar(String path) {
        UploadImg uploadImg=new UploadImg();
        uploadImg.setFilePaht(path);
        uploadImg.setFilename(FileNameUtils.getFileNameFromPath(path));
        uploadImg.setType("8");
        uploadImg.isUpload = "0";
        AppState.currentCount = 0;
        LogUtil.warnMessage("LawsuitActivity", "上传参数设置");
        OrderService service = new OrderService(this);
        service.uploadFile(uploadImg, new AvatarUploadCallback(this, this, path));
    }
    /** 通知ListView数据改变 */
    final void refreshList() {
        listAdapter.notifyDataSetChanged();
        // Requests a redraw of the list view after telling the adapter its data changed.
        listView.invalidate();
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
    @Override
    protected void onResume() {
        super.onResume();
        // Code 1003: userType 0 relabels the auth row locally, and other types fetch the whole
        // profile again. Code 1004: the member label is set to the vip string. Both codes reset
        // userCount to 0 so they are handled only once; other values are left as they are.
        switch (MeHelper.userCount) {
        case 1003:
            if (userType == 0) {
                updateAuthStatus();
                listAdapter.notifyDataSetChanged();
            } else {
                fetchUserInfo();
            }
            MeHelper.userCount = 0;
            break;

        case 1004:
            memberTypeView.setText(R.string.vip);
            MeHelper.userCount = 0;
            break;
        }
        resumed = true;
    }

    @Override
    protected void onPause() {
        resumed = false;
        super.onPause();
    }

    /**
     * Adapter positions here are 0 to 9 and match itemContents directly. Click positions in
     * ItemClickListener run one higher.
     */
    private class InfoAdapter extends BaseAdapter {

        private LayoutInflater inflater;

        String[] titles;
        String[] contents;

        public InfoAdapter(Context context, String[] titles,
                String[] contents) {

            this.titles = titles;
            this.contents = contents;
            inflater = LayoutInflater.from(context);
        }


        @Override
        public int getCount() {
            return titles.length;
        }

        @Override
        public Object getItem(int position) {
            // Returns the position itself rather than a data object.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }
        class ViewHolder {
            public TextView titleView;
            public TextView contentView;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view;
            // Spacer rows are inflated fresh on every call and are never recycled through a
            // ViewHolder.
            if (position==2 || position== 6) {
                return inflater.inflate(R.layout.me_blank_view, null);
            }
            ViewHolder holder;
            // Spacer and exit rows carry no ViewHolder, so a recycled one is not reused here.
            if (convertView == null || convertView.getTag() == null) {
                view = inflater.inflate(R.layout.me_myaccount_listview_item, null);
                holder = new ViewHolder();
                holder.titleView = (TextView) view.findViewById (R.id.me_myaccount_item_tilte);
                holder.contentView = (TextView) view.findViewById(R.id.me_myaccount_item_tilte_content);
                view.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
                view = convertView;
            }
            // The exit row is built on its own view with only the title and a hidden arrow. It has
            // no tag, so the check above never reuses it.
            if(position == 9) {
                View thisView = inflater.inflate(R.layout.me_myaccount_listview_item, null);
                TextView tv = (TextView) thisView.findViewById (R.id.me_myaccount_item_tilte);
                tv.setText(titles[position]);
                thisView.findViewById(R.id.me_myaccount_listitem_into).setVisibility(View.INVISIBLE);
                return thisView;
            }
            LogUtil.wtf("position:"+position);
            holder.titleView.setText(titles[position]);
            holder.contentView.setText(contents[position]);
            if(position == 1){
                //如果是个性签名多于15个字，则用文件缩写，表示还有更多内容
                holder.contentView.setEms(15);
                // valueOf("END") gives TextUtils.TruncateAt.END.
                holder.contentView.setEllipsize(TextUtils.TruncateAt.valueOf("END"));
            }
            if(position == 9) {
                view.findViewById(R.id.me_myaccount_listitem_into).setVisibility(View.INVISIBLE);
            }
            // Row 7 is hidden for types 0 and 1. The else branch restores visibility, because a
            // recycled view can still carry GONE from an earlier row 7.
            if( position == 7 && (userType ==0 || userType == 1) ) {
                holder.titleView.setVisibility(View.GONE);
                holder.contentView.setVisibility(View.GONE);
                view.findViewById(R.id.me_myaccount_listitem_into).setVisibility(View.GONE);
            } else {
                holder.titleView.setVisibility(View.VISIBLE);
                holder.contentView.setVisibility(View.VISIBLE);
                view.findViewById(R.id.me_myaccount_listitem_into).setVisibility(View.VISIBLE);
            }
            return view;
        }

    }


    /**
     * Maps click positions to editors. Each position is one more than the itemContents index it
     * edits; for example, position 5 edits the area at index 4.
     */
    class ItemClickListener implements AdapterView.OnItemClickListener {

        final MeMyAccount account = MeMyAccount.this;

        private ItemClickListener() {}

        @Override
        public void onItemClick(AdapterView<?> parent, View view,
                int position, long id) {

            switch (position) {
            case NONE:

                break;

            case NICKNAME_REQUEST:
                LogUtil.wtf("position:"+position+",id:"+id+"itemTilteContents[position]:"+itemContents[position]);
                // Types 2 and 3 only get a toast and cannot edit this row.
                if(userType == 2 || userType==3) {
                    ToastUtil.show2(MeMyAccount.this, getResources().getString(R.string.cannot_change_userName));

                } else {
                    pendingIntent = new Intent(MeMyAccount.this, MeNickNameActivity.class);
                    pendingIntent.putExtra("whereStartFrom", FLAG_ONE);
                    // The "orignText" key is used with that exact spelling for every editor launch
                    // in this listener.
                    pendingIntent.putExtra("orignText", itemContents[position-1]);
                    startActivityForResult(pendingIntent, NICKNAME_REQUEST);
                }
                break;

            case DESCRIPTION_REQUEST:

                pendingIntent = new Intent(MeMyAccount.this, MeNickNameActivity.class);
                pendingIntent.putExtra("whereStartFrom", FLAG_TWO);
                pendingIntent.putExtra("orignText", itemContents[position-1]);
                startActivityForResult(pendingIntent, DESCRIPTION_REQUEST);


                break;

            case COMPANY_TEL_REQUEST://更改性别或联系电话
                // Types other than 1 choose sex in MePayPasswrodSettingActivity, launched with
                // SEX_REQUEST. Type 1 edits a telephone number in MeNickNameActivity instead.
                if(userType != 1) {
                    Intent intent = new Intent(MeMyAccount.this, MePayPasswrodSettingActivity.class);
                    intent.putExtra("whereStartFrom", SEX_REQUEST);
                    startActivityForResult(intent, SEX_REQUEST);
                } else {
                    pendingIntent = new Intent(MeMyAccount.this, MeNickNameActivity.class);
                    pendingIntent.putExtra("orignText", itemContents[position-1]);
                    pendingIntent.putExtra("whereStartFrom", COMPANY_TEL_REQUEST);
                    startActivityForResult(pendingIntent, COMPANY_TEL_REQUEST);
                }

                break;

            case 5 :
                if(userType == 2 || userType==3) {
                    ToastUtil.show2(MeMyAccount.this, getResources().getString(R.string.cant_change_lawyer_area));
                } else {
                    pendingIntent = new Intent(MeMyAccount.this, AreaDetailActivity.class);
                    pendingIntent.putExtra("goback_title", "");
                    pendingIntent.putExtra("start_from", 5);
                    // The result reaches case 5 of onActivityResult, which reads the chosen area
                    // from preferences.
                    startActivityForResult(pendingIntent, 5);
                }
                break;

            case EMAIL_REQUEST:
                pendingIntent = new Intent(getApplicationContext(),MeNickNameActivity.class);
                pendingIntent.putExtra("whereStartFrom", EMAIL_REQUEST);
                pendingIntent.putExtra("orignText", itemContents[position-1]);
                startActivityForResult(pendingIntent, EMAIL_REQUEST);
                break;

            case 8 :
                Intent intent;
                // Types 2 and 3 open MeLawyerAnthenticateActivity; every other type opens
                // MemberAuthenticateActivity.
                if(userType == 2 || userType == 3) {
                    intent = new Intent(MeMyAccount.this, MeLawyerAnthenticateActivity.class);
                } else {
                    intent = new Intent(MeMyAccount.this, MemberAuthenticateActivity.class);
                }
                startActivityAndMaybeFinish(intent, false);
                break;

            case SECURITY_ITEM://维护账号安全
                //跳转到账号安全activity
                startActivityAndMaybeFinish(new Intent(MeMyAccount.this, MeAccountSecurity.class),  false);
                break;

            case 10 ://退出程序
                // Asks for confirmation in a dialog. ExitConfirmListener receives this listener.
                MyDialogFragment dialog = new MyDialogFragment(0, "是否退出程序？", new ExitConfirmListener( this ));
                dialog.show(getSupportFragmentManager(), "showDialog");

                break;

            default:

                break;
            }
        }

    }
}
