/*
 * Lets the user share or pick a map position, or shows one position passed in by the caller.
 * onCreate reads optional LATITUDE, LONGITUDE and AREA extras; when both coordinates are given,
 * the search views are hidden and the map only centres on that point. Otherwise the first location
 * fix starts a nearby POI search around it. Dragging the map searches again around the centre
 * marker, and typing a keyword runs a keyword search. Every search reports back through
 * onPoiSearched, which fills mapDataList and messages messageHandler. Paging state (pageIndex,
 * hasMore, isKeywordSearch) and the latest poiQuery, poiSearch and poiResult are shared between
 * the search entry points and loadMore.
 */
package com.dranonia.im.ui.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.location.LocationManagerProxy;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.LocationSource;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiItemDetail;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.dranonia.fabao.publics.base.BaseActivity;
import com.dranonia.fabao.publics.base.BaseListView;
import com.dranonia.fabao.publics.util.ToastUtil;
import com.dranonia.im.application.IMApplication;
import com.dranonia.im.fabao.R;
import com.dranonia.im.ui.adapter.PoiListAdapter;
import com.dranonia.im.ui.entity.MapDataEntity;
import com.dranonia.im.ui.widget.SearchEditText;
import com.dranonia.im.util.DensityUtil;

import java.util.ArrayList;
import java.util.List;

