/*
 * Maps DepartmentEntity to rows of a six-column SQLite table for greenDAO. createTable and
 * dropTable manage the schema, and bindValues writes an entity into a prepared statement. readKey
 * and the two readEntity methods turn a cursor row back into a key or an entity. A single column
 * number ties them together: the Properties ordinal equals the position in the CREATE statement
 * and the cursor offset, and it is one less than the bind index. The department id is the primary
 * key and also serves as the SQLite row id.
 */
package com.dranonia.im.DB.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.dranonia.im.DB.entity.DepartmentEntity;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table DEPARTMENT, keyed by the department id.
 */
public class DepartmentDao extends AbstractDao<DepartmentEntity, Long> {

	/**
	 * greenDAO's DaoConfig reads this constant and the Properties class by reflection, so the name
	 * must stay equal to the one in createTable and dropTable.
	 */
	public static final String TABLENAME = "DEPARTMENT";

	/**
	 * Properties of entity DepartmentEntity.<br/>
	 * Can be used for QueryBuilder and for referencing column names.
	 */
	public static class Properties {
		/**
		 * The ordinals fix the column order, and the true flag marks DepartId as the primary key.
		 * A new column needs the same index in createTable, bindValues and both readEntity
		 * methods.
		 */
		public final static Property DepartId = new Property(0, int.class, "departId", true, "DEPART_ID");
		public final static Property DepartName = new Property(1, String.class, "departName", false, "DEPART_NAME");
		public final static Property Priority = new Property(2, int.class, "priority", false, "PRIORITY");
		public final static Property Status = new Property(3, int.class, "status", false, "STATUS");
		public final static Property Created = new Property(4, int.class, "created", false, "CREATED");
		public final static Property Updated = new Property(5, int.class, "updated", false, "UPDATED");
	};

	/**
	 * Builds a DAO outside any session; DaoSession uses the two-argument form.
	 */
	public DepartmentDao(DaoConfig config) {
		super(config);
	}

	public DepartmentDao(DaoConfig config, DaoSession daoSession) {
		super(config, daoSession);
	}

	/** Creates the underlying database table. */
	public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
		// With ifNotExists set, an existing table is left in place instead of making the statement
		// fail, so the call can run on every open.
		String constraint = ifNotExists ? "IF NOT EXISTS " : "";
		db.execSQL("CREATE TABLE " + constraint + "'DEPARTMENT' (" + //
				"'DEPART_ID' INTEGER PRIMARY KEY NOT NULL ," + // 0: departId
				"'DEPART_NAME' TEXT ," + // 1: departName
				"'PRIORITY' INTEGER NOT NULL ," + // 2: priority
				"'STATUS' INTEGER NOT NULL ," + // 3: status
				"'CREATED' INTEGER NOT NULL ," + // 4: created
				"'UPDATED' INTEGER NOT NULL);"); // 5: updated
	}

	/** Drops the underlying database table. */
	public static void dropTable(SQLiteDatabase db, boolean ifExists) {
		String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'DEPARTMENT'";
		db.execSQL(sql);
	}

	/** @inheritdoc */
	@Override
	protected void bindValues(SQLiteStatement stmt, DepartmentEntity entity) {
		// The statement is reused across entities; clearing it first makes a null departName store
		// SQL NULL instead of keeping the previous entity's name.
		stmt.clearBindings();
		// Bind indexes count from 1, one above the ordinal: Priority, ordinal 2, binds at index 3.
		stmt.bindLong(1, entity.getDepartId());

		String departName = entity.getDepartName();
		if (departName != null) {
			stmt.bindString(2, departName);
		}
		stmt.bindLong(3, entity.getPriority());
		stmt.bindLong(4, entity.getStatus());
		stmt.bindLong(5, entity.getCreated());
		stmt.bindLong(6, entity.getUpdated());
	}

	/** @inheritdoc */
	@Override
	public Long readKey(Cursor cursor, int offset) {
		// offset is where this table's columns begin in the cursor row, which is above zero when
		// they follow another table's columns.
		return cursor.getLong(offset + 0);
	}

	/** @inheritdoc */
	@Override
	public DepartmentEntity readEntity(Cursor cursor, int offset) {
		// Only the TEXT column is tested with isNull; the other five are NOT NULL, so getInt never
		// meets a NULL there.
		DepartmentEntity entity = new DepartmentEntity( //
				cursor.getInt(offset + 0), // departId
				cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // departName
				cursor.getInt(offset + 2), // priority
				cursor.getInt(offset + 3), // status
				cursor.getInt(offset + 4), // created
				cursor.getInt(offset + 5) // updated
		);
		return entity;
	}

	/** @inheritdoc */
	@Override
	public void readEntity(Cursor cursor, DepartmentEntity entity, int offset) {
		entity.setDepartId(cursor.getInt(offset + 0));
		entity.setDepartName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
		entity.setPriority(cursor.getInt(offset + 2));
		entity.setStatus(cursor.getInt(offset + 3));
		entity.setCreated(cursor.getInt(offset + 4));
		entity.setUpdated(cursor.getInt(offset + 5));
	}

	/** @inheritdoc */
	@Override
	protected Long updateKeyAfterInsert(DepartmentEntity entity, long rowId) {
		// The key is the entity's own departId, so the row id is that value already.
		return rowId;
	}

	/** @inheritdoc */
	@Override
	public Long getKey(DepartmentEntity entity) {
		// A null entity gives a null key; otherwise the int id is widened, so departId 42 gives
		// 42L.
		if (entity != null) {
			return Long.valueOf(entity.getDepartId());
		} else {
			return null;
		}
	}

	/** @inheritdoc */
	@Override
	protected boolean isEntityUpdateable() {
		// Returning true lets greenDAO refill an existing instance in place through the
		// three-argument readEntity.
		return true;
	}

}
