/*
 * Home tab with an auto-scrolling banner ViewPager above a pull-to-refresh news list. onCreateView
 * inflates the layout, finds the views, builds four local banner pages chosen by user type, starts
 * the scroll timer and requests advertisement news, whose callback fills the list through
 * showNews. Auto-scroll runs on SlideHandler: message 1 advances the pager and re-posts itself
 * after 2000 ms, so startAutoScroll and stopAutoScroll only post or remove that message. onPause
 * records whether scrolling was active so that onResume restarts it only then.
 */
package com.dranonia.fabao.home.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dranonia.fabao.home.entity.FabaoNew;
import com.dranonia.fabao.me.bankcard.PullRefreshStyler;
import com.dranonia.fabao.publics.base.BaseFragment;
import com.dranonia.fabao.publics.util.LogUtil;
import com.dranonia.im.DB.entity.UserEntity;
import com.dranonia.im.fabao.R;
import com.dranonia.im.manager.UserManager;
import com.dranonia.order.api.OrderApi;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * Description: 首页
 */
public class FabaoFragment extends BaseFragment {

	private View rootView;
	// 广告ViewPager属性
	ViewPager viewPager;
	ArrayList<ImageView> bannerViews = null;
	int pageIndex = 0;
	// 广告圆点初始化
	ArrayList<View> dotViews = null;

	// Handler
	SlideHandler slideHandler = new SlideHandler(new WeakReference<FabaoFragment>(FabaoFragment.this));

	// 广告条片数量
	int bannerCount = 0;

	private ImageLoader imageLoader;
	private DisplayImageOptions bannerImageOptions;

	PullToRefreshScrollView scrollView;

	// 新闻
	private LinearLayout newsContainer;
	private LayoutInflater inflater;
	private ImageLoader newsImageLoader;
	private DisplayImageOptions newsImageOptions;

	private List<FabaoNew.fNew> newsList;

