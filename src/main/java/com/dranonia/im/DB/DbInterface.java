/*
 * Stores one login's IM data in its own SQLite database, reached through generated
 * DaoMaster/DaoSession DAOs and a few raw SQL calls. init must run first: it opens a helper on a
 * database file named after the login id. getReadSession and getWriteSession then build a fresh
 * DaoSession per call, and throw through checkInit while no helper is open. close drops the helper
 * along with the stored context, login id and cached account Setting, so the next init starts from
 * nothing. Message queries return raw MessageEntity rows, which convertMessage and convertMessages
 * turn into typed message subclasses chosen by display type.
 */
package com.dranonia.im.DB;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.dranonia.fabao.publics.util.LogUtil;
import com.dranonia.im.DB.dao.DaoMaster;
import com.dranonia.im.DB.dao.DaoSession;
import com.dranonia.im.DB.dao.DepartmentDao;
import com.dranonia.im.DB.dao.FriendVerifyDao;
import com.dranonia.im.DB.dao.IMUserPersonalDao;
import com.dranonia.im.DB.dao.MessageDao;
import com.dranonia.im.DB.dao.SessionDao;
import com.dranonia.im.DB.dao.UserDao;
import com.dranonia.im.DB.dao.UserDetailInfoDao;
import com.dranonia.im.DB.entity.ContactEntity;
import com.dranonia.im.DB.entity.DepartmentEntity;
import com.dranonia.im.DB.entity.FriendEntity;
import com.dranonia.im.DB.entity.GroupEntity;
import com.dranonia.im.DB.entity.MessageEntity;
import com.dranonia.im.DB.entity.Setting;
import com.dranonia.im.DB.entity.SessionEntity;
import com.dranonia.im.DB.entity.UserDetailInfoEntity;
import com.dranonia.im.DB.entity.UserEntity;
import com.dranonia.im.DB.entity.UserEntity2;
import com.dranonia.im.manager.UserManager;
import com.dranonia.im.imservice.connect.ContactDataStore;
import com.dranonia.im.imservice.entity.AudioMessage;
import com.dranonia.im.imservice.entity.FileMessage;
import com.dranonia.im.imservice.entity.ImageMessage;
import com.dranonia.im.imservice.entity.MixMessage;
import com.dranonia.im.imservice.entity.TextMessage;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONException;

public class DbInterface {
	/**
	 * Log tag for this class.
	 */
	private String tag = DbInterface.class.toString();
	/**
	 * Shared instance created by getInstance.
	 */
	private static DbInterface instance = null;
	/**
	 * A null helper means no database is open; isInit and checkInit both test this field.
	 */
	private DaoMaster.DropAllOpenHelper openHelper = null;
	private Context context = null;
	/**
	 * Login the open database belongs to; 0 while nothing is open.
	 */
	private int loginId = 0;
	/**
	 * Account Setting loaded or created by getOrCreateAccount and returned on later calls until
	 * close clears it.
	 */
	private Setting cachedAccount = null;

	private DbInterface() {
	}

	/**
	 * Creates the single instance lazily; the second null check inside the lock stops two threads
	 * that both saw null from each building one.
	 */
	public static DbInterface getInstance() {
		if (instance == null) {
			synchronized (DbInterface.class) {
				if (instance == null) {
					instance = new DbInterface();
				}
			}
		}
		return instance;
	}

	public boolean isInit() {
		return openHelper != null;
	}

	public void close() {
		
		// Does nothing when no helper is open; otherwise resets all per-login state so isInit
		// turns false and the account is reloaded after the next init.
		if (openHelper != null) {
			LogUtil.info(tag,"DB close");
			openHelper.close();
			openHelper = null;
			context = null;
			loginId = 0;
			cachedAccount = null;
		}
	}

	public void init(Context context, int loginId) {
		LogUtil.wtf("initDbHelp","initDbHelp" );
		// A null context or a login id of 0 or below is rejected with a RuntimeException before
		// any state changes.
		if (context == null || loginId <= 0) {
			throw new RuntimeException("#DBInterface# init DB exception!");
		}

		// Reopens only when the context or login differs from the stored pair; passing the same
		// pair again keeps the current helper.
		if (this.context != context || this.loginId != loginId) {
			this.context = context;
			this.loginId = loginId;
			close();
			LogUtil.warnCode("DB init,loginId:%d",loginId );
			// Each login gets its own file, e.g. loginId 42 opens dffx_42.db, so switching users
			// never mixes their data.
			String dbName = "dffx_" + loginId + ".db";
			openHelper = new DaoMaster.DropAllOpenHelper(context, dbName, null);
		}
	}

