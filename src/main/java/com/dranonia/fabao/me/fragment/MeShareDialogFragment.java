/*
 * Shows a full-width dialog at the bottom of the screen with a grid of six share targets.
 * buildShareList turns each target into a map holding appName, appLogo (a drawable id),
 * activityName and packageName. The SimpleAdapter binds appLogo and appName to each grid cell.
 * ShareClickListener receives the same list and reads packageName and activityName by the clicked
 * position, so the grid order and the list order must stay the same.
 */
package com.dranonia.fabao.me.fragment;

import android.annotation.SuppressLint;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.GridView;
import android.widget.SimpleAdapter;

import com.dranonia.im.fabao.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 在我页面的分享功能
 */
@SuppressLint("NewApi")
public class MeShareDialogFragment extends DialogFragment{
	private View contentView;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		//去除对话框自带的标题  
		getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		// A ColorDrawable of 0 is fully transparent, so only the inflated layout's own background
		// is visible.
		getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0));
		contentView = inflater.inflate(R.layout.me_shared_dialog_fragment, container, false);
		initGrid();
		WindowManager.LayoutParams params = getDialog().getWindow().getAttributes();		
		// -1 and -2 are MATCH_PARENT and WRAP_CONTENT: the dialog spans the screen width, takes
		// the height of its content and sits at the bottom because of the gravity.
		params.width = -1;
		params.height = -2;
		params.gravity = Gravity.BOTTOM;
		getDialog().getWindow().setAttributes(params);
		
		return contentView;
	}
	
	@SuppressWarnings("deprecation")
	private void initGrid(){
		List<Map<String, Object>> shareList = buildShareList();
		GridView gridView = (GridView) contentView.findViewById(R.id.gridview);     
		// The "from" keys and "to" ids are matched by index: appLogo goes to imageview and appName
		// goes to text.
		SimpleAdapter adapter = new SimpleAdapter(getActivity(), shareList, R.layout.me_shared_gridview_item,
			    new String[] { "appLogo", "appName" }, new int[] { R.id.imageview, R.id.text }); 
		gridView.setAdapter(adapter);
		gridView.setOnItemClickListener(new ShareClickListener(this,shareList));
	}
	
	private List<Map<String, Object>> buildShareList(){
		List<Map<String, Object>> shareList = new ArrayList<Map<String,Object>>();
		// Each target names an exact package and activity, and the click handler builds an
		// explicit intent from these two strings.
		ShareApp wxShareApp = new ShareApp("微信", R.drawable.logo_wechat, "com.tencent.mm.ui.tools.ShareImgUI", "com.tencent.mm");
		ShareApp wxfrdShareApp = new ShareApp("朋友圈", R.drawable.logo_wechatmoments, "com.tencent.mm.ui.tools.ShareToTimeLineUI", "com.tencent.mm");
		ShareApp qqShareApp = new ShareApp("QQ", R.drawable.logo_qq, "com.tencent.mobileqq.activity.JumpActivity", "com.tencent.mobileqq");
		ShareApp qzoneShareApp = new ShareApp("qq空间", R.drawable.logo_qzone, "com.qzone.ui.operation.QZonePublishMoodActivity", "com.qzone");
		ShareApp xlwbShareApp = new ShareApp("新浪微博", R.drawable.logo_sinaweibo, "com.sina.weibo.EditActivity", "com.sina.weibo");
		ShareApp tencentShareApp = new ShareApp("腾讯微博", R.drawable.logo_tencentweibo, "com.tencent.WBlog.intentproxy.TencentWeiboIntent", "com.tencent.WBlog");
		List<ShareApp> appslist = new ArrayList<ShareApp>();
		appslist.add(wxShareApp);
		appslist.add(wxfrdShareApp);
		appslist.add(qqShareApp);
		appslist.add(qzoneShareApp);
		appslist.add(xlwbShareApp);
		appslist.add(tencentShareApp);
		// Copies the targets into maps in list order; that order is both the grid order and the
		// position index used on click.
		for (int i = 0; i < appslist.size(); i++) {
			Map<String, Object> map = new HashMap<String, Object>(); 
			map.put("appName", appslist.get(i).appName); 
			map.put("appLogo", appslist.get(i).appLogo); 
			map.put("activityName", appslist.get(i).activityName);
			map.put("packageName", appslist.get(i).packageName);
			shareList.add(map);
		}
		return shareList;
	}

	private class ShareApp{
		public String logoString = "appLogoString";
		public String appName;
		public int appLogo;
		public String activityName;
		public String packageName;
		public ShareApp(String appName, int appLogo,String activityName,String packageName) {
			super();
			this.appName = appName;
			this.appLogo = appLogo;
			this.activityName = activityName;
			this.packageName = packageName;
		}
		
	}
}
