/*
 * Maps GroupEntity to rows of the eleven-column GROUP_INFO table for greenDAO. createTable and
 * dropTable manage the schema, and bindValues fills a prepared statement from an entity. readKey
 * and the two readEntity methods read a key or a whole entity back from a cursor row. They all
 * share one numbering: the Properties ordinal equals the column's position in the CREATE statement
 * and its cursor offset, and it is one below its bind index. The group's peer id is the primary
 * key, and the three TEXT columns are the only ones that may hold NULL.
 */
package com.dranonia.im.DB.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.dranonia.im.DB.entity.GroupEntity;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table GROUP_INFO: groups, keyed by the group id.
 */
public class GroupDao extends AbstractDao<GroupEntity, Long> {

	/**
	 * DaoConfig picks up this constant and the Properties class by reflection, so the name must
	 * equal the one in createTable and dropTable.
	 */
	public static final String TABLENAME = "GROUP_INFO";

	/**
	 * Properties of entity GroupEntity.<br/>
	 * Can be used for QueryBuilder and for referencing column names.
	 */
	public static class Properties {
		/**
		 * PeerId is flagged as the primary key; ordinals 0 to 10 give the column order that
		 * bindValues, readKey and both readEntity methods follow.
		 */
		public final static Property PeerId = new Property(0, int.class, "peerId", true, "PEER_ID");
		public final static Property MainName = new Property(1, String.class, "mainName", false, "MAIN_NAME");
		public final static Property Avatar = new Property(2, String.class, "avatar", false, "AVATAR");
		public final static Property CreatorId = new Property(3, int.class, "creatorId", false, "CREATOR_ID");
		public final static Property GroupType = new Property(4, int.class, "groupType", false, "GROUP_TYPE");
		public final static Property ShieldStatus = new Property(5, int.class, "shieldStatus", false, "SHIELD_STATUS");
		public final static Property UserCnt = new Property(6, int.class, "userCnt", false, "USER_CNT");
		public final static Property Version = new Property(7, int.class, "version", false, "VERSION");
		/**
		 * The member list is kept as a single TEXT column; this DAO stores and reads the string as
		 * given, without splitting it.
		 */
		public final static Property UserList = new Property(8, String.class, "userList", false, "USER_LIST");
		public final static Property Created = new Property(9, int.class, "created", false, "CREATED");
		public final static Property Updated = new Property(10, int.class, "updated", false, "UPDATED");
	};

	/**
	 * Builds a DAO outside any session; DaoSession uses the two-argument constructor.
	 */
	public GroupDao(DaoConfig config) {
		super(config);
	}

	public GroupDao(DaoConfig config, DaoSession daoSession) {
		super(config, daoSession);
	}

