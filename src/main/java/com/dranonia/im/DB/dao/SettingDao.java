/*
 * Maps Setting objects, which pair a login id with four mode values, to rows of the SETTING table
 * for AbstractDao. bindValues writes an entity and the readEntity methods build or refresh one.
 * The generated _id is copied back after insert so that getKey can address the row later.
 */
package com.dranonia.im.DB.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.dranonia.im.DB.entity.Setting;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table SETTING: the notification switches of the login account.
 */
public class SettingDao extends AbstractDao<Setting, Long> {

	public static final String TABLENAME = "SETTING";

	/**
	 * Properties of entity Setting.<br/>
	 * Can be used for QueryBuilder and for referencing column names.
	 */
	public static class Properties {
		public final static Property Id = new Property(0, Long.class, "id", true, "_id");
		public final static Property LoginId = new Property(1, int.class, "loginId", false, "LOGIN_ID");
		/**
		 * The four modes are boxed Integers in nullable columns, so a mode that was never set is
		 * stored and read back as null rather than as 0.
		 */
		public final static Property VibrateMode = new Property(2, Integer.class, "vibrateMode", false, "VIBRATE_MODE");
		public final static Property SoundMode = new Property(3, Integer.class, "soundMode", false, "SOUND_MODE");
		public final static Property NotifyMode = new Property(4, Integer.class, "notifyMode", false, "NOTIFY_MODE");
		public final static Property DisturbMode = new Property(5, Integer.class, "disturbMode", false, "DISTURB_MODE");
	};

	public SettingDao(DaoConfig config) {
		super(config);
	}

	public SettingDao(DaoConfig config, DaoSession daoSession) {
		super(config, daoSession);
	}

	/** Creates the underlying database table. */
	public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
		String constraint = ifNotExists ? "IF NOT EXISTS " : "";
		// No index is created here, so the schema does not stop several rows from sharing one
		// LOGIN_ID; LOGIN_ID itself must be non-null.
		db.execSQL("CREATE TABLE " + constraint + "'SETTING' (" + //
				"'_id' INTEGER PRIMARY KEY ," + // 0: id
				"'LOGIN_ID' INTEGER NOT NULL ," + // 1: loginId
				"'VIBRATE_MODE' INTEGER ," + // 2: vibrateMode
				"'SOUND_MODE' INTEGER ," + // 3: soundMode
				"'NOTIFY_MODE' INTEGER ," + // 4: notifyMode
				"'DISTURB_MODE' INTEGER);"); // 5: disturbMode
	}

	/** Drops the underlying database table. */
	public static void dropTable(SQLiteDatabase db, boolean ifExists) {
		String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'SETTING'";
		db.execSQL(sql);
	}

	/** @inheritdoc */
	@Override
	protected void bindValues(SQLiteStatement stmt, Setting entity) {
		// Clearing makes every unbound parameter NULL, which is how a null mode reaches the
		// database.
		stmt.clearBindings();

		// A null id lets SQLite assign the row id on insert.
		Long id = entity.getId();
		if (id != null) {
			stmt.bindLong(1, id);
		}
		// loginId is a primitive int and is always bound, e.g. 7 becomes 7L at parameter 2.
		stmt.bindLong(2, entity.getLoginId());

		Integer vibrateMode = entity.getVibrateMode();
		if (vibrateMode != null) {
			stmt.bindLong(3, vibrateMode);
		}

		Integer soundMode = entity.getSoundMode();
		if (soundMode != null) {
			stmt.bindLong(4, soundMode);
		}

		Integer notifyMode = entity.getNotifyMode();
		if (notifyMode != null) {
			stmt.bindLong(5, notifyMode);
		}

		Integer disturbMode = entity.getDisturbMode();
		if (disturbMode != null) {
			stmt.bindLong(6, disturbMode);
		}
	}

	/** @inheritdoc */
	@Override
	public Long readKey(Cursor cursor, int offset) {
		// _id may be NULL in the cursor, so the returned key may be null.
		return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
	}

	/** @inheritdoc */
	@Override
	public Setting readEntity(Cursor cursor, int offset) {
		// Reads 6 columns from offset; the isNull check on each mode keeps NULL distinct from 0.
		Setting entity = new Setting( //
				cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
				cursor.getInt(offset + 1), // loginId
				cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2), // vibrateMode
				cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3), // soundMode
				cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4), // notifyMode
				cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5) // disturbMode
		);
		return entity;
	}

	/** @inheritdoc */
	@Override
	public void readEntity(Cursor cursor, Setting entity, int offset) {
		// Refreshes an existing Setting in place using the same column order.
		entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
		entity.setLoginId(cursor.getInt(offset + 1));
		entity.setVibrateMode(cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2));
		entity.setSoundMode(cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3));
		entity.setNotifyMode(cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4));
		entity.setDisturbMode(cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5));
	}

	/** @inheritdoc */
	@Override
	protected Long updateKeyAfterInsert(Setting entity, long rowId) {
		// Writes the generated row id back so the entity can be updated or deleted by key
		// afterwards.
		entity.setId(rowId);
		return rowId;
	}

	/** @inheritdoc */
	@Override
	public Long getKey(Setting entity) {
		// The key is null for a Setting that has not yet been inserted or loaded.
		if (entity != null) {
			return entity.getId();
		} else {
			return null;
		}
	}

	/** @inheritdoc */
	@Override
	protected boolean isEntityUpdateable() {
		// True lets AbstractDao write the generated id into inserted settings.
		return true;
	}

}
