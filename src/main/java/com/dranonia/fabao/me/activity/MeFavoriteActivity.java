/*
 * Shows the current user's saved favorites as a swipeable list. onCreate creates an empty
 * favorites list, a Gson instance and the title, then calls loadFavorites. loadFavorites shows a
 * loading text and asks UserInfoRequest for one page of favorites, with FavoriteCallback receiving
 * the response. initListView connects the list view to a FavoriteAdapter over the same favorites
 * list and attaches scroll and item click listeners. Each row's delete area gets a
 * FavoriteCancelClickListener for that row's own entry.
 */
package com.dranonia.fabao.me.activity;

import android.content.Context;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dranonia.fabao.home.adapter.BaseListAdapter;
import com.dranonia.fabao.home.adapter.ViewHolder;
import com.dranonia.fabao.home.entity.Favorate;
import com.dranonia.fabao.me.request.UserInfoRequest;
import com.dranonia.fabao.me.helper.MeHelper;
import com.dranonia.fabao.publics.base.BaseActivity;
import com.dranonia.fabao.wheel.widget.SwipeListView;
import com.dranonia.im.util.DensityUtil;
import com.dranonia.im.manager.UserManager;
import com.dranonia.im.fabao.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class MeFavoriteActivity extends BaseActivity {
    /**
     * Backing list for the adapter; created empty in onCreate so it exists before any request or
     * adapter uses it.
     */
    List<Favorate.Data> favorites;
    FavoriteAdapter adapter;
    /**
     * Page number put into each request URL, starting at 1.
     */
    int page = 1;
    private com.google.gson.Gson gson;
    SwipeListView favoriteList;
    Favorate favorate;
    TextView noDataText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.me_favorite_activity);
        favorites = new ArrayList<Favorate.Data>();
        gson = new com.google.gson.Gson();
        setupTitle();
        loadFavorites();
    }

    private int flag = 0;

    // 加载收藏数据
    final void loadFavorites() {
        // The empty-state text is looked up on each call and reset to the loading string, so it
        // reads loading until the response is handled.
        noDataText = (TextView) findViewById(R.id.no_data_text);
        noDataText.setText(R.string.loading);
        // The URL carries the page number, a fixed page size of 10 and the current user's account;
        // if getCurrentUser returned null this line would throw.
        String uri = "http://api.lawnews.example/newsapi/mobileNewsApi/ListCollect.jhtml?page=" + page
                + "&rows=10&userAccount=" + UserManager.getInstance().getCurrentUser().getAccount();
        UserInfoRequest userInfoRequest = new UserInfoRequest(MeFavoriteActivity.this);
        // The callback is given this activity, so the response is handled against this instance's
        // fields.
        userInfoRequest.queryFavorite(uri, new FavoriteCallback(this));
    }

    /**
     * 初始化相关控件
     */
    final void initListView() {
        favoriteList = (SwipeListView) findViewById(R.id.favorite_list);
        adapter = new FavoriteAdapter(MeFavoriteActivity.this, favorites, R.layout.me_favorite_list_item);
        favoriteList.setAdapter(adapter);
        // The swipe-revealed right view is 80 dp, converted to pixels for the current screen
        // density.
        favoriteList.setRightViewWidth(DensityUtil.getInstance(this).dip2px(80));
        favoriteList.setOnScrollListener(new FavoriteScrollListener(this));
        favoriteList.setOnItemClickListener(new FavoriteItemClickListener(this));
    }

    private void setupTitle() {
        MeHelper.setChartTitle(this, R.string.collection);
    }

    class FavoriteAdapter extends BaseListAdapter<Favorate.Data> {
        final MeFavoriteActivity activity = MeFavoriteActivity.this;

        public FavoriteAdapter(Context context, List<Favorate.Data> favorites,
                int layoutId) {
            super(context, favorites, layoutId);
        }

        @Override
        public void bindView(ViewHolder holder, final Favorate.Data favorite) {
            ImageView imageView = (ImageView) holder.findView(R.id.picture);
            TextView textView1 = (TextView) holder.findView(R.id.title);
            TextView textView2 = (TextView) holder.findView(R.id.type_fav);
            TextView textView3 = (TextView) holder.findView(R.id.date_fav);
            RelativeLayout rl = (RelativeLayout) holder.findView(R.id.favorite_delete);

            textView1.setText(favorite.title);
            textView2.setText(favorite.channel_name);
            textView3.setText(favorite.release_date);
            ImageLoader.getInstance()
                    .displayImage(favorite.type_img, imageView, MeHelper.createMessageImageOptions());
            // A new listener is made on every bind and holds the entry shown now, so a recycled
            // row's delete area acts on its current entry.
            rl.setOnClickListener(new FavoriteCancelClickListener(this, favorite));
        }
    }
}
