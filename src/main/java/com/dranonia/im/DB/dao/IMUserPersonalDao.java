/*
 * Maps UserEntity objects to rows of the IMUSER_PERSONAL table and back for AbstractDao, which
 * owns the SQL statements, cursors and any identity scope, and calls these hooks. The Properties
 * ordinals fix one column order that createTable, bindValues and both readEntity methods follow:
 * ordinal n is read from cursor column offset + n and bound at statement parameter n + 1.
 * bindValues serves writes and the readEntity methods serve reads. readKey and getKey give
 * AbstractDao the row key for caching, updates and deletes. The key is the entity's own fbid, not
 * a generated id, so an entity must carry its fbid before it is saved.
 */
package com.dranonia.im.DB.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.dranonia.im.DB.entity.UserEntity;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table IMUSER_PERSONAL: user profiles, the login user's above all, keyed by the fbid.
 */
public class IMUserPersonalDao extends AbstractDao<UserEntity, Long> {

	/**
	 * Public so raw SQL elsewhere can name the table; it must match the name hard-coded in
	 * createTable and dropTable.
	 */
	public static final String TABLENAME = "IMUSER_PERSONAL";

	/**
	 * Properties of entity UserEntity.<br/>
	 * Can be used for QueryBuilder and for referencing column names.
	 */
	public static class Properties {
		/**
		 * Each Property records ordinal, Java type, field name, primary-key flag and column name.
		 * The ordinal is the cursor offset that readEntity uses, so reordering these needs the
		 * same change in createTable, bindValues and both readEntity methods. Fbid is the only
		 * property flagged as primary key.
		 */
		public final static Property Fbid = new Property(0, int.class, "fbid", true, "FBID");
		public final static Property UserName = new Property(1, String.class, "userName", false, "USER_NAME");
		public final static Property NickName = new Property(2, String.class, "nickName", false, "NICK_NAME");
		public final static Property RealName = new Property(3, String.class, "realName", false, "REAL_NAME");
		public final static Property Avatar = new Property(4, String.class, "avatar", false, "AVATAR");
		public final static Property Phone = new Property(5, String.class, "phone", false, "PHONE");
		public final static Property Description = new Property(6, String.class, "description", false, "DESCRIPTION");
		/**
		 * UserType and AuthStatus are boxed Short, so unlike the int properties they may be null
		 * and are stored in nullable INTEGER columns.
		 */
		public final static Property UserType = new Property(7, Short.class, "userType", false, "USER_TYPE");
		public final static Property AuthStatus = new Property(8, Short.class, "authStatus", false, "AUTH_STATUS");
		public final static Property WalletCash = new Property(9, String.class, "walletCash", false, "WALLET_CASH");
		public final static Property ExistPwd = new Property(10, String.class, "existPwd", false, "EXIST_PWD");
		public final static Property Code = new Property(11, String.class, "code", false, "CODE");
		public final static Property Remark = new Property(12, String.class, "remark", false, "REMARK");
		public final static Property Area = new Property(13, String.class, "area", false, "AREA");
		/**
		 * Gender, like ServStatus, UpdateTime and LawyerUpdateTime, is a primitive int, so it
		 * always has a value to bind, matching its NOT NULL column.
		 */
		public final static Property Gender = new Property(14, int.class, "gender", false, "GENDER");
		public final static Property CompanyName = new Property(15, String.class, "companyName", false, "COMPANY_NAME");
		public final static Property LawFirm = new Property(16, String.class, "lawFirm", false, "LAW_FIRM");
		public final static Property License = new Property(17, String.class, "license", false, "LICENSE");
		public final static Property PracticeYears = new Property(18, String.class, "practiceYears", false, "PRACTICE_YEARS");
		public final static Property Specialty = new Property(19, String.class, "specialty", false, "SPECIALTY");
		public final static Property ServStatus = new Property(20, int.class, "servStatus", false, "SERV_STATUS");
		public final static Property UpdateTime = new Property(21, int.class, "updateTime", false, "UPDATE_TIME");
		public final static Property LawyerUpdateTime = new Property(22, int.class, "lawyerUpdateTime", false, "LAWYER_UPDATE_TIME");
	};

	/**
	 * The two-argument form also hands the DaoSession to AbstractDao; this one is used without a
	 * session.
	 */
	public IMUserPersonalDao(DaoConfig config) {
		super(config);
	}

	public IMUserPersonalDao(DaoConfig config, DaoSession daoSession) {
		super(config, daoSession);
	}

