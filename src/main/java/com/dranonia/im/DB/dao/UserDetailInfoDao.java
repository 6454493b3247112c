/*
 * Maps UserDetailInfoEntity objects to rows of the USER_DETAIL_INFO table through greenDAO's
 * AbstractDao, keyed by the int userId widened to a Long. The Properties ordinals, the column
 * order in createTable, the bind positions in bindValues (ordinal plus one) and the cursor offsets
 * in both readEntity methods must stay in step. Apart from the key, every column is nullable TEXT.
 * A null field is left unbound on write and is read back as null.
 */
package com.dranonia.im.DB.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.dranonia.im.DB.entity.UserDetailInfoEntity;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table USER_DETAIL_INFO: contacts' profile details, keyed by the user id.
 */
public class UserDetailInfoDao extends AbstractDao<UserDetailInfoEntity, Long> {

	public static final String TABLENAME = "USER_DETAIL_INFO";

	/**
	 * Properties of entity UserDetailInfoEntity.<br/>
	 * Can be used for QueryBuilder and for referencing column names.
	 */
	public static class Properties {
		/**
		 * Ordinal 0 is both the primary key and the offset readKey reads. The seven String
		 * properties that follow take ordinals 1 to 7.
		 */
		public final static Property UserId = new Property(0, int.class, "userId", true, "USER_ID");
		public final static Property Name = new Property(1, String.class, "name", false, "NAME");
		public final static Property Phone = new Property(2, String.class, "phone", false, "PHONE");
		public final static Property Signature = new Property(3, String.class, "signature", false, "SIGNATURE");
		public final static Property Address = new Property(4, String.class, "address", false, "ADDRESS");
		public final static Property Company = new Property(5, String.class, "company", false, "COMPANY");
		public final static Property License = new Property(6, String.class, "license", false, "LICENSE");
		public final static Property Qualification = new Property(7, String.class, "qualification", false, "QUALIFICATION");
	};

	public UserDetailInfoDao(DaoConfig config) {
		super(config);
	}

	public UserDetailInfoDao(DaoConfig config, DaoSession daoSession) {
		super(config, daoSession);
	}

	/** Creates the underlying database table. */
	public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
		// With ifNotExists true, the statement succeeds on an existing table and keeps its rows.
		// With false, a second create makes execSQL throw.
		String constraint = ifNotExists ? "IF NOT EXISTS " : "";
		db.execSQL("CREATE TABLE " + constraint + "'USER_DETAIL_INFO' (" + //
				"'USER_ID' INTEGER PRIMARY KEY NOT NULL ," + // 0: userId
				"'NAME' TEXT ," + // 1: name
				"'PHONE' TEXT ," + // 2: phone
				"'SIGNATURE' TEXT ," + // 3: signature
				"'ADDRESS' TEXT ," + // 4: address
				"'COMPANY' TEXT ," + // 5: company
				"'LICENSE' TEXT ," + // 6: license
				"'QUALIFICATION' TEXT);"); // 7: qualification
	}

	/** Drops the underlying database table. */
	public static void dropTable(SQLiteDatabase db, boolean ifExists) {
		// With ifExists false, dropping a missing table makes execSQL throw. With true, the call
		// does nothing in that case.
		String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'USER_DETAIL_INFO'";
		db.execSQL(sql);
	}

	/** @inheritdoc */
	@Override
	protected void bindValues(SQLiteStatement stmt, UserDetailInfoEntity entity) {
		// Bindings are cleared because the statement may be reused. Otherwise a null field would
		// keep the value bound for the previous entity instead of becoming NULL.
		stmt.clearBindings();
		// userId is a primitive and is always bound at position 1. The seven strings follow at
		// positions 2 to 8, each bound only when non-null.
		stmt.bindLong(1, entity.getUserId());

		String name = entity.getName();
		if (name != null) {
			stmt.bindString(2, name);
		}

		String phone = entity.getPhone();
		if (phone != null) {
			stmt.bindString(3, phone);
		}

		String signature = entity.getSignature();
		if (signature != null) {
			stmt.bindString(4, signature);
		}

		String address = entity.getAddress();
		if (address != null) {
			stmt.bindString(5, address);
		}

		String company = entity.getCompany();
		if (company != null) {
			stmt.bindString(6, company);
		}

		String license = entity.getLicense();
		if (license != null) {
			stmt.bindString(7, license);
		}

		String qualification = entity.getQualification();
		if (qualification != null) {
			stmt.bindString(8, qualification);
		}
	}

	/** @inheritdoc */
	@Override
	public Long readKey(Cursor cursor, int offset) {
		// Column 0 of the row holds the key, read as a long to match the Long key type.
		return cursor.getLong(offset + 0);
	}

	/** @inheritdoc */
	@Override
	public UserDetailInfoEntity readEntity(Cursor cursor, int offset) {
		// Offsets are relative to where this table's columns start in the cursor. Each text column
		// is checked with isNull so that SQL NULL becomes a Java null.
		UserDetailInfoEntity entity = new UserDetailInfoEntity( //
				cursor.getInt(offset + 0), // userId
				cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // name
				cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // phone
				cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // signature
				cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // address
				cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // company
				cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // license
				cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7) // qualification
		);
		return entity;
	}

	/** @inheritdoc */
	@Override
	public void readEntity(Cursor cursor, UserDetailInfoEntity entity, int offset) {
		// Overwrites every field of an existing entity in the same column order as the constructor
		// form above, including setting fields to null where the column is NULL.
		entity.setUserId(cursor.getInt(offset + 0));
		entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
		entity.setPhone(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
		entity.setSignature(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
		entity.setAddress(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
		entity.setCompany(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
		entity.setLicense(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
		entity.setQualification(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
	}

	/** @inheritdoc */
	@Override
	protected Long updateKeyAfterInsert(UserDetailInfoEntity entity, long rowId) {
		// The key is the entity's own userId, so the row id is that value already.
		return rowId;
	}

	/** @inheritdoc */
	@Override
	public Long getKey(UserDetailInfoEntity entity) {
		if (entity != null) {
			// The int userId is widened to a Long, so 7 becomes 7L. A null entity gives a null
			// key.
			return Long.valueOf(entity.getUserId());
		} else {
			return null;
		}
	}

	/** @inheritdoc */
	@Override
	protected boolean isEntityUpdateable() {
		return true;
	}

}
