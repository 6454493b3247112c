/*
 * Maps SessionEntity objects to rows of the SESSION table, each holding a session's peer details
 * and the type, id and text of its latest message. AbstractDao calls bindValues to write an entity
 * and the readEntity methods to build or refresh one. The Properties ordinals fix the column order
 * they all share. SQLite generates the _id key on first insert, updateKeyAfterInsert copies it
 * back, and the unique SESSION_KEY index keeps non-null session keys from repeating.
 */
package com.dranonia.im.DB.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.dranonia.im.DB.entity.SessionEntity;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table SESSION: recent chats, one row per session key.
 */
public class SessionDao extends AbstractDao<SessionEntity, Long> {

	public static final String TABLENAME = "SESSION";

	/**
	 * Properties of entity SessionEntity.<br/>
	 * Can be used for QueryBuilder and for referencing column names.
	 */
	public static class Properties {
		/**
		 * Id is a boxed Long and stays null until SQLite assigns it on insert; it is the only
		 * primary-key property.
		 */
		public final static Property Id = new Property(0, Long.class, "id", true, "_id");
		public final static Property SessionKey = new Property(1, String.class, "sessionKey", false, "SESSION_KEY");
		public final static Property SessionId = new Property(2, int.class, "sessionId", false, "SESSION_ID");
		public final static Property PeerType = new Property(3, int.class, "peerType", false, "PEER_TYPE");
		public final static Property LatestMsgType = new Property(4, int.class, "latestMsgType", false, "LATEST_MSG_TYPE");
		public final static Property LatestMsgId = new Property(5, int.class, "latestMsgId", false, "LATEST_MSG_ID");
		public final static Property LatestMsgData = new Property(6, String.class, "latestMsgData", false, "LATEST_MSG_DATA");
		public final static Property TalkId = new Property(7, int.class, "talkId", false, "TALK_ID");
		public final static Property PeerName = new Property(8, String.class, "peerName", false, "PEER_NAME");
		public final static Property Created = new Property(9, int.class, "created", false, "CREATED");
		public final static Property Updated = new Property(10, int.class, "updated", false, "UPDATED");
	};

	public SessionDao(DaoConfig config) {
		super(config);
	}

	public SessionDao(DaoConfig config, DaoSession daoSession) {
		super(config, daoSession);
	}

