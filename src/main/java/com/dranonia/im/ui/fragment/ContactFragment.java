package com.dranonia.im.ui.fragment;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.dranonia.fabao.publics.util.LogUtil;
import com.dranonia.fabao.publics.util.ToastUtil;
import com.dranonia.fabao.wheel.widget.SwipeListView;
import com.dranonia.im.DB.DbInterface;
import com.dranonia.im.DB.entity.GroupEntity;
import com.dranonia.im.DB.entity.UserEntity2;
import com.dranonia.im.config.UserLoginConfig;
import com.dranonia.im.imservice.connect.ContactDataStore;
import com.dranonia.im.imservice.entity.ChatSession;
import com.dranonia.im.imservice.event.ContactChangeEvent;
import com.dranonia.im.imservice.event.DeleteFriendEvent;
import com.dranonia.im.imservice.event.DeleteMessageEvent;
import com.dranonia.im.imservice.event.EditRemarkEvent;
import com.dranonia.im.imservice.event.GroupEvent;
import com.dranonia.im.imservice.event.LoginEvent;
import com.dranonia.im.imservice.event.LoginStateChangeEvent;
import com.dranonia.im.imservice.event.SessionEvent;
import com.dranonia.im.imservice.event.SocketEvent;
import com.dranonia.im.imservice.event.TempChatEvent;
import com.dranonia.im.imservice.event.UnreadCountEvent;
import com.dranonia.im.imservice.event.UnreadEvent;
import com.dranonia.im.imservice.event.UserDetailInfoUpdate;
import com.dranonia.im.imservice.event.UserInfoEvent;
import com.dranonia.im.imservice.service.IMService;
import com.dranonia.im.imservice.support.EventRegistrar;
import com.dranonia.im.ui.activity.NewFriendActivity;
import com.dranonia.im.ui.adapter.ContactAdapter;
import com.dranonia.im.ui.adapter.DepartmentAdapter;
import com.dranonia.im.ui.adapter.RecentSessionAdapter;
import com.dranonia.im.ui.widget.SortSideBar;
import com.dranonia.im.util.ChatLauncher;
import com.dranonia.im.util.DensityUtil;
import com.dranonia.fabao.publics.network.NetworkUtils;
import com.dranonia.im.util.cache.ContactCache;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;

import de.greenrobot.event.EventBus;

import java.util.Collections;
import java.util.List;

