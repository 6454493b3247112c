/*
 * Lists stored friend requests in a swipe list, lets the user accept one or open the friend
 * search, and keeps the list in step with bus events. onCreate registers with EventBus and wires
 * the title and buttons. If the database is ready, it then builds the adapter from DbInterface's
 * friend verifies. A NewFriendNotifyEvent reloads the list from the database, and a FriendResEvent
 * sets the status of the matching request. The activity edits the adapter's list in place, and the
 * adapter draws status -1 as pending, 0 as added, 1 as refused and 2 as ignored.
 */
package com.dranonia.im.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dranonia.fabao.publics.base.BaseActivity;
import com.dranonia.fabao.publics.util.ToastUtil;
import com.dranonia.fabao.wheel.widget.SwipeListView;
import com.dranonia.im.DB.DbInterface;
import com.dranonia.im.DB.entity.FriendEntity;
import com.dranonia.im.util.DensityUtil;
import com.dranonia.im.util.DisplayOptions;
import com.dranonia.im.config.ServerUrls;
import com.dranonia.im.fabao.R;
import com.dranonia.im.imservice.connect.BuddyManager;
import com.dranonia.im.imservice.connect.ConnectionService;
import com.dranonia.im.imservice.connect.ContactDataStore;
import com.dranonia.im.imservice.connect.MessageManager;
import com.dranonia.im.imservice.entity.TextMessage;
import com.dranonia.im.imservice.event.FriendResEvent;
import com.dranonia.im.imservice.event.NewFriendNotifyEvent;
import com.dranonia.im.imservice.event.UnreadCountEvent;
import com.dranonia.im.protobuf.IMBaseDefine.FriendResStatusType;
import com.nostra13.universalimageloader.core.ImageLoader;

import de.greenrobot.event.EventBus;

import java.util.List;

/**
 * 新朋友页面
 */