	private RelativeLayout newsLayout;
	private LinearLayout loadLinear;
	private TextView loadText;
	ImageView loadImage;
	private View divider;
	// 当前用户
	UserEntity userInfo;
	// 暂停时轮播是否在运行
	private boolean scrollPaused;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Banner images are cached on disk but not in memory, and loading, empty and failed states
		// all show the same drawable; these options are used only in network mode of
		// buildBannerPages.
		bannerImageOptions = new DisplayImageOptions.Builder().imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
				.showImageOnLoading(R.drawable.baney4).showImageForEmptyUri(R.drawable.baney4)
				.showImageOnFail(R.drawable.baney4).resetViewBeforeLoading(true).cacheInMemory(false).cacheOnDisk(true)
				.considerExifParams(false).build();

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// 首次加载
		rootView = inflater.inflate(R.layout.fabao_tab, container, false);
		// showNews draws its images through this loader too.
		if (imageLoader == null) {
			imageLoader = ImageLoader.getInstance();
		}
		initViews();// 初始化UI
		initBanner();
		// getLoginUser is dereferenced without a check, so a logged-in user must exist; types 2
		// and 3 request advertisement id 2, every other type id 1.
		userInfo = UserManager.getInstance().getLoginUser();
		if (userInfo.getUserType() == 2 || userInfo.getUserType() == 3) {
			loadAdvertisement("2");
		} else {
			loadAdvertisement("1");
		}
		// Kept for showNews, which inflates one row per news item.
		this.inflater = inflater;
		return rootView;
	}

	public void setLoadText(String text) {
		loadText.setText(text);
	}

	/**
	 * 展示新闻
	 */

	@SuppressLint("InflateParams")
	public void showNews(FabaoNew daoNew) {

		// Rebuilt on every call; news rows show fabao_new_null while loading, for an empty URL and
		// on failure.
		newsImageOptions = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.fabao_new_null)
				.showImageForEmptyUri(R.drawable.fabao_new_null).showImageOnFail(R.drawable.fabao_new_null)
				.resetViewBeforeLoading(true).cacheInMemory(false).cacheOnDisk(true).considerExifParams(false).build();
		if (newsImageLoader == null) {
			newsImageLoader = ImageLoader.getInstance();
		}
		newsLayout.setVisibility(View.VISIBLE);
		loadLinear.setVisibility(View.GONE);
		divider.setVisibility(View.GONE);
		// Cleared first so a refresh replaces the items instead of appending; a null news field
		// leaves the list empty.
		newsList.clear();
		if (daoNew.news != null) {
			newsList.addAll(daoNew.news);
		}

		// With zero items the previous rows stay in the container, because removeAllViews runs
		// only when there is something to show.
		if (newsList.size() > 0) {
			newsContainer.removeAllViews();
			for (int i = 0; i < newsList.size(); i++) {
				View view = inflater.inflate(R.layout.fabao_fragment_faxin_view_listview_item, null);
				TextView title = (TextView) view.findViewById(R.id.fabao_fragment_faxin_view_listview_item_titile);
				TextView hits = (TextView) view.findViewById(R.id.fabao_fragment_faxin_view_listview_item_hits);
				ImageView imageview = (ImageView) view
						.findViewById(R.id.fabao_fragment_faxin_view_listview_item_picture);

				title.setText(newsList.get(i).title);
				hits.setText(newsList.get(i).views);
				Log.i("yu", newsList.get(i).type_img + "图片url");
				imageLoader.displayImage(newsList.get(i).type_img, imageview, newsImageOptions);
				// The row's tag carries the item's url, on the same view handed to the click
				// listener.
				view.setTag(newsList.get(i).url);
				view.setOnClickListener(new FabaoItemClickListener(FabaoFragment.this));
				newsContainer.addView(view);
			}

		}
	}

	/**
	 * The method initialize the banner.
	 */
	private void initBanner() {
		// Defaults serve user types other than 0 and 1; types 0 and 1 get a different first page
		// and first image, while the other three stay the same.
		String[] bannerUrls = new String[] { "http://zxapi.lawnews.example/faping_lawyer.html",
				"http://zxapi.lawnews.example/activityRuleMoblie.html", "http://m.lawnews.example/fazhi.html",
				"http://zxapi.lawnews.example/commonweal.html"

		};

		if (UserManager.getInstance().getLoginUser().getUserType() == 0
				|| UserManager.getInstance().getLoginUser().getUserType() == 1) {
			bannerUrls = new String[] { "http://zxapi.lawnews.example/faping_personal.html",
					"http://zxapi.lawnews.example/activityRuleMoblie.html", "http://m.lawnews.example/fazhi.html",
					"http://zxapi.lawnews.example/commonweal.html" };
		}
		// Four images, matching the four dot views looked up in buildBannerPages.
		int[] bannerRes = new int[] { R.drawable.baney1s, R.drawable.baney2, R.drawable.baney3, R.drawable.baney4 };
		if (UserManager.getInstance().getLoginUser().getUserType() == 0
				|| UserManager.getInstance().getLoginUser().getUserType() == 1) {
			bannerRes = new int[] { R.drawable.baney1, R.drawable.baney2, R.drawable.baney3, R.drawable.baney4 };
		}
		initBannerPages(bannerUrls, bannerRes);
	}

	/**
	 * Local mode: pages use drawables and no network image URLs, then the timer starts.
	 */
	private void initBannerPages(String[] bannerUrls, int[] imageBannerUrl) {
		buildBannerPages(bannerUrls, imageBannerUrl, null, false);
		startAutoScroll();
	}

	/**
	 * 加载文字广告接口
	 */

	public void loadAdvertisement(String id) {
		// Scrolling stops for the request; nothing in this method restarts it.
		stopAutoScroll();
		setLoadText("正在加载中...");
		String url = "http://m.lawnews.example/newsapi/mobileNewsApi/getAdvertisementAI.jhtml?rows=10&id=" + id;
		OrderApi orderApi = new OrderApi(getActivity());
		orderApi.loadFabaoNew(new FabaoNewsCallback(this, getActivity()), url, false);
	}


	@SuppressLint("ClickableViewAccessibility")
	private void initViews() {
		viewPager = (ViewPager) rootView.findViewById(R.id.viewPager_law);

		scrollView = (PullToRefreshScrollView) rootView.findViewById(R.id.scrollview);
		// Pull works only from the top; a pull reaches FabaoRefreshListener, which is given this
		// fragment.
		scrollView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		new PullRefreshStyler(getActivity()).applyStyle(scrollView);

		scrollView.setOnRefreshListener(new FabaoRefreshListener(this));

		scrollView.setPullToRefreshOverScrollEnabled(true);

		// The list is created here, so showNews can only run after onCreateView.
		newsList = new ArrayList<FabaoNew.fNew>();
		newsLayout = (RelativeLayout) rootView.findViewById(R.id.relative_fabo_new);
		newsContainer = (LinearLayout) rootView.findViewById(R.id.fabao_faxing_view_linear);
		loadLinear = (LinearLayout) rootView.findViewById(R.id.fabao_new_load_linear);
		loadText = (TextView) rootView.findViewById(R.id.fabao_new_load_text);
		loadImage = (ImageView) rootView.findViewById(R.id.fabao_new_load_img);
		divider = (View) rootView.findViewById(R.id.fabao_new_line);

	}

	/**
	 * The method initialize the viewpager and the dots layout.
	 * 
	 * @param bannerUrls
	 * @param imageBannerUrl
	 */
	public void buildBannerPages(String[] bannerUrls, int[] res, String[] imageBannerUrl, boolean isRspUrl) {

		bannerViews = new ArrayList<ImageView>();

		// isRspUrl chooses the source, network URLs in imageBannerUrl or drawables in res, and the
		// unused array may be null. Example: the local path from initBanner gives bannerCount 4.
		if (isRspUrl) {
			bannerCount = imageBannerUrl.length;
		} else {
			bannerCount = res.length;
		}

		// initialize the banner images.
		for (int it = 0; it < bannerCount; it++) {
			ImageView banner = new ImageView(getActivity());
			banner.setScaleType(ImageView.ScaleType.FIT_XY);

			if (isRspUrl) {
				// network mode
				imageLoader.displayImage(imageBannerUrl[it], banner, bannerImageOptions);
			} else {
				// local mode
				banner.setBackgroundResource(res[it]);
			}
			bannerViews.add(banner);
		}

		// initialize the dot images.
		dotViews = new ArrayList<View>();
		// Four dots are looked up whatever bannerCount is.
		dotViews.add(rootView.findViewById(R.id.dot1));
		dotViews.add(rootView.findViewById(R.id.dot2));
		dotViews.add(rootView.findViewById(R.id.dot3));
		dotViews.add(rootView.findViewById(R.id.dot4));

		// initialize the viewpager.
		viewPager.setAdapter(new BannerPagerAdapter(bannerViews, bannerUrls));

		// set the viewpager listener.
		viewPager.setOnPageChangeListener(new FabaoPageChangeListener(this));

	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		stopAutoScroll();
	}

	@Override
	public void onPause() {
		super.onPause();
		// Checks for a pending advance before removing it, so onResume restarts scrolling only if
		// it was running.
		scrollPaused = slideHandler.hasMessages(1);
		stopAutoScroll();
	}

	@Override
	public void onResume() {
		super.onResume();
		if (scrollPaused) {
			scrollPaused = false;
			startAutoScroll();
		}
	}

	/**
	 * Banner adapter.
	 * 
	 */
	class BannerPagerAdapter extends PagerAdapter {

		/** The fragment holding this adapter. */
		final FabaoFragment owner = FabaoFragment.this;
		private ArrayList<ImageView> bannerViews;
		String[] bannerUrls;

		public BannerPagerAdapter(ArrayList<ImageView> bannerViews, String[] bannerUrls) {
			this.bannerUrls = bannerUrls;
			this.bannerViews = bannerViews;
		}

		@Override
		public int getCount() {
			// A huge count lets the pager move forward without end; instantiateItem folds every
			// position onto the real pages.
			return Integer.MAX_VALUE;
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		public void destroyItem(ViewGroup view, int position, Object object) {
		}

		public Object instantiateItem(ViewGroup view, int position) {
			// Position modulo page count picks the view: with 4 pages, position 9 gives index 1.
			// The guard keeps the index in range if the remainder is negative.
			int index = position % bannerViews.size();
			if (index < 0) {
				index += bannerViews.size();
			}
			ImageView imageView = bannerViews.get(index);
			// One ImageView serves every position with the same index, so it is detached from any
			// earlier parent before being added; adding a view that still has a parent throws.
			ViewParent parent = imageView.getParent();
			if (parent != null) {
				ViewGroup viewGroup = (ViewGroup) parent;
				viewGroup.removeView(imageView);
			}
			view.addView(imageView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
					ViewGroup.LayoutParams.FILL_PARENT));
			// The index goes into the tag as a string for FabaoAdClickListener, which is given
			// this adapter.
			imageView.setTag(index + "");
			imageView.setOnClickListener(new FabaoAdClickListener(this));

			return imageView;
		}
	}

	/**
	 * The method pushes the message into the queue, and deal with the
	 * corresponding observed event in handleMessage method.
	 * 
	 */
	@SuppressLint("HandlerLeak")
	class SlideHandler extends Handler {
		private WeakReference<FabaoFragment> ownerRef;
		/**
		 * Incremented on each advance and passed straight to setCurrentItem; message 4 overwrites
		 * it with arg1.
		 */
		private int slideIndex = 0;

		protected SlideHandler(WeakReference<FabaoFragment> ref) {
			ownerRef = ref;
		}

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// The weak reference lets the fragment be collected; once it is cleared, the message
			// is dropped.
			FabaoFragment owner = ownerRef.get();
			if (owner == null)
				return;

			// Any queued advance is dropped first, so a pass posts at most one new one; message 4
			// posts none, which pauses scrolling.
			if (owner.slideHandler.hasMessages(1)) {
				owner.slideHandler.removeMessages(1);
			}

			switch (msg.what) {
			case 1:
				// Example: from 0, three ticks show pager items 1, 2 and 3, each 2000 ms apart.
				slideIndex++;
				owner.viewPager.setCurrentItem(slideIndex);
				owner.slideHandler.sendEmptyMessageDelayed(1, 2000);
				break;
			case 3:
				owner.slideHandler.sendEmptyMessageDelayed(1, 2000);
				break;
			case 4:
				slideIndex = msg.arg1;
				break;
			default:
				break;
			}

		}
	}

	public void startAutoScroll() {
		LogUtil.warnMessage("FabaoFragment", "开启轮播图");
		// Posts without clearing first; the next handled message removes any extra queued advance.
		slideHandler.sendEmptyMessageDelayed(1, 2000);
	}

	public void stopAutoScroll() {
		// Removes pending advances only; slideIndex is kept, so a restart continues from the same
		// count.
		slideHandler.removeMessages(1);
	}
}