public class ContactFragment extends MainFragment implements AdapterView.OnItemClickListener,
        AdapterView.OnItemLongClickListener, SortSideBar.OnTouchingLetterChangedListener {

    final public String TAG = "ContactFragment";
    private static Handler handler = null;

    private View rootView = null;

    private TextView dialogText;
    SortSideBar sideBar;
    View layoutNoChat;
    private View noNetworkView;
    private View unLoginView;
    private Button loginButton;
    // 通讯录列表控件
    ListView departmentList;
    SwipeListView allContactList;

    // 消息列表
    RecentSessionAdapter recentAdapter;

    // 通讯录列表
    private ContactAdapter contactAdapter;
    private DepartmentAdapter departmentAdapter;

    // 最近会话
    private List<ChatSession> sessionList;

    int pendingState = 0;
    private volatile boolean loginErrorPending = false;

    // 新的朋友未读数
    private int unreadCount = 0;

    IMService imService;
    EventRegistrar lifecycleHelper = new ContactConnector(this);
    ContactDataStore contactData;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        lifecycleHelper.register(getActivity());
        createHandler();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        lifecycleHelper.unregister(getActivity());
        LogUtil.wtf("ContactFragment onDestroy()");
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!EventBus.getDefault().isRegistered(this)) {
            loadContacts(-1);
            reloadSessions();
        }
        updateEmptyView();
    }

    @SuppressLint("HandlerLeak")
    protected void createHandler() {
        handler = new ContactFragmentHandler(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        if (rootView != null) {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            // 先从原来的父控件中移除 rootView
            if (parent != null) {
                parent.removeView(rootView);
            }
        }
        rootView = inflater.inflate(com.dranonia.im.fabao.R.layout.tt_fragment_contact, fragmentRoot);

        initViews();
        setupRecentList();
        return rootView;
    }

    private void initViews() {

        adjustTopBarHeight();
        showContactTab();

        bindSearchOnce();

        sideBar = (SortSideBar) rootView.findViewById(com.dranonia.im.fabao.R.id.sidrbar);
        dialogText = (TextView) rootView.findViewById(com.dranonia.im.fabao.R.id.dialog);
        sideBar.setTextView(dialogText);
        sideBar.setOnTouchingLetterChangedListener(this);

        // 侧滑的最近聊天列表
        allContactList = (SwipeListView) rootView.findViewById(com.dranonia.im.fabao.R.id.all_contact_list);
        allContactList.setRightViewWidth(DensityUtil.getInstance(getActivity()).dip2px(160));
        // 向最近聊天列表中添加适配器
        attachRecentAdapter();

        // 部门人的列表(现在通讯录)
        departmentList = (ListView) rootView.findViewById(com.dranonia.im.fabao.R.id.department_contact_list);

        // 滑动时暂停加载图片
        allContactList.setOnScrollListener(new PauseOnScrollListener(ImageLoader.getInstance(), true, true));
        departmentList.setOnScrollListener(new PauseOnScrollListener(ImageLoader.getInstance(), true, true));

        // 返回空数据的时候
        layoutNoChat = rootView.findViewById(com.dranonia.im.fabao.R.id.layout_no_chat);

        noNetworkView = rootView.findViewById(com.dranonia.im.fabao.R.id.layout_no_network);

        unLoginView = rootView.findViewById(com.dranonia.im.fabao.R.id.un_login);
        if (!UserLoginConfig.getInstance().hasSavedAccount()) {
            unLoginView.setVisibility(View.VISIBLE);
        }
        loginButton = (Button) rootView.findViewById(com.dranonia.im.fabao.R.id.btn_toLogin);
        loginButton.setOnClickListener(new ContactFragmentClickListener(this));
        refreshNoNetworkView();
    }


    public void refreshNoNetworkView() {

        noNetworkView.setVisibility(
                NetworkUtils.isNetworkAvailable(getActivity()) ? View.GONE : View.VISIBLE);
        noNetworkView.setOnClickListener(new NoNetworkClickListener(this));
    }

    public void setNoNetworkVisible(boolean visible) {
        noNetworkView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    private void attachRecentAdapter() {
        if (recentAdapter != null && recentAdapter.getCount() > 0) {
            allContactList.setAdapter(recentAdapter);
        }
    }

    final void initAdapters() {

        contactAdapter = new ContactAdapter(getActivity(), imService);

        departmentAdapter = new DepartmentAdapter(getActivity(), imService);

        departmentList.setAdapter(contactAdapter);
        departmentList.setOnItemClickListener(this);
        departmentList.setOnItemLongClickListener(contactAdapter);
    }

    final void renderEntityList() {
        LogUtil.info("contact#renderEntityList");

        if (contactData.isUserDataReady()) {

            loadContacts(-1);
            removeDepartmentItem(-1);
        }

        if (imService.getGroupManager().isGroupReady()) {
            refreshGroups();
        }
        onContentReady();
    }

    private void removeDepartmentItem(int id) {
        if (contactData == null) {
            return;
        }
        List<UserEntity2> infos = contactData.getDepartmentContacts();
        if (infos == null || infos.size() == 0) {
            return;
        }
        if (id > 0) {
            for (int i = 0; i < infos.size(); i++) {
                if (infos.get(i).getId() == id) {
                    infos.remove(i);
                    break;
                }
            }
        }

        departmentAdapter.setData(infos);
    }

    private void loadContacts(int id) {
        if (contactData == null) {
            contactData = ContactDataStore.getInstance();
        }
        if (id <= 0 || contactData.containsUser(id)) {
            List<UserEntity2> users = contactData.getContacts();
            if (users == null) {
                return;
            }
            contactAdapter.updateUsers(users);
        }

    }

    private void refreshGroups() {
    }

    /**
     * Data came: the empty view follows the lists.
     */
    final void onContentReady() {
        updateEmptyView();
    }

    private ListView getDepartmentList() {
        return departmentList;
    }

    @Override
    public void onTouchingLetterChanged(String title) {
        int position = contactAdapter.getPositionForSection(title.charAt(0));
        if (position != -1) {
            getDepartmentList().setSelection(position);
        }
    }

    public static Handler getHandler() {
        return handler;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    public void onEventMainThread(GroupEvent event) {
        switch (event.getEvent()) {
            case GROUP_INFO_OK:
            case GROUP_INFO_UPDATED:
            case CHANGE_GROUP_MEMBER_SUCCESS:
                refreshGroups();
                reloadSessions();
                refreshIfReady();
                // 继续执行下面的群信息更新
            case SHIELD_GROUP_OK:
                updateRecentEntry(event.getGroupEntity());
                break;
            case SHIELD_GROUP_TIMEOUT:
            case SHIELD_GROUP_FAIL:
                showRequestFailed();
                break;
            default:
                break;
        }
    }

    public void onEventMainThread(UserInfoEvent event) {
        switch (event) {
            case USER_INFO_OK:
            case USER_INFO_UPDATE:
                removeDepartmentItem(-1);
                loadContacts(-1);
                refreshIfReady();
                reloadSessions();
                break;
        }
    }

    public void refreshIfReady() {
        if (imService.getContactManager().isUserDataReady() && imService.getGroupManager().isGroupReady()) {
            onContentReady();
        }
    }

    /**
     * 在 userdata、session、group 都 Ready 之后才刷新
     */
    final void reloadSessions() {
        if (imService == null) {
            return;
        }
        boolean userOk = imService.getContactManager().isUserDataReady();
        boolean sessionOk = imService.getSessionManager().isSessionListReady();
        boolean groupOk = imService.getGroupManager().isGroupReady();

        if (!(userOk && sessionOk && groupOk)) {
            return;
        }
        int cnt = imService.getUnReadMsgManager().getTotalUnreadCount();
        LogUtil.info("unread#total cnt %d", cnt + "");
        sessionList = imService.getSessionManager().getRecentSessions();
        updateEmptyView();
        recentAdapter.setData(sessionList);
        onContentReady();
    }

    private void clearRecent() {
        recentAdapter.setData(Collections.EMPTY_LIST);
    }

    private void reloadAndResetAdapter() {
        reloadSessions();
        allContactList.setAdapter(recentAdapter);
    }

    final void updateEmptyView() {
        layoutNoChat.setVisibility(View.GONE);
        if (!UserLoginConfig.getInstance().hasSavedAccount()) {
            return;
        }
        if (sessionList != null && departmentList != null) {
            if (sessionList.size() <= 0 && departmentList.getVisibility() != View.VISIBLE) {
                layoutNoChat.setVisibility(View.VISIBLE);
            } else if (departmentList.getVisibility() == View.VISIBLE
                    && layoutNoChat.getVisibility() != View.GONE) {
                layoutNoChat.setVisibility(View.GONE);
            }
        }
    }

    private void setupRecentList() {
        allContactList.setOnItemClickListener(this);
        allContactList.setOnItemLongClickListener(this);
        recentAdapter = new RecentSessionAdapter(getActivity());
        recentAdapter.setOnItemActionListener(new ContactItemActionListener(this));
        allContactList.setAdapter(recentAdapter);
        if (recentAdapter.getCount() <= 0 && departmentList.getVisibility() != View.VISIBLE) {
            layoutNoChat.setVisibility(View.VISIBLE);
        } else if (departmentList.getVisibility() == View.VISIBLE) {
            layoutNoChat.setVisibility(View.GONE);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (parent == departmentList) {
            // 通讯录列表
            if (position < 1) {
                Intent intent = new Intent(getActivity(), NewFriendActivity.class);
                getActivity().startActivity(intent);
                return;
            }
            Object item = contactAdapter.getItem(position);
            if (item instanceof GroupEntity) {
                ChatLauncher.openChat(getActivity(), "2_" + ((GroupEntity) item).getPeerId());
                return;
            }
            UserEntity2 contact = (UserEntity2) item;
            ChatLauncher.openChat(getActivity(), contact.getId());

        } else { // 最近会话列表
            ChatSession recent = recentAdapter.getSession(position);
            if (recent == null) {
                LogUtil.errorCode("recent#null recentInfo -> position:%d", position);
                return;
            }
            ChatLauncher.openChat(getActivity(), recent.getSessionKey());

        }
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view,
                                   int position, long id) {
        boolean isSessionList = true;
        ChatSession recent = recentAdapter.getSession(position);
        if (recent == null) {
            LogUtil.errorCode("recent#onItemLongClick null recentInfo -> position:%d", position);
            return false;
        }

        if (isSessionList) {
            if (recent.getSessionType() == 1) { // 会话
                showSessionMenu(getActivity(), recent);
            } else { // 群组
                showGroupMenu(getActivity(), recent);
            }
        }
        return true;
    }


    /**
     * 长按相关的一些功能
     */
    @SuppressLint("InlinedApi")
    private void showSessionMenu(Context ctx, final ChatSession recent) {
        AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(ctx,
                android.R.style.Theme_Holo_Light_Dialog));

        builder.setTitle(recent.getName());

        boolean isChecked = imService.getConfigSp().isTopSession(recent.getSessionKey());
        int topRes = isChecked ? com.dranonia.im.fabao.R.string.cancel_top_message : com.dranonia.im.fabao.R.string.top_message;

        builder.setItems(
                new String[]{ctx.getString(com.dranonia.im.fabao.R.string.check_profile), ctx.getString(com.dranonia.im.fabao.R.string.delete_session), ctx.getString(topRes),},
                new ContactItemDialogListener(this, ctx, recent, isChecked));

        final AlertDialog dlg = builder.create();
        dlg.setCanceledOnTouchOutside(true);
        dlg.show();
    }

    @SuppressLint("InlinedApi")
    private void showGroupMenu(Context ctx, final ChatSession recent) {
        AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(ctx,
                android.R.style.Theme_Holo_Light_Dialog));

        builder.setTitle(recent.getName());

        boolean isChecked = imService.getConfigSp().isTopSession(recent.getSessionKey());
        boolean isForbidden = recent.isForbidden();
        int topRes = isChecked ? com.dranonia.im.fabao.R.string.cancel_top_message : com.dranonia.im.fabao.R.string.top_message;
        int forbidGroup = isForbidden ? com.dranonia.im.fabao.R.string.cancel_forbid_group_message
                : com.dranonia.im.fabao.R.string.forbid_group_message;

        builder.setItems(
                new String[]{ctx.getString(com.dranonia.im.fabao.R.string.delete_session), ctx.getString(topRes), ctx.getString(forbidGroup),},
                new ContactGroupDialogListener(this, recent, isChecked,
                        isForbidden));

        final AlertDialog dlg = builder.create();
        dlg.setCanceledOnTouchOutside(true);
        dlg.show();
    }

    // ///////////////////////////////////////////////////////////////////
    // //////////////////////// -- Events --//////////////////////////////
    // ///////////////////////////////////////////////////////////////////
    // ////IMService Event

    private void updateRecentEntry(GroupEntity entity) {
        if (entity == null) {
            return;
        }
        recentAdapter.updateGroup(entity);// 更新界面

        int cnt = imService.getUnReadMsgManager().getTotalUnreadCount();
        LogUtil.info("unread#total cnt %d", cnt);
    }

    private void showRequestFailed() {
        ToastUtil.show2(getActivity(),
                getActivity().getString(com.dranonia.im.fabao.R.string.req_msg_failed));
    }

    private void showLoginError(LoginEvent error) {
        if (loginErrorPending) {
            loginErrorPending = false;
            String string = getString(ChatLauncher.getLoginErrorTip(error));
            LogUtil.info("login#errorTip:%s", string);
            ToastUtil.show2(getActivity(), string);
        }
    }

    private void showSocketError(SocketEvent error) {
        if (loginErrorPending) {
            loginErrorPending = false;
            String string = getString(ChatLauncher.getSocketErrorTip(error));
            LogUtil.info("login#errorTip:%s", string);
            ToastUtil.show2(getActivity(), string);
        }
    }

    public void onEventMainThread(SessionEvent event) {
        LogUtil.info("chatfragment#SessionEvent# -> %s", event.toString());
        switch (event) {
            case RECENT_SESSION_LIST_SUCCESS:
            case RECENT_SESSION_LIST_UPDATE:
                reloadSessions();
                break;
            case SET_SESSION_TOP:
                reloadAndResetAdapter();
                break;
            default:
                // 不做处理
                break;
        }
    }

    public void onEventMainThread(UnreadEvent event) {
        switch (event.type) {
            case UNREAD_MSG_LIST_OK:
            case UNREAD_MSG_RECEIVED:
            case SESSION_READED_UNREAD_MSG:
                reloadSessions();
                break;
            default:
                break;
        }
    }

    public void onEventMainThread(ContactChangeEvent event) {
        updateRecentEntry(event.groupEntity);
    }

    public void onEventMainThread(LoginEvent loginEvent) {
        LogUtil.info("chatfragment#LoginEvent# -> %s", loginEvent.toString());

        switch (loginEvent) {
            case LOGINING:
            case LOGIN_OK:
            case LOCAL_LOGIN_SUCCESS:
                loadContacts(-1);
                reloadSessions();
                LogUtil.info("chatFragment#login#recv handleDoingLogin event");
                break;
            case LOGIN_INNER_FAILED:
            case LOGIN_AUTH_FAILED:
                showLoginError(loginEvent);
                break;
            case LOGIN_OUT:
                loadContacts(-1);
                clearRecent();
                break;
            case KICK_PC_FAILED:
                ToastUtil.show2(getActivity(),
                        getActivity().getString(com.dranonia.im.fabao.R.string.kick_pc_failed));
                break;
            default:
                break;
        }
    }

    public void onEventMainThread(SocketEvent socketEvent) {
        switch (socketEvent) {
            case REQ_MSG_SERVER_ADDRS_FAILED:
            case CONNECT_MSG_SERVER_FAILED:
                showSocketError(socketEvent);
                break;
            default:
                break;
        }
    }
    // ///////////////////////////////////////////////////////////////////
    // ////////////////////////修改备注名事件////////////////////////////////
    // ///////////////////////////////////////////////////////////////////

    public void onEventMainThread(EditRemarkEvent.RemarkEvent event) {
        switch (event) {
            case ONSUCCESS:
                saveRemark(event);
                break;
            default:
                break;
        }
    }


    private void saveRemark(EditRemarkEvent.RemarkEvent event) {
        UserEntity2 user = imService.getContactManager().findContact(EditRemarkEvent.userId);
        user.setRemark(EditRemarkEvent.remark);

        if (!TextUtils.isEmpty(EditRemarkEvent.remark)) {
            ContactCache.fillPinyin(user.getRemark(), user.getPinyinElement());
        } else {
            ContactCache.fillPinyin(user.getMainName(), user.getPinyinElement());
        }
        user.setPinyinName(user.getPinyinElement().pinyin);
        DbInterface.getInstance().saveUser(user);
        imService.getContactManager().updateContact(user);
        loadContacts(-1);
        recentAdapter.refresh();
    }

    // ///////////////////////////////////////////////////////////////////
    // //////////////// 删除消息事件 //////////////////////////////////////
    // ///////////////////////////////////////////////////////////////////

    /* 临时会话事件 */
    public void onEventMainThread(TempChatEvent event) {
        switch (event) {
            case ONSUCCESS:
                clearSessions(false);
                break;
            default:
                break;
        }
    }


    /* 删除会话事件 */
    public void onEventMainThread(DeleteMessageEvent event) {
        switch (event) {
            case ONSUCCESS:
                clearSessions(true);
                break;
            default:
                break;
        }
    }

    private void clearSessions(boolean fromLocal) {
        if (fromLocal) {
            imService.getSessionManager().refreshRecentSessions();
        }
        clearRecent();
        sessionList = imService.getSessionManager().getRecentSessions();

        updateEmptyView();
        recentAdapter.setData(sessionList);
    }

    // ///////////////////////////////////////////////////////////////////
    // //////////////////////删除好友事件////////////////////////////////////
    // ///////////////////////////////////////////////////////////////////

    public void onEventMainThread(DeleteFriendEvent.DeleteEvent event) {
        switch (event) {
            case ONSUCCESS:
                if (DeleteFriendEvent.friendId > 0) {
                    boolean deleteUser = DbInterface.getInstance().deleteUser(DeleteFriendEvent.friendId);
                    DbInterface.getInstance().deleteSessionById(DeleteFriendEvent.friendId);
                    DbInterface.getInstance().deleteMessagesBetween(DeleteFriendEvent.ownerId, DeleteFriendEvent.friendId);
                    if (deleteUser) {
                        if (DeleteFriendEvent.isFriend) {
                            ToastUtil.show2(getActivity(), getActivity().getString(com.dranonia.im.fabao.R.string.delete_friend_ok));
                        } else {
                            ToastUtil.show2(getActivity(), getActivity().getString(com.dranonia.im.fabao.R.string.delete_conv_ok));
                        }
                        loadContacts(DeleteFriendEvent.friendId);
                        removeDepartmentItem(DeleteFriendEvent.friendId);

                        imService.getSessionManager().removeSessionByPeer(DeleteFriendEvent.friendId);
                        sessionList = imService.getSessionManager().getRecentSessions();
                        recentAdapter.setData(sessionList);
                    }
                }

                DeleteFriendEvent.friendId = -1;
                break;
            default:
                break;
        }
    }

    /**
     * 监听登录状态的变化
     *
     * @param event
     */
    public void onEventMainThread(LoginStateChangeEvent event) {
        if (UserLoginConfig.getInstance().hasSavedAccount()) {
            unLoginView.setVisibility(View.GONE);
        }
        switch (event) {
            case LOGIN_SUCCESS:
                LogUtil.wtf("登录成功XXX");
                break;
            case LOGIN_OUT:
                if (!UserLoginConfig.getInstance().hasSavedAccount()) {
                    unLoginView.setVisibility(View.VISIBLE);
                }
                break;
            default:
                break;
        }
    }

    /**
     * 添加新的朋友不同的计数处理
     */
    public void onEventMainThread(UnreadCountEvent event) {
        if (event.reset && event.isNewFriend) {
            unreadCount = 0;
        }
        if (event.isNewFriend) {
            unreadCount += event.delta;
            if (unreadCount < 0) {
                unreadCount = 0;
            }
            if (unreadCount == 0) {
                contactAdapter.setNewFriendCount(null);
            } else if (unreadCount > 99) {
                contactAdapter.setNewFriendCount(99 + "+");
            } else {
                contactAdapter.setNewFriendCount(unreadCount + "");
            }
        }
    }

    public void onEventMainThread(UserDetailInfoUpdate event) {
        loadContacts(-1);
        reloadSessions();
    }
}
