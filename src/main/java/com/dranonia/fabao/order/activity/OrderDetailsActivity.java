/*
 * Shows a single order, loaded by the id passed in the intent, and offers whichever action fits
 * the order's status and the current user's type. onCreate reads the extras, binds the views and
 * calls loadOrderDetails, which shows a loading dialog and asks OrderService for the details. Once
 * orderDetails is set, showOrderDetails parses the status and fills the sections in a fixed order.
 * fillOrderInfo runs first because it sets caseType and the map coordinates that later steps read.
 * The single ok button is dispatched in onClick on actionType, which setupActionButton and then
 * setupReplySection assign; network work goes through OrderApi and OrderService with callback and
 * listener helper classes, while the activity forwards its lifecycle to MapView and serves as the
 * map's location source.
 */
package com.dranonia.fabao.order.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.location.LocationManagerProxy;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.LocationSource;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.services.poisearch.PoiItemDetail;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.dranonia.fabao.home.entity.OrderMsg;
import com.dranonia.fabao.home.entity.UploadImg;
import com.dranonia.fabao.home.view.LoadingDialog;
import com.dranonia.fabao.home.view.MyImageView;
import com.dranonia.fabao.home.view.ProgressDialogHelper;
import com.dranonia.fabao.home.view.RevokeDialog;
import com.dranonia.fabao.order.entity.GradOrder;
import com.dranonia.fabao.order.entity.OrderD;
import com.dranonia.fabao.order.entity.OrderDetails;
import com.dranonia.fabao.order.entity.SendOrderMsg;
import com.dranonia.fabao.order.notify.OrderNotifier;
import com.dranonia.fabao.publics.base.BaseActivity;
import com.dranonia.fabao.publics.util.DateFormatter;
import com.dranonia.fabao.publics.util.FileUtils;
import com.dranonia.fabao.publics.util.LogUtil;
import com.dranonia.fabao.publics.util.PathManager;
import com.dranonia.fabao.publics.util.ToastUtil;
import com.dranonia.im.DB.entity.UserEntity;
import com.dranonia.im.application.IMApplication;
import com.dranonia.im.config.ServerUrls;
import com.dranonia.im.fabao.R;
import com.dranonia.im.imservice.connect.OrderPushManager;
import com.dranonia.im.manager.UserManager;
import com.dranonia.im.ui.activity.UserInfoDetailActivity;
import com.dranonia.im.ui.adapter.album.ImageItem;
import com.dranonia.im.ui.entity.Document;
import com.dranonia.im.ui.widget.CommonDialog;
import com.dranonia.order.api.OrderApi;
import com.dranonia.order.api.OrderService;
import com.dranonia.net.app.AppState;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class OrderDetailsActivity
  extends BaseActivity
  implements View.OnClickListener, AMapLocationListener, AMap.CancelableCallback, AMap.OnMapLoadedListener, AMap.OnMapTouchListener, LocationSource, PoiSearch.OnPoiSearchListener
{
  private ScrollView scrollView;
  private RelativeLayout imageRow;
  private ImageView userHeadImage;
  /**
   * Order id from the "OrderId" intent extra; it is sent as a string in requests and also parsed
   * as an int for the notification id and the read-status push.
   */
  String orderId;
  private LinearLayout leftImageLayout;
  private LinearLayout rightImageLayout;
  private HorizontalScrollView imageScrollView;
  private TextView roleLabel;
  private TextView userNameText;
  private TextView myOrderText;
  private TextView titleText;
  private TextView typeText;
  private TextView timeText;
  private TextView orderSnText;
  private ImageView statusImage;
  private TextView descriptionText;
  private TextView phoneLabel;
  private TextView phoneText;
  private TextView workLabel;
  private TextView workText;
  private TextView arriveLabel;
  private TextView arriveText;
  private TextView addressLabel;
  private TextView addressText;
  private TextView receiverAddressLabel;
  private TextView receiverAddressText;
  private TextView moneyLabel;
  private TextView moneyText;
  /**
   * Logged-in user; getUserType() values 0 or 1 versus 2 or 3 select two different layouts and
   * action sets throughout this class.
   */
  UserEntity currentUser;
  /**
   * Server response that showOrderDetails reads; its details, evaluate and cancel parts drive the
   * individual sections.
   */
  OrderDetails orderDetails;
  private OrderD orderRequest;
  /**
   * Status parsed from details in showOrderDetails; nearly every visibility and button decision
   * below branches on it, and it keeps its previous value (0 at first) when parsing fails.
   */
  private int orderStatus;
  View replySection;
  TextView replyTitleText;
  RelativeLayout overFileLayout;
  RelativeLayout addFileLayout;
  RelativeLayout addMsgLayout;
  View replyDivider;
  TextView replyMsgTextOne;
  EditText replyEditText;
  TextView replyTipsText;
  TextView fileNameText;
  TextView fileSizeText;
  Button deleteFileButton;
  private View replySectionTwo;
  TextView replyTitleTextTwo;
  TextView replyMsgText;
  EditText replyInputEdit;
  private ImageView proStarOne;
  private ImageView proStarTwo;
  private ImageView proStarThree;
  private ImageView proStarFour;
  private ImageView proStarSix;
  private ImageView wordStarOne;
  private ImageView wordStarTwo;
  private ImageView wordStarThree;
  private ImageView wordStarFour;
  private ImageView wordStarSix;
  private ImageView serveStarOne;
  private ImageView serveStarTwo;
  private ImageView serveStarThree;
  private ImageView serveStarFour;
  private ImageView serveStarSix;
  private TextView proStarText;
  private TextView wordStarText;
  private TextView serveStarText;
  private LinearLayout imageGallery;
  ImageLoader imageLoader;
  DisplayImageOptions imageOptions;
  LinearLayout replyInputLayout;
  private Button replySendButton;
  ImageView[] caseImages;
  OrderDetails.Details details;
  /**
   * Numeric case type, set as a side effect of getCaseTypeLabel to 1 through 4; any other type
   * string leaves it at 0, so setupReplySection then shows neither reply form.
   */
  int caseType;
  /**
   * Character budget for the type-4 reply text; setupReplyInput shows 50 minus the current text
   * length as the counter.
   */
  int maxReplyLength = 50;
  /**
   * Selects what btn_ok does in onClick; 0 matches no branch there, so a visible button whose
   * actionType is still 0 does nothing.
   */
  int actionType = 0;
  /**
   * Progress dialog for a reply upload, created anew by each uploadReplyFile call.
   */
  ProgressDialogHelper uploadDialog;
  /**
   * Document chosen in the file picker; onActivityResult sets it, and the actionType 1 send
   * refuses to upload while it is null.
   */
  Document selectedDocument = null;
  SendOrderMsg sendOrderMsg = null;
  /**
   * Starts true and is set false by onKeyDown on back and by finish.
   */
  boolean isActive = true;
  /**
   * Five star views per evaluation row, filled by setupEvaluation left to right, so index i is
   * star number i + 1.
   */
  private ImageView[] proStars = new ImageView[5];
  private ImageView[] wordStars = new ImageView[5];
  private ImageView[] serveStars = new ImageView[5];
  /**
   * One entry per case image name, in the same order as caseImages, passed whole to the image
   * viewer.
   */
  private List<ImageItem> imageItems;
  /**
   * Order coordinates; they stay 0 unless fillOrderInfo parses them, and the map is only set up
   * when both are above 0.
   */
  double latitude;
  double longitude;
  private MapView mapView;
  private AMap aMap;
  private BitmapFactory.Options decodeOptions;
  private LayoutInflater inflater;
  private OnLocationChangedListener locationListener = null;
  /**
   * Created on the first activate call and destroyed and cleared by deactivate.
   */
  private LocationManagerProxy locationManager;
  /**
   * Counts location updates handed to the map; onLocationChanged stops forwarding once it reaches
   * 1, and nothing resets it.
   */
  private int locationUpdateCount = 0;
  private LoadingDialog.LoadingDialogBuilder loadingDialogBuilder;
  LoadingDialog loadingDialog;
  /**
   * True when the "paying" int extra is above 0; the actionType 5 click then just finishes instead
   * of opening the payment-in-progress screen.
   */
  boolean isPaying = false;
  /**
   * Both download flags are set together by setupReplySection: false when the reply file already
   * exists locally, true when it still has to be downloaded.
   */
  boolean downloadNeeded = true;
  boolean downloadPending = true;
  /**
   * Value of the "read" extra; above 0 makes showOrderDetails push a read notice for this order,
   * while a non-numeric value leaves it 0.
   */
  int readStatus = 0;
  File replyFile;
  String replyFileName;
  String replyFileLink;
  String replyFileSize;
  Button okButton;
  private Button cancelButton;
  /**
   * Handler passed with each case image download request.
   */
  @SuppressLint({"HandlerLeak"})
  Handler imageHandler = new OrderDetailsHandler2(this);
  /**
   * Handler passed with the details request; showOrderDetails also posts the delayed
   * SendMessageRunnable on it.
   */
  @SuppressLint({"HandlerLeak"})
  Handler orderHandler = new OrderDetailsHandler(this);
  
  protected void onCreate(Bundle paramBundle)
  {
    super.onCreate(paramBundle);
    setContentView(R.layout.order_details_activity);
    Intent localIntent = getIntent();
    this.orderId = localIntent.getStringExtra("OrderId");
    try
    {
      // Integer.parseInt throws NumberFormatException both for non-numeric text and for an absent
      // extra (null), so either case is only logged and readStatus keeps 0.
      this.readStatus = Integer.parseInt(localIntent.getStringExtra("read"));
      LogUtil.debug("orderDetailsActivity", this.readStatus + "===是否已读");
    }
    catch (NumberFormatException localNumberFormatException)
    {
      LogUtil.warn(OrderDetailsActivity.class, "未读状态异常" + localIntent.getStringExtra("read"));
    }
    if (localIntent.getIntExtra("paying", 0) > 0) {
      this.isPaying = true;
    }
    // Without an order id nothing can be loaded: show a toast, turn off AppState requests and
    // finish before any view or the map is set up, which is why onDestroy checks mapView for null.
    if ((this.orderId == null) || (this.orderId.length() <= 0))
    {
      ToastUtil.show2(this, getString(R.string.order_null));
      AppState.requestsEnabled = false;
      finish();
      return;
    }
    // Removes the pending notification whose id is this order id taken as an int, so opening the
    // details clears it.
    OrderNotifier.getInstance().cancelNotification(Integer.parseInt(this.orderId), IMApplication.getContext());
    this.currentUser = UserManager.getInstance().getCurrentUser();
    // The same default portrait is shown while loading, for an empty URI and on failure; images
    // are cached in memory only, never on disk.
    this.imageOptions = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.tt_default_user_portrait_corner).showImageForEmptyUri(R.drawable.tt_default_user_portrait_corner).showImageOnFail(R.drawable.tt_default_user_portrait_corner).resetViewBeforeLoading(false).cacheInMemory(true).cacheOnDisk(false).considerExifParams(false).build();
    if (this.imageLoader == null) {
      this.imageLoader = ImageLoader.getInstance();
    }
    setupTitleBar();
    initViews();
    // MapView needs onCreate with the saved state before getMap is used; onResume, onPause,
    // onSaveInstanceState and onDestroy forward the rest of its lifecycle.
    this.mapView = ((MapView)findViewById(R.id.order_details_map));
    this.mapView.onCreate(paramBundle);
    // Runs last because it reads currentUser and builds the loading dialog that showOrderDetails
    // later dismisses.
    loadOrderDetails();
  }
  
  /**
   * Fetches the AMap only once, so repeated calls never register listeners or add the marker
   * twice; showOrderDetails calls it only when both coordinates are positive.
   */
  private void initMap()
  {
    if (this.aMap == null)
    {
      this.aMap = this.mapView.getMap();
      this.aMap.setOnMapTouchListener(this);
      configureMap();
    }
  }
  
  /**
   * Makes this activity the location source, so the map calls activate and deactivate, and draws
   * the user's position with a custom icon whose stroke and fill are fully transparent, hiding the
   * accuracy circle. The final setMyLocationButtonEnabled(false) leaves the location button
   * hidden, with scale controls on and zoom controls off.
   */
  private void configureMap()
  {
    this.aMap.setLocationSource(this);
    this.aMap.getUiSettings().setMyLocationButtonEnabled(true);
    this.aMap.setMyLocationEnabled(true);
    this.aMap.setMyLocationType(2);
    MyLocationStyle localMyLocationStyle = new MyLocationStyle();
    localMyLocationStyle.myLocationIcon(BitmapDescriptorFactory.fromResource(R.drawable.location_marker));
    localMyLocationStyle.strokeColor(0);
    localMyLocationStyle.radiusFillColor(Color.argb(0, 0, 0, 0));
    this.aMap.setMyLocationStyle(localMyLocationStyle);
    this.aMap.setLocationSource(this);
    this.aMap.getUiSettings().setMyLocationButtonEnabled(true);
    this.aMap.setMyLocationEnabled(true);
    this.aMap.setOnMapLoadedListener(this);
    this.aMap.setOnMapTouchListener(this);
    this.aMap.getUiSettings().setScaleControlsEnabled(true);
    this.aMap.getUiSettings().setZoomControlsEnabled(false);
    this.aMap.getUiSettings().setMyLocationButtonEnabled(false);
    // The order marker is added after the map style and listeners are in place.
    addLocationMarker();
  }
  
  /**
   * Places the order marker at the coordinates from fillOrderInfo; z-index 100 draws it above
   * overlays with a lower index, and its info window opens at once.
   */
  private void addLocationMarker()
  {
    Bitmap localBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.amap_marker);
    Marker localMarker = this.aMap.addMarker(new MarkerOptions().icon(BitmapDescriptorFactory.fromBitmap(localBitmap)));
    localMarker.setPosition(new LatLng(this.latitude, this.longitude));
    localMarker.showInfoWindow();
    localMarker.setZIndex(100.0F);
  }
  
  /**
   * Visibility 8 is View.GONE, which hides the save action; the back icon gets a
   * CloseActivityClickListener bound to this activity.
   */
  private void setupTitleBar()
  {
    ((TextView)findViewById(R.id.chart_title)).setText(getString(R.string.order_details));
    ImageView localImageView = (ImageView)findViewById(R.id.iv_goback);
    findViewById(R.id.chart_save).setVisibility(8);
    localImageView.setOnClickListener(new CloseActivityClickListener(this));
  }
  
  /**
   * The loading dialog ignores outside touches, so the user waits for the response; the request
   * carries the user type as a string (type 2 becomes "2") with the order id, and the result goes
   * to OrderDetailsCallback through orderHandler.
   */
  private void loadOrderDetails()
  {
    this.loadingDialogBuilder = new LoadingDialog.LoadingDialogBuilder(this);
    this.loadingDialog = this.loadingDialogBuilder.create();
    this.loadingDialog.setCanceledOnTouchOutside(false);
    this.loadingDialog.show();
    this.orderRequest = new OrderD();
    this.orderRequest.setUserType("" + this.currentUser.getUserType());
    this.orderRequest.setOrderId(this.orderId);
    OrderService orderService = new OrderService(this);
    orderService.getOrderDetails(this.orderRequest, new OrderDetailsCallback(this, this), this.orderHandler);
  }
  
  /**
   * One-button dialog showing paramString; its DialogFinishListener is attached after show and
   * receives the dialog itself.
   */
  final void showAlertMessage(String paramString)
  {
    CommonDialog.Builder localBuilder = new CommonDialog.Builder(this);
    localBuilder.setPositiveText(getString(R.string.btn_ok));
    localBuilder.setSubTitle(paramString);
    CommonDialog localCommonDialog = localBuilder.create();
    localCommonDialog.show();
    localCommonDialog.setListener(new DialogFinishListener(this, localCommonDialog));
  }
  
  /**
   * Binds only the views every case needs; reply and evaluation views are looked up later, when
   * setupReplySection or setupEvaluation decides their section applies.
   */
  @SuppressLint({"InflateParams"})
  private void initViews()
  {
    this.inflater = getLayoutInflater();
    this.leftImageLayout = ((LinearLayout)findViewById(R.id.order_details_img_left));
    this.rightImageLayout = ((LinearLayout)findViewById(R.id.order_details_img_right));
    this.imageScrollView = ((HorizontalScrollView)findViewById(R.id.order_details_scroollview));
    this.imageScrollView.setHorizontalFadingEdgeEnabled(false);
    this.scrollView = ((ScrollView)findViewById(R.id.smoothScrollView));
    this.userHeadImage = ((ImageView)findViewById(R.id.order_details_lawimg));
    this.userHeadImage.setFocusable(true);
    this.userHeadImage.setFocusableInTouchMode(true);
    this.imageRow = ((RelativeLayout)findViewById(R.id.order_details_img_horizontal));
    this.userNameText = ((TextView)findViewById(R.id.order_details_name));
    this.roleLabel = ((TextView)findViewById(R.id.order_detail_type));
    this.myOrderText = ((TextView)findViewById(R.id.order_details_my_type));
    this.titleText = ((TextView)findViewById(R.id.order_details_title));
    this.typeText = ((TextView)findViewById(R.id.order_details_type));
    this.timeText = ((TextView)findViewById(R.id.order_details_time));
    this.orderSnText = ((TextView)findViewById(R.id.order_details_ordersn));
    this.statusImage = ((ImageView)findViewById(R.id.order_details_status));
    this.descriptionText = ((TextView)findViewById(R.id.order_details_text));
    this.phoneLabel = ((TextView)findViewById(R.id.order_details_one_time));
    this.phoneText = ((TextView)findViewById(R.id.order_details_over_time));
    this.workLabel = ((TextView)findViewById(R.id.order_details_work_one_time));
    this.workText = ((TextView)findViewById(R.id.order_details_work_time));
    this.arriveLabel = ((TextView)findViewById(R.id.order_details_sex_one_time));
    this.arriveText = ((TextView)findViewById(R.id.order_details_sex_time));
    this.addressLabel = ((TextView)findViewById(R.id.order_details_one_address));
    this.addressText = ((TextView)findViewById(R.id.order_details_address));
    this.receiverAddressLabel = ((TextView)findViewById(R.id.order_details_one_address_shou));
    this.receiverAddressText = ((TextView)findViewById(R.id.order_details_address_shou));
    this.moneyLabel = ((TextView)findViewById(R.id.order_details_money_one));
    this.moneyText = ((TextView)findViewById(R.id.order_details_money));
    this.replySection = findViewById(R.id.order_details_reply_one);
    this.replySectionTwo = findViewById(R.id.order_details_reply_two);
    this.cancelButton = ((Button)findViewById(R.id.btn_cancel));
    this.okButton = ((Button)findViewById(R.id.btn_ok));
    this.cancelButton.setOnClickListener(this);
    this.okButton.setOnClickListener(this);
    this.imageGallery = ((LinearLayout)findViewById(R.id.id_gallery));
    // Both arrow layouts route to onClick, which scrolls the horizontal image strip.
    this.leftImageLayout.setOnClickListener(this);
    this.rightImageLayout.setOnClickListener(this);
  }
  
  /**
   * Requires orderDetails to be set. A status that is not an integer is logged and toasted, and no
   * section is filled in.
   */
  final void showOrderDetails()
  {
    this.details = this.orderDetails.details;
    try
    {
      this.orderStatus = Integer.parseInt(this.details.getOrderStatus());
    }
    catch (NumberFormatException localNumberFormatException)
    {
      LogUtil.error("OrderDetailsActivity", "订单状态 =" + this.details.getOrderStatus());
      ToastUtil.show2(this, "获取订单失败");
      return;
    }
    // fillOrderInfo must run first: it sets caseType and the coordinates that the read notice, the
    // map check and setupReplySection use.
    fillOrderInfo();
    if (this.readStatus > 0) {
      // orderId must be a decimal integer here.
      OrderPushManager.getInstance().sendOrderStatusRead(Integer.parseInt(this.orderId), this.caseType, this.orderStatus);
    }
    setupCaseImages();
    fillPriceAndTime();
    // Both coordinates must be strictly positive; with the defaults of 0, which hold for every
    // case except type 3 seen by user types 2 or 3, no map is created.
    if ((this.latitude > 0.0D) && (this.longitude > 0.0D)) {
      initMap();
    }
    // setupActionButton runs before setupReplySection because the reply section may override it,
    // hiding btn_ok or turning it into a send button with actionType 1.
    setupActionButton();
    setupReplySection();
    setupEvaluation();
    // The loading dialog from loadOrderDetails closes only after every section is filled.
    this.loadingDialog.dismiss();
    // For user types 2 and 3, a non-null cancel part schedules SendMessageRunnable 700 ms later on
    // orderHandler.
    if (((this.currentUser.getUserType().shortValue() == 2) || (this.currentUser.getUserType().shortValue() == 3)) && (this.orderDetails.cancel != null)) {
      this.orderHandler.postDelayed(new SendMessageRunnable(this), 700L);
    }
  }
  
  /**
   * Shows the rating block only for status 0 when an evaluation is present. Each of the three
   * scores lights that many stars from the left and picks the label at score minus one; a score of
   * 3, for example, lights stars 0 to 2 and shows the third label. A score of 0 or above five
   * leaves its row unlit and its text unchanged.
   */
  private void setupEvaluation()
  {
    if ((this.orderStatus == 0) && (this.orderDetails.evaluate != null))
    {
      findViewById(R.id.order_details_view_msg_line).setVisibility(View.VISIBLE);
      findViewById(R.id.order_details_reply_three).setVisibility(View.VISIBLE);
      this.proStarOne = ((ImageView)findViewById(R.id.order_professional_one));
      this.proStarTwo = ((ImageView)findViewById(R.id.order_professional_two));
      this.proStarThree = ((ImageView)findViewById(R.id.order_professional_three));
      this.proStarFour = ((ImageView)findViewById(R.id.order_professional_four));
      this.proStarSix = ((ImageView)findViewById(R.id.order_professional_six));
      this.wordStarOne = ((ImageView)findViewById(R.id.order_word_one));
      this.wordStarTwo = ((ImageView)findViewById(R.id.order_word_two));
      this.wordStarThree = ((ImageView)findViewById(R.id.order_word_three));
      this.wordStarFour = ((ImageView)findViewById(R.id.order_word_four));
      this.wordStarSix = ((ImageView)findViewById(R.id.order_word_six));
      this.serveStarOne = ((ImageView)findViewById(R.id.order_serve_one));
      this.serveStarTwo = ((ImageView)findViewById(R.id.order_serve_two));
      this.serveStarThree = ((ImageView)findViewById(R.id.order_serve_three));
      this.serveStarFour = ((ImageView)findViewById(R.id.order_serve_four));
      this.serveStarSix = ((ImageView)findViewById(R.id.order_serve_six));
      this.proStars[0] = this.proStarOne;
      this.proStars[1] = this.proStarTwo;
      this.proStars[2] = this.proStarThree;
      this.proStars[3] = this.proStarFour;
      this.proStars[4] = this.proStarSix;
      this.serveStars[0] = this.serveStarOne;
      this.serveStars[1] = this.serveStarTwo;
      this.serveStars[2] = this.serveStarThree;
      this.serveStars[3] = this.serveStarFour;
      this.serveStars[4] = this.serveStarSix;
      this.wordStars[0] = this.wordStarOne;
      this.wordStars[1] = this.wordStarTwo;
      this.wordStars[2] = this.wordStarThree;
      this.wordStars[3] = this.wordStarFour;
      this.wordStars[4] = this.wordStarSix;
      this.proStarText = ((TextView)findViewById(R.id.order_pro_text));
      this.wordStarText = ((TextView)findViewById(R.id.order_word_text));
      this.serveStarText = ((TextView)findViewById(R.id.order_serve_text));
      // localObject first holds this amount label, then is reused for the evaluation object.
      Object localObject = (TextView)findViewById(R.id.order_details_work_one_reply);
      // paidIsfree "1" swaps the label for the free-order string; the amount line below is set
      // either way.
      if (this.details.paidIsfree.equals("1")) {
        ((TextView)localObject).setText(getString(R.string.order_user_freen));
      }
      ((TextView)findViewById(R.id.order_details_work_reply)).setText(this.details.getPaidApplypaid() + getString(R.string.yuan));
      localObject = this.orderDetails.evaluate;
      // Users of type 2 or 3 see a different heading over the score block.
      if ((this.currentUser.getUserType().shortValue() == 2) || (this.currentUser.getUserType().shortValue() == 3)) {
        ((TextView)findViewById(R.id.order_reply_textview_two)).setText(getString(R.string.order_user_score));
      }
      // The message line is filled only when the evaluation carries a non-empty message.
      if (!TextUtils.isEmpty(((OrderDetails.OrderScore)localObject).evaluateLeavemsg)) {
        ((TextView)findViewById(R.id.order_details_reply_msg_textview)).setText("留言评价: " + ((OrderDetails.OrderScore)localObject).evaluateLeavemsg);
      }
      // Five labels for star counts one to five, indexed by score minus one.
      String[] arrayOfString = { "失望", "不满意", "一般", "满意", "非常满意" };
      if ((((OrderDetails.OrderScore)localObject).getEvaluateLevel() <= this.serveStars.length) && (((OrderDetails.OrderScore)localObject).getEvaluateLevel() != 0))
      {
        int i = 0;
        while (i < ((OrderDetails.OrderScore)localObject).getEvaluateLevel())
        {
          this.proStars[i].setImageResource(R.drawable.fabao_order_star_yes);
          i += 1;
        }
        this.proStarText.setText(arrayOfString[(((OrderDetails.OrderScore)localObject).getEvaluateLevel() - 1)]);
      }
      if ((((OrderDetails.OrderScore)localObject).getEvaluateEfficiency() <= this.wordStars.length) && (((OrderDetails.OrderScore)localObject).getEvaluateEfficiency() != 0))
      {
        int j = 0;
        while (j < ((OrderDetails.OrderScore)localObject).getEvaluateEfficiency())
        {
          this.wordStars[j].setImageResource(R.drawable.fabao_order_star_yes);
          j += 1;
        }
        this.wordStarText.setText(arrayOfString[(((OrderDetails.OrderScore)localObject).getEvaluateEfficiency() - 1)]);
      }
      // All three star arrays have length five, so this bound matches the other two rows.
      if ((((OrderDetails.OrderScore)localObject).getEvaluateAttitude() <= this.proStars.length) && (((OrderDetails.OrderScore)localObject).getEvaluateAttitude() != 0))
      {
        int k = 0;
        while (k < ((OrderDetails.OrderScore)localObject).getEvaluateAttitude())
        {
          this.serveStars[k].setImageResource(R.drawable.fabao_order_star_yes);
          k += 1;
        }
        this.serveStarText.setText(arrayOfString[(((OrderDetails.OrderScore)localObject).getEvaluateAttitude() - 1)]);
      }
    }
  }
  
  /**
   * Builds one thumbnail per name in the semicolon-separated case link, or hides the image row
   * when the link is empty. Names are resolved in the tempImg order folder: files already there
   * are shown from disk, others are downloaded, and names that resolve outside the folder are only
   * logged. Every name still gets an ImageItem, a caseImages slot and a clickable view, so
   * positions stay aligned across imageItems, caseImages and the gallery.
   */
  @SuppressLint({"InflateParams"})
  private void setupCaseImages()
  {
    if (TextUtils.isEmpty(this.details.getCaseLink()))
    {
      this.imageRow.setVisibility(8);
      return;
    }
    // inSampleSize 2 asks the decoder for half the width and half the height.
    this.decodeOptions = new BitmapFactory.Options();
    this.decodeOptions.inSampleSize = 2;
    this.imageItems = new ArrayList();
    this.imageRow.setVisibility(0);
    String[] arrayOfString;
    // A leading separator is dropped so the first entry is not empty: ";a.jpg;b.jpg" gives
    // ["a.jpg", "b.jpg"]. String.split already discards trailing empty entries.
    if (this.details.getCaseLink().indexOf(";") == 0) {
      arrayOfString = this.details.getCaseLink().substring(1).split(";");
    } else {
      arrayOfString = this.details.getCaseLink().split(";");
    }
    this.caseImages = new ImageView[arrayOfString.length];
    int i = 0;
    while (i < arrayOfString.length)
    {
      View localView = this.inflater.inflate(R.layout.order_details_img_item, null);
      ImageView localImageView = (ImageView)localView.findViewById(R.id.order_image_show);
      String str = PathManager.getInstance().getOrderFilePath("tempImg");
      File localFile = new File(str + File.separator + arrayOfString[i]);
      // Rejects names such as "../x" that would resolve outside the folder; those items get no
      // image path.
      boolean inFolder = isInFolder(str, localFile);
      ImageItem localImageItem = new ImageItem();
      if (inFolder) {
        localImageItem.setImagePath(localFile.getAbsolutePath());
      }
      localImageItem.setImageName(arrayOfString[i]);
      localImageItem.setImageType(this.details.getCaseType());
      this.imageItems.add(localImageItem);
      this.caseImages[i] = localImageView;
      if (!inFolder)
      {
        LogUtil.error("OrderDetailsActivity", "图片文件名无效" + arrayOfString[i]);
      }
      else if (localFile.exists())
      {
        localImageView.setBackgroundResource(0);
        localImageView.setImageResource(0);
        // Existing files load through the image loader from a file URI, reusing the portrait
        // display options.
        this.imageLoader.displayImage("file:///" + localFile.getAbsolutePath(), localImageView, this.imageOptions);
      }
      else
      {
        // Files not yet on disk are requested, with position i passed along with the request.
        downloadCaseImage(arrayOfString[i], i);
      }
      // View ids start at 1, and the tag holds position i, the same index used in imageItems and
      // caseImages.
      localView.setId(i + 1);
      localView.setTag(Integer.valueOf(i));
      localView.setOnClickListener(new TagClickListener(this));
      this.imageGallery.addView(localView);
      i += 1;
    }
  }
  
  /**
   * Asks OrderApi to download one case image into the tempImg folder, the same folder
   * setupCaseImages checks, using the pointer "0" and zoom "1" values as set here.
   * AppState.requestsEnabled is switched on before the request; finish, back and the empty-id path
   * in onCreate switch it off.
   */
  private void downloadCaseImage(String paramString, int paramInt)
  {
    UploadImg localUploadImg = new UploadImg();
    localUploadImg.setFileName(paramString);
    localUploadImg.setType(this.details.getCaseType());
    localUploadImg.setPointer("0");
    localUploadImg.setZoom("1");
    AppState.requestsEnabled = true;
    new OrderApi(this).downloadImgWithProgress(localUploadImg, new UploadImgCallback(this, this), paramInt, this.imageHandler, "tempImg");
  }
  
  /**
   * Tells whether file lies inside folder after both are resolved to canonical paths, which
   * removes ".." segments. The prefix gets a trailing separator, so a sibling such as tempImg2
   * does not count as inside tempImg. For example, folder /d/tempImg with name "../x.jpg" resolves
   * to /d/x.jpg, which lacks the prefix /d/tempImg/, so the result is false. Any IOException
   * during resolution also gives false.
   */
  private static boolean isInFolder(String folder, File file)
  {
    try
    {
      String base = new File(folder).getCanonicalPath();
      String path = file.getCanonicalPath();
      return path.startsWith(base.endsWith(File.separator) ? base : base + File.separator);
    }
    catch (IOException localIOException)
    {
      return false;
    }
  }
  
  /**
   * Picks an icon from the text after the last dot, ignoring case: "report.final.DOC" yields "DOC"
   * and the doc icon. A null or empty name, a name without a dot, or an unknown extension gets the
   * txt icon.
   */
  private int getDocIconRes(String paramString)
  {
    if (TextUtils.isEmpty(paramString)) {
      return R.drawable.chat_doc_type_txt;
    }
    String[] arrayOfString = paramString.split("\\.");
    String str = "";
    if (arrayOfString.length > 1) {
      str = arrayOfString[(arrayOfString.length - 1)];
    }
    if (str.equalsIgnoreCase("XLS")) {
      return R.drawable.chat_doc_type_excel;
    }
    if ((str.equalsIgnoreCase("doc")) || (str.equalsIgnoreCase("docs"))) {
      return R.drawable.chat_doc_type_doc;
    }
    if (str.equalsIgnoreCase("ppt")) {
      return R.drawable.chat_doc_type_ppt;
    }
    return R.drawable.chat_doc_type_txt;
  }
  
  /**
   * Sets up the reply area by case type: type 4 uses the file reply section, type 1 the text reply
   * section, and any other type only hides the divider. Within each type, users of type 0 or 1 can
   * only view an existing reply, while users of type 2 or 3 see their own reply or, in some
   * statuses, an input form.
   */
  private void setupReplySection()
  {
    if (this.caseType == 4)
    {
      this.replySection.setVisibility(View.VISIBLE);
      this.replyTitleText = ((TextView)findViewById(R.id.reply_textview));
      this.overFileLayout = ((RelativeLayout)findViewById(R.id.reply_over_file_relative));
      this.addFileLayout = ((RelativeLayout)findViewById(R.id.reply_relative_add_file));
      this.replyDivider = findViewById(R.id.reply_view_line);
      this.addMsgLayout = ((RelativeLayout)findViewById(R.id.reply_add_msg_relative_reply));
      this.replyMsgTextOne = ((TextView)findViewById(R.id.reply_msg_textview_one));
      this.replyEditText = ((EditText)findViewById(R.id.order_introduction_edittext_reply));
      this.replyTipsText = ((TextView)findViewById(R.id.order_introduction_tips_reply));
      this.deleteFileButton = ((Button)findViewById(R.id.reply_del_file));
      this.fileNameText = ((TextView)findViewById(R.id.reply_img_file_name));
      this.fileSizeText = ((TextView)findViewById(R.id.reply_img_file_name_size));
      findViewById(R.id.reply_add_img).setOnClickListener(this);
      // The message counter is prepared for every type-4 branch, including those that then hide
      // the form.
      setupReplyInput();
      // For user types 0 and 1 the section stays hidden until a reply link exists.
      if ((this.currentUser.getUserType().shortValue() == 0) || (this.currentUser.getUserType().shortValue() == 1))
      {
        if (TextUtils.isEmpty(this.details.getCaseReplylink()))
        {
          findViewById(R.id.order_details_view_line).setVisibility(8);
          this.replySection.setVisibility(8);
          return;
        }
        findViewById(R.id.order_details_view_line).setVisibility(0);
        this.replyTitleText.setText(this.details.getUserName() + getString(R.string.order_user_law_score));
        this.replySection.setVisibility(0);
        this.overFileLayout.setVisibility(0);
        this.addFileLayout.setVisibility(8);
        this.replyTitleText.setVisibility(0);
        // This interim text is replaced below when the reply link has at least three parts.
        this.fileNameText.setText(this.details.getCaseLink());
        // The reply link has the form "link,name,size": "a1.doc,Plan.doc,12KB" gives link
        // "a1.doc", name "Plan.doc" and size "12KB". With fewer than three parts those fields keep
        // their previous values.
        String[] arrayOfString = this.details.getCaseReplylink().split(",");
        if (arrayOfString.length > 2)
        {
          this.replyFileLink = arrayOfString[0];
          this.replyFileName = arrayOfString[1];
          this.replyFileSize = arrayOfString[2];
          this.fileNameText.setText(this.replyFileName);
          this.fileSizeText.setText(this.replyFileSize);
        }
        else
        {
          LogUtil.error("OrderDetailsActivity", "文件名不存在" + this.details.getCaseLink());
        }
        ((ImageView)findViewById(R.id.reply_img_file)).setImageResource(getDocIconRes(this.replyFileName));
        // The local copy is expected at the File order folder plus the link part; a path that
        // resolves outside that folder hides the open/download button.
        String str = PathManager.getInstance().getOrderFilePath("File");
        this.replyFile = new File(str + File.separator + arrayOfString[0]);
        if (!isInFolder(str, this.replyFile))
        {
          LogUtil.error("OrderDetailsActivity", "文件名无效" + arrayOfString[0]);
          this.deleteFileButton.setVisibility(8);
        }
        else
        {
          // An existing local copy means open rather than download, so both download flags are
          // cleared; the same FileDownloadClickListener serves either label.
          if (this.replyFile.exists())
          {
            this.downloadPending = false;
            this.downloadNeeded = false;
            this.deleteFileButton.setText(getString(R.string.order_user_open_file));
          }
          else
          {
            this.downloadPending = true;
            this.downloadNeeded = true;
            this.deleteFileButton.setText(getString(R.string.order_user_down_file));
          }
          this.deleteFileButton.setOnClickListener(new FileDownloadClickListener(this));
        }
        // Reply text, when present, is shown indented with leading spaces, and the message input
        // stays hidden.
        if (TextUtils.isEmpty(this.details.getCaseReply()))
        {
          this.replyDivider.setVisibility(8);
          this.addMsgLayout.setVisibility(8);
          findViewById(R.id.reply_text).setVisibility(8);
          this.replyMsgTextOne.setVisibility(8);
          return;
        }
        this.replyDivider.setVisibility(0);
        this.addMsgLayout.setVisibility(8);
        findViewById(R.id.reply_text).setVisibility(0);
        this.replyMsgTextOne.setVisibility(0);
        this.replyMsgTextOne.setText("         " + this.details.getCaseReply());
        return;
      }
      // From here on the viewer is user type 2 or 3; statuses 1, 2 and 3 show no reply section at
      // all.
      if ((3 == this.orderStatus) || (1 == this.orderStatus) || (2 == this.orderStatus))
      {
        this.replySection.setVisibility(8);
        findViewById(R.id.order_details_view_line).setVisibility(8);
        return;
      }
      // An existing reply link is shown as the user's own read-only reply.
      if (!TextUtils.isEmpty(this.details.getCaseReplylink()))
      {
        findViewById(R.id.order_details_view_line).setVisibility(0);
        this.replyTitleText.setText("我的回复");
        this.replyTitleText.setVisibility(0);
        this.replySection.setVisibility(0);
        this.overFileLayout.setVisibility(0);
        this.addFileLayout.setVisibility(8);
        this.addMsgLayout.setVisibility(8);
        String[] arrayOfString = this.details.getCaseReplylink().split(",");
        if (arrayOfString.length > 2)
        {
          this.replyFileLink = arrayOfString[0];
          this.replyFileName = arrayOfString[1];
          this.replyFileSize = arrayOfString[2];
          this.fileNameText.setText(this.replyFileName);
          this.fileSizeText.setText(this.replyFileSize);
        }
        ((ImageView)findViewById(R.id.reply_img_file)).setImageResource(getDocIconRes(this.replyFileLink));
        // Taken together, the two checks leave the delete button visible only for statuses other
        // than 0 and 10, and only then does it get OrderReplyClickListener.
        if (10 == this.orderStatus) {
          this.deleteFileButton.setVisibility(8);
        } else {
          this.deleteFileButton.setVisibility(0);
        }
        if ((this.orderStatus != 0) && (10 != this.orderStatus))
        {
          this.deleteFileButton.setText(getString(R.string.order_user_del));
          this.deleteFileButton.setBackgroundResource(R.drawable.delete_friend_button_selector);
          this.deleteFileButton.setOnClickListener(new OrderReplyClickListener(this));
        }
        else
        {
          this.deleteFileButton.setVisibility(8);
        }
        if (TextUtils.isEmpty(this.details.getCaseReply()))
        {
          findViewById(R.id.reply_text).setVisibility(8);
          this.replyMsgTextOne.setVisibility(8);
          this.replyDivider.setVisibility(8);
          return;
        }
        findViewById(R.id.reply_text).setVisibility(0);
        this.replyMsgTextOne.setText("         " + this.details.getCaseReply());
        findViewById(R.id.order_details_view_line).setVisibility(0);
        this.replyMsgTextOne.setVisibility(0);
        this.replyDivider.setVisibility(0);
        return;
      }
      // Without a reply link, only statuses 5, 15 and 20 get the empty upload form; status 10 and
      // every other status hide the section.
      if (10 == this.orderStatus)
      {
        this.replySection.setVisibility(8);
        findViewById(R.id.order_details_view_line).setVisibility(8);
        return;
      }
      if ((5 != this.orderStatus) && (15 != this.orderStatus) && (20 != this.orderStatus))
      {
        this.replySection.setVisibility(8);
        findViewById(R.id.order_details_view_line).setVisibility(8);
        return;
      }
      // Turns btn_ok into the send button: actionType 1 makes onClick upload selectedDocument,
      // replacing whatever setupActionButton chose.
      this.replyTitleText.setText("我的回复");
      this.replySection.setVisibility(0);
      this.overFileLayout.setVisibility(8);
      this.addFileLayout.setVisibility(0);
      this.addMsgLayout.setVisibility(0);
      findViewById(R.id.reply_text).setVisibility(0);
      this.replyMsgTextOne.setVisibility(8);
      this.okButton.setText(getString(R.string.order_user_send));
      this.actionType = 1;
      return;
    }
    // Text replies for case type 1: statuses 1, 2 and 3 hide the section for every user type.
    if (this.caseType == 1)
    {
      this.replyTitleTextTwo = ((TextView)findViewById(R.id.reply_textview_two));
      this.replyMsgText = ((TextView)findViewById(R.id.reply_msg_textview));
      this.replyInputLayout = ((LinearLayout)findViewById(R.id.reply_linear_input));
      this.replyInputEdit = ((EditText)findViewById(R.id.reply_edit_input));
      this.replySendButton = ((Button)findViewById(R.id.reply_send_btn));
      if ((3 == this.orderStatus) || (1 == this.orderStatus) || (2 == this.orderStatus))
      {
        this.replySectionTwo.setVisibility(8);
        findViewById(R.id.order_details_view_line).setVisibility(8);
        return;
      }
      // User types 0 and 1 only read the reply and never get the input row.
      if ((this.currentUser.getUserType().shortValue() == 0) || (this.currentUser.getUserType().shortValue() == 1))
      {
        if (TextUtils.isEmpty(this.details.getCaseReply()))
        {
          this.replySectionTwo.setVisibility(8);
          findViewById(R.id.order_details_view_line).setVisibility(8);
          return;
        }
        findViewById(R.id.order_details_view_line).setVisibility(0);
        this.replySectionTwo.setVisibility(0);
        this.replyInputLayout.setVisibility(8);
        this.replyTitleTextTwo.setText(this.details.getUserName() + getString(R.string.order_user_law_score));
        this.replyTitleTextTwo.setVisibility(0);
        this.replyMsgText.setVisibility(0);
        this.replyMsgText.setText("         " + this.details.getCaseReply());
        return;
      }
      // User types 2 or 3 with no reply yet get the input row with its own send button, and btn_ok
      // is hidden so that only this button submits.
      if (TextUtils.isEmpty(this.details.getCaseReply()))
      {
        this.okButton.setVisibility(8);
        findViewById(R.id.order_details_view_line).setVisibility(0);
        this.replySectionTwo.setVisibility(0);
        this.replyTitleTextTwo.setText("我的回复");
        this.replyTitleTextTwo.setVisibility(0);
        this.replyMsgText.setVisibility(8);
        this.replyInputLayout.setVisibility(0);
        this.replyInputEdit.setVisibility(0);
        this.replySendButton.setOnClickListener(new OrderHuifuClickListener(this));
        return;
      }
      // An existing reply is shown read-only with the same indentation as the other reply texts.
      findViewById(R.id.order_details_view_line).setVisibility(0);
      this.replySectionTwo.setVisibility(0);
      this.replyTitleTextTwo.setText(getString(R.string.order_user_law_score));
      this.replyTitleTextTwo.setVisibility(0);
      this.replyInputLayout.setVisibility(8);
      this.replyMsgText.setVisibility(0);
      this.replyMsgText.setText("         " + this.details.getCaseReply());
      return;
    }
    // Case types other than 1 and 4, including 0 when the type string was not recognised, show no
    // reply divider.
    findViewById(R.id.order_details_view_line).setVisibility(8);
  }
  
  /**
   * Starts the type-4 message box empty with the cursor at the end, so the counter first reads 50
   * - 0 = 50; OrderReplyTextWatcher keeps it current as the text changes.
   */
  private void setupReplyInput()
  {
    this.replyEditText.setText("");
    this.replyEditText.setSelection(this.replyEditText.getText().length());
    int i = this.maxReplyLength - this.replyEditText.getText().length();
    this.replyTipsText.setText("" + i);
    this.replyEditText.addTextChangedListener(new OrderReplyTextWatcher(this));
  }
  
  /**
   * Maps the case type strings "1" to "4" to their labels and, as a side effect, stores the number
   * in caseType; any other string returns an empty label and leaves caseType unchanged.
   */
  private String getCaseTypeLabel(String paramString)
  {
    String str;
    if (paramString.equals("2"))
    {
      this.caseType = 2;
      str = getString(R.string.daguansi);
    }
    else if (paramString.equals("1"))
    {
      this.caseType = 1;
      str = getString(R.string.falvzixun);
    }
    else if (paramString.equals("3"))
    {
      this.caseType = 3;
      str = getString(R.string.lvsichuqin);
    }
    else if (paramString.equals("4"))
    {
      this.caseType = 4;
      str = getString(R.string.wenshudaixie);
    }
    else
    {
      str = "";
    }
    return str;
  }
  
  /**
   * Chooses btn_ok's label and actionType from orderStatus and the user type; cancelButton is
   * always hidden. Status 2, for example, gives actionType 2 for user types 0 and 1 but 9 for the
   * others, and status 1 gives 2 or 3 in the same way. Whenever the button is hidden, actionType
   * keeps its previous value, which is 0 on first load.
   */
  private void setupActionButton()
  {
    this.cancelButton.setVisibility(8);
    if (1 == this.orderStatus)
    {
      if ((this.currentUser.getUserType().shortValue() == 0) || (this.currentUser.getUserType().shortValue() == 1))
      {
        this.okButton.setText(getString(R.string.order_user_recore));
        this.okButton.setBackgroundResource(R.drawable.delete_friend_button_selector);
        this.actionType = 2;
      }
      else
      {
        this.okButton.setText(getString(R.string.order_user_grab));
        this.actionType = 3;
      }
    }
    else if (-3 == this.orderStatus)
    {
      // Status -3 gives actionType 2 for every user type.
      this.okButton.setText(getString(R.string.order_user_recore));
      this.okButton.setBackgroundResource(R.drawable.delete_friend_button_selector);
      this.actionType = 2;
    }
    else if ((-1 != this.orderStatus) && (-2 != this.orderStatus))
    {
      // Statuses -1 and -2 hide the button; statuses 5 and 21 skip this block and reach the later
      // else-if, which hides the button for user types 0 and 1 and otherwise sets actionType 4.
      if ((5 != this.orderStatus) && (21 != this.orderStatus))
      {
        // Statuses 10, 15 and 20 go to the later else-if; the remaining statuses are checked here
        // one value at a time, and any unlisted value hides the button.
        if ((10 != this.orderStatus) && (15 != this.orderStatus) && (20 != this.orderStatus))
        {
          if (this.orderStatus == 0)
          {
            this.okButton.setVisibility(8);
          }
          else if (3 == this.orderStatus)
          {
            if ((this.currentUser.getUserType().shortValue() != 0) && (this.currentUser.getUserType().shortValue() != 1))
            {
              this.actionType = 7;
              this.okButton.setText(getString(R.string.order_user_calnel));
              this.okButton.setBackgroundResource(R.drawable.delete_friend_button_selector);
            }
            else
            {
              this.okButton.setVisibility(8);
            }
          }
          else if (2 == this.orderStatus) {
            if ((this.currentUser.getUserType().shortValue() == 0) || (this.currentUser.getUserType().shortValue() == 1))
            {
              this.actionType = 2;
              this.okButton.setText(getString(R.string.order_user_recore));
              this.okButton.setBackgroundResource(R.drawable.delete_friend_button_selector);
            }
            else
            {
              this.actionType = 9;
              this.okButton.setText(getString(R.string.order_user_shouli));
            }
          }
          else {
              this.okButton.setVisibility(8);
            }
        }
        else if ((this.currentUser.getUserType().shortValue() == 0) || (this.currentUser.getUserType().shortValue() == 1))
        {
          // For user types 0 and 1, only status 10 keeps the button, as actionType 5.
          if (15 == this.orderStatus)
          {
            this.okButton.setVisibility(8);
          }
          else if (20 == this.orderStatus)
          {
            this.okButton.setVisibility(8);
          }
          else
          {
            this.okButton.setVisibility(0);
            this.okButton.setText(getString(R.string.order_user_ok_money));
            this.actionType = 5;
          }
        }
        else if (15 == this.orderStatus)
        {
          // For the other user types, status 15 leads to payment (actionType 4), status 20 to the
          // money error dialog (actionType 6), and status 10 hides the button.
          this.okButton.setText(getString(R.string.fabao_order_two_over));
          this.actionType = 4;
        }
        else if (20 == this.orderStatus)
        {
          this.okButton.setText(getString(R.string.fabao_order_two_over));
          this.actionType = 6;
        }
        else
        {
          this.okButton.setVisibility(8);
        }
      }
      else if ((this.currentUser.getUserType().shortValue() == 0) || (this.currentUser.getUserType().shortValue() == 1))
      {
        this.okButton.setVisibility(8);
      }
      else
      {
        this.okButton.setText(getString(R.string.fabao_order_over));
        this.actionType = 4;
      }
    }
    else {
      this.okButton.setVisibility(8);
    }
    // The button bar is shown in every case, even when btn_ok itself is hidden.
    findViewById(R.id.order_button_btn).setVisibility(View.VISIBLE);
  }
  
  private void fillOrderInfo()
  {
    // Coordinates are read only for case type "3" viewed by user types 2 or 3, and only when both
    // strings are non-empty; casePrecision is used as the longitude, and the map view is revealed.
    if (("3".equals(this.details.getCaseType())) && ((this.currentUser.getUserType().shortValue() == 2) || (this.currentUser.getUserType().shortValue() == 3)) && (!TextUtils.isEmpty(this.details.getCaseLatitude())) && (!TextUtils.isEmpty(this.details.getCasePrecision())))
    {
      this.latitude = Double.parseDouble(this.details.getCaseLatitude());
      this.longitude = Double.parseDouble(this.details.getCasePrecision());
      this.mapView.setVisibility(View.VISIBLE);
    }
    LogUtil.debug("OrderDetailsActivity", "图片下载链接 = " + ServerUrls.primaryServerUrl + this.details.getUserHeadlink());
    // The portrait URL is the server base URL followed by the relative head link.
    this.imageLoader.displayImage(ServerUrls.primaryServerUrl + this.details.getUserHeadlink(), this.userHeadImage, this.imageOptions);
    LinearLayout localLinearLayout = (LinearLayout)findViewById(R.id.order_details_linear_image);
    // User types 0 and 1 do not see the counterpart row in statuses 1, -3, -1, -2 and 3; the other
    // user types always see it.
    if ((this.currentUser.getUserType().shortValue() == 0) || (this.currentUser.getUserType().shortValue() == 1))
    {
      if ((this.orderStatus == 1) || (this.orderStatus == -3) || (this.orderStatus == -1) || (this.orderStatus == -2) || (this.orderStatus == 3)) {
        localLinearLayout.setVisibility(8);
      } else {
        localLinearLayout.setVisibility(View.VISIBLE);
      }
    }
    else
    {
      localLinearLayout.setVisibility(View.VISIBLE);
    }
    localLinearLayout.setOnClickListener(this);
    if ((this.currentUser.getUserType().shortValue() == 2) || (this.currentUser.getUserType().shortValue() == 3)) {
      this.roleLabel.setText("委托人");
    } else {
      this.roleLabel.setText(getString(R.string.order_user_send_law));
    }
    if (this.details.getUserName() != null) {
      this.userNameText.setText(this.details.getUserName());
    }
    // getOrderType is used directly as a drawable resource id, so 0 leaves the status image unset.
    if (this.details.getOrderType() != 0) {
      this.statusImage.setImageResource(this.details.getOrderType());
    }
    this.descriptionText.setText("         " + this.details.getCaseDescripe());
    findViewById(R.id.order_details_linear).setVisibility(View.VISIBLE);
    findViewById(R.id.order_details_lineone).setVisibility(View.VISIBLE);
    this.timeText.setText("发布时间: " + new DateFormatter().format(this.details.getCaseBtime()));
    this.orderSnText.setText("订单编号: " + this.details.getOrderSn());
    this.titleText.setText(this.details.getCaseTitle());
    // getCaseTypeLabel is called here in either branch, and this is where caseType gets its value
    // for the rest of the screen.
    if ((this.currentUser.getUserType().shortValue() == 2) || (this.currentUser.getUserType().shortValue() == 3)) {
      this.myOrderText.setText("用户订单 (" + getCaseTypeLabel(this.details.getCaseType()) + ")");
    } else {
      this.myOrderText.setText("我的订单 (" + getCaseTypeLabel(this.details.getCaseType()) + ")");
    }
    // Looks the category id up in classification_id and shows the entry at the same index of
    // classification_p, stopping at the first match; a blank style, "10001" or no match leaves
    // typeText untouched.
    if ((!TextUtils.isEmpty(this.details.getCaseStyle().trim())) && (!"10001".equals(this.details.getCaseStyle())))
    {
      String[] arrayOfString1 = getResources().getStringArray(R.array.classification_p);
      String[] arrayOfString2 = getResources().getStringArray(R.array.classification_id);
      int i = 0;
      while (i < arrayOfString2.length)
      {
        if (this.details.getCaseStyle().trim().equals(arrayOfString2[i].trim()))
        {
          this.typeText.setVisibility(View.VISIBLE);
          this.typeText.setText(getString(R.string.fabao_order_ytype) + ":" + arrayOfString1[i]);
          return;
        }
        i += 1;
      }
    }
  }
  
  /**
   * Fills the rows below the header according to case type and user type. Types "4" and "1" show
   * the end time, the lawyer address (user types 0 and 1, style other than "10001") and the
   * amount. User types 2 and 3, and case types other than "2" and "3", get phone, address or
   * arrival rows plus money. User types 0 and 1 on types "2" and "3" get the fuller requirement
   * rows.
   */
  private void fillPriceAndTime()
  {
    findViewById(R.id.order_details_linetwo).setVisibility(View.VISIBLE);
    String localObject;
    if ((this.currentUser.getUserType().shortValue() == 2) || (this.currentUser.getUserType().shortValue() == 3)) {
      localObject = getString(R.string.order_user_money);
    } else {
      localObject = getString(R.string.order_user_mymoney);
    }
    // A free order ("1") replaces the money label whatever the user type.
    if (this.details.paidIsfree.equals("1")) {
      localObject = getString(R.string.order_user_freen);
    }
    // Amount text is the award followed by the currency string.
    String str = this.details.getPaidAward() + getString(R.string.yuan);
    if (("4".equals(this.details.getCaseType())) || ("1".equals(this.details.getCaseType())))
    {
      if (!TextUtils.isEmpty(this.details.getCaseEtime()))
      {
        this.phoneLabel.setText(getString(R.string.fabao_order_endtime));
        this.phoneText.setText(new DateFormatter().format(this.details.getCaseEtime()));
        findViewById(R.id.order_details_time_linear).setVisibility(View.VISIBLE);
      }
      if ((!"10001".equals(this.details.getCaseStyle())) && ((this.currentUser.getUserType().shortValue() == 0) || (this.currentUser.getUserType().shortValue() == 1)))
      {
        this.workLabel.setText(getString(R.string.fabao_order_law_address));
        this.workText.setText(this.details.getCaseLawyeraddr());
        findViewById(R.id.order_details_time_work).setVisibility(View.VISIBLE);
      }
      if (!TextUtils.isEmpty(this.details.getPaidAward() + ""))
      {
        this.arriveLabel.setText(localObject);
        this.arriveText.setText(str);
        findViewById(R.id.order_details_time_sex).setVisibility(View.VISIBLE);
        // -65536 is 0xFFFF0000, opaque red, the colour used for every amount row here.
        this.arriveText.setTextColor(-65536);
      }
      return;
    }
    // Entered for user types other than 0 and 1, or for case types other than "3" and "2".
    if (((this.currentUser.getUserType().shortValue() != 0) && (this.currentUser.getUserType().shortValue() != 1)) || ((!"3".equals(this.details.getCaseType())) && (!"2".equals(this.details.getCaseType()))))
    {
      this.phoneLabel.setText(getString(R.string.fabao_order_phone));
      this.phoneText.setText(this.details.getCasePhone());
      findViewById(R.id.order_details_time_linear).setVisibility(View.VISIBLE);
      if ("2".equals(this.details.getCaseType()))
      {
        if (!TextUtils.isEmpty(this.details.getCaseAddress()))
        {
          this.addressLabel.setText(getString(R.string.fabao_order_user_add));
          this.addressText.setText(this.details.getCaseAddress());
          findViewById(R.id.order_details_address_linear).setVisibility(View.VISIBLE);
        }
      }
      else
      {
        if (!TextUtils.isEmpty(this.details.getCaseEtime()))
        {
          this.arriveLabel.setText(getString(R.string.fabao_order_daotime));
          this.arriveText.setText(new DateFormatter().format(this.details.getCaseEtime()));
          findViewById(R.id.order_details_time_sex).setVisibility(View.VISIBLE);
        }
        if (!TextUtils.isEmpty(this.details.getCaseAddress()))
        {
          this.addressLabel.setText(getString(R.string.fabao_order_user_address));
          this.addressText.setText(this.details.getCaseAddress());
          findViewById(R.id.order_details_address_linear).setVisibility(View.VISIBLE);
        }
      }
      if (!TextUtils.isEmpty(this.details.getPaidAward() + ""))
      {
        this.moneyLabel.setText(localObject);
        this.moneyText.setText(str);
        this.moneyText.setTextColor(-65536);
        findViewById(R.id.order_details_money_linear).setVisibility(View.VISIBLE);
      }
      return;
    }
    // Reached only by user types 0 and 1 on case types "3" or "2".
    if (!TextUtils.isEmpty(this.details.getCasePhone()))
    {
      this.phoneLabel.setText(getString(R.string.fabao_order_phone));
      this.phoneText.setText(this.details.getCasePhone());
      findViewById(R.id.order_details_time_linear).setVisibility(View.VISIBLE);
    }
    if ((!"10001".equals(this.details.getCaseStyle())) && (!TextUtils.isEmpty(this.details.getCaseRequrie())))
    {
      this.workLabel.setText(getString(R.string.fabao_order_sex));
      String str1 = this.details.getCaseRequrie();
      // Requirements "1" and "2" map to the two fixed labels; any other value shows the third
      // label.
      if (str1.equals("1")) {
        str1 = "男";
      } else if (str1.equals("2")) {
        str1 = "女";
      } else {
        str1 = "不限";
      }
      this.workText.setText(str1);
      findViewById(R.id.order_details_time_work).setVisibility(View.VISIBLE);
    }
    if ("3".equals(this.details.getCaseType()))
    {
      if (!TextUtils.isEmpty(this.details.getCaseEtime()))
      {
        this.arriveLabel.setText(getString(R.string.fabao_order_daotime));
        this.arriveText.setText(new DateFormatter().format(this.details.getCaseEtime()));
        findViewById(R.id.order_details_time_sex).setVisibility(View.VISIBLE);
      }
    }
    else if ((!"10001".equals(this.details.getCaseStyle())) && (!TextUtils.isEmpty(this.details.getCaseWorkyear())))
    {
      this.arriveLabel.setText(getString(R.string.fabao_order_year));
      String[] arrayOfString = getResources().getStringArray(R.array.practicetime);
      // Work year "5" picks entry 1 of practicetime and "10" entry 2; any other value falls back
      // to entry 0.
      if (this.details.getCaseWorkyear().equals("5")) {
        this.arriveText.setText(arrayOfString[1]);
      } else if (this.details.getCaseWorkyear().equals("10")) {
        this.arriveText.setText(arrayOfString[2]);
      } else {
        this.arriveText.setText(arrayOfString[0]);
      }
      findViewById(R.id.order_details_time_sex).setVisibility(View.VISIBLE);
    }
    // Style "10001" shows a single address row labelled by user type; other styles show the lawyer
    // address when present plus a second address row.
    if (!"10001".equals(this.details.getCaseStyle()))
    {
      if (!TextUtils.isEmpty(this.details.getCaseLawyeraddr()))
      {
        this.addressLabel.setText(getString(R.string.fabao_order_law_address));
        this.addressText.setText(this.details.getCaseLawyeraddr());
        findViewById(R.id.order_details_address_linear).setVisibility(View.VISIBLE);
      }
      this.receiverAddressLabel.setText(getString(R.string.fabao_order_my_address));
      this.receiverAddressText.setText(this.details.getCaseAddress());
      findViewById(R.id.order_details_address_linear_shou).setVisibility(View.VISIBLE);
    }
    else
    {
      if ((this.currentUser.getUserType().shortValue() == 2) || (this.currentUser.getUserType().shortValue() == 3)) {
        this.addressLabel.setText(getString(R.string.fabao_order_user_add));
      } else {
        this.addressLabel.setText(getString(R.string.fabao_order_my_add));
      }
      this.addressText.setText(this.details.getCaseAddress());
      findViewById(R.id.order_details_address_linear).setVisibility(View.VISIBLE);
    }
    if (!TextUtils.isEmpty(this.details.getPaidAward() + ""))
    {
      this.moneyLabel.setText(localObject);
      this.moneyText.setText(str);
      this.moneyText.setTextColor(-65536);
      findViewById(R.id.order_details_money_linear).setVisibility(View.VISIBLE);
    }
  }
  
  /**
   * Two-button confirmation; the flag goes to OrderDetailsDialogListener and is false for the grab
   * prompt (actionType 3) and true for actionType 9.
   */
  private void showConfirmDialog(String paramString, boolean paramBoolean)
  {
    CommonDialog.Builder localBuilder = new CommonDialog.Builder(this);
    localBuilder.setNegativeText(getString(R.string.btn_no));
    localBuilder.setPositiveText(getString(R.string.btn_ok));
    localBuilder.setSubTitle(paramString);
    CommonDialog localCommonDialog = localBuilder.create();
    localCommonDialog.show();
    localCommonDialog.setListener(new OrderDetailsDialogListener(this, localCommonDialog, paramBoolean));
  }
  
  /**
   * Sends a grab request carrying the current user's id as the lawyer uid, the order owner's uid,
   * this order id and the session token; the response goes to OrderPullCallback2.
   */
  final void grabOrder()
  {
    GradOrder localGradOrder = new GradOrder();
    localGradOrder.grabLawyeruid = (this.currentUser.getUserId() + "");
    localGradOrder.grabUseruid = this.details.getOrderUseruid();
    localGradOrder.grabOrderid = this.orderId;
    localGradOrder.userToken = UserManager.getInstance().getToken();
    OrderApi localOrderApi = new OrderApi(this);
    localOrderApi.saveGrabOrder(localGradOrder, new OrderPullCallback2(this, this));
  }
  
  /**
   * Confirmation that hands the prepared cancel request and the dialog to
   * OrderDeleteDialogListener.
   */
  private void showCancelConfirm(OrderD paramOrderD, String paramString)
  {
    CommonDialog.Builder localBuilder = new CommonDialog.Builder(this);
    localBuilder.setNegativeText(getString(R.string.btn_no));
    localBuilder.setPositiveText(getString(R.string.btn_ok));
    localBuilder.setSubTitle(paramString);
    CommonDialog localCommonDialog = localBuilder.create();
    localCommonDialog.show();
    localCommonDialog.setListener(new OrderDeleteDialogListener(this, localCommonDialog, paramOrderD));
  }
  
  /**
   * Confirmation for actionType 7; its OrderDelLawDialogListener receives the dialog.
   */
  private void showAbandonConfirm()
  {
    CommonDialog.Builder localBuilder = new CommonDialog.Builder(this);
    localBuilder.setNegativeText(getString(R.string.btn_no));
    localBuilder.setPositiveText(getString(R.string.btn_ok));
    localBuilder.setSubTitle("是否要放弃订单");
    CommonDialog localCommonDialog = localBuilder.create();
    localCommonDialog.show();
    localCommonDialog.setListener(new OrderDelLawDialogListener(this, localCommonDialog));
  }
  
  /**
   * Routes clicks by view id; btn_ok is further split on actionType, so its meaning is whatever
   * setupActionButton or setupReplySection assigned last.
   */
  public void onClick(View paramView)
  {
    int i = paramView.getId();
    if (i == R.id.order_details_img_left)
    {
      // 17 and 66 are View.FOCUS_LEFT and View.FOCUS_RIGHT, scrolling the image strip one step
      // each way.
      this.imageScrollView.arrowScroll(17);
    }
    else if (i == R.id.order_details_img_right)
    {
      this.imageScrollView.arrowScroll(66);
    }
    else if (i == R.id.btn_ok)
    {
      if (this.actionType == 1)
      {
        // The upload needs a file picked earlier through reply_add_img; without one only a toast
        // appears. Type "7" and isUpload "0" are sent as set here, and AppState.currentCount is
        // reset to 0 before uploading.
        if (this.selectedDocument != null)
        {
          UploadImg localUploadImg = new UploadImg();
          localUploadImg.setFilePaht(this.selectedDocument.getPath());
          localUploadImg.setFilename(this.selectedDocument.getName());
          this.replyFileName = this.selectedDocument.getName();
          localUploadImg.setType("7");
          localUploadImg.isUpload = "0";
          AppState.currentCount = 0;
          uploadReplyFile(localUploadImg);
        }
        else
        {
          ToastUtil.show2(this, getString(R.string.order_user_file_null));
        }
      }
      else if (this.actionType == 2)
      {
        // Only user types 0 and 1 act on actionType 2. Statuses 1, -3 and 2 send cancel type "1"
        // and any other status sends "2"; status -3, for example, gives "1".
        if ((this.currentUser.getUserType().shortValue() == 0) || (this.currentUser.getUserType().shortValue() == 1))
        {
          OrderD localOrderD = new OrderD();
          String str;
          if ((1 != this.orderStatus) && (-3 != this.orderStatus) && (2 != this.orderStatus))
          {
            str = "是否取消订单";
            localOrderD.setCancelType("2");
          }
          else
          {
            localOrderD.setCancelType("1");
            str = "是否撤销订单";
          }
          localOrderD.setOrderId(this.orderId);
          showCancelConfirm(localOrderD, str);
        }
      }
      else if (this.actionType == 3)
      {
        showConfirmDialog(getString(R.string.order_user_is_grad), false);
      }
      else if (this.actionType == 4)
      {
        // Opens payment with the case type, the order id, the order number under "paysum" and the
        // award parsed as a float.
        Intent localIntent = new Intent(this, LawPaymentActivity.class);
        localIntent.putExtra("pay_type", this.caseType + "");
        localIntent.putExtra("pay_order_id", this.orderId + "");
        localIntent.putExtra("paysum", this.details.getOrderSn() + "");
        localIntent.putExtra("pay_num", Float.parseFloat(this.details.getPaidAward()));
        startActivity(localIntent);
      }
      else if (this.actionType == 5)
      {
        // When opened with the paying extra, simply closes; otherwise sets AppState.refreshFlag to
        // 1, opens OrderPayIngActivity with an OrderMsg built from this order, and closes this
        // screen.
        AppState.requestsEnabled = false;
        if (this.isPaying)
        {
          finish();
        }
        else
        {
          AppState.refreshFlag = 1;
          Intent localIntent = new Intent(this, OrderPayIngActivity.class);
          Bundle localBundle = new Bundle();
          OrderMsg localOrderMsg = new OrderMsg();
          localOrderMsg.caseOrderid = this.orderId;
          localOrderMsg.caseDetails = this.details.getCaseDescripe();
          localOrderMsg.caseType = (this.caseType + "");
          localOrderMsg.caseTitle = this.details.getCaseTitle();
          localBundle.putSerializable("order", localOrderMsg);
          localIntent.putExtras(localBundle);
          startActivity(localIntent);
          finish();
        }
      }
      else if (this.actionType == 6)
      {
        showMoneyError();
      }
      else if (this.actionType == 7)
      {
        showAbandonConfirm();
      }
      else if (this.actionType == 9)
      {
        showConfirmDialog(getString(R.string.order_user_is_shouli), true);
      }
    }
    else if (i == R.id.reply_add_img)
    {
      // Opens the document picker with request code 1; the chosen document arrives in
      // onActivityResult.
      Intent localIntent = new Intent(this, FileSelDocumentActivity.class);
      localIntent.putExtra("ORDER_INTENT_EXTRA_KEY", 1);
      startActivityForResult(localIntent, 1);
    }
    else if (i == R.id.order_details_linear_image)
    {
      Intent localIntent = new Intent(this, UserInfoDetailActivity.class);
      // User types 2 and 3 open the order owner's profile and the others the lawyer's; an empty
      // uid shows a toast instead of adding USERINFO_PEERID.
      if ((this.currentUser.getUserType().shortValue() == 2) || (this.currentUser.getUserType().shortValue() == 3))
      {
        if (TextUtils.isEmpty(this.details.getOrderUseruid())) {
          ToastUtil.show2(this, getString(R.string.order_user_getuser_error));
        } else {
          localIntent.putExtra("USERINFO_PEERID", Integer.parseInt(this.details.getOrderUseruid()));
        }
      }
      else if (TextUtils.isEmpty(this.details.getOrderLawyeruid())) {
        ToastUtil.show2(this, getString(R.string.order_user_getlaw_error));
      } else {
        localIntent.putExtra("USERINFO_PEERID", Integer.parseInt(this.details.getOrderLawyeruid()));
      }
      startActivity(localIntent);
    }
  }
  
  /**
   * Sends confirmAccept for this order id; the reply goes to OrderPullCallback.
   */
  final void refreshOrderDetails()
  {
    OrderD localOrderD = new OrderD();
    localOrderD.setOrderId(this.orderId);
    OrderApi localOrderApi = new OrderApi(this);
    localOrderApi.confirmAccept(localOrderD, new OrderPullCallback(this, this));
  }
  
  /**
   * Message dialog for actionType 6; outside touches do not close it.
   */
  private void showMoneyError()
  {
    RevokeDialog localRevokeDialog = new RevokeDialog.RevokeDialogBuilder(this).create();
    localRevokeDialog.setCanceledOnTouchOutside(false);
    localRevokeDialog.setRevokeMessage(getString(R.string.order_user_money_error));
    localRevokeDialog.show();
  }
  
  /**
   * Maps a picked document's numeric type to an icon: 1 doc, 2 excel, 3 ppt, anything else txt.
   */
  private int getDocIconForType(int paramInt)
  {
    if (paramInt == 1) {
      return R.drawable.chat_doc_type_doc;
    }
    if (paramInt == 3) {
      return R.drawable.chat_doc_type_ppt;
    }
    if (paramInt == 2) {
      return R.drawable.chat_doc_type_excel;
    }
    return R.drawable.chat_doc_type_txt;
  }
  
  /**
   * Opens the viewer with the whole imageItems list and the start position; items whose name was
   * rejected are included without a path.
   */
  final void openImageViewer(int paramInt)
  {
    Intent localIntent = new Intent(this, MyImageView.class);
    Bundle localBundle = new Bundle();
    localBundle.putSerializable(MyImageView.EXTRA_IMAGE_LIST, (Serializable)this.imageItems);
    localIntent.putExtras(localBundle);
    localIntent.putExtra(MyImageView.EXTRA_IMAGE_INDEX, paramInt);
    startActivity(localIntent);
  }
  
  /**
   * Request and result codes are not checked: any returned intent carrying a Document under "data"
   * becomes the selection and is shown, while an intent without one clears the selection.
   */
  protected void onActivityResult(int paramInt1, int paramInt2, Intent paramIntent)
  {
    if (paramIntent != null)
    {
      this.selectedDocument = null;
      this.selectedDocument = ((Document)paramIntent.getSerializableExtra("data"));
      if (this.selectedDocument != null) {
        showSelectedFile();
      }
    }
  }
  
  /**
   * Replaces the add-file prompt with a card for the picked document and reveals the message box;
   * the button is relabelled with the delete text and given a ReplyModeClickListener.
   */
  private void showSelectedFile()
  {
    this.overFileLayout.setVisibility(View.VISIBLE);
    this.addFileLayout.setVisibility(8);
    this.addMsgLayout.setVisibility(View.VISIBLE);
    this.fileNameText.setText(this.selectedDocument.getName());
    this.fileSizeText.setText(FileUtils.formatSize(this.selectedDocument.getSize()));
    this.deleteFileButton.setText(getString(R.string.order_user_del));
    this.deleteFileButton.setBackgroundResource(R.drawable.delete_friend_button_selector);
    this.deleteFileButton.setOnClickListener(new ReplyModeClickListener(this));
    ((ImageView)findViewById(R.id.reply_img_file)).setImageResource(getDocIconForType(this.selectedDocument.getType()));
  }
  
  /**
   * Shows a progress dialog with range 0 to 100 that starts at 20, wires its number click to
   * RetryClickListener, and starts the upload with SendReplyCallback.
   */
  private void uploadReplyFile(UploadImg paramUploadImg)
  {
    this.uploadDialog = new ProgressDialogHelper(this);
    this.uploadDialog.show();
    this.uploadDialog.setMax(100);
    this.uploadDialog.setProgress(20);
    this.uploadDialog.setNumberClickListener(new RetryClickListener(this));
    new OrderService(this).uploadFile(paramUploadImg, new SendReplyCallback(this, this));
  }
  
  /**
   * Back clears the active flag and the request switch and finishes; the event is still passed to
   * the superclass.
   */
  public boolean onKeyDown(int paramInt, KeyEvent paramKeyEvent)
  {
    if (KeyEvent.KEYCODE_BACK == paramInt)
    {
      this.isActive = false;
      AppState.requestsEnabled = false;
      finish();
    }
    return super.onKeyDown(paramInt, paramKeyEvent);
  }
  
  /**
   * Every finish call, from any caller, clears isActive and AppState.requestsEnabled before the
   * activity closes.
   */
  public void finish()
  {
    this.isActive = false;
    AppState.requestsEnabled = false;
    super.finish();
  }
  
  /**
   * These four android.location callbacks stay empty; updates arrive through the AMapLocation
   * overload.
   */
  public void onLocationChanged(Location paramLocation) {}
  
  public void onProviderDisabled(String paramString) {}
  
  public void onProviderEnabled(String paramString) {}
  
  public void onStatusChanged(String paramString, int paramInt, Bundle paramBundle) {}
  
  /**
   * Hands the first location update to the map's listener, counts it and posts MoveCameraRunnable
   * to the application handler. Updates before activate, null locations and every later update are
   * dropped, and deactivate does not reset the count.
   */
  public void onLocationChanged(AMapLocation paramAMapLocation)
  {
    // only the first fix is forwarded to the map
    if ((this.locationListener != null) && (paramAMapLocation != null) && (this.locationUpdateCount < 1))
    {
      this.locationListener.onLocationChanged(paramAMapLocation);
      this.locationUpdateCount += 1;
      IMApplication.getHandler().post(new MoveCameraRunnable(this));
    }
  }
  
  /**
   * AMap.CancelableCallback hooks, left empty.
   */
  public void onCancel() {}
  
  public void onFinish() {}
  
  /**
   * When paramBoolean is true, animates to the update over 1000 ms and reports to
   * paramCancelableCallback; otherwise jumps there with no callback.
   */
  final void animateOrMoveCamera(CameraUpdate paramCameraUpdate, AMap.CancelableCallback paramCancelableCallback, boolean paramBoolean)
  {
    if (paramBoolean)
    {
      this.aMap.animateCamera(paramCameraUpdate, 1000L, paramCancelableCallback);
      return;
    }
    this.aMap.moveCamera(paramCameraUpdate);
  }
  
  /**
   * Called by the map once this activity is its location source; stores the listener and, on first
   * use, creates the location proxy, asking the "lbs" provider for updates every 2000 ms or 10 m.
   */
  public void activate(OnLocationChangedListener paramOnLocationChangedListener)
  {
    this.locationListener = paramOnLocationChangedListener;
    if (this.locationManager == null)
    {
      this.locationManager = LocationManagerProxy.getInstance(this);
      this.locationManager.requestLocationData("lbs", 2000L, 10.0F, this);
    }
  }
  
  /**
   * Drops the listener, stops and destroys the proxy, and clears the field so the next activate
   * builds a new one; onPause calls this as well.
   */
  public void deactivate()
  {
    this.locationListener = null;
    if (this.locationManager != null)
    {
      this.locationManager.removeUpdates(this);
      this.locationManager.destroy();
    }
    this.locationManager = null;
  }
  
  /**
   * POI search callbacks stay empty.
   */
  public void onPoiItemDetailSearched(PoiItemDetail paramPoiItemDetail, int paramInt) {}
  
  public void onPoiSearched(PoiResult paramPoiResult, int paramInt) {}
  
  public void onTouch(MotionEvent paramMotionEvent)
  {
    // keep the outer scroll view from stealing gestures while the map is touched
    switch (paramMotionEvent.getAction())
    {
    // ACTION_DOWN (0) and ACTION_MOVE (2) block interception, ACTION_UP (1) lifts the block, and
    // any other action leaves it as it is.
    case 0:
    case 2:
      this.scrollView.requestDisallowInterceptTouchEvent(true);
      break;
    case 1:
      this.scrollView.requestDisallowInterceptTouchEvent(false);
      break;
    default:
      break;
    }
  }
  
  /**
   * Once the map has loaded, zooms to level 12 around the current centre.
   */
  public void onMapLoaded()
  {
    this.aMap.moveCamera(CameraUpdateFactory.zoomTo(12.0F));
  }
  
  /**
   * The map view resumes together with the activity.
   */
  protected void onResume()
  {
    super.onResume();
    this.mapView.onResume();
  }
  
  /**
   * Pausing also stops location updates through deactivate.
   */
  protected void onPause()
  {
    super.onPause();
    this.mapView.onPause();
    deactivate();
  }
  
  /**
   * Lets MapView store its state in the same bundle that onCreate later passes back to it.
   */
  protected void onSaveInstanceState(Bundle paramBundle)
  {
    super.onSaveInstanceState(paramBundle);
    this.mapView.onSaveInstanceState(paramBundle);
  }
  
  /**
   * mapView is still null when onCreate finished early for an empty order id.
   */
  protected void onDestroy()
  {
    super.onDestroy();
    if (this.mapView != null) {
      this.mapView.onDestroy();
    }
  }
}
