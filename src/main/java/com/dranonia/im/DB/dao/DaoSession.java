/*
 * Builds nine greenDAO DAOs over one SQLiteDatabase from a map of configurations keyed by DAO
 * class, and exposes them through getters. The constructor runs three phases in a fixed order.
 * First it clones each config and gives the clone an identity scope of the requested type. Then it
 * constructs each DAO with its config and this session. Last it registers each DAO under its
 * entity class, so the session's generic calls by entity reach the right DAO. Entity and DAO names
 * do not always match: ContactEntity goes to UserDao, UserEntity to IMUserPersonalDao and
 * FriendEntity to FriendVerifyDao.
 */
package com.dranonia.im.DB.dao;

import android.database.sqlite.SQLiteDatabase;

import com.dranonia.im.DB.entity.ContactEntity;
import com.dranonia.im.DB.entity.DepartmentEntity;
import com.dranonia.im.DB.entity.FriendEntity;
import com.dranonia.im.DB.entity.GroupEntity;
import com.dranonia.im.DB.entity.MessageEntity;
import com.dranonia.im.DB.entity.SessionEntity;
import com.dranonia.im.DB.entity.Setting;
import com.dranonia.im.DB.entity.UserDetailInfoEntity;
import com.dranonia.im.DB.entity.UserEntity;

import java.util.Map;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.AbstractDaoSession;
import de.greenrobot.dao.identityscope.IdentityScopeType;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * Holds one DAO per table of the per-login database, sharing one identity scope type.
 */
public class DaoSession extends AbstractDaoSession {

	/**
	 * Each config is this session's own clone, so the identity scope it carries caches entities
	 * for this session alone and the source map stays unchanged.
	 */
	private final DaoConfig departmentDaoConfig;
	private final DaoConfig userDaoConfig;
	private final DaoConfig groupDaoConfig;
	private final DaoConfig sessionDaoConfig;
	private final DaoConfig messageDaoConfig;
	private final DaoConfig iMUserPersonalDaoConfig;
	private final DaoConfig friendVerifyDaoConfig;
	private final DaoConfig userDetailInfoDaoConfig;
	private final DaoConfig settingDaoConfig;

	private final DepartmentDao departmentDao;
	private final UserDao userDao;
	private final GroupDao groupDao;
	private final SessionDao sessionDao;
	private final MessageDao messageDao;
	private final IMUserPersonalDao iMUserPersonalDao;
	private final FriendVerifyDao friendVerifyDao;
	private final UserDetailInfoDao userDetailInfoDao;
	private final SettingDao settingDao;

	/**
	 * The map must hold a config for every one of the nine DAO classes; for a missing one, get
	 * returns null and the clone call throws NullPointerException.
	 */
	public DaoSession(SQLiteDatabase db, IdentityScopeType type,
			Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> daoConfigMap) {
		super(db);

		// The clone comes before initIdentityScope so the scope is set on the copy; two sessions
		// built from one map therefore do not share cached entities.
		departmentDaoConfig = daoConfigMap.get(DepartmentDao.class).clone();
		departmentDaoConfig.initIdentityScope(type);

		userDaoConfig = daoConfigMap.get(UserDao.class).clone();
		userDaoConfig.initIdentityScope(type);

		groupDaoConfig = daoConfigMap.get(GroupDao.class).clone();
		groupDaoConfig.initIdentityScope(type);

		sessionDaoConfig = daoConfigMap.get(SessionDao.class).clone();
		sessionDaoConfig.initIdentityScope(type);

		messageDaoConfig = daoConfigMap.get(MessageDao.class).clone();
		messageDaoConfig.initIdentityScope(type);

		iMUserPersonalDaoConfig = daoConfigMap.get(IMUserPersonalDao.class).clone();
		iMUserPersonalDaoConfig.initIdentityScope(type);

		friendVerifyDaoConfig = daoConfigMap.get(FriendVerifyDao.class).clone();
		friendVerifyDaoConfig.initIdentityScope(type);

		userDetailInfoDaoConfig = daoConfigMap.get(UserDetailInfoDao.class).clone();
		userDetailInfoDaoConfig.initIdentityScope(type);

		settingDaoConfig = daoConfigMap.get(SettingDao.class).clone();
		settingDaoConfig.initIdentityScope(type);

		// The DAOs are built only after every config has its scope, since a greenDAO DAO takes the
		// identity scope from its config when it is constructed.
		departmentDao = new DepartmentDao(departmentDaoConfig, this);
		userDao = new UserDao(userDaoConfig, this);
		groupDao = new GroupDao(groupDaoConfig, this);
		sessionDao = new SessionDao(sessionDaoConfig, this);
		messageDao = new MessageDao(messageDaoConfig, this);
		iMUserPersonalDao = new IMUserPersonalDao(iMUserPersonalDaoConfig, this);
		friendVerifyDao = new FriendVerifyDao(friendVerifyDaoConfig, this);
		userDetailInfoDao = new UserDetailInfoDao(userDetailInfoDaoConfig, this);
		settingDao = new SettingDao(settingDaoConfig, this);

		// AbstractDaoSession finds the DAO by the entity's class, so an entity type left out here
		// cannot be passed to the session's generic insert, load or delete methods.
		registerDao(DepartmentEntity.class, departmentDao);
		registerDao(ContactEntity.class, userDao);
		registerDao(GroupEntity.class, groupDao);
		registerDao(SessionEntity.class, sessionDao);
		registerDao(MessageEntity.class, messageDao);
		registerDao(UserEntity.class, iMUserPersonalDao);
		registerDao(FriendEntity.class, friendVerifyDao);
		registerDao(UserDetailInfoEntity.class, userDetailInfoDao);
		registerDao(Setting.class, settingDao);
	}

	public DepartmentDao getDepartmentDao() {
		return departmentDao;
	}

	public UserDao getUserDao() {
		return userDao;
	}

	public GroupDao getGroupDao() {
		return groupDao;
	}

	public SessionDao getSessionDao() {
		return sessionDao;
	}

	public MessageDao getMessageDao() {
		return messageDao;
	}

	public IMUserPersonalDao getIMUserPersonalDao() {
		return iMUserPersonalDao;
	}

	public FriendVerifyDao getFriendVerifyDao() {
		return friendVerifyDao;
	}

	public UserDetailInfoDao getUserDetailInfoDao() {
		return userDetailInfoDao;
	}

	public SettingDao getSettingDao() {
		return settingDao;
	}
}
