package com.dranonia.im.DB.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteDatabase.CursorFactory;
import android.database.sqlite.SQLiteOpenHelper;

import de.greenrobot.dao.AbstractDaoMaster;
import de.greenrobot.dao.identityscope.IdentityScopeType;

/**
 * Master of DAO (schema version 1): knows all DAOs of the per-login database.
 */
public class DaoMaster extends AbstractDaoMaster {
	public static final int SCHEMA_VERSION = 1;

	/** Creates underlying database table using DAOs. */
	public static void createAllTables(SQLiteDatabase db, boolean ifNotExists) {
		DepartmentDao.createTable(db, ifNotExists);
		UserDao.createTable(db, ifNotExists);
		GroupDao.createTable(db, ifNotExists);
		SessionDao.createTable(db, ifNotExists);
		MessageDao.createTable(db, ifNotExists);
		IMUserPersonalDao.createTable(db, ifNotExists);
		FriendVerifyDao.createTable(db, ifNotExists);
		UserDetailInfoDao.createTable(db, ifNotExists);
		SettingDao.createTable(db, ifNotExists);
	}

	/** Drops underlying database table using DAOs. */
	public static void dropAllTables(SQLiteDatabase db, boolean ifExists) {
		DepartmentDao.dropTable(db, ifExists);
		UserDao.dropTable(db, ifExists);
		GroupDao.dropTable(db, ifExists);
		SessionDao.dropTable(db, ifExists);
		MessageDao.dropTable(db, ifExists);
		IMUserPersonalDao.dropTable(db, ifExists);
		FriendVerifyDao.dropTable(db, ifExists);
		UserDetailInfoDao.dropTable(db, ifExists);
		SettingDao.dropTable(db, ifExists);
	}

	public static abstract class OpenHelper extends SQLiteOpenHelper {

		public OpenHelper(Context context, String name, CursorFactory factory) {
			super(context, name, factory, SCHEMA_VERSION);
		}

		@Override
		public void onCreate(SQLiteDatabase db) {
			createAllTables(db, false);
		}
	}

	/** Drops all tables on upgrade and creates them again. */
	public static class DropAllOpenHelper extends OpenHelper {

		public DropAllOpenHelper(Context context, String name, CursorFactory factory) {
			super(context, name, factory);
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			dropAllTables(db, true);
			onCreate(db);
		}
	}

	public DaoMaster(SQLiteDatabase db) {
		super(db, SCHEMA_VERSION);
		registerDaoClass(DepartmentDao.class);
		registerDaoClass(UserDao.class);
		registerDaoClass(GroupDao.class);
		registerDaoClass(SessionDao.class);
		registerDaoClass(MessageDao.class);
		registerDaoClass(IMUserPersonalDao.class);
		registerDaoClass(FriendVerifyDao.class);
		registerDaoClass(UserDetailInfoDao.class);
		registerDaoClass(SettingDao.class);
	}

	public DaoSession newSession() {
		return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
	}

	public DaoSession newSession(IdentityScopeType type) {
		return new DaoSession(db, type, daoConfigMap);
	}

	/** A new session with a session-wide identity scope, as newSession(). */
	public DaoSession createSession() {
		return newSession();
	}
}