	/** Creates the underlying database table. */
	public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
		// With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, so running it on
		// a database that already has the table does nothing instead of raising an SQLite error.
		String constraint = ifNotExists ? "IF NOT EXISTS " : "";
		// FBID is declared INTEGER PRIMARY KEY, which SQLite makes an alias of the rowid. The fbid
		// itself therefore becomes the row id, and a second plain insert with the same fbid
		// conflicts with the first.
		db.execSQL("CREATE TABLE " + constraint + "'IMUSER_PERSONAL' (" + //
				"'FBID' INTEGER PRIMARY KEY NOT NULL ," + // 0: fbid
				"'USER_NAME' TEXT ," + // 1: userName
				"'NICK_NAME' TEXT ," + // 2: nickName
				"'REAL_NAME' TEXT ," + // 3: realName
				"'AVATAR' TEXT ," + // 4: avatar
				"'PHONE' TEXT ," + // 5: phone
				"'DESCRIPTION' TEXT ," + // 6: description
				"'USER_TYPE' INTEGER ," + // 7: userType
				"'AUTH_STATUS' INTEGER ," + // 8: authStatus
				"'WALLET_CASH' TEXT ," + // 9: walletCash
				"'EXIST_PWD' TEXT ," + // 10: existPwd
				"'CODE' TEXT ," + // 11: code
				"'REMARK' TEXT ," + // 12: remark
				"'AREA' TEXT ," + // 13: area
				"'GENDER' INTEGER NOT NULL ," + // 14: gender
				"'COMPANY_NAME' TEXT ," + // 15: companyName
				"'LAW_FIRM' TEXT ," + // 16: lawFirm
				"'LICENSE' TEXT ," + // 17: license
				"'PRACTICE_YEARS' TEXT ," + // 18: practiceYears
				"'SPECIALTY' TEXT ," + // 19: specialty
				"'SERV_STATUS' INTEGER NOT NULL ," + // 20: servStatus
				"'UPDATE_TIME' INTEGER NOT NULL ," + // 21: updateTime
				"'LAWYER_UPDATE_TIME' INTEGER NOT NULL);"); // 22: lawyerUpdateTime
	}

	/** Drops the underlying database table. */
	public static void dropTable(SQLiteDatabase db, boolean ifExists) {
		// With ifExists false, dropping a table that is not there throws an SQLException; with
		// true the statement is skipped.
		String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'IMUSER_PERSONAL'";
		db.execSQL(sql);
	}

	/** @inheritdoc */
	@Override
	protected void bindValues(SQLiteStatement stmt, UserEntity entity) {
		// The statement is reused across entities, and the nullable fields below are bound only
		// when non-null. Clearing first resets every parameter to NULL, so a null field is stored
		// as NULL instead of the previous entity's value.
		stmt.clearBindings();
		// Parameters are 1-based, so each column binds at its ordinal plus one, e.g. FBID ordinal
		// 0 at parameter 1 and USER_NAME ordinal 1 at parameter 2.
		stmt.bindLong(1, entity.getFbid());

		String userName = entity.getUserName();
		if (userName != null) {
			stmt.bindString(2, userName);
		}

		String nickName = entity.getNickName();
		if (nickName != null) {
			stmt.bindString(3, nickName);
		}

		String realName = entity.getRealName();
		if (realName != null) {
			stmt.bindString(4, realName);
		}

		String avatar = entity.getAvatar();
		if (avatar != null) {
			stmt.bindString(5, avatar);
		}

		String phone = entity.getPhone();
		if (phone != null) {
			stmt.bindString(6, phone);
		}

		String description = entity.getDescription();
		if (description != null) {
			stmt.bindString(7, description);
		}

		// Short values are widened and bound with bindLong, since SQLite has one integer storage
		// class; a null Short leaves USER_TYPE as NULL.
		Short userType = entity.getUserType();
		if (userType != null) {
			stmt.bindLong(8, userType);
		}

		Short authStatus = entity.getAuthStatus();
		if (authStatus != null) {
			stmt.bindLong(9, authStatus);
		}

		// WALLET_CASH (ordinal 9, parameter 10) is filled from the entity's getBalance value; on
		// the read side it is set through setWalletCash.
		String walletCash = entity.getBalance();
		if (walletCash != null) {
			stmt.bindString(10, walletCash);
		}

		String existPwd = entity.getExistPwd();
		if (existPwd != null) {
			stmt.bindString(11, existPwd);
		}

		String code = entity.getCode();
		if (code != null) {
			stmt.bindString(12, code);
		}

		String remark = entity.getRemark();
		if (remark != null) {
			stmt.bindString(13, remark);
		}

		String area = entity.getArea();
		if (area != null) {
			stmt.bindString(14, area);
		}
		// Gender is bound unconditionally, which satisfies the NOT NULL GENDER column; the
		// nullable string columns around it are skipped when null.
		stmt.bindLong(15, entity.getGender());

		String companyName = entity.getCompanyName();
		if (companyName != null) {
			stmt.bindString(16, companyName);
		}

		String lawFirm = entity.getLawFirm();
		if (lawFirm != null) {
			stmt.bindString(17, lawFirm);
		}

		String license = entity.getLicense();
		if (license != null) {
			stmt.bindString(18, license);
		}

		String practiceYears = entity.getPracticeYears();
		if (practiceYears != null) {
			stmt.bindString(19, practiceYears);
		}

		String specialty = entity.getSpecialty();
		if (specialty != null) {
			stmt.bindString(20, specialty);
		}
		// SERV_STATUS, UPDATE_TIME and LAWYER_UPDATE_TIME, ordinals 20 to 22, take the last three
		// of the 23 parameters.
		stmt.bindLong(21, entity.getServStatus());
		stmt.bindLong(22, entity.getUpdateTime());
		stmt.bindLong(23, entity.getLawyerUpdateTime());
	}

	/** @inheritdoc */
	@Override
	public Long readKey(Cursor cursor, int offset) {
		// FBID is read without a null check because the column is NOT NULL. offset is where this
		// entity's columns start in the cursor, 0 for a plain query on this table.
		return cursor.getLong(offset + 0);
	}

	/** @inheritdoc */
	@Override
	public UserEntity readEntity(Cursor cursor, int offset) {
		// Builds a new entity from 23 consecutive columns starting at offset; for example, with
		// offset 5 FBID comes from column 5 and GENDER, ordinal 14, from column 19. Nullable
		// columns go through isNull so SQL NULL becomes Java null, while the NOT NULL int columns
		// are read directly.
		UserEntity entity = new UserEntity( //
				cursor.getInt(offset + 0), // fbid
				cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // userName
				cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // nickName
				cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // realName
				cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // avatar
				cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // phone
				cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // description
				cursor.isNull(offset + 7) ? null : cursor.getShort(offset + 7), // userType
				cursor.isNull(offset + 8) ? null : cursor.getShort(offset + 8), // authStatus
				cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // walletCash
				cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // existPwd
				cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // code
				cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // remark
				cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // area
				cursor.getInt(offset + 14), // gender
				cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // companyName
				cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // lawFirm
				cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17), // license
				cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18), // practiceYears
				cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19), // specialty
				cursor.getInt(offset + 20), // servStatus
				cursor.getInt(offset + 21), // updateTime
				cursor.getInt(offset + 22) // lawyerUpdateTime
		);
		return entity;
	}

	/** @inheritdoc */
	@Override
	public void readEntity(Cursor cursor, UserEntity entity, int offset) {
		// Refresh form: overwrites every field of an existing instance instead of allocating one,
		// so holders of that object see the stored state; the column order matches the constructor
		// call above.
		entity.setFbid(cursor.getInt(offset + 0));
		entity.setUserName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
		entity.setNickName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
		entity.setRealName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
		entity.setAvatar(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
		entity.setPhone(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
		entity.setDescription(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
		entity.setUserType(cursor.isNull(offset + 7) ? null : cursor.getShort(offset + 7));
		entity.setAuthStatus(cursor.isNull(offset + 8) ? null : cursor.getShort(offset + 8));
		entity.setWalletCash(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
		entity.setExistPwd(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
		entity.setCode(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
		entity.setRemark(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
		entity.setArea(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
		entity.setGender(cursor.getInt(offset + 14));
		entity.setCompanyName(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
		entity.setLawFirm(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
		entity.setLicense(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
		entity.setPracticeYears(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
		entity.setSpecialty(cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19));
		entity.setServStatus(cursor.getInt(offset + 20));
		entity.setUpdateTime(cursor.getInt(offset + 21));
		entity.setLawyerUpdateTime(cursor.getInt(offset + 22));
	}

	/** @inheritdoc */
	@Override
	protected Long updateKeyAfterInsert(UserEntity entity, long rowId) {
		// The key is the entity's own fbid, so the row id is that value already.
		return rowId;
	}

	/** @inheritdoc */
	@Override
	public Long getKey(UserEntity entity) {
		// Widens the int fbid to a Long, e.g. fbid 1024 gives key 1024L, the same value readKey
		// returns for that row; a null entity yields a null key.
		if (entity != null) {
			return Long.valueOf(entity.getFbid());
		} else {
			return null;
		}
	}

	/** @inheritdoc */
	@Override
	protected boolean isEntityUpdateable() {
		// Returning true tells AbstractDao that these entities can be changed after creation, so
		// it may write keys back into them after an insert.
		return true;
	}

}
