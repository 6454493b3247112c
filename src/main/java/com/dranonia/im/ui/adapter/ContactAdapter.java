/*
 * Backs a contact list in which row 0 is a new-friend entry, the next groups.size() rows are
 * groups and the rest are users. getItemViewType turns a position into a ContactType, and getItem
 * and getView switch on that type. The same adapter handles taps, which open a chat for the user
 * or group under them, and long clicks, which show contact options for users. Section lookup for a
 * fast-scroll index walks the users by the first character of their pinyin. Rows exist only while
 * UserLoginConfig reports a saved account; otherwise getCount is 0.
 */
package com.dranonia.im.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.dranonia.fabao.publics.util.LogUtil;
import com.dranonia.im.DB.DbInterface;
import com.dranonia.im.DB.entity.GroupEntity;
import com.dranonia.im.DB.entity.UserEntity2;
import com.dranonia.im.config.ServerUrls;
import com.dranonia.im.config.UserLoginConfig;
import com.dranonia.im.fabao.R;
import com.dranonia.im.imservice.service.IMService;
import com.dranonia.im.ui.widget.IMGroupAvatar;
import com.dranonia.im.util.ChatLauncher;
import com.dranonia.im.util.DensityUtil;
import com.dranonia.im.util.DisplayOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class ContactAdapter extends BaseAdapter implements AdapterView.OnItemClickListener,AdapterView.OnItemLongClickListener, SectionIndexer{

    private Context context;
    /**
     * Supplies the contact manager that createGroupView uses to turn member ids into avatar URLs.
     */
    private IMService imService;

    public List<GroupEntity> groups = new ArrayList<GroupEntity>();
    public List<UserEntity2> users = new ArrayList<UserEntity2>();

    /**
     * When true, user titles come from the personal record in DbInterface instead of the entity's
     * own names.
     */
    private boolean showRemarkName = false;

    public ContactAdapter(Context ctx, IMService imServiceIn){
        context = ctx;
        imService = imServiceIn;
    }

    /**
     * Adopts usersIn as the backing list and refreshes the view. A different list first clears the
     * old one, so any other holder of the old list sees it emptied. Passing the current list again
     * skips the clear. Passing null clears the old list and keeps it, which leaves zero users.
     */
    public void updateUsers(List<UserEntity2> usersIn){
        if(usersIn != users){
            users.clear();
        }
        if(null != usersIn){
            this.users = usersIn;
        }
        notifyDataSetChanged();
    }

    @Override
    public Object[] getSections() {
        return new Object[0];
    }

    /**
     * index starts after the new-friend row and the group rows. Returns -1 when no user's pinyin
     * starts with the section character.
     */
    @Override
    public int getPositionForSection(int section) {
        // Example: with 2 groups and users whose pinyin is "li" and "wang", section 'w' starts at
        // index 3, moves to 4 past "li" and returns 4.
        int index = 1 + (groups == null ? 0 : groups.size());
        for (UserEntity2 ue2 : users) {
            // A user with an empty pinyin is matched under '#'.
            String pinyin = ue2.getPinyin();
            char first = TextUtils.isEmpty(pinyin) ? '#' : pinyin.charAt(0);
            // Exact char values are compared, so 'W' and 'w' are different sections.
            if (first == section){
                return index;
            }
            index++;
        }
        LogUtil.error("pinyin#can't find such section:%d",section);
        return -1;
    }

    @Override
    public int getSectionForPosition(int position) {
        // Every position maps to section 0, and getSections is empty, so the indexer provides no
        // section labels.
        return 0;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // The new-friend row yields an Integer, so tapping it opens nothing here.
        Object object = getItem(position);
        if(object instanceof  UserEntity2){
            UserEntity2 user = (UserEntity2)object;
            ChatLauncher.startChat(context,user.getPeerId());
        }else if(object instanceof GroupEntity){
            GroupEntity group = (GroupEntity)object;
            ChatLauncher.startChat(context,group.getPeerId());
        }
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> adapterView, View view, int position, long id) {
        Object object = getItem(position);
        if(object instanceof UserEntity2){
            UserEntity2 userEntity2 = (UserEntity2)object;
            ChatLauncher.showContactOptions(userEntity2, context);
        }
        // Returns true for every row, so the long click is consumed even where no options are
        // shown.
        return true;
    }

    @Override
    public int getViewTypeCount() {
        // One type per ContactType value. The ordinals returned by getItemViewType must stay below
        // this count for view recycling.
        return ContactType.values().length;
    }

    private TextView newFriendCountView;
    private String newFriendCount = null;

    @Override
    public int getItemViewType(int position) {
        // Example with 2 groups: position 0 is NEWFRIEND, 1 and 2 are GROUP, and 3 onward are
        // USER.
        if(position == 0){
            return ContactType.NEWFRIEND.ordinal();
        }
        if(position - 1 < (groups == null?0:groups.size())){
            return ContactType.GROUP.ordinal();
        }else {
            return ContactType.USER.ordinal();
        }
    }

    @Override
    public int getCount() {
        int count = 0;
        // Without a saved account the list is empty, even when groups or users are loaded.
        if (UserLoginConfig.getInstance().hasSavedAccount()) {
            int gSize = (groups == null?0:groups.size());
            int uSize = (users == null?0:users.size());
            // The extra 1 is the new-friend row at position 0.
            count = gSize + uSize + 1;
        }
        return count;
    }

    @Override
    public Object getItem(int position) {
        Object object = null;
        int type = getItemViewType(position);
        ContactType contactType = ContactType.values()[type];
        switch (contactType) {
            case NEWFRIEND:
                // Rows that are not entities return their own position, boxed as an Integer.
                object = position;
                break;
            case GROUPCHAT:
                object = position;
                break;
            case LABEL:
                object = position;
                break;
            case USER:
            {
                // Example with 2 groups: position 3 gives index 0, the first user.
                int index = position - 1 - (groups==null?0:groups.size());
                if(index < 0){
                    throw  new IllegalArgumentException("ContactAdapter#getItem#user类型判断错误!");
                }
                object = users.get(index);
            }
            break;
            case GROUP:{
                // Positions 1 through groups.size() hold groups, so position minus one is the list
                // index.
                if(position <= (groups==null?0:groups.size())){
                    // 第0项为新的朋友, 群组从第1项开始
                    object = groups.get(position - 1);
                }else{
                    throw  new IllegalArgumentException("ContactAdapter#getItem#group类型判断错误");
                }
            }
            break;
            default:
            {
                throw new IllegalArgumentException("ContactAdapter#getItem#不存在的类型"+contactType.name());
            }
        }
        return object;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        View view = null;
        int type = getItemViewType(position);
        ContactType contactType = ContactType.values()[type];
        switch (contactType) {
            case NEWFRIEND:
                view = createNewFriendView(convertView , viewGroup);
                break;
            case GROUPCHAT:
                view = createGroupChatView(convertView , viewGroup);
                break;
            case LABEL:
                view = createLabelView(convertView , viewGroup);
                break;
            case USER:
                view = createUserView(position  , convertView , viewGroup);
                break;
            case GROUP:
                view = createGroupView(position  , convertView , viewGroup);
                break;
            // A type without a case leaves view null.
            default:
                break;
        }
        return view;
    }

    public View createNewFriendView(View customView, ViewGroup parent) {
        // Always inflates a fresh row and ignores the recycled view. It keeps the count TextView
        // so that setNewFriendCount can update it later.
        View convertView = LayoutInflater.from(context).inflate(R.layout.contactadapter_new_friend_item, parent, false);

        newFriendCountView = (TextView) convertView.findViewById(R.id.tv_unread_newfriend_count);
        int itemCount = getCount();
        // The line is hidden when other rows follow and shown when the new-friend row is the only
        // row.
        if (itemCount > 1){
            convertView.findViewById(R.id.tt_line).setVisibility(View.INVISIBLE);
        }else {
            convertView.findViewById(R.id.tt_line).setVisibility(View.VISIBLE);
        }
        setNewFriendCount(newFriendCount);
        return convertView;
    }

    public void setNewFriendCount(String cont){
        // The value is stored so a recreated row shows it again. A null or empty value hides the
        // badge.
        newFriendCount = cont;

        if(null != newFriendCountView){
            if(!TextUtils.isEmpty(cont)){
                if(newFriendCountView.getVisibility() != View.VISIBLE)
                    newFriendCountView.setVisibility(View.VISIBLE);

                newFriendCountView.setText(cont);
            }else{
                newFriendCountView.setVisibility(View.INVISIBLE);
            }
        }
    }

    public View createGroupChatView(View customView, ViewGroup parent){
        View convertView = LayoutInflater.from(context).inflate(R.layout.contactadapter_group_chat_item, parent, false);
        return convertView;
    }

    public View createLabelView(View customView, ViewGroup parent){
        View convertView = LayoutInflater.from(context).inflate(R.layout.contactadapter_label_item, parent, false);
        return convertView;
    }

    public View createUserView(int position, View customView, ViewGroup parent) {
        View convertView;

        UserEntity2 ue2 = (UserEntity2)getItem(position);
        if(null == ue2){
            LogUtil.error("ContactAdapter#renderUser#userEntity is null!position:%d",position);
            return null;
        }
        UserViewHolder userViewHolder = null;
        // ListView recycles views per view type, so a non-null view here came from this layout and
        // carries a UserViewHolder tag.
        if (customView == null) {
            userViewHolder = new UserViewHolder();

            convertView = LayoutInflater.from(context).inflate(R.layout.tt_item_contact, parent, false);
            userViewHolder.title = (TextView) convertView.findViewById(R.id.contact_item_title);
            userViewHolder.realNameTitle = (TextView) convertView.findViewById(R.id.contact_realname_title);
            userViewHolder.categoryTitle = (TextView) convertView.findViewById(R.id.contact_category_title);
            userViewHolder.portrait = (ImageView) convertView.findViewById(R.id.contact_portrait);
            userViewHolder.divider = (View) convertView.findViewById(R.id.contact_divider);
            convertView.setTag(userViewHolder);
        } else {
            convertView = customView;
            userViewHolder = (UserViewHolder) convertView.getTag();
        }

        // In this branch the title is left unchanged when the stored remark name is empty.
        if (showRemarkName) {
            String rName = DbInterface.getInstance().getUserPersonal(ue2.getPeerId()).getRemarkName();
            if( !TextUtils.isEmpty(rName)){ // 为空就不设置了
                userViewHolder.title.setText(rName);
            }
        } else {
            String realName;
            // Fallback order: remark name, else main name; if that is empty, real name; if that is
            // also empty, account id. Example: no remark, an empty main name and real name "Li"
            // give "Li".
            if (TextUtils.isEmpty(ue2.getRemarkName())) {
                realName = (String) ue2.getMainName();
            }else{
                realName = (String) ue2.getRemarkName();
            }

            if (TextUtils.isEmpty(realName)) {
                realName= ue2.getRealName();

                if (TextUtils.isEmpty(realName))
                    realName= ue2.getAccountId().toString();
            }

            userViewHolder.title.setText(realName);
        }


        // A null or empty pinyin makes substring throw, so the header letter stays "#".
        String strFirst = "#";
        try {
            strFirst = ue2.getPinyin().substring(0, 1);
        } catch (Exception e) {
        }

        // The first user row follows a group or the new-friend row, so it shows a letter header
        // and no divider.
        if (!(getItem(position - 1) instanceof UserEntity2)) {
            userViewHolder.categoryTitle.setVisibility(View.VISIBLE);
            userViewHolder.categoryTitle.setText(strFirst);

            userViewHolder.divider.setVisibility(View.GONE);
        }else{
            if( getItem(position - 1) instanceof UserEntity2){
                UserEntity2 userEntity = (UserEntity2)getItem(position - 1);

                String strFirstLast = null;
                if(userEntity.getPinyin() == null || userEntity.getPinyin().length() == 0)
                    strFirstLast = "#";
                else
                    strFirstLast = userEntity.getPinyin().substring(0, 1);

                // If the previous user has the same first letter, the header is hidden and the
                // divider shown; a different letter starts a new section.
                if ( TextUtils.isEmpty(strFirstLast) || !strFirstLast.equals(strFirst)) {
                    userViewHolder.categoryTitle.setVisibility(View.VISIBLE);
                    userViewHolder.categoryTitle.setText(strFirst);

                    userViewHolder.divider.setVisibility(View.GONE);
                } else {
                    userViewHolder.categoryTitle.setVisibility(View.GONE);
                    
                    userViewHolder.divider.setVisibility(View.VISIBLE);
                }
            }
        }

        // The entity's avatar path is appended to the server base URL.
        String uri = ServerUrls.primaryServerUrl+ue2.getAvatarUrl();
        ImageLoader.getInstance().displayImage(uri, userViewHolder.portrait, DisplayOptions.getInstance().getAvatarOptions());
        userViewHolder.realNameTitle.setText(ue2.getRealName());
        // The real-name view is filled in but kept hidden.
        userViewHolder.realNameTitle.setVisibility(View.GONE);


        return convertView;
    }

    public View createGroupView(int position, View customView, ViewGroup parent) {
        View convertView;
        GroupEntity groupEntity = (GroupEntity)getItem(position);
        if(null == groupEntity){
            LogUtil.error("ContactAdapter#renderGroup#groupEntity is null!position:%d",position);
            return null;
        }
        GroupViewHolder groupViewHolder = null;
        if (customView == null) {
            groupViewHolder = new GroupViewHolder();

            convertView = LayoutInflater.from(context).inflate(R.layout.tt_item_contact_group, parent, false);
            groupViewHolder.title = (TextView) convertView.findViewById(R.id.contact_item_title);
            groupViewHolder.categoryTitle = (TextView) convertView.findViewById(R.id.contact_category_title);
            groupViewHolder.avatar = (IMGroupAvatar) convertView.findViewById(R.id.contact_portrait);
            groupViewHolder.divider = (View) convertView.findViewById(R.id.contact_divider);
            convertView.setTag(groupViewHolder);
        } else {
            convertView = customView;
            groupViewHolder = (GroupViewHolder) convertView.getTag();
        }

        groupViewHolder.title.setText(groupEntity.getMainName());

        groupViewHolder.categoryTitle.setVisibility(View.GONE);
        groupViewHolder.divider.setVisibility(View.VISIBLE);
        if(position == 0){
            groupViewHolder.divider.setVisibility(View.GONE);
        }

        groupViewHolder.avatar.setVisibility(View.VISIBLE);
        int validSize = 3;
        List<String> groupAvatarList = new ArrayList<>();

        int count = 0;
        // Member ids with no known contact are skipped. Each URL is added before the limit check,
        // so up to four are collected: count reaches 3 after the third, and the fourth is added
        // before the break.
        for (Integer mId : groupEntity.getMemberIds()){
            UserEntity2 ue2 = imService.getContactManager().findContact(mId.intValue());
            if(null == ue2)
                continue;
            groupAvatarList.add(ue2.getAvatarUrl());
            if(count >= validSize)
                break;
            count += 1;
        }
        bindGroupAvatar(groupViewHolder.avatar,groupAvatarList);
        return convertView;
    }

    private void bindGroupAvatar(IMGroupAvatar avatarImageView, List<String> userImgs){
        try{
            // Sizes the view to 38 dp in pixels and appends "_32x32.jpg" to each member URL. The
            // ArrayList cast holds because createGroupView builds an ArrayList. Exceptions are
            // logged, not thrown.
            avatarImageView.setViewSize(DensityUtil.getInstance(context).dip2px(38));
            avatarImageView.setChildCorner(2);
            avatarImageView.setAvatarUrlAppend("_32x32.jpg");
            avatarImageView.setParentPadding(3);
            avatarImageView.setAvatarUrls((ArrayList<String>) userImgs);
        }catch (Exception e){
            LogUtil.wtf(e.toString());
        }
    }

    // 类型的枚举
    private enum ContactType{
        /**
         * Order matters: getItemViewType returns these ordinals, and getItem and getView map them
         * back through values()[type].
         */
        NEWFRIEND,
        GROUPCHAT,
        LABEL,
        USER,
        GROUP,
    }

    /**
     * Holds a user row's subviews and is stored as the row's tag, so recycled rows skip
     * findViewById.
     */
    public static class UserViewHolder {
        TextView title;
        TextView realNameTitle;
        TextView categoryTitle;
        ImageView portrait;
        View divider;
    }

    /**
     * Same role for group rows, with the composite avatar in place of a single portrait.
     */
    public static class GroupViewHolder {
        TextView title;
        TextView categoryTitle;
        IMGroupAvatar avatar;
        View divider;
    }
}
