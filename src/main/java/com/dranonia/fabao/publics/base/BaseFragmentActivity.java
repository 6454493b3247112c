/*
 * Base FragmentActivity with the same lifecycle duties as BaseActivity. It is registered with
 * AppActivityManager from onCreate to onDestroy, marked started and stopped on resume and pause,
 * reported to the analytics agent, and hides the keyboard on pause. Its start-and-maybe-finish
 * helper adds a fade transition. Layout fragment tags go to the three-argument view factory. The
 * intro images follow the same rule as BaseActivity, driven here by showIntroImages and
 * setForceShowIntro.
 */
package com.dranonia.fabao.publics.base;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.AttributeSet;
import android.view.View;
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

public class BaseFragmentActivity extends FragmentActivity {

	/**
	 * overridePendingTransition takes effect only after startActivity or finish, which is why it
	 * comes last; the fade then covers the target opening and this screen closing.
	 */
	public void startActivityAndMaybeFinish(Intent intent, boolean finish) {
		startActivity(intent);
		if (finish) {
			finish();
		}
		overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
	}

	/**
	 * support-v4 r7 builds layout <fragment> tags only through the three-argument factory; the
	 * platform's four-argument one would hand them to its own fragment manager.
	 */
	@Override
	public View onCreateView(View parent, String name, Context context, AttributeSet attrs) {
		// Every other tag, ordinary views included, goes on to the platform's four-argument
		// factory.
		if ("fragment".equals(name)) {
			return onCreateView(name, context, attrs);
		}
		return super.onCreateView(parent, name, context, attrs);
	}

	/**
	 * Once set to true it stays true, so every later showIntroImages call shows the intro again.
	 */
	private boolean forceShowIntro = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The window feature must be requested before subclasses call setContentView, since it
		// cannot be requested after content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// 推送统计
		PushAgent.getInstance(this).onAppStart();
		AppActivityManager.getInstance().addActivity(this);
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

	/**
	 * HIDE_NOT_ALWAYS leaves a keyboard that was shown with SHOW_FORCED; the decor view's token
	 * works without a focused view.
	 */
	protected void hideSoftKeyboard() {
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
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

	protected void showIntroImages() {
		SharedPreferences pref = getSharedPreferences("setting", Context.MODE_PRIVATE);
		// A missing "isOne" key reads as true, so the intro keeps showing until something stores
		// false; this class never writes the key.
		if (pref.getBoolean("isOne", true) || forceShowIntro) {
			// 如果首次进入，则显示引导图
			List<ImageItem> list = new ArrayList<ImageItem>();
			int[] drawables = { R.drawable.splash_01, R.drawable.splash_02, R.drawable.splash_03, R.drawable.splash_04 };
			//大图变小图;
			int[] drawables2 = { R.drawable.splash_01s, R.drawable.splash_02s, R.drawable.splash_03s, R.drawable.splash_04s };
			// The two drawable arrays are read at the same index and must stay equal in length;
			// four pages are built, taken from the second array for user types 2 and 3.
			for (int i = 0; i < drawables.length; i++) {
				ImageItem item = new ImageItem();
				// 用户类型2、3使用另一组引导图
				if (UserManager.getInstance().getCurrentUser().getUserType() != 2 && UserManager.getInstance().getCurrentUser().getUserType() != 3) {
					// The path is the resource id as decimal text.
					item.setImagePath(drawables[i] + "");
					item.setImageResId(drawables[i]);
				} else {
					item.setImagePath(drawables2[i] + "");
					item.setImageResId(drawables2[i]);
				}
				list.add(item);
			}
			Intent intent = new Intent(this, MyImageView.class);

			Bundle bundle = new Bundle();
			// 传递的图片列表
			bundle.putSerializable(MyImageView.EXTRA_IMAGE_LIST, (Serializable) list);
			intent.putExtras(bundle);

			// 当前点击的图片
			intent.putExtra(MyImageView.EXTRA_IMAGE_INDEX, -1);
			startActivity(intent);
		}
	}

	/**
	 * Shows the intro immediately; with false, showIntroImages still runs and then depends on the
	 * preference alone.
	 */
	public void setForceShowIntro(boolean forceShowIntro) {
		this.forceShowIntro = forceShowIntro;
		showIntroImages();
	}
}