	/** Creates the underlying database table. */
	public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
		String constraint = ifNotExists ? "IF NOT EXISTS " : "";
		// SESSION_KEY is nullable TEXT but unique through the index created right after the table.
		// SQLite treats NULLs as distinct in a unique index, so several rows may have a NULL key,
		// while a repeated non-null key makes a plain insert fail.
		db.execSQL("CREATE TABLE " + constraint + "'SESSION' (" + //
				"'_id' INTEGER PRIMARY KEY ," + // 0: id
				"'SESSION_KEY' TEXT ," + // 1: sessionKey
				"'SESSION_ID' INTEGER NOT NULL ," + // 2: sessionId
				"'PEER_TYPE' INTEGER NOT NULL ," + // 3: peerType
				"'LATEST_MSG_TYPE' INTEGER NOT NULL ," + // 4: latestMsgType
				"'LATEST_MSG_ID' INTEGER NOT NULL ," + // 5: latestMsgId
				"'LATEST_MSG_DATA' TEXT ," + // 6: latestMsgData
				"'TALK_ID' INTEGER NOT NULL ," + // 7: talkId
				"'PEER_NAME' TEXT ," + // 8: peerName
				"'CREATED' INTEGER NOT NULL ," + // 9: created
				"'UPDATED' INTEGER NOT NULL);"); // 10: updated
		// Add Indexes
		db.execSQL("CREATE UNIQUE INDEX " + constraint + "IDX_SESSION_SESSION_KEY ON SESSION" +
				" (SESSION_KEY);");
	}

	/** Drops the underlying database table. */
	public static void dropTable(SQLiteDatabase db, boolean ifExists) {
		// In SQLite, dropping SESSION also removes IDX_SESSION_SESSION_KEY.
		String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'SESSION'";
		db.execSQL(sql);
	}

	/** @inheritdoc */
	@Override
	protected void bindValues(SQLiteStatement stmt, SessionEntity entity) {
		// Resets every parameter to NULL first, because the statement is reused and the nullable
		// strings below are bound only when set.
		stmt.clearBindings();

		// For a new session, parameter 1 stays NULL, which makes SQLite pick the row id.
		Long id = entity.getId();
		if (id != null) {
			stmt.bindLong(1, id);
		}

		String sessionKey = entity.getSessionKey();
		if (sessionKey != null) {
			stmt.bindString(2, sessionKey);
		}
		// The int columns are bound unconditionally to match NOT NULL; e.g. PEER_TYPE, ordinal 3,
		// goes to parameter 4.
		stmt.bindLong(3, entity.getSessionId());
		stmt.bindLong(4, entity.getPeerType());
		stmt.bindLong(5, entity.getLatestMsgType());
		stmt.bindLong(6, entity.getLatestMsgId());

		String latestMsgData = entity.getLatestMsgData();
		if (latestMsgData != null) {
			stmt.bindString(7, latestMsgData);
		}
		stmt.bindLong(8, entity.getTalkId());

		String peerName = entity.getPeerName();
		if (peerName != null) {
			stmt.bindString(9, peerName);
		}
		stmt.bindLong(10, entity.getCreated());
		stmt.bindLong(11, entity.getUpdated());
	}

	/** @inheritdoc */
	@Override
	public Long readKey(Cursor cursor, int offset) {
		// The key column may be NULL, so it is checked before getLong.
		return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
	}

	/** @inheritdoc */
	@Override
	public SessionEntity readEntity(Cursor cursor, int offset) {
		// Reads 11 consecutive columns from offset; with offset 2, SESSION_KEY comes from column 3
		// and UPDATED, ordinal 10, from column 12.
		SessionEntity entity = new SessionEntity( //
				cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
				cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // sessionKey
				cursor.getInt(offset + 2), // sessionId
				cursor.getInt(offset + 3), // peerType
				cursor.getInt(offset + 4), // latestMsgType
				cursor.getInt(offset + 5), // latestMsgId
				cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // latestMsgData
				cursor.getInt(offset + 7), // talkId
				cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // peerName
				cursor.getInt(offset + 9), // created
				cursor.getInt(offset + 10) // updated
		);
		return entity;
	}

	/** @inheritdoc */
	@Override
	public void readEntity(Cursor cursor, SessionEntity entity, int offset) {
		// Refresh form: writes the stored values into an existing instance in the same column
		// order.
		entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
		entity.setSessionKey(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
		entity.setSessionId(cursor.getInt(offset + 2));
		entity.setPeerType(cursor.getInt(offset + 3));
		entity.setLatestMsgType(cursor.getInt(offset + 4));
		entity.setLatestMsgId(cursor.getInt(offset + 5));
		entity.setLatestMsgData(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
		entity.setTalkId(cursor.getInt(offset + 7));
		entity.setPeerName(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
		entity.setCreated(cursor.getInt(offset + 9));
		entity.setUpdated(cursor.getInt(offset + 10));
	}

	/** @inheritdoc */
	@Override
	protected Long updateKeyAfterInsert(SessionEntity entity, long rowId) {
		// Copies the generated row id into the entity so that getKey returns it from then on.
		entity.setId(rowId);
		return rowId;
	}

	/** @inheritdoc */
	@Override
	public Long getKey(SessionEntity entity) {
		if (entity != null) {
			// The id is null until the session has been inserted or read from the database.
			return entity.getId();
		} else {
			return null;
		}
	}

	/** @inheritdoc */
	@Override
	protected boolean isEntityUpdateable() {
		// True lets AbstractDao set generated keys on these entities.
		return true;
	}

}