	/** Creates the underlying database table. */
	public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
		// With ifNotExists set, the statement leaves an existing GROUP_INFO table alone instead of
		// failing.
		String constraint = ifNotExists ? "IF NOT EXISTS " : "";
		db.execSQL("CREATE TABLE " + constraint + "'GROUP_INFO' (" + //
				"'PEER_ID' INTEGER PRIMARY KEY NOT NULL ," + // 0: peerId
				"'MAIN_NAME' TEXT ," + // 1: mainName
				"'AVATAR' TEXT ," + // 2: avatar
				"'CREATOR_ID' INTEGER NOT NULL ," + // 3: creatorId
				"'GROUP_TYPE' INTEGER NOT NULL ," + // 4: groupType
				"'SHIELD_STATUS' INTEGER NOT NULL ," + // 5: shieldStatus
				"'USER_CNT' INTEGER NOT NULL ," + // 6: userCnt
				"'VERSION' INTEGER NOT NULL ," + // 7: version
				"'USER_LIST' TEXT ," + // 8: userList
				"'CREATED' INTEGER NOT NULL ," + // 9: created
				"'UPDATED' INTEGER NOT NULL);"); // 10: updated
	}

	/** Drops the underlying database table. */
	public static void dropTable(SQLiteDatabase db, boolean ifExists) {
		String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'GROUP_INFO'";
		db.execSQL(sql);
	}

	/** @inheritdoc */
	@Override
	protected void bindValues(SQLiteStatement stmt, GroupEntity entity) {
		// Clearing comes first because the statement is reused; without it, a group with no avatar
		// would be saved with the avatar bound for the previous group.
		stmt.clearBindings();
		stmt.bindLong(1, entity.getPeerId());

		String mainName = entity.getMainName();
		if (mainName != null) {
			stmt.bindString(2, mainName);
		}

		String avatar = entity.getAvatar();
		if (avatar != null) {
			stmt.bindString(3, avatar);
		}
		// Each bind index is the ordinal plus one: CreatorId, ordinal 3, binds at 4, and Updated,
		// ordinal 10, binds at 11.
		stmt.bindLong(4, entity.getCreatorId());
		stmt.bindLong(5, entity.getGroupType());
		stmt.bindLong(6, entity.getShieldStatus());
		stmt.bindLong(7, entity.getUserCnt());
		stmt.bindLong(8, entity.getVersion());

		// A null userList is left unbound, which stores NULL after the clearBindings above.
		String userList = entity.getUserList();
		if (userList != null) {
			stmt.bindString(9, userList);
		}
		stmt.bindLong(10, entity.getCreated());
		stmt.bindLong(11, entity.getUpdated());
	}

	/** @inheritdoc */
	@Override
	public Long readKey(Cursor cursor, int offset) {
		// The key is read as a long from the first of this table's columns, which starts at offset
		// in the cursor row.
		return cursor.getLong(offset + 0);
	}

	/** @inheritdoc */
	@Override
	public GroupEntity readEntity(Cursor cursor, int offset) {
		// Only the three TEXT columns are tested with isNull; the eight INTEGER columns are NOT
		// NULL and are read straight with getInt.
		GroupEntity entity = new GroupEntity( //
				cursor.getInt(offset + 0), // peerId
				cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // mainName
				cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // avatar
				cursor.getInt(offset + 3), // creatorId
				cursor.getInt(offset + 4), // groupType
				cursor.getInt(offset + 5), // shieldStatus
				cursor.getInt(offset + 6), // userCnt
				cursor.getInt(offset + 7), // version
				cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // userList
				cursor.getInt(offset + 9), // created
				cursor.getInt(offset + 10) // updated
		);
		return entity;
	}

	/** @inheritdoc */
	@Override
	public void readEntity(Cursor cursor, GroupEntity entity, int offset) {
		// Every field is overwritten, nulls included: a row with NULL MAIN_NAME sets mainName to
		// null on the refreshed instance.
		entity.setPeerId(cursor.getInt(offset + 0));
		entity.setMainName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
		entity.setAvatar(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
		entity.setCreatorId(cursor.getInt(offset + 3));
		entity.setGroupType(cursor.getInt(offset + 4));
		entity.setShieldStatus(cursor.getInt(offset + 5));
		entity.setUserCnt(cursor.getInt(offset + 6));
		entity.setVersion(cursor.getInt(offset + 7));
		entity.setUserList(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
		entity.setCreated(cursor.getInt(offset + 9));
		entity.setUpdated(cursor.getInt(offset + 10));
	}

	/** @inheritdoc */
	@Override
	protected Long updateKeyAfterInsert(GroupEntity entity, long rowId) {
		// The key is the entity's own peerId, so the row id is that value already.
		return rowId;
	}

	/** @inheritdoc */
	@Override
	public Long getKey(GroupEntity entity) {
		// A null entity gives a null key; otherwise the int peer id is widened, so peerId 1001
		// gives 1001L.
		if (entity != null) {
			return Long.valueOf(entity.getPeerId());
		} else {
			return null;
		}
	}

	/** @inheritdoc */
	@Override
	protected boolean isEntityUpdateable() {
		// Returning true lets greenDAO refill a cached GroupEntity in place through the
		// three-argument readEntity.
		return true;
	}

}
