/*
 * Base activity that registers each instance with AppActivityManager from onCreate until
 * onDestroy, marks it started on resume and stopped on pause, and reports resume and pause to the
 * analytics agent. The soft keyboard is hidden on every pause. isOne builds a four-page intro
 * image list and opens MyImageView with it. This happens when the "isOne" preference is missing or
 * true, or when the flag field forces it.
 */
package com.dranonia.fabao.publics.base;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;

import com.dranonia.fabao.home.view.MyImageView;
import com.dranonia.im.fabao.R;
import com.dranonia.im.manager.UserManager;
import com.dranonia.im.ui.adapter.album.ImageItem;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 基类Activity
 */
public class BaseActivity extends FragmentActivity {

	@Override
	public void startActivityForResult(Intent intent, int requestCode) {
		super.startActivityForResult(intent, requestCode);
	}

	@Override
	public void startActivity(Intent intent) {
		super.startActivity(intent);
	}

	/**
	 * The target is started first, and this screen is finished only when isFinish is true, so it
	 * then leaves the back stack.
	 */
	public void startActivityToBase(Intent intent, boolean isFinish){
		startActivity(intent);
		if(isFinish){
			finish();
		}
	}

	/**
	 * When true, isOne shows the intro even if the preference says it was already seen.
	 */
	private boolean flag=false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Requesting the window feature must happen before any content is set, which subclasses do
		// later in their own onCreate.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// This registration is undone in onDestroy; subclasses must call super in both methods for
		// the manager's list to stay right.
		AppActivityManager.getInstance().addActivity(this);
		PushAgent mPushAgent = PushAgent.getInstance(this);
		mPushAgent.onAppStart();
	}

	@Override
	protected void onResume() {
		super.onResume();
		AppActivityManager.getInstance().markStarted(this);

		// 友盟数据统计
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		AppActivityManager.getInstance().markStopped(this);

		// 友盟数据统计
		MobclickAgent.onPause(this);

		// 隐藏键盘
		hideSoftKeyboard();
	}

	public void hideSoftKeyboard() {
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		// The decor view's window token is used so that no focused view is needed; HIDE_NOT_ALWAYS
		// leaves a keyboard that was shown with SHOW_FORCED.
		if (imm != null && imm.isActive()) {
			imm.hideSoftInputFromWindow(this.getWindow().getDecorView().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		AppActivityManager.getInstance().removeActivity(this);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Sets the force flag and shows the intro at once; the flag stays set for later isOne calls,
	 * and passing false falls back to the preference alone.
	 */
	public void isOne(boolean flag){
		this.flag=flag;
		isOne();
	}

	protected void isOne() {
		SharedPreferences pref=getSharedPreferences("setting", Context.MODE_PRIVATE);
		// getBoolean defaults to true, so a missing "isOne" key counts as a first entry; this
		// method only reads the key.
		if (pref.getBoolean("isOne", true) || flag) {
			// 如果首次进入，则显示引导图
			List<ImageItem> list=new ArrayList<ImageItem>();
			int[] drawables={R.drawable.splash_01,R.drawable.splash_02,R.drawable.splash_03,R.drawable.splash_04};
			//大图变小图;
			int[] drawables2 = {R.drawable.splash_01s,R.drawable.splash_02s,R.drawable.splash_03s,R.drawable.splash_04s};
			// drawables and drawables2 are read at the same index, so both arrays must keep the
			// same length; user types 2 and 3 take the second array.
			for (int i = 0; i < drawables.length; i++) {
				ImageItem item=new ImageItem();
				// 用户类型2、3使用另一组引导图
				if (UserManager.getInstance().getCurrentUser().getUserType() != 2 && UserManager.getInstance().getCurrentUser().getUserType() != 3) {
					// The image path is the resource id written as decimal text, stored next to
					// the id itself.
					item.setImagePath(drawables[i]+"");
					item.setImageResId(drawables[i]);
				}else {
					item.setImagePath(drawables2[i]+"");
					item.setImageResId(drawables2[i]);
				}
				list.add(item);
			}
			Intent intent = new Intent(BaseActivity.this,MyImageView.class);

			Bundle bundle = new Bundle();
			// 传递的图片列表
			bundle.putSerializable(MyImageView.EXTRA_IMAGE_LIST,
					(Serializable) list);
			intent.putExtras(bundle);

			// 当前点击的图片
			intent.putExtra(MyImageView.EXTRA_IMAGE_INDEX, -1);
			startActivity(intent);
		}
	}
}
