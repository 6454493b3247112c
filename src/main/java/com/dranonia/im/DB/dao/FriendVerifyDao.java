/*
 * Maps FriendEntity to rows of a ten-column SQLite table for greenDAO. createTable and dropTable
 * manage the schema, and bindValues copies an entity into the prepared insert or update statement.
 * readKey and the two readEntity methods rebuild a key or an entity from a cursor row. One column
 * number links them all: the Properties ordinal equals the position in the CREATE statement and
 * the cursor offset, and it is one less than the bind index. Five columns may hold NULL, and each
 * is guarded on both the write side and the read side.
 */
package com.dranonia.im.DB.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.dranonia.im.DB.entity.FriendEntity;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table friendVerify: friend requests, keyed by the fbid of the other user.
 */
public class FriendVerifyDao extends AbstractDao<FriendEntity, Long> {

	/**
	 * DaoConfig reads this constant and the Properties class by reflection, so it must match the
	 * lowercase 'friendVerify' used in the SQL below.
	 */
	public static final String TABLENAME = "friendVerify";

	/**
	 * Properties of entity FriendEntity.<br/>
	 * Can be used for QueryBuilder and for referencing column names.
	 */
	public static class Properties {
		/**
		 * Fbid carries the primary-key flag; every method below relies on the column order these
		 * ordinals set.
		 */
		public final static Property Fbid = new Property(0, int.class, "fbid", true, "FBID");
		public final static Property FriendId = new Property(1, int.class, "friendId", false, "FRIEND_ID");
		public final static Property Status = new Property(2, int.class, "status", false, "STATUS");
		public final static Property MainName = new Property(3, String.class, "mainName", false, "MAIN_NAME");
		public final static Property Avatar = new Property(4, String.class, "avatar", false, "AVATAR");
		public final static Property Remark = new Property(5, String.class, "remark", false, "REMARK");
		/**
		 * GroupId is the only numeric property typed Integer because GROUP_ID is the only INTEGER
		 * column declared without NOT NULL.
		 */
		public final static Property GroupId = new Property(6, Integer.class, "groupId", false, "GROUP_ID");
		public final static Property ExtraMessage = new Property(7, String.class, "extraMessage", false, "EXTRA_MESSAGE");
		public final static Property Created = new Property(8, int.class, "created", false, "CREATED");
		public final static Property Updated = new Property(9, int.class, "updated", false, "UPDATED");
	};

	/**
	 * For use outside a session; DaoSession calls the two-argument constructor.
	 */
	public FriendVerifyDao(DaoConfig config) {
		super(config);
	}

	public FriendVerifyDao(DaoConfig config, DaoSession daoSession) {
		super(config, daoSession);
	}

	/** Creates the underlying database table. */
	public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
		// With ifNotExists set, an existing table is left as it is instead of making the statement
		// fail.
		String constraint = ifNotExists ? "IF NOT EXISTS " : "";
		db.execSQL("CREATE TABLE " + constraint + "'friendVerify' (" + //
				"'FBID' INTEGER PRIMARY KEY NOT NULL ," + // 0: fbid
				"'FRIEND_ID' INTEGER NOT NULL ," + // 1: friendId
				"'STATUS' INTEGER NOT NULL ," + // 2: status
				"'MAIN_NAME' TEXT ," + // 3: mainName
				"'AVATAR' TEXT ," + // 4: avatar
				"'REMARK' TEXT ," + // 5: remark
				"'GROUP_ID' INTEGER ," + // 6: groupId
				"'EXTRA_MESSAGE' TEXT ," + // 7: extraMessage
				"'CREATED' INTEGER NOT NULL ," + // 8: created
				"'UPDATED' INTEGER NOT NULL);"); // 9: updated
	}

	/** Drops the underlying database table. */
	public static void dropTable(SQLiteDatabase db, boolean ifExists) {
		String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'friendVerify'";
		db.execSQL(sql);
	}

	/** @inheritdoc */
	@Override
	protected void bindValues(SQLiteStatement stmt, FriendEntity entity) {
		// The reused statement keeps bindings from its last use, so they are cleared first; each
		// nullable field skipped below then stores NULL.
		stmt.clearBindings();
		stmt.bindLong(1, entity.getFbid());
		stmt.bindLong(2, entity.getFriendId());
		stmt.bindLong(3, entity.getStatus());

		String mainName = entity.getMainName();
		if (mainName != null) {
			stmt.bindString(4, mainName);
		}

		String avatar = entity.getAvatar();
		if (avatar != null) {
			stmt.bindString(5, avatar);
		}

		String remark = entity.getRemark();
		if (remark != null) {
			stmt.bindString(6, remark);
		}

		// The value is read as Integer and bound only when present, because unboxing a null
		// Integer for bindLong would throw NullPointerException.
		Integer groupId = entity.getGroupId();
		if (groupId != null) {
			stmt.bindLong(7, groupId);
		}

		String extraMessage = entity.getExtraMessage();
		if (extraMessage != null) {
			stmt.bindString(8, extraMessage);
		}
		// CREATED has ordinal 8 and binds at index 9: every bind index is the ordinal plus one,
		// since SQLite counts parameters from 1.
		stmt.bindLong(9, entity.getCreated());
		stmt.bindLong(10, entity.getUpdated());
	}

	/** @inheritdoc */
	@Override
	public Long readKey(Cursor cursor, int offset) {
		// The key is the first of this table's columns, counted from offset within a cursor row
		// that may also hold other columns.
		return cursor.getLong(offset + 0);
	}

	/** @inheritdoc */
	@Override
	public FriendEntity readEntity(Cursor cursor, int offset) {
		// The nullable columns are tested with isNull because getInt cannot report NULL; a NULL
		// GROUP_ID thus becomes a null groupId instead of whatever getInt returns for it.
		FriendEntity entity = new FriendEntity( //
				cursor.getInt(offset + 0), // fbid
				cursor.getInt(offset + 1), // friendId
				cursor.getInt(offset + 2), // status
				cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // mainName
				cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // avatar
				cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // remark
				cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6), // groupId
				cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // extraMessage
				cursor.getInt(offset + 8), // created
				cursor.getInt(offset + 9) // updated
		);
		return entity;
	}

	/** @inheritdoc */
	@Override
	public void readEntity(Cursor cursor, FriendEntity entity, int offset) {
		entity.setFbid(cursor.getInt(offset + 0));
		entity.setFriendId(cursor.getInt(offset + 1));
		entity.setStatus(cursor.getInt(offset + 2));
		entity.setMainName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
		entity.setAvatar(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
		entity.setRemark(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
		// This uses the same guard as the constructor form, so refreshing an instance sets groupId
		// back to null when the row has none.
		entity.setGroupId(cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6));
		entity.setExtraMessage(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
		entity.setCreated(cursor.getInt(offset + 8));
		entity.setUpdated(cursor.getInt(offset + 9));
	}

	/** @inheritdoc */
	@Override
	protected Long updateKeyAfterInsert(FriendEntity entity, long rowId) {
		// The key is the entity's own fbid, so the row id is that value already.
		return rowId;
	}

	/** @inheritdoc */
	@Override
	public Long getKey(FriendEntity entity) {
		// A null entity gives a null key; otherwise fbid is widened to Long, so fbid 7 gives 7L.
		if (entity != null) {
			return Long.valueOf(entity.getFbid());
		} else {
			return null;
		}
	}

	/** @inheritdoc */
	@Override
	protected boolean isEntityUpdateable() {
		// Returning true lets greenDAO refill an existing FriendEntity in place through the
		// three-argument readEntity.
		return true;
	}

}