	/**
	 * Each call wraps the readable database in a new DaoMaster and session; nothing is cached
	 * between calls.
	 */
	private DaoSession getReadSession() {
		checkInit();
		SQLiteDatabase db = openHelper.getReadableDatabase();
		DaoMaster daoMaster = new DaoMaster(db);
		DaoSession session = daoMaster.createSession();
		return session;
	}

	/**
	 * Same as getReadSession but over the writable database.
	 */
	private DaoSession getWriteSession() {
		checkInit();
		SQLiteDatabase db = openHelper.getWritableDatabase();
		DaoMaster daoMaster = new DaoMaster(db);
		DaoSession session = daoMaster.createSession();
		return session;
	}

	/**
	 * Guard used by both session getters so that calls made before init fail with an explicit
	 * message.
	 */
	private void checkInit() {
		if (openHelper == null) {
			LogUtil.wtf(tag, "DBInterface#isInit not success or start,cause by openHelper is null");
			throw new RuntimeException(
					"DBInterface#isInit not success or start,cause by openHelper is null");
		}
	}

	/**
	 * department db interface
	 */

	public void saveDepartments(List<DepartmentEntity> list) {
		// An empty list is skipped; otherwise every department is inserted or replaced in one
		// transaction.
		if (list.size() > 0) {
			getWriteSession().getDepartmentDao().insertOrReplaceInTx(list);
		}
	}

	/**
	 * @return 如果不存在，返回0；否则返回 max(department id)
	 */
	public int getLastDepartmentId() {
		// Sorts by department id, highest first, and keeps one row; an empty table gives null,
		// reported as 0.
		DepartmentDao departmentDao = getReadSession().getDepartmentDao();
		DepartmentEntity entity = departmentDao.queryBuilder()
				.orderDesc(DepartmentDao.Properties.DepartId).limit(1).unique(); // nullable
		return entity == null ? 0 : entity.getDepartId();
	}

	public List<DepartmentEntity> getAllDepartments() {
		return getReadSession().getDepartmentDao().loadAll();
	}

	/**
	 * User db interface
	 */
	public List<ContactEntity> getAllUsers() {
		return getReadSession().getUserDao().loadAll();
	}

	/**
	 * Returns the first row with this user id, or null when there is none.
	 */
	public ContactEntity getUser(int fid) {
		return getReadSession().getUserDao().queryBuilder()
				.where(UserDao.Properties.UserId.eq(fid)).limit(1).unique();
	}

	public boolean hasUser(int fid) {
		// The in-memory contact store is checked first, and the database is queried only when the
		// contact is not found there.
		if (ContactDataStore.getInstance().findContact(fid) != null)
			return true;
		return getReadSession().getUserDao().queryBuilder()
				.where(UserDao.Properties.UserId.eq(fid)).limit(1).unique() != null;

	}

	public boolean deleteUser(int fid) {
		// Returns false when no row exists for the id, and true after deleting the row found by
		// getUser.
		ContactEntity user = getUser(fid);
		if (user == null) {
			return false;
		} else {
			getReadSession().getUserDao().delete(user);
			return true;
		}
	}

	public ContactEntity queryUser(int fid) {
		// Unlike getUser this has no limit(1), so it relies on at most one row per user id.
		return getReadSession().getUserDao().queryBuilder()
				.where(UserDao.Properties.UserId.eq(fid)).unique();

	}

	public void saveUser(UserEntity2 user) {
		getWriteSession().getUserDao().insertOrReplace(user);
	}

	public void saveUsers(List<UserEntity2> list) {
		// Inserts or replaces the whole list in one transaction; an empty list is skipped.
		if (list.size() > 0) {
			getReadSession().getUserDao().insertOrReplaceInTx(list);
		}
	}

