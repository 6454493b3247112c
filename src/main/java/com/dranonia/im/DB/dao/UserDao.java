/*
 * Maps ContactEntity objects to rows of the USER table through greenDAO's AbstractDao, using the
 * contact's int peerId, widened to a Long, as the primary key. Four things must stay in step: the
 * Properties ordinals, the column order in createTable, the bind positions in bindValues, and the
 * cursor offsets in both readEntity methods. Adding or moving a column therefore means changing
 * all four together. Writes go through bindValues. Reads either build a new entity or refill an
 * existing one, column by column, turning SQL NULL into null for the boxed and String fields. The
 * two UserEntity2 overloads at the end let callers save any user object by first copying it into a
 * ContactEntity.
 */
package com.dranonia.im.DB.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.dranonia.im.DB.entity.ContactEntity;
import com.dranonia.im.DB.entity.UserEntity2;

import java.util.ArrayList;
import java.util.List;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table USER: contacts, keyed by the contact's user id.
 */
public class UserDao extends AbstractDao<ContactEntity, Long> {

	public static final String TABLENAME = "USER";

	/**
	 * Properties of entity ContactEntity.<br/>
	 * Can be used for QueryBuilder and for referencing column names.
	 */
	public static class Properties {
		/**
		 * The Java name is peerId while the column is USER_ID. Ordinal 0 is the cursor offset that
		 * readKey reads and the first binding in bindValues.
		 */
		public final static Property UserId = new Property(0, int.class, "peerId", true, "USER_ID");
		public final static Property RealName = new Property(1, String.class, "realName", false, "REAL_NAME");
		public final static Property MainName = new Property(2, String.class, "mainName", false, "MAIN_NAME");
		public final static Property Avatar = new Property(3, String.class, "avatar", false, "AVATAR");
		/**
		 * Integer-typed properties, such as this one, UserCode and Gender, map to nullable
		 * columns. The int-typed ones (DepartmentId, Status, Created, Updated) are NOT NULL in
		 * createTable and are always bound.
		 */
		public final static Property UserType = new Property(4, Integer.class, "userType", false, "USER_TYPE");
		public final static Property DepartmentId = new Property(5, int.class, "departmentId", false, "DEPARTMENT_ID");
		public final static Property SignInfo = new Property(6, String.class, "signInfo", false, "SIGN_INFO");
		public final static Property Status = new Property(7, int.class, "status", false, "STATUS");
		public final static Property Phone = new Property(8, String.class, "phone", false, "PHONE");
		public final static Property UserCode = new Property(9, Integer.class, "userCode", false, "USER_CODE");
		public final static Property Gender = new Property(10, Integer.class, "gender", false, "GENDER");
		public final static Property Email = new Property(11, String.class, "email", false, "EMAIL");
		public final static Property SearchKey = new Property(12, String.class, "searchKey", false, "SEARCH_KEY");
		public final static Property Remark = new Property(13, String.class, "remark", false, "REMARK");
		public final static Property Pinyin = new Property(14, String.class, "pinyin", false, "PINYIN");
		public final static Property Created = new Property(15, int.class, "created", false, "CREATED");
		public final static Property Updated = new Property(16, int.class, "updated", false, "UPDATED");
	};

	public UserDao(DaoConfig config) {
		super(config);
	}

	public UserDao(DaoConfig config, DaoSession daoSession) {
		super(config, daoSession);
	}

