/*
 * Maps MessageEntity objects to rows of the MESSAGE table for AbstractDao, which owns the
 * statements and cursors. AbstractDao calls these hooks to bind parameters on write and to build
 * or refresh entities on read. The key is a generated _id: for an entity saved without one,
 * updateKeyAfterInsert writes SQLite's new row id back. getKey and readKey return that id, or null
 * before the first save. The Properties ordinals fix the column order shared by createTable,
 * bindValues and both readEntity methods, with each bind parameter one above its ordinal.
 */
package com.dranonia.im.DB.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.dranonia.im.DB.entity.MessageEntity;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table MESSAGE: chat messages. A session key and message id pair is unique, so saving
 * a message again replaces the stored row.
 */
public class MessageDao extends AbstractDao<MessageEntity, Long> {

	public static final String TABLENAME = "MESSAGE";

	/**
	 * Properties of entity MessageEntity.<br/>
	 * Can be used for QueryBuilder and for referencing column names.
	 */
	public static class Properties {
		/**
		 * Id is a boxed Long, so a message that was never saved can have no key; it is the only
		 * property flagged as primary key.
		 */
		public final static Property Id = new Property(0, Long.class, "id", true, "_id");
		/**
		 * MsgId and SessionKey together form the unique index built in createTable; MsgId is a
		 * primitive int and is always stored.
		 */
		public final static Property MsgId = new Property(1, int.class, "msgId", false, "MSG_ID");
		public final static Property FromId = new Property(2, int.class, "fromId", false, "FROM_ID");
		public final static Property ToId = new Property(3, int.class, "toId", false, "TO_ID");
		public final static Property SessionKey = new Property(4, String.class, "sessionKey", false, "SESSION_KEY");
		public final static Property Content = new Property(5, String.class, "content", false, "CONTENT");
		public final static Property MsgType = new Property(6, int.class, "msgType", false, "MSG_TYPE");
		public final static Property DisplayType = new Property(7, int.class, "displayType", false, "DISPLAY_TYPE");
		public final static Property Status = new Property(8, int.class, "status", false, "STATUS");
		public final static Property Longitude = new Property(9, String.class, "longitude", false, "LONGITUDE");
		public final static Property Latitude = new Property(10, String.class, "latitude", false, "LATITUDE");
		public final static Property Url = new Property(11, String.class, "url", false, "URL");
		public final static Property AddressName = new Property(12, String.class, "addressName", false, "ADDRESSNAME");
		public final static Property Encrypt = new Property(13, int.class, "encrypt", false, "ENCRYPT");
		public final static Property Created = new Property(14, int.class, "created", false, "CREATED");
		public final static Property Updated = new Property(15, int.class, "updated", false, "UPDATED");
	};

	public MessageDao(DaoConfig config) {
		super(config);
	}

	public MessageDao(DaoConfig config, DaoSession daoSession) {
		super(config, daoSession);
	}