public class NewFriendActivity extends BaseActivity implements
		OnClickListener {

    // 新朋友请求列表
    private SwipeListView listView;
    
    private RelativeLayout searchLayout;
    
    // 加载图片  
    private ImageLoader imageLoader;
    
    /**
     * Stays null until bindAdapter runs while the database is initialised, so the event handlers
     * check for null first.
     */
    FriendRequestAdapter adapter;
    
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_new_friend_layout);
		
		// Registers only when not already registered, since EventBus rejects a second register of
		// the same subscriber.
		if (!EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().register(this);
		}
		
		// 获取图片加载器
		imageLoader = ImageLoader.getInstance(); 
		
		initTitleAndList();
		bindClickListeners();
		bindAdapter();
	}
	
	@Override
	protected void onDestroy() {
		// Unregisters so that no further events are delivered to the destroyed activity.
		EventBus.getDefault().unregister(this);
		super.onDestroy();
	}
	
	private void initTitleAndList() {
		TextView titleText = (TextView) findViewById(R.id.chart_title);
		titleText.setText(getString(R.string.new_friend));

		Button button = (Button) findViewById(R.id.chart_save);
		button.setText(getString(R.string.add_friend));
		button.setOnClickListener(this);
		
		this.listView = (SwipeListView) findViewById(R.id.lv_new_friend);
		// Sets the swipe list's right view width to 65 dp converted to pixels.
		this.listView.setRightViewWidth(DensityUtil.getInstance(this).dip2px(65));
		
		searchLayout = (RelativeLayout)findViewById(R.id.relativeLayout_search_img);
	}
	
	private void bindAdapter() {
		// Creates the adapter only once the database is ready; otherwise the list stays empty
		// until a later NewFriendNotifyEvent calls this again. Once the adapter exists, this only
		// redraws it.
		if (this.adapter == null) {
			
			if (DbInterface.getInstance().isInit()) {
				adapter = new FriendRequestAdapter(this,
						DbInterface.getInstance().getFriendVerifies());
				listView.setAdapter(adapter);
			}
		} else {
			this.adapter.notifyDataSetChanged();
		}
	}
	
	private void bindClickListeners() {
		findViewById(R.id.iv_goback).setOnClickListener(this);
		
		searchLayout.setOnClickListener(this);
	}
	
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		// The search area and the title's add-friend button both open the friend search, and only
		// when the database is initialised; otherwise the tap does nothing.
		case R.id.relativeLayout_search_img:
		case R.id.chart_save:		//搜索朋友
			if (DbInterface.getInstance().isInit()) {
				Intent intent = new Intent(NewFriendActivity.this,
						SearchFriendActivity.class);
				startActivity(intent);
			}
			break;
		case R.id.iv_goback:
			finish();
			break;
		default:
			break;
		}
	}
	
	/**
	 * 有新的好友请求
	 */
	public void onEventMainThread(NewFriendNotifyEvent event) {
		// Only ONSUCCESS acts: an existing adapter swaps in a fresh list from the database, then
		// bindAdapter redraws it, or creates it if none existed yet.
		switch (event) {
        case ONSUCCESS:
        	if (this.adapter != null) {
        		this.adapter.reloadRequests();
        	}
        	bindAdapter();
            break;
        default:
            break;
		}
	}

	/**
	 * 对好友请求的处理
	 */
	public void onEventMainThread(FriendResEvent event) {
		if (this.adapter == null) {
			return;
		}
		// Edits the adapter's own list in place, so the change appears after the redraw below.
		List<FriendEntity> requests = this.adapter.getRequests();
		for (int i = 0; i < requests.size(); i++) {
			// Only the first request whose user id matches is updated, because the break after the
			// switch ends the loop.
			if (event.userId != requests.get(i).getUserId())
				continue;
			
			// Maps the reply to stored status codes: agree to 0, refuse to 1 and ignore to 2. Any
			// other status leaves the entry unchanged.
			switch (event.status) {
			case FRIENDRES_STATUS_AGREE:
				requests.get(i).setStatus(0);
				break;
			case FRIENDRES_STATUS_REFUSE:
				requests.get(i).setStatus(1);
				break;
			case FRIENDRES_STATUS_IGNORE:
				requests.get(i).setStatus(2);
				break;
			default:
				break;
			}
			break;
		}
		
		// Redraws even when no request matched.
		this.adapter.notifyDataSetChanged();
	}
	
	class FriendRequestAdapter extends BaseAdapter implements OnClickListener, ListAdapter {
		private Context context;
		private List<FriendEntity> requests;
		private View recycledView;
		private int clickedPosition;
		
		public FriendRequestAdapter(Context context, List<FriendEntity> requests) {
			this.context = context;
			this.requests = requests;
		}

		/**
		 * Removes the row at position. For a request not marked added (status not 0), it also
		 * sends a refuse reply and posts an UnreadCountEvent of -1; for example, deleting a
		 * pending request lowers the unread count by one. The entry is then deleted from the
		 * database and the list is redrawn.
		 */
		public void removeRequest(int position) {
			
			FriendEntity removedRequest = this.requests.remove(position);
			if(removedRequest.getStatus()!=0) {
				BuddyManager.getInstance().replyFriendRequest(removedRequest.getPeerId(), FriendResStatusType.FRIENDRES_STATUS_REFUSE, "", "");
				EventBus.getDefault().post(new UnreadCountEvent(-1, true));
			}
			DbInterface.getInstance().deleteFriendVerify(removedRequest);
			this.notifyDataSetChanged();
		}

		/**
		 * Replaces the list with a new one from the database without redrawing, so callers must
		 * notify or rebind afterwards.
		 */
		public void reloadRequests(){
			this.requests = DbInterface.getInstance().getFriendVerifies();
		}
		public List<FriendEntity> getRequests() {
			return this.requests;
		}

		@Override
		public int getCount() {
			return this.requests.size();
		}

		@Override
		public Object getItem(int position) {
			return this.requests.get(position);
		}

		@Override
		public long getItemId(int position) {
			// Positions serve as ids, so ids shift when a row is removed.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			this.recycledView = convertView;
			ViewHolder holder;

			// Inflates the row and caches its child views in a ViewHolder tag only for new rows;
			// recycled rows reuse that holder.
			if (convertView == null) {
				convertView = View.inflate(this.context,
						R.layout.side_pull_item_list, null);
				holder = new ViewHolder();

				holder.avatar = (ImageView) convertView
						.findViewById(R.id.iv_head);
				holder.nameText = (TextView) convertView
						.findViewById(R.id.tv_name);
				holder.actionButton = (TextView) convertView
						.findViewById(R.id.tv_state);
				holder.extraInfoText = (TextView) convertView
						.findViewById(R.id.tv_ex_info);
				holder.deleteButton = (TextView) convertView
						.findViewById(R.id.item_right_delete);

				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			holder.actionButton.setOnClickListener(this);
			// The position tag is reset on every bind, so a recycled row's button reports its
			// current position to onClick.
			holder.actionButton.setTag(Integer.valueOf(position));
			String displayName;
			String remark = requests.get(position).getNickName();
			if (remark == null || remark.length() == 0) {
				displayName = requests.get(position).getUserId()+"";
			} else {
				displayName = remark;
			}
			
			String extralMessage;
			extralMessage = requests.get(position).getExtraMessage();
			// Extra info falls back from the extra message to the nickname, then to the user id.
			// For example, with no message and nickname "Ann", both the name and extra lines show
			// "Ann".
			if (TextUtils.isEmpty(extralMessage)) {
				extralMessage = requests.get(position).getNickName();
				if (TextUtils.isEmpty(extralMessage)) {
					extralMessage = requests.get(position).getUserId()+"";
				}
			}
			
			holder.nameText.setText(displayName);
			imageLoader.displayImage(ServerUrls.primaryServerUrl + requests.get(position).getAvatar(), holder.avatar, DisplayOptions.getInstance().getAvatarOptions());
			
			// Each branch sets text, colour, background and clickability, because a recycled row
			// would otherwise keep the previous row's settings. Only status -1 leaves the button
			// clickable.
			if(requests.get(position).getStatus() == 0) {
				holder.actionButton.setText("已添加");
				holder.actionButton.setTextSize(15);
				holder.actionButton.setTextColor(getResources().getColor(R.color.accept_friend));
				holder.actionButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.login_bg));
				holder.actionButton.setClickable(false);
				holder.actionButton.setFocusable(false);
			}else if(requests.get(position).getStatus() == -1) {
				holder.actionButton.setTextColor(getResources().getColor(R.color.white));
				holder.actionButton.setText("接受");
				holder.actionButton.setTextSize(13);
				holder.actionButton.setBackgroundResource(R.drawable.new_friend_button_selector);
				holder.actionButton.setClickable(true);
				holder.actionButton.setFocusable(true);
			}else if(requests.get(position).getStatus() == 1) {
				holder.actionButton.setText("已拒绝");
				holder.actionButton.setTextSize(15);
				holder.actionButton.setTextColor(getResources().getColor(R.color.accept_friend));
				holder.actionButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.login_bg));
				holder.actionButton.setClickable(false);
				holder.actionButton.setFocusable(false);
			}else if(requests.get(position).getStatus() == 2) {
				holder.actionButton.setText("已忽略");
				holder.actionButton.setTextSize(15);
				holder.actionButton.setTextColor(getResources().getColor(R.color.accept_friend));
				holder.actionButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.login_bg));
				holder.actionButton.setClickable(false);
				holder.actionButton.setFocusable(false);
			}

			holder.extraInfoText.setText(extralMessage);

			// A new listener holding this adapter and the current position is created on each
			// bind.
			holder.deleteButton.setOnClickListener(new NewFriendActionListener(this, position));

			return convertView;
		}

		@Override
		public void onClick(View v) {
			// Reads the Integer position stored by getView; the action button is the only view
			// given this listener here.
			this.clickedPosition = (Integer) v.getTag();

			switch (v.getId()) {
			case R.id.tv_state:	//acceptBuddy
				
				FriendEntity friend = this.requests.get(this.clickedPosition);
				
				// Replies agree and sends the validation text only when the user is not already in
				// the friend map and the connection is up; when offline, nothing happens. The
				// row's status is not changed here, only when a FriendResEvent for that user
				// arrives.
				if (!ContactDataStore.getInstance().getFriendMap().containsKey(friend.getUserId())) {
					if (ConnectionService.getInstance().isConnected()) {
						BuddyManager.getInstance().replyFriendRequest(friend.getUserId(), FriendResStatusType.FRIENDRES_STATUS_AGREE, "", "");
						//发送一条验证消息
						TextMessage textMessage = TextMessage.create(getString(R.string.friends_validation), friend.getUserId());
						MessageManager.getInstance().sendMessage(textMessage, friend.getUserId(), false);
					}
					
				} else {
                    ToastUtil.showIfCurrent(this.context, "对方已是好友！");
				}

				break;
			default:
				break;
			}
		}
	}
	
	/**
	 * Holds one row's child views and is stored as that row view's tag.
	 */
	private class ViewHolder {
		ImageView avatar;
		TextView nameText;
		TextView actionButton;
		TextView extraInfoText;
		TextView deleteButton;
	}
}