	public int getLastUserTime() {
		UserDao userDao = getReadSession().getUserDao();
		ContactEntity entity = userDao.queryBuilder()
				.orderDesc(UserDao.Properties.Updated).limit(1).unique(); // nullable
		// Takes the newest Updated value; an empty table and a value of -1 both give 0, e.g. a
		// newest row with updated=1500 returns 1500 and one with -1 returns 0.
		return entity == null ? 0 : (entity.getUpdated() == -1 ? 0 : entity.getUpdated());
	}

	/**
	 * Group db interface
	 */
	public List<GroupEntity> getAllGroups() {
		return getReadSession().getGroupDao().loadAll();
	}

	public long saveGroup(GroupEntity entity) {
		// Returns the row id written by insertOrReplace.
		return getWriteSession().getGroupDao().insertOrReplace(entity);
	}

	public void saveGroups(List<GroupEntity> list) {
		if (list.size() > 0) {
			getWriteSession().getGroupDao().insertOrReplaceInTx(list);
		}
	}

	/**
	 * Recent Session operator
	 */

	public List<SessionEntity> getRecentSessions() {
		SessionDao sessionDao = getReadSession().getSessionDao();
		// Lists every session, most recently updated first.
		return sessionDao.queryBuilder().orderDesc(SessionDao.Properties.Updated)
				.list();
	}

	public void saveSession(SessionEntity entity) {
		getWriteSession().getSessionDao().insertOrReplace(entity);
	}

	public void saveSessions(List<SessionEntity> list) {
		if (list.size() > 0) {
			// Rewrites the latest-message text for two message types with fixed labels before
			// saving, which changes the caller's entities in place.
			for (int i = 0; i < list.size(); i++) {
				SessionEntity session = list.get(i);
				if (session.getLatestMsgType() == 49) { // [位置]
					session.setLatestMsgData("[位置]");
				} else if (session.getLatestMsgType() == 50) { // [文件]
					session.setLatestMsgData("[文件]");
				}
			}
			DaoSession readSession = getReadSession();
			SessionDao sessionDao = readSession.getSessionDao();
			// All sessions are written in one transaction.
			sessionDao.insertOrReplaceInTx(list);
		}
	}

	public void deleteSessionByKey(String sessionKey) {
		DaoSession readSession = getWriteSession();
		SessionDao sessionDao = readSession.getSessionDao();
		// Deletes with a bulk SQL delete matched on the session key, without loading the rows
		// first.
		sessionDao.queryBuilder()
				.where(SessionDao.Properties.SessionKey.eq(sessionKey)).buildDelete()
				.executeDeleteWithoutDetachingEntities();

	}

	public SessionEntity getSessionById(int id) {
		DaoSession daoSession = getWriteSession();
		SessionDao sessionDao = daoSession.getSessionDao();
		// When several rows share the id only the first is returned; no match gives null.
		List<SessionEntity> list = sessionDao.queryBuilder()
				.where(SessionDao.Properties.SessionId.eq(id)).list();
		if (list.size() > 0) {
			return list.get(0);
		}
		return null;
	}

	public void deleteSessionById(int id) {
		DaoSession daoSession = getWriteSession();
		SessionDao sessionDao = daoSession.getSessionDao();
		// Looks the row up through getSessionById and deletes it only when found, so an unknown id
		// does nothing.
		SessionEntity session = getSessionById(id);
		if (session != null) {
			sessionDao.delete(session);
		}
	}