public class PositionShareActivity extends BaseActivity implements AMapLocationListener, AMap.CancelableCallback,
        AMap.OnMapLoadedListener, AMap.OnMapTouchListener, LocationSource, PoiSearch.OnPoiSearchListener {

    MapView mapView;// 地图View
    AMap aMap; // 地图对象
    View headView; // 头部
    View searchKeyLayout;// 搜索关键词容器
    View searchLayout; //搜索界面
    View bottomDataLayout;// 地图搜索结果
    View noResultView; // 搜索无结果提示
    View searchKeyView; // 搜索关键词
    /**
     * Set from the intent; -1E07 marks a coordinate that was not supplied.
     */
    double latitude;
    double longitude;
    private String areaName;
    private View locationLayout; //地图定位的信息显示容器

    /**
     * Screen pixels of the last ACTION_DOWN and ACTION_UP on the map; onTouch compares them to
     * tell a drag from a tap.
     */
    int touchDownX, touchDownY, touchUpX, touchUpY;// 记录触摸地图时的point，以便计算拖动距离
    private OnLocationChangedListener locationListener;// 位置更变监听
    private LocationManagerProxy locationManager;// 位置信息管理类
    private Handler handler = new Handler();//消息处理
    /**
     * Counts handled location fixes; onLocationChanged acts only while this is 0, so only the
     * first fix is used.
     */
    private int locationCount = 0;//记录定位的次数
    /**
     * Drawn at a fixed screen pixel in search mode, so its position after a drag is the map centre
     * used for the next nearby search.
     */
    private Marker centerMarker; //中心大头针

    // 搜索
    BaseListView mapDataListView; // 地图的数据列表
    BaseListView searchDataListView; // 搜索的数据列表
    PoiListAdapter searchAdapter; // 搜索结果适配器
    PoiListAdapter mapDataAdapter; // 当前地图结果适配器
    private PoiSearch poiSearch; // 搜索对象
    private PoiSearch.Query poiQuery; // 搜索请求
    private PoiResult poiResult;// 搜索结果
    SearchEditText searchEditText;
    View locationProgressBar;// 初始定位的提示图标
    View searchProgressBar; // 搜索关键字等待图标
    /**
     * Rebuilt by fillMapData on every search result, including each loaded page, so it only ever
     * holds the latest page.
     */
    List<MapDataEntity> mapDataList = new ArrayList<MapDataEntity>();// 当前地图搜索结果数据源
    /**
     * Stays null until something sets it; getSelectedEntity then falls back to the first list
     * entry.
     */
    MapDataEntity selectedEntity = null; // 记录当前选中的项
    boolean hasMore = true; // 当前列表是否还有更多数据
    boolean isKeywordSearch = false; // 标记当前是否正在进行关键词搜索
    /**
     * pageIndex is the 0-based result page; loadMore advances it and keeps it below 10.
     */
    int pageIndex = 0, pageOffset = 0;//当前的搜索页
    private TextView titleView;
    private Button saveButton;
    boolean isSelectMode = false;//是否是选择位置模式
    /**
     * True only when both coordinates were passed in; it turns off searching, touch handling and
     * the send button.
     */
    private boolean hasLocation = false; // 是否传入了位置信息

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 是否是选择位置模式
        if (getIntent().getIntExtra("mapType", 0) > 0) {
            isSelectMode = true;
        }
        latitude = getIntent().getDoubleExtra("LATITUDE", -1E07);
        longitude = getIntent().getDoubleExtra("LONGITUDE", -1E07);
        areaName = getIntent().getStringExtra("AREA");
        // The missing-extra default -1E07 is exactly -10000000, so the strict comparison is false
        // unless both real coordinates were passed in.
        if (latitude > -10000000 && longitude > -10000000) {
            hasLocation = true;
        }
        setContentView(R.layout.position_share_activity);
        mapView = (MapView) findViewById(R.id.map);
        // MapView needs its own onCreate with the saved state before getMap is used in initViews.
        mapView.onCreate(savedInstanceState);
        initViews();
    }

    @SuppressLint("InlinedApi")
    private void initViews() {
        DensityUtil util = DensityUtil.getInstance(this);
        int statusHeight = util.getStatusBarHeight(); // 状态栏高度
        // Usable height for the layout sizes worked out below.
        int height = util.getScreenHeight() - statusHeight; //屏幕高度减去状态栏高度
        headView = findViewById(R.id.include_head);
        searchKeyLayout = findViewById(R.id.search_key);// 关键搜索界面
        bottomDataLayout = findViewById(R.id.bottom_layout_data);// 底部数据布局
        locationLayout = findViewById(R.id.bottom_layout_location); //定位信息显示容器
        locationProgressBar = findViewById(R.id.progress_bar_location); //地图定位或搜索时等待中
        searchProgressBar = findViewById(R.id.progress_bar_search); //搜索等待
        searchEditText = (SearchEditText) findViewById(R.id.et_map_search_key);
        searchLayout = findViewById(R.id.search_layout); // 搜索界面
        noResultView = findViewById(R.id.tv_search_no_result); //搜索无结果
        searchKeyView = findViewById(R.id.tv_search_key);

        if (hasLocation) { //已有位置信息，无需搜索，把搜索区域隐藏
            searchKeyLayout.setVisibility(View.GONE);
            searchKeyView.setVisibility(View.GONE);
            bottomDataLayout.setVisibility(View.GONE); // 隐藏
        }

        titleView = (TextView) findViewById(R.id.chart_title);
        titleView.setText(getResources().getString(R.string.chat_postion_share));
        saveButton = (Button) findViewById(R.id.chart_save);
        if (hasLocation) {
            saveButton.setVisibility(View.INVISIBLE);
        } else {
            saveButton.setVisibility(View.VISIBLE);
        }
        if (isSelectMode) {
            saveButton.setText(getResources().getString(R.string.confirm));
        } else {
            saveButton.setText(getResources().getString(R.string.send));
        }

        ViewGroup.LayoutParams params = headView.getLayoutParams();
        // The head bar and the keyword bar are each 50dp high.
        int searchHeight = util.dip2px(50);
        params.height = searchHeight;// 设置头部高度
        headView.setLayoutParams(params);

        int dataHeight = 0;
        if (!hasLocation) { // 正常发送位置的界面
            searchDataListView = (BaseListView) findViewById(R.id.search_data_listview);// 搜索的数据列表
            searchDataListView.setOverScrollMode(View.OVER_SCROLL_IF_CONTENT_SCROLLS);
            searchAdapter = new PoiListAdapter(this);
            mapDataListView = (BaseListView) findViewById(R.id.map_data_listview);// 地图的数据列表
            mapDataListView.setOverScrollMode(View.OVER_SCROLL_IF_CONTENT_SCROLLS);
            mapDataAdapter = new PoiListAdapter(this);

            // 设置关键词搜索区域
            ViewGroup.LayoutParams params1 = searchKeyLayout.getLayoutParams();
            params1.height = searchHeight;
            searchKeyLayout.setLayoutParams(params1);
            // 设置高德地图区域
            ViewGroup.LayoutParams params2 = mapView.getLayoutParams();
            // The map gets 45% of what the two 50dp bars leave; e.g. height 1800 and searchHeight
            // 150 give (1800 - 300) * 0.45 = 675 px for the map and 1500 - 675 = 825 px for the
            // results list.
            dataHeight = (int) ((height - searchHeight * 2) * 0.45);
            params2.height = dataHeight;
            bottomDataLayout.getLayoutParams().height = height - searchHeight * 2 - dataHeight;
        } else { // 显示传入的位置信息
            locationLayout.setVisibility(View.VISIBLE);
            ((TextView) findViewById(R.id.location_area)).setText(areaName);
            ViewGroup.LayoutParams params1 = locationLayout.getLayoutParams();
            params1.height = util.dip2px(80); // 显示位置的容器
            ViewGroup.LayoutParams params2 = mapView.getLayoutParams();
            // In display mode the map fills the height left under the head bar and the 80dp
            // location box.
            dataHeight = height - searchHeight - params1.height;
            params2.height = dataHeight;
        }

        bindListeners(); // 绑定监听

        // Half the map height and half the screen width are the pixel centre of the map, where the
        // centre marker is pinned.
        if (aMap == null) {
            aMap = mapView.getMap();
            // 设置高德地图
            setupMap(dataHeight / 2, util.getScreenWidth() / 2);
        }
    }

    private void bindListeners() {
        // The lists and search views are only set up when no position was passed in, so their
        // listeners are bound only then.
        if (!hasLocation) {
            // 搜索 -begin
            searchKeyLayout.setOnClickListener(clickListener);
            findViewById(R.id.search_goback).setOnClickListener(clickListener);
            searchKeyView.setOnClickListener(clickListener);
            saveButton.setOnClickListener(clickListener);
            // Each list gets the listener class built for it: MapItemClickListener on the map list,
            // MapItemSelectListener on the search list.
            mapDataListView.setOnItemClickListener(searchItemClickListener);
            searchDataListView.setOnItemClickListener(mapItemSelectListener);
            searchDataListView.setOnScrollListener(listScrollListener);
            mapDataListView.setOnScrollListener(listScrollListener);
            // 搜索 -end
        }
        findViewById(R.id.iv_goback).setOnClickListener(clickListener);
    }

    /**
     * 显示搜索框
     */
    final void showSearchInput() {
        // Focus first so the soft keyboard attaches to the search field.
        searchEditText.requestFocus();
        InputMethodManager imm = (InputMethodManager) searchEditText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(searchEditText, InputMethodManager.SHOW_FORCED);
        // 隐藏部分view
        headView.setVisibility(View.GONE);
        searchKeyLayout.setVisibility(View.GONE);
        mapView.setVisibility(View.GONE);
        bottomDataLayout.setVisibility(View.GONE);
        // 显示搜索view
        searchLayout.setVisibility(View.VISIBLE);
    }

    /**
     * 隐藏搜索框并恢复
     */
    final void hideSearchInput() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(searchEditText.getWindowToken(), 0);//隐藏键盘
        // 于隐藏键盘100毫秒后执行
        IMApplication.getHandler().postDelayed(new ShareResetRunnable(this), 100);
    }

    private void setupMap(int centerY, int centerX) {
        aMap.setLocationSource(this);// 设置定位监听
        UiSettings settings = aMap.getUiSettings();
        settings.setMyLocationButtonEnabled(true);
        aMap.setMyLocationEnabled(true);// 可触发定位并显示小蓝点
        // Passes my-location type 2 to the map.
        aMap.setMyLocationType(2);
        MyLocationStyle myLocationStyle;
        myLocationStyle = new MyLocationStyle();
        myLocationStyle.myLocationIcon(BitmapDescriptorFactory.fromResource(R.drawable.location_marker));// 设置自定义小蓝点图标
        myLocationStyle.strokeColor(Color.TRANSPARENT); // 设置边框颜色
        // A fully transparent accuracy circle, together with the transparent stroke, leaves only
        // the custom icon.
        myLocationStyle.radiusFillColor(Color.argb(0, 0, 0, 0));
        aMap.setMyLocationStyle(myLocationStyle);
        aMap.setLocationSource(this);// 设置定位监听
        aMap.getUiSettings().setMyLocationButtonEnabled(true);// 设置默认定位按钮是否显示
        aMap.setMyLocationEnabled(true);// 可触发定位并显示小蓝点
        aMap.setOnMapLoadedListener(this); // 设置地图加载完成后的监听
        aMap.setOnMapTouchListener(this);
        aMap.getUiSettings().setScaleControlsEnabled(true); // 设置比例尺
        aMap.getUiSettings().setZoomControlsEnabled(false); // 隐藏缩放按钮
        // The marker is added after the map is configured; it relies on aMap already being set.
        addCenterMarker(centerY, centerX); // 添加地图中心标识物
    }

    /**
     * 添加地图中心图标
     */
    private void addCenterMarker(int centerY, int centerX) {
        // addMarker returns the marker, kept in centerMarker so onTouch can read the map centre
        // from it.
        Bitmap bmap = BitmapFactory.decodeResource(getResources(), R.drawable.amap_marker);
        centerMarker = aMap.addMarker(new MarkerOptions().icon(BitmapDescriptorFactory.fromBitmap(bmap)));
        // A passed-in position pins the marker to that coordinate; otherwise it stays at a fixed
        // screen pixel and its coordinate follows the map as it moves.
        if (hasLocation) {
            centerMarker.setPosition(new LatLng(latitude, longitude));
        } else {
            // Note the argument order: x first, although addCenterMarker takes y first.
            centerMarker.setPositionByPixels(centerX, centerY);
        }
        centerMarker.showInfoWindow();
        // The high z-index keeps the centre marker above the other markers.
        centerMarker.setZIndex(100);
    }

    @Override
    public void onMapLoaded() {
        // Zoom level 16 is applied once the map has finished loading.
        aMap.moveCamera(CameraUpdateFactory.zoomTo(16)); // 默认缩放
    }

    @Override
    public void onTouch(MotionEvent event) {
        // The map is not searchable when showing a passed-in position.
        if (hasLocation) {
            return;
        }
        if (event.getAction() == MotionEvent.ACTION_UP) { // 手指抬起事件，记录位置坐标
            touchUpX = (int) event.getX();
            touchUpY = (int) event.getY();
            // A move of more than 10 px on either axis counts as a drag; e.g. down at (100, 100)
            // and up at (105, 112) triggers a search because 12 > 10.
            if (Math.abs(touchUpX - touchDownX) > 10 || Math.abs(touchUpY - touchDownY) > 10) {// 滑动距离够大，才执行
                mapDataListView.setVisibility(View.INVISIBLE);
                locationProgressBar.setVisibility(View.VISIBLE);
                // Clearing the list and resetting paging makes the new area start again at page 0
                // and lets fillMapData flag its first entry.
                mapDataAdapter.clear();// 清空数据
                LatLng latLng = centerMarker.getPosition();
                isKeywordSearch = false;
                hasMore = true;
                pageIndex = 0;
                pageOffset = 0;
                searchNearby(latLng.latitude, latLng.longitude);
            }
        } else if (event.getAction() == MotionEvent.ACTION_DOWN) { // 手指按下
            touchDownX = (int) event.getX();
            touchDownY = (int) event.getY();
        }
    }

    @Override
    public void activate(OnLocationChangedListener listener) { //开始定位
        locationListener = listener;
        // Only one location manager is made per activation; deactivate sets it back to null so a
        // later activate can create another.
        if (locationManager == null) {
            locationManager = LocationManagerProxy.getInstance(this);
            if (!hasLocation) {
                // In search mode updates are requested every 2000 ms or 10 m; in display mode the
                // time argument is -1 instead.
                locationManager.requestLocationData("lbs", 2000, 10, this);
            } else {
                locationManager.requestLocationData("lbs", -1, 10, this);
            }
        }
    }

    @Override
    public void deactivate() {
        locationListener = null;
        if (locationManager != null) {
            // Called from onPause too, so location updates stop while the screen is not visible.
            locationManager.removeUpdates(this);
            locationManager.destroy();
        }
        locationManager = null;
    }

    @Override
    public void onLocationChanged(Location location) {

    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {

    }

    @Override
    public void onProviderEnabled(String provider) {

    }

    @Override
    public void onProviderDisabled(String provider) {

    }

    @Override
    public void onLocationChanged(AMapLocation aMapLocation) { // 定位反馈
        // All three checks must pass: the map has activated, the fix is non-null and no fix has
        // been handled yet.
        if (locationListener != null && aMapLocation != null && locationCount < 1) { //只执行一次
            Message msg = Message.obtain();
            // Message 2 passes the fix on to messageHandler.
            msg.what = 2;
            msg.obj = aMapLocation;
            messageHandler.sendMessage(msg);
            // Hands the fix to the map's location source so it draws the my-location icon.
            locationListener.onLocationChanged(aMapLocation);// 显示系统小蓝点
            locationCount++;
            if (!hasLocation) {
                searchNearby(aMapLocation.getLatitude(), aMapLocation.getLongitude());
            } else {
                // In display mode no search is run; the camera is moved instead.
                handler.post(new ShareCameraRunnable(this));
            }
        }
    }

    @Override
    public void onPoiItemDetailSearched(PoiItemDetail arg0, int arg1) {

    }

    // 搜索结果返回
    @Override
    public void onPoiSearched(PoiResult result, int resultCode) {
        // In display mode search results are ignored.
        if (hasLocation) {
            return;
        }
        // isKeywordSearch, set by the last search started, decides which list the result fills;
        // resultCode is not checked.
        if (isKeywordSearch) { // 关键词搜索
            // Rebinds the keyword view's click listener once a keyword result arrives.
            searchKeyView.setOnClickListener(clickListener);
            showKeywordResult(result); //显示关键词搜索结果
        } else { //邻近搜索
            showNearbyResult(result);
        }
    }

    @Override
    public void onCancel() {

    }

    @Override
    public void onFinish() {

    }

    /**
     * 邻近搜索
     */
    private void searchNearby(double latitude, double longitude) {
        // An empty keyword and type make this a search bounded only by the area set below.
        poiQuery = new PoiSearch.Query("", "", "");
        poiQuery.setPageSize(10);// 每页设置显示条数
        poiQuery.setPageNum(pageIndex);
        // Replacing poiQuery and poiSearch makes loadMore page through this search and not an
        // earlier one.
        poiSearch = new PoiSearch(this, poiQuery);
        poiSearch.setOnPoiSearchListener(this);
        LatLonPoint latLonPoint = new LatLonPoint(latitude, longitude);
        // Limits results to 2000 metres around the given point.
        poiSearch.setBound(new PoiSearch.SearchBound(latLonPoint, 2000, true));// 以该点为中心，半径2000米范围内搜索
        // The result comes back later through onPoiSearched.
        poiSearch.searchPOIAsyn();// 异步搜索
    }

    private void showNearbyResult(PoiResult result) {
        // ShowListRunnable is posted only while the location progress bar is not GONE.
        if (locationProgressBar.getVisibility() != View.GONE) {
            IMApplication.getHandler().post(new ShowListRunnable(this));
        }
        fillMapData(result);
        Message msg = Message.obtain();
        msg.what = 1;
        // Message 1 tells messageHandler that nearby data is ready in mapDataList.
        messageHandler.sendMessage(msg);
    }

    private void showKeywordResult(PoiResult result) {
        if (searchProgressBar.getVisibility() != View.GONE) {
            IMApplication.getHandler().post(new ShowEmptyViewRunnable(this));
        }
        fillMapData(result);
        // An empty list, including a null result, shows the no-result hint.
        if (mapDataList.size() == 0) { //无数据
            noResultView.setVisibility(View.VISIBLE);
        }
        Message msg = Message.obtain();
        msg.what = 3;
        // Message 3 tells messageHandler that keyword data is ready.
        messageHandler.sendMessage(msg);
    }

    private void fillMapData(PoiResult result) {
        // Cleared before the null check, so a null result leaves an empty list and keeps the
        // previous poiResult.
        mapDataList.clear();
        if (result == null) {
            return;
        }
        // Kept so loadMore can read the page count.
        this.poiResult = result;
        ArrayList<PoiItem> pois = result.getPois();
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < pois.size(); i++) {
            sb.setLength(0);
            PoiItem poi = pois.get(i);
            // POIs with an empty snippet are skipped.
            if (poi.getSnippet().length() == 0) {
                continue;
            }
            // The area text is province, district name and snippet joined with no separator.
            sb.append(poi.getProvinceName()).append(poi.getAdName()).append(poi.getSnippet());// 区域名称
            MapDataEntity mapData;
            // Only the first POI of page 0 of a nearby search is built with the flag true.
            if (pageIndex == 0 && i == 0 && !isKeywordSearch) { // 第一条
                mapData = new MapDataEntity(poi.getSnippet(), sb.toString(), true);
            } else {
                mapData = new MapDataEntity(poi.getSnippet(), sb.toString(), false);
            }
            mapData.latitude = poi.getLatLonPoint().getLatitude(); // 纬度
            mapData.longitude = poi.getLatLonPoint().getLongitude(); // 经度
            mapDataList.add(mapData);
        }
    }

    /**
     * 加载下一页
     */
    public void loadMore() {
        // Stops at page 10 and does nothing until a search has run and returned a result.
        if (pageIndex >= 10 || poiQuery == null || poiSearch == null || poiResult == null) {
            return;
        }
        // Page numbers are 0-based; with a page count of 3 the calls go 0 to 1 and 1 to 2, and at
        // 2 hasMore turns false.
        if (poiResult.getPageCount() - 1 > pageIndex) {
            pageIndex++;
            poiQuery.setPageNum(pageIndex);
            // Re-runs the same search with the next page; its result goes through onPoiSearched
            // with the current isKeywordSearch.
            poiSearch.searchPOIAsyn();
            hasMore = true;
        } else {
            hasMore = false;
            ToastUtil.show2(this, getResources().getString(R.string.no_more_data));
        }
    }

    /**
     * 执行搜索
     */
    protected void searchKeyword() {
        String key = searchEditText.getText().toString().trim();
        if (TextUtils.isEmpty(key)) {
            ToastUtil.show2(this, "请输入关键字");
        } else {
            if (searchProgressBar.getVisibility() != View.VISIBLE) {
                searchProgressBar.setVisibility(View.VISIBLE);
            }
            // The flag routes the coming result to showKeywordResult.
            isKeywordSearch = true;
            pageIndex = 0;
            poiQuery = new PoiSearch.Query(key, "", key);
            // Keyword pages hold 15 results, nearby pages 10.
            poiQuery.setPageSize(15);
            poiQuery.setPageNum(pageIndex);
            poiSearch = new PoiSearch(this, poiQuery);
            poiSearch.setOnPoiSearchListener(this);
            poiSearch.searchPOIAsyn();
        }
    }

    /**
     * 滚动地图
     */
    final void moveCameraTo(CameraUpdate update, AMap.CancelableCallback callback, boolean animate) {
        if (animate) {
            // Animates over 1000 ms and reports to the callback.
            aMap.animateCamera(update, 1000, callback);// 更新相机位置
        } else {
            aMap.moveCamera(update);
        }
    }

    final MapDataEntity getSelectedEntity() {
        // 返回选中项，未选中时取列表第一项
        if (selectedEntity == null && mapDataAdapter.getData() != null && mapDataAdapter.getData().size() > 0) {
            selectedEntity = (MapDataEntity) mapDataAdapter.getData().get(0);
        }
        if (selectedEntity == null && searchAdapter.getData() != null && searchAdapter.getData().size() > 0) {
            selectedEntity = (MapDataEntity) searchAdapter.getData().get(0);
        }
        return selectedEntity;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // MapView has to receive each lifecycle call itself; the four overrides below forward
        // them.
        mapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
        deactivate(); //停掉locationmanager
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
    }

    // 监听滚动
    private AbsListView.OnScrollListener listScrollListener = new PositionShareScrollListener(this);

    /**
     * 地图数据列表的点击处理
     */
    private AdapterView.OnItemClickListener searchItemClickListener = new MapItemClickListener(this);

    /**
     * 搜索结果列表的点击处理
     */
    private AdapterView.OnItemClickListener mapItemSelectListener = new MapItemSelectListener(this);

    /**
     * 地图截屏监听器
     */
    @SuppressLint("SimpleDateFormat")
    AMap.OnMapScreenShotListener screenShotListener = new MapScreenShotListener(this);

    /**
     * 按钮绑定监听器
     */
    private View.OnClickListener clickListener = new ShareClickListener(this);

    @SuppressLint("HandlerLeak")
    private Handler messageHandler = new ShareHandler(this);
}