	/** Creates the underlying database table. */
	public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
		String constraint = ifNotExists ? "IF NOT EXISTS " : "";
		// _id is INTEGER PRIMARY KEY without NOT NULL, so inserting NULL there lets SQLite assign
		// the next row id. The unique index on SESSION_KEY and MSG_ID is created after the table
		// it refers to and reuses the same IF NOT EXISTS choice. SQLite treats NULLs in a unique
		// index as distinct, so rows whose SESSION_KEY is NULL never conflict with each other.
		db.execSQL("CREATE TABLE " + constraint + "'MESSAGE' (" + //
				"'_id' INTEGER PRIMARY KEY ," + // 0: id
				"'MSG_ID' INTEGER NOT NULL ," + // 1: msgId
				"'FROM_ID' INTEGER NOT NULL ," + // 2: fromId
				"'TO_ID' INTEGER NOT NULL ," + // 3: toId
				"'SESSION_KEY' TEXT ," + // 4: sessionKey
				"'CONTENT' TEXT ," + // 5: content
				"'MSG_TYPE' INTEGER NOT NULL ," + // 6: msgType
				"'DISPLAY_TYPE' INTEGER NOT NULL ," + // 7: displayType
				"'STATUS' INTEGER NOT NULL ," + // 8: status
				"'LONGITUDE' TEXT ," + // 9: longitude
				"'LATITUDE' TEXT ," + // 10: latitude
				"'URL' TEXT ," + // 11: url
				"'ADDRESSNAME' TEXT ," + // 12: addressName
				"'ENCRYPT' INTEGER NOT NULL ," + // 13: encrypt
				"'CREATED' INTEGER NOT NULL ," + // 14: created
				"'UPDATED' INTEGER NOT NULL);"); // 15: updated
		// Add Indexes
		db.execSQL("CREATE UNIQUE INDEX " + constraint + "IDX_MESSAGE_SESSION_KEY_MSG_ID ON MESSAGE" +
				" (SESSION_KEY,MSG_ID);");
	}

	/** Drops the underlying database table. */
	public static void dropTable(SQLiteDatabase db, boolean ifExists) {
		// In SQLite, dropping the table also removes IDX_MESSAGE_SESSION_KEY_MSG_ID, so no
		// separate index drop is needed.
		String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'MESSAGE'";
		db.execSQL(sql);
	}

	/** @inheritdoc */
	@Override
	protected void bindValues(SQLiteStatement stmt, MessageEntity entity) {
		// Clearing first sets every parameter to NULL, so fields skipped below are stored as NULL
		// rather than keeping values from the previously bound message.
		stmt.clearBindings();

		// A null id leaves parameter 1 NULL, which lets SQLite generate the row id on insert; a
		// set id targets that exact row.
		Long id = entity.getId();
		if (id != null) {
			stmt.bindLong(1, id);
		}
		// MSG_ID, FROM_ID and TO_ID are primitive ints bound unconditionally, matching their NOT
		// NULL columns; e.g. msgId 42 binds as 42L at parameter 2.
		stmt.bindLong(2, entity.getMsgId());
		stmt.bindLong(3, entity.getFromId());
		stmt.bindLong(4, entity.getToId());

		String sessionKey = entity.getSessionKey();
		if (sessionKey != null) {
			stmt.bindString(5, sessionKey);
		}

		String content = entity.getContent();
		if (content != null) {
			stmt.bindString(6, content);
		}
		stmt.bindLong(7, entity.getMsgType());
		stmt.bindLong(8, entity.getDisplayType());
		stmt.bindLong(9, entity.getStatus());

		String longitude = entity.getLongitude();
		if (longitude != null) {
			stmt.bindString(10, longitude);
		}

		String latitude = entity.getLatitude();
		if (latitude != null) {
			stmt.bindString(11, latitude);
		}

		String url = entity.getUrl();
		if (url != null) {
			stmt.bindString(12, url);
		}

		String addressName = entity.getAddressName();
		if (addressName != null) {
			stmt.bindString(13, addressName);
		}
		// ENCRYPT, CREATED and UPDATED close the row at parameters 14 to 16, ordinals 13 to 15.
		stmt.bindLong(14, entity.getEncrypt());
		stmt.bindLong(15, entity.getCreated());
		stmt.bindLong(16, entity.getUpdated());
	}

	/** @inheritdoc */
	@Override
	public Long readKey(Cursor cursor, int offset) {
		// _id is checked with isNull because the column allows NULL, so the key can come back as a
		// null Long.
		return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
	}

	/** @inheritdoc */
	@Override
	public MessageEntity readEntity(Cursor cursor, int offset) {
		// Reads 16 consecutive columns from offset. With offset 0, SESSION_KEY comes from column 4
		// and LONGITUDE and LATITUDE from columns 9 and 10, each turned into null when the column
		// is NULL.
		MessageEntity entity = new MessageEntity( //
				cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
				cursor.getInt(offset + 1), // msgId
				cursor.getInt(offset + 2), // fromId
				cursor.getInt(offset + 3), // toId
				cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // sessionKey
				cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // content
				cursor.getInt(offset + 6), // msgType
				cursor.getInt(offset + 7), // displayType
				cursor.getInt(offset + 8), // status
				cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // longitude
				cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // latitude
				cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // url
				cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // addressName
				cursor.getInt(offset + 13), // encrypt
				cursor.getInt(offset + 14), // created
				cursor.getInt(offset + 15) // updated
		);
		return entity;
	}

	/** @inheritdoc */
	@Override
	public void readEntity(Cursor cursor, MessageEntity entity, int offset) {
		// Refreshes an existing message in place using the same column layout, so other holders of
		// the object see the stored values.
		entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
		entity.setMsgId(cursor.getInt(offset + 1));
		entity.setFromId(cursor.getInt(offset + 2));
		entity.setToId(cursor.getInt(offset + 3));
		entity.setSessionKey(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
		entity.setContent(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
		entity.setMsgType(cursor.getInt(offset + 6));
		entity.setDisplayType(cursor.getInt(offset + 7));
		entity.setStatus(cursor.getInt(offset + 8));
		entity.setLongitude(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
		entity.setLatitude(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
		entity.setUrl(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
		entity.setAddressName(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
		entity.setEncrypt(cursor.getInt(offset + 13));
		entity.setCreated(cursor.getInt(offset + 14));
		entity.setUpdated(cursor.getInt(offset + 15));
	}

	/** @inheritdoc */
	@Override
	protected Long updateKeyAfterInsert(MessageEntity entity, long rowId) {
		// Stores the row id that SQLite assigned into the entity, so later updates and deletes
		// through getKey address the inserted row.
		entity.setId(rowId);
		return rowId;
	}

	/** @inheritdoc */
	@Override
	public Long getKey(MessageEntity entity) {
		if (entity != null) {
			// The id is null until the message has been inserted or loaded.
			return entity.getId();
		} else {
			return null;
		}
	}

	/** @inheritdoc */
	@Override
	protected boolean isEntityUpdateable() {
		// True lets AbstractDao write the generated id back into inserted entities through
		// updateKeyAfterInsert.
		return true;
	}

}