	public int getLastSessionTime() {
		// Reads the Message table, not Session: it returns the largest created value among
		// messages with status 3.
		MessageDao messageDao = getReadSession().getMessageDao();
		// 按照创建时间来排序，排除localMessage 之后的时间
		String sql = "select created from Message where status=? order by created desc limit 1";
		String[] bind = { String.valueOf(3) };
		int result = 0;
		Cursor cursor = messageDao.getDatabase().rawQuery(sql, bind);
		try {
			// No matching row or a query error leaves the result at 0; the cursor is closed in
			// every case.
			if (cursor != null && cursor.getCount() == 1) {
				cursor.moveToFirst();
				result = cursor.getInt(0);
			}
		} catch (Exception e) {
			LogUtil.wtf(tag,"DBInterface#getSessionLastTime cursor 查询异常");
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return result;

	}

	public boolean hasSession(String sessionKey) {
		// Uses the helper directly, without checkInit; true when at least one Session row has this
		// key.
		SQLiteDatabase db = openHelper.getReadableDatabase();
		String sql = "select SESSION_KEY from SESSION where SESSION_KEY=?";
		String[] args = { sessionKey };
		Cursor c = db.rawQuery(sql, args);
		try {
			return c.moveToNext();
		} finally {
			c.close();
		}
	}

	/**
	 * 获取指定会话的消息历史记录
	 * 
	 * @param sessionKey
	 * @param msgIdBoundary
	 * @param timeBoundary
	 * @param limitCnt
	 */
	public List<MessageEntity> loadMessagesBefore(String sessionKey,
			int msgIdBoundary, int timeBoundary, int limitCnt) {
		// Reads the helper directly, without checkInit.
		SQLiteDatabase db = openHelper.getReadableDatabase();

		// Keeps rows of this session created strictly before timeBoundary whose msg id is at or
		// below msgIdBoundary or above the fixed threshold bound as the fourth argument, highest
		// msg id first, at most limitCnt rows. E.g. msgIdBoundary 120 and limitCnt 20 yields up to
		// 20 rows with ids 120 and below in descending order, plus any rows above the threshold,
		// which sort first.
		String sql = "SELECT * FROM MESSAGE WHERE CREATED<? AND SESSION_KEY=? AND (MSG_ID<=? or MSG_ID>?) ORDER BY MSG_ID DESC LIMIT ?";
		String[] binds = {
				new StringBuilder().append(timeBoundary).toString(),
				sessionKey,
				new StringBuilder().append(msgIdBoundary).toString(),
				"90000000",
				new StringBuilder().append(limitCnt).toString() };
		Cursor cursor = db.rawQuery(sql, binds);
		List<MessageEntity> list = new ArrayList<MessageEntity>();
		try {
		// getColumnIndexOrThrow fails if the table lacks a column; the finally block still closes
		// the cursor.
		int columIndexId = cursor.getColumnIndexOrThrow("_id");
		int columnIndexMsgId = cursor.getColumnIndexOrThrow("MSG_ID");
		int columnIndexFromId = cursor.getColumnIndexOrThrow("FROM_ID");
		int columnIndexToId = cursor.getColumnIndexOrThrow("TO_ID");
		int columnIndexSessionKey = cursor.getColumnIndexOrThrow("SESSION_KEY");
		int columnIndexContent = cursor.getColumnIndexOrThrow("CONTENT");
		int columnIndexMsgType = cursor.getColumnIndexOrThrow("MSG_TYPE");
		int columnIndexShowType = cursor.getColumnIndexOrThrow("DISPLAY_TYPE");
		int columnIndexStatus = cursor.getColumnIndexOrThrow("STATUS");
		int columnIndexLongti = cursor.getColumnIndexOrThrow("LONGITUDE");
		int columnIndexLati = cursor.getColumnIndexOrThrow("LATITUDE");
		int columnIndexUrl = cursor.getColumnIndexOrThrow("URL");
		int columnIndexAddressName = cursor.getColumnIndexOrThrow("ADDRESSNAME");
		int columnIndexEncrypt = cursor.getColumnIndexOrThrow("ENCRYPT");
		int columnIndexCreated = cursor.getColumnIndexOrThrow("CREATED");
		int columnIndexUpdated = cursor.getColumnIndexOrThrow("UPDATED");
		while (cursor.moveToNext()) {
			MessageEntity msg = new MessageEntity();
			long id = cursor.getLong(columIndexId);
			msg.setId(id);
			int msgId = cursor.getInt(columnIndexMsgId);
			msg.setMsgId(msgId);
			int fromId = cursor.getInt(columnIndexFromId);
			msg.setFromId(fromId);
			int toId = cursor.getInt(columnIndexToId);
			msg.setToId(toId);
			String sessionKey2 = cursor.getString(columnIndexSessionKey);
			msg.setSessionKey(sessionKey2);
			String content = cursor.getString(columnIndexContent);
			msg.setContent(content);
			int msgType = cursor.getInt(columnIndexMsgType);
			msg.setMsgType(msgType);
			int showType = cursor.getInt(columnIndexShowType);
			msg.setDisplayType(showType);
			int status = cursor.getInt(columnIndexStatus);
			msg.setStatus(status);

			String longti = cursor.getString(columnIndexLongti);
			msg.setLongitude(longti);
			String lati = cursor.getString(columnIndexLati);
			msg.setLatitude(lati);
			String url = cursor.getString(columnIndexUrl);
			msg.setUrl(url);
			String addressName = cursor.getString(columnIndexAddressName);
			msg.setAddressName(addressName);
			int encrypt = cursor.getInt(columnIndexEncrypt);
			msg.setEncrypt(encrypt);
			int created = cursor.getInt(columnIndexCreated);
			msg.setCreated(created);
			int updated = cursor.getInt(columnIndexUpdated);
			msg.setUpdated(updated);
			list.add(msg);
		}
		} finally {
			cursor.close();
		}
		// Rows whose display type convertMessages does not handle are dropped, so the result may
		// hold fewer than limitCnt messages.
		return convertMessages(list);
	}

	public List<Integer> loadMessageIds(String sessionKey, int from, int to) {
		DaoSession daoSession = getReadSession();
		MessageDao dao = daoSession.getMessageDao();
		// Both bounds are inclusive and ids come back in ascending order, e.g. from=10, to=15 with
		// stored ids 10, 12 and 15 gives [10, 12, 15].
		String sql = "select MSG_ID from Message where SESSION_KEY = ? and MSG_ID >= ? and MSG_ID <= ? order by MSG_ID asc";
		Cursor cursor = dao.getDatabase().rawQuery(sql, new String[] {
				sessionKey, String.valueOf(from), String.valueOf(to) });
		List<Integer> list = new ArrayList<Integer>();
		try {
			// On an empty cursor moveToFirst leaves it after the last row, so the loop never runs
			// and an empty list is returned.
			cursor.moveToFirst();
			while (!cursor.isAfterLast()) {
				list.add((int) cursor.getInt(0));
				cursor.moveToNext();
			}
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}

		return list;
	}

	/**
	 * ----------------------------------message
	 * interface---------------------------------------
	 */
	/**
	 * Message operator
	 */
	public long updateMessage(MessageEntity entity) {
		long resultId = 0;
		MessageDao messageDao = getWriteSession().getMessageDao();
		// Precondition: a stored row with the same msg id and session key must exist, since its id
		// is read without a null check.
		MessageEntity messageEntity = messageDao
				.queryBuilder()
				.where(MessageDao.Properties.MsgId
						.eq(entity.getMsgId()), MessageDao.Properties.SessionKey
								.eq(entity.getSessionKey())).unique();
		resultId = messageEntity.getId();
		// Only for display type 4 is anything written: the stored row is rebuilt as a MixMessage
		// and its item list searched for the entry whose id equals the incoming entity's id, two
		// null ids counting as equal.
		if (messageEntity.getDisplayType() == 4) {
			MixMessage mixMessage = (MixMessage) convertMessage(messageEntity);
			List<MessageEntity> list = mixMessage.getMessageList();
			boolean need = false;
			for (int i = 0; i < list.size(); i++) {
				Long itemId = list.get(i).getId();
				if (itemId == null ? entity.getId() == null : itemId.equals(entity.getId())) {
					list.set(i, entity);
					need = true;
					break;
				}
			}
			// When an item was replaced, the whole MixMessage is rewritten and the id from
			// insertOrReplace is returned; in every other case the stored row's id is returned and
			// the database is unchanged.
			if (need) {
				mixMessage.setMessageList(list);
				resultId = messageDao.insertOrReplace(mixMessage);
			}
			return resultId;
		} else {
			return resultId;
		}
	}

	public long saveMessage(MessageEntity entity) {
		// Entities with a negative id go through updateMessage; a null or non-negative id is
		// inserted or replaced directly and its row id returned.
		if (entity.getId() != null && entity.getId() < 0) {
			// 本地消息（id 为负）走更新流程
			return updateMessage(entity);
		} else {
			return getWriteSession().getMessageDao().insertOrReplace(entity);
		}
	}

	public void saveMessages(List<MessageEntity> list) {
		// Writes the whole list in one transaction.
		getWriteSession().getMessageDao().insertOrReplaceInTx(list);
	}

	/**
	 * 删除聊天记录,并将session中latest msg修改
	 * 
	 * @param sessionKey
	 *            唯一标示，也是所删除的消息的标示
	 */
	public int deleteChatHistory(String sessionKey, String loginId,
			String peerId) {
		int result;
		// Returns -1 when any argument is null or empty; loginId and peerId are only checked here
		// and play no part in the queries.
		if (TextUtils.isEmpty(sessionKey) || TextUtils.isEmpty(loginId)
				|| TextUtils.isEmpty(peerId)) {
			LogUtil.wtf(tag,"删除聊天记录出错！！！！ null" );
			return -1;
		} else {

			SQLiteDatabase db = openHelper.getReadableDatabase();
			String where = "SESSION_KEY=?";

			String whereArg[] = { sessionKey };
			// Deletes every message with the session key; the returned count starts at the number
			// of rows removed.
			result = db.delete("Message", where, whereArg);
			// When the session exists, its latest-message data is cleared and its type set to "1",
			// and the updated rows are added, e.g. 5 deleted messages plus 1 session gives 6.
			if (hasSession(sessionKey)) {
				ContentValues values = new ContentValues();
				values.put("LATEST_MSG_DATA", "");
				values.put("LATEST_MSG_TYPE", "1");
				int rows = db.update("Session", values, where,
						whereArg);
				result += rows;
			}
			return result;
		}
	}

	public void deleteMessagesBySessionKey(String sessionKey) {
		DaoSession readSession = getWriteSession();
		MessageDao messageDao = readSession.getMessageDao();
		// Bulk delete of all messages with this session key, executed as SQL without loading the
		// rows.
		messageDao.queryBuilder()
				.where(MessageDao.Properties.SessionKey.eq(sessionKey))
				.buildDelete().executeDeleteWithoutDetachingEntities();

	}

	/**
	 * 将MessageEntity 专用成具体业务子类
	 */
	private MessageEntity convertMessage(MessageEntity messageEntity) {
		// Handles display types 1, 2, 3 and 4; any other type, or a JSONException while parsing,
		// returns null after logging.
		MessageEntity imMessage = null;
		try {
			int msgType = messageEntity.getDisplayType();
			switch (msgType) {
			case 1:
				imMessage = TextMessage.fromEntity(messageEntity);
				break;
			case 3:
				imMessage = AudioMessage.fromEntity(messageEntity);
				break;
			case 2:
				imMessage= ImageMessage.fromEntity(messageEntity);
				break;
			case 4:
				imMessage= MixMessage.fromEntity(messageEntity);
				break;
			}

		} catch (JSONException e) {
			LogUtil.wtf(tag,e.toString());
		}
		return imMessage;
	}

	public List<MessageEntity> convertMessages(List<MessageEntity> msgList) {
		// Keeps input order; types 1, 2, 3, 4 and 6 become their subclasses, type 7 is passed
		// through unchanged, and other types are dropped. E.g. types [1, 5, 7] give [TextMessage,
		// the original type-7 entity].
		if (msgList.size() > 0) {
			List<MessageEntity> imMsgList = new ArrayList<MessageEntity>();
			for (MessageEntity msg : msgList) {
				try {
					int msgType = msg.getDisplayType();
					if(msgType==6){
						LogUtil.info(tag,"文件类型");
					}
					switch (msgType) {
					case 1:
						imMsgList.add(TextMessage.fromEntity(msg));
						break;
					case 3:
						imMsgList.add(AudioMessage.fromEntity(msg));
						break;
					case 6:
						imMsgList.add(FileMessage.fromEntity(msg));
						break;
					case 2:
						imMsgList.add(ImageMessage.fromEntity(msg));
						break;
					case 4:
						imMsgList.add(MixMessage.fromEntity(msg));
						break;
					case 7:
						imMsgList.add(msg);
						break;
					default:
						break;
					}
				} catch (JSONException e) {
					LogUtil.wtf(tag,e.toString());
				}
			}
			return imMsgList;
		} else {
			// Empty input returns a shared immutable empty list, so callers cannot add to it.
			return Collections.<MessageEntity> emptyList();
		}

	}

	// 删除两个人之间的聊天记录
	public void deleteMessagesBetween(int loginId, int peerId) {
		SQLiteDatabase db = openHelper.getReadableDatabase();
		// Matches both directions, so messages sent by either side are removed; the database is
		// used directly, without checkInit.
		String sql = "DELETE FROM MESSAGE WHERE (FROM_ID=? AND TO_ID=?) OR (TO_ID=? AND FROM_ID=?);";
		String[] args = { String.valueOf(loginId), String.valueOf(peerId),
				String.valueOf(loginId), String.valueOf(peerId) };
		db.execSQL(sql, args);
	}

	public void fixFileMessages() {
		/** 修复文件消息的状态 */
		DaoSession daoSession = getReadSession();
		MessageDao messageDao = daoSession.getMessageDao();
		List<MessageEntity> list = messageDao.queryBuilder()
				.where(MessageDao.Properties.DisplayType.eq(6))
				.list();
		if (list != null && list.size() > 0) {
			int s = list.size();
			for (int i = 0; i < s; i++) {
				boolean needReSave = false;
				FileMessage fm = FileMessage.fromEntity(list.get(i));
				int fms = fm.getFileState();

				if(fms == 8 || fms == 7){
					fm.setFileState(5);
					needReSave = true;
				}
				if (fms == 10 ||fms == 11 ){
					fm.setFileState(14);
					needReSave = true;
				}
				// 状态未变的消息不再保存
				if (needReSave) {
					list.get(i).setContent(fm.toJson());
				} else {
					// Removing shifts later items down one place, so the size and index both step
					// back and the next pass reads the item that moved into slot i. E.g. states
					// [8, 3, 10]: the first is changed, the second removed, then the third, now at
					// index 1, is changed; two rows are saved.
					list.remove(i);
					s--;
					--i;
				}
			}
		}
		// Every remaining entity was changed, and all are written in one transaction.
		instance.saveMessages(list);
	}

	/***************************** 个人信息 *****************************/

	/**
	 * @Description 保存个人信息
	 */
	public boolean saveUserPersonal(UserEntity entity) {
		// Inserts only when no row exists for the entity's fbid; returns true when inserted and
		// false for null input or an existing row, which is left untouched.
		if (entity == null)
			return false;
		UserEntity userEntity = getUserPersonal(entity.getFbid());
		if (userEntity == null) {
			getWriteSession().getIMUserPersonalDao().insertOrReplace(entity);
			return true;
		}
		return false;
	}

	/**
	 * @Description 更新个人信息
	 */
	public boolean updateUserPersonal(UserEntity entity) {
		// Returns false when no row exists for the fbid. Otherwise returns true even if the update
		// throws, because the catch block swallows the exception.
		if (getUserPersonal(entity.getFbid()) == null) {
			return false;
		}
		try {
			getWriteSession().getIMUserPersonalDao().updateInTx(entity);
		} catch (Exception e) {
		}
		return true;
	}

	/**
	 * @Description 获取个人信息
	 */
	public UserEntity getUserPersonal(Integer fbid) {
		// Returns the row matching fbid, or null.
		UserEntity userEntity = getWriteSession().getIMUserPersonalDao()
				.queryBuilder().where(IMUserPersonalDao.Properties.Fbid.eq(fbid))
				.unique();
		if (userEntity == null) {
			return null;
		}
		return userEntity;
	}

	/**
	 * @Description 获取个人信息
	 */
	public UserEntity getFirstUserPersonal() {
		// Queries the whole table with no condition, so it suits a table that holds a single
		// personal record; an empty table gives null.
		UserEntity userEntity = getWriteSession().getIMUserPersonalDao()
				.queryBuilder().unique();
		if (userEntity == null) {
			return null;
		}
		return userEntity;
	}

	/***************************** 我的好友审核家长 *****************************/
	/**
	 * 保存好友验证
	 */
	public void saveFriendVerifies(List<FriendEntity> friendEntities) {
		// Null or empty input is a no-op; otherwise all entries are written in one transaction.
		if (friendEntities == null || friendEntities.size() == 0) {
			return;
		}
		getWriteSession().getFriendVerifyDao().insertOrReplaceInTx(
				friendEntities);
	}

	/**
	 * 保存一个好友验证请求
	 * 
	 * @param friendEntity
	 */
	public void saveFriendVerify(FriendEntity friendEntity) {
		getWriteSession().getFriendVerifyDao().insertOrReplace(friendEntity);
	}

	/**
	 * 查询家长验证信息
	 * 
	 * @param fbid
	 */
	public FriendEntity getFriendVerify(int fbid) {
		// Returns the first entry for this fbid, or null.
		return getReadSession().getFriendVerifyDao().queryBuilder()
				.where(FriendVerifyDao.Properties.Fbid.eq(fbid)).limit(1).unique();

	}

	/**
	 * 更新审核家长的状态
	 * 
	 * @param friendEntity
	 * @param status
	 */
	public void updateFriendVerifyStatus(FriendEntity friendEntity, int status) {
		// Null input is ignored. The raw update sets the status of every friendVerify row with
		// this fbid and leaves the passed object's own fields unchanged.
		if (friendEntity != null) {
			ContentValues values = new ContentValues();
			values.put("status", status);
			SQLiteDatabase db = openHelper.getReadableDatabase();
			db.update("friendVerify", values, "fbid=?",
					new String[] { friendEntity.getFbid() + "" });
		}

	}

	/**
	 * 获取所有家长验证信息
	 */
	public List<FriendEntity> getAllFriendVerifies() {
		return getWriteSession().getFriendVerifyDao().loadAll();
	}

	/**
	 * 删除家长验证信息
	 * 
	 * @param item
	 */
	public void deleteFriendVerify(FriendEntity item) {
		getWriteSession().getFriendVerifyDao().delete(item);
	}

	/**
	 * 排序获取家长验证信息
	 */
	public List<FriendEntity> getFriendVerifies() {
		FriendVerifyDao dao = getWriteSession().getFriendVerifyDao();
		// Same rows as getAllFriendVerifies, newest created first.
		return dao.queryBuilder()
				.orderDesc(FriendVerifyDao.Properties.Created).list();
	}

	public UserDetailInfoEntity getUserDetail(int userId) {
		// Returns the first detail row for this user id, or null.
		return getReadSession().getUserDetailInfoDao().queryBuilder()
				.where(UserDetailInfoDao.Properties.UserId.eq(userId)).limit(1)
				.unique();
	}
	/**
	 * 保存联系人的详细信息，方便查看 
	 * 
	 * @param entity
	 */
	public void saveUserDetail(UserDetailInfoEntity entity) {
		// Inserts the row, or replaces one with the same key.
		getReadSession().getUserDetailInfoDao().insertOrReplace(entity);
	}

	public Setting getOrCreateAccount() {
		// The first result is kept until close() clears it, which init() does when the login
		// changes.
		if (cachedAccount != null) {
			return cachedAccount;
		}
		// When the table holds several rows only the first is used.
		List<Setting> settings = getReadSession().getSettingDao().loadAll();
		if (settings.size() == 0) {
			cachedAccount = new Setting();
			// A new Setting takes its login id from the current logged-in user, so a user must be
			// logged in.
			cachedAccount.setLoginId(UserManager.getInstance().getLoginUser().getId());
		} else {
			cachedAccount = settings.get(0);
		}
		// Missing vibrate, sound and notify modes default to -1 and a missing disturb mode to 0;
		// these defaults stay in memory only, unless the table was empty.
		if (cachedAccount.getVibrateMode() == null) {
			cachedAccount.setVibrateMode(-1);
		}
		if (cachedAccount.getSoundMode() == null) {
			cachedAccount.setSoundMode(-1);
		}
		if (cachedAccount.getNotifyMode() == null) {
			cachedAccount.setNotifyMode(-1);
		}

		if (cachedAccount.getDisturbMode() == null) {
			cachedAccount.setDisturbMode(0);
		}
		// Only a newly created Setting is persisted here; later changes reach the database only
		// through saveAccount.
		if (settings.size() == 0) {
			saveAccount(cachedAccount);
		}
		return cachedAccount;
	}

	public void saveAccount(Setting s) {
		// Inserts or replaces the row; cachedAccount is not changed, so passing a different object
		// leaves the cache holding the old one.
		getReadSession().getSettingDao().insertOrReplace(s);
	}

}
