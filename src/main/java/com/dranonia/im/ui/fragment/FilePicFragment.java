/*
 * Shows a grid of image items for picking, and keeps one inflated root view that is reused each
 * time the fragment's view is recreated. onCreate registers the service helper and inflates the
 * layout once. onCreateView detaches that view from any old parent, records the activity and hands
 * loading to the default thread pool. initViews must run before setupAdapter, which also needs
 * activity and imageItems to be set. finishView and albumAdapter are static, so every instance
 * shares them, and onDestroy clears each one only while it still belongs to this instance.
 */
package com.dranonia.im.ui.fragment;

import android.annotation.SuppressLint;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.GridView;
import android.widget.TextView;

import com.dranonia.fabao.publics.threadpool.ThreadPoolManager;
import com.dranonia.fabao.publics.util.FileUtils;
import com.dranonia.im.fabao.R;
import com.dranonia.im.imservice.service.IMService;
import com.dranonia.im.imservice.support.EventRegistrar;
import com.dranonia.im.ui.adapter.album.AlbumGridAdapter2;
import com.dranonia.im.ui.adapter.album.ImageItem;

import java.util.List;

public class FilePicFragment extends Fragment implements View.OnTouchListener {

	String logTag = FilePicFragment.class.toString();

	FragmentActivity activity;

	List<ImageItem> imageItems = null;

	private GridView gridView = null;

	private View rootView;

	private TextView titleView = null;

	private static TextView finishView = null;

	private TextView previewView = null;

	private TextView selectCountView;

	static AlbumGridAdapter2 albumAdapter = null;

	IMService imService;

	EventRegistrar imServiceHelper = new FilePicConnectListener(
			this);

	@SuppressLint("HandlerLeak")
	private Handler imageHandler = new FilePicHandler(this);

	AbsListView.OnScrollListener scrollListener = new FilePicScrollListener(
			this);

	/**
	 * Running byte total shown in the preview label. Only addSelectedSize changes it, and it adds
	 * the value it is given, so a negative size lowers the total.
	 */
	private long selectedSize = 0;

	/**
	 * Needs gridView from initViews and activity from onCreateView. The selection and preview
	 * listeners are built from this fragment so they can reach its views.
	 */
	final void setupAdapter() {
		albumAdapter = new AlbumGridAdapter2(activity, imageItems, imageHandler);
		albumAdapter
				.setSelectListener(new FilePicCheckListener(this));
		albumAdapter
				.setChangeListener(new FilePicPreviewListener(this));
		gridView.setAdapter(albumAdapter);
		gridView.setOnScrollListener(scrollListener);
	}

	final void initViews() {
		gridView = (GridView) rootView.findViewById(R.id.gridview);
		// Color 0 is fully transparent, so a pressed cell shows no highlight.
		gridView.setSelector(new ColorDrawable(0));
		gridView.setOnItemClickListener(new FilePicItemClickListener(
						this));

		titleView = (TextView) rootView.findViewById(R.id.chart_title);
		titleView.setText(getResources().getString(R.string.take_photo_btn_text));

		finishView = (TextView) rootView.findViewById(R.id.finish);
		finishView
				.setOnClickListener(new FilePicSendClickListener(this));

		previewView = (TextView) rootView.findViewById(R.id.preview);

		selectCountView = (TextView) rootView.findViewById(R.id.select_count);
	}

	public void updateSelectCount(int count) {
		selectCountView.setText(String.valueOf(count));
	}

	public void addSelectedSize(int size) {
		// Example: adding 1024 to a total of 2048 gives 3072. FileUtils.formatSize then formats
		// that value for the label, after the fixed prefix.
		selectedSize += size;
		String selectedSizeText = "已选" + FileUtils.formatSize(selectedSize);
		previewView.setText(selectedSizeText);
	}

	@SuppressLint("ClickableViewAccessibility")
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				albumAdapter.onTouchDown();
				break;
		}
		// Returning false leaves the touch unconsumed, so the grid still scrolls and handles
		// clicks.
		return false;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		imServiceHelper.register(getActivity());
		// The view pager only supplies layout parameters, and false keeps the view detached, so
		// onCreateView can return this same view every time.
		rootView = getActivity().getLayoutInflater().inflate(R.layout.tt_activity_image_grid, (ViewGroup) getActivity().findViewById(R.id.viewpager), false);

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		// A view can have only one parent. The rootView is removed from its old parent so it can be
		// attached again.
		ViewGroup parent = (ViewGroup) rootView.getParent();
		if (parent != null) {
			parent.removeView(rootView);
		}
		activity = getActivity();
		rootView.findViewById(R.id.title).setVisibility(View.GONE);
		// activity is set first, so it is available to setupAdapter on any later call.
		ThreadPoolManager.getDefaultPool().execute(new FilePicLoadRunnable(this));
		return rootView;
	}

	/**
	 * Bound to the main looper, so its messages are handled on the UI thread no matter which
	 * thread posts them.
	 */
	Handler mainHandler = new FilePicLoadHandler(this, Looper.getMainLooper());

	@Override
	public void onDestroy() {
		imServiceHelper.unregister(activity);
		// Another instance may already have replaced the static adapter. It is nulled only if this
		// fragment's grid still shows it.
		if (gridView != null && albumAdapter == gridView.getAdapter()) {
			albumAdapter = null;
		}
		if (rootView != null && finishView == rootView.findViewById(R.id.finish)) {
			finishView = null;
		}
		super.onDestroy();
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onStop() {
		super.onStop();
	}

}