	/** Creates the underlying database table. */
	public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
		// With ifNotExists true, the statement succeeds even when the table already exists and
		// leaves its rows untouched. With false, creating it a second time makes execSQL throw.
		String constraint = ifNotExists ? "IF NOT EXISTS " : "";
		db.execSQL("CREATE TABLE " + constraint + "'USER' (" + //
				"'USER_ID' INTEGER PRIMARY KEY NOT NULL ," + // 0: peerId
				"'REAL_NAME' TEXT ," + // 1: realName
				"'MAIN_NAME' TEXT ," + // 2: mainName
				"'AVATAR' TEXT ," + // 3: avatar
				"'USER_TYPE' INTEGER ," + // 4: userType
				"'DEPARTMENT_ID' INTEGER NOT NULL ," + // 5: departmentId
				"'SIGN_INFO' TEXT ," + // 6: signInfo
				"'STATUS' INTEGER NOT NULL ," + // 7: status
				"'PHONE' TEXT ," + // 8: phone
				"'USER_CODE' INTEGER ," + // 9: userCode
				"'GENDER' INTEGER ," + // 10: gender
				"'EMAIL' TEXT ," + // 11: email
				"'SEARCH_KEY' TEXT ," + // 12: searchKey
				"'REMARK' TEXT ," + // 13: remark
				"'PINYIN' TEXT ," + // 14: pinyin
				"'CREATED' INTEGER NOT NULL ," + // 15: created
				"'UPDATED' INTEGER NOT NULL);"); // 16: updated
	}

	/** Drops the underlying database table. */
	public static void dropTable(SQLiteDatabase db, boolean ifExists) {
		// With ifExists false, dropping a table that does not exist makes execSQL throw. With
		// true, the call does nothing in that case.
		String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'USER'";
		db.execSQL(sql);
	}

	/** @inheritdoc */
	@Override
	protected void bindValues(SQLiteStatement stmt, ContactEntity entity) {
		// The statement may be reused for several entities, so old bindings are cleared first. A
		// null field can then be left unbound and is stored as NULL, instead of keeping the
		// previous entity's value.
		stmt.clearBindings();
		// Bind positions are the property ordinal plus one. For example, peerId (ordinal 0) binds
		// at 1 and updated (ordinal 16) binds at 17.
		stmt.bindLong(1, entity.getPeerId());

		String realName = entity.getRealName();
		if (realName != null) {
			stmt.bindString(2, realName);
		}

		String mainName = entity.getMainName();
		if (mainName != null) {
			stmt.bindString(3, mainName);
		}

		String avatar = entity.getAvatar();
		if (avatar != null) {
			stmt.bindString(4, avatar);
		}

		// userType is boxed. It is unboxed by bindLong only after the null check, so a null leaves
		// column 5 NULL rather than throwing.
		Integer userType = entity.getUserType();
		if (userType != null) {
			stmt.bindLong(5, userType);
		}
		stmt.bindLong(6, entity.getDepartmentId());

		String signInfo = entity.getSignInfo();
		if (signInfo != null) {
			stmt.bindString(7, signInfo);
		}
		stmt.bindLong(8, entity.getStatus());

		String phone = entity.getPhone();
		if (phone != null) {
			stmt.bindString(9, phone);
		}

		Integer userCode = entity.getUserCode();
		if (userCode != null) {
			stmt.bindLong(10, userCode);
		}

		Integer gender = entity.getGender();
		if (gender != null) {
			stmt.bindLong(11, gender);
		}

		String email = entity.getEmail();
		if (email != null) {
			stmt.bindString(12, email);
		}

		String searchKey = entity.getSearchKey();
		if (searchKey != null) {
			stmt.bindString(13, searchKey);
		}

		String remark = entity.getRemark();
		if (remark != null) {
			stmt.bindString(14, remark);
		}

		String pinyin = entity.getPinyin();
		if (pinyin != null) {
			stmt.bindString(15, pinyin);
		}
		stmt.bindLong(16, entity.getCreated());
		stmt.bindLong(17, entity.getUpdated());
	}

	/** @inheritdoc */
	@Override
	public Long readKey(Cursor cursor, int offset) {
		// The key is the row's first column, read as a long to match the Long key type.
		return cursor.getLong(offset + 0);
	}

	/** @inheritdoc */
	@Override
	public ContactEntity readEntity(Cursor cursor, int offset) {
		// Offsets are relative, so the same code can read a USER row that sits after other columns
		// in a wider cursor. Nullable columns are checked with isNull because getInt alone cannot
		// tell NULL apart from 0.
		ContactEntity entity = new ContactEntity( //
				cursor.getInt(offset + 0), // peerId
				cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // realName
				cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // mainName
				cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // avatar
				cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4), // userType
				cursor.getInt(offset + 5), // departmentId
				cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // signInfo
				cursor.getInt(offset + 7), // status
				cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // phone
				cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9), // userCode
				cursor.isNull(offset + 10) ? null : cursor.getInt(offset + 10), // gender
				cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // email
				cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // searchKey
				cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // remark
				cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // pinyin
				cursor.getInt(offset + 15), // created
				cursor.getInt(offset + 16) // updated
		);
		return entity;
	}

	/** @inheritdoc */
	@Override
	public void readEntity(Cursor cursor, ContactEntity entity, int offset) {
		// Refills an existing entity in place, in the same column order as the constructor form
		// above. Every field is overwritten, including ones read back as null.
		entity.setPeerId(cursor.getInt(offset + 0));
		entity.setRealName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
		entity.setMainName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
		entity.setAvatar(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
		entity.setUserType(cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4));
		entity.setDepartmentId(cursor.getInt(offset + 5));
		entity.setSignInfo(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
		entity.setStatus(cursor.getInt(offset + 7));
		entity.setPhone(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
		entity.setUserCode(cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9));
		entity.setGender(cursor.isNull(offset + 10) ? null : cursor.getInt(offset + 10));
		entity.setEmail(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
		entity.setSearchKey(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
		entity.setRemark(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
		entity.setPinyin(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
		entity.setCreated(cursor.getInt(offset + 15));
		entity.setUpdated(cursor.getInt(offset + 16));
	}

	/** @inheritdoc */
	@Override
	protected Long updateKeyAfterInsert(ContactEntity entity, long rowId) {
		// The key is the entity's own peerId, so the row id is that value already.
		return rowId;
	}

	/** @inheritdoc */
	@Override
	public Long getKey(ContactEntity entity) {
		if (entity != null) {
			// The int peerId is widened to a Long, so 42 becomes 42L. A null entity gives a null
			// key.
			return Long.valueOf(entity.getPeerId());
		} else {
			return null;
		}
	}

	/** @inheritdoc */
	@Override
	protected boolean isEntityUpdateable() {
		return true;
	}

	/**
	 * Saves a contact: one that is not a ContactEntity yet is copied into one first.
	 */
	public long insertOrReplace(UserEntity2 user) {
		// The cast makes the call resolve to the base class's insertOrReplace for ContactEntity;
		// without it the call would come back to this overload and recurse. An existing
		// ContactEntity is saved as it is, without a copy.
		if (user instanceof ContactEntity) {
			return insertOrReplace((ContactEntity) user);
		}
		// Other users are copied field by field into a new ContactEntity. A null user fails here
		// with a NullPointerException, because the copy constructor reads its fields.
		return insertOrReplace(new ContactEntity(user));
	}

	/**
	 * Saves contacts in one transaction, copying each into a ContactEntity where needed.
	 */
	public void insertOrReplaceInTx(List<UserEntity2> users) {
		List<ContactEntity> contacts = new ArrayList<ContactEntity>();
		for (UserEntity2 user : users) {
			// Every element is converted before the batch starts, so a null list or a null element
			// throws before any row is written.
			contacts.add(user instanceof ContactEntity ? (ContactEntity) user : new ContactEntity(user));
		}
		// contacts is a List<ContactEntity>, which is not a List<UserEntity2>, so this call goes
		// to the base class's batch method rather than back into this one. An empty input reaches
		// it as an empty batch.
		insertOrReplaceInTx(contacts);
	}

}
