/*
 * Holds one department (its id, name, priority, status, created and updated values) with a getter
 * and setter for each.
 */
package com.dranonia.im.DB.entity;

/**
 * One row of the DEPARTMENT table, keyed by the department id.
 */
public class DepartmentEntity {

	private int departId;
	private String departName;
	private int priority;
	private int status;
	private int created;
	private int updated;

	public DepartmentEntity() {
	}

	/**
	 * Takes the values in field order. The no-argument constructor instead leaves every int at 0
	 * and departName null.
	 */
	public DepartmentEntity(int departId, String departName, int priority, int status,
			int created, int updated) {
		this.departId = departId;
		this.departName = departName;
		this.priority = priority;
		this.status = status;
		this.created = created;
		this.updated = updated;
	}

	public int getDepartId() {
		return departId;
	}

	public void setDepartId(int departId) {
		this.departId = departId;
	}

	public String getDepartName() {
		return departName;
	}

	public void setDepartName(String departName) {
		this.departName = departName;
	}

	public int getPriority() {
		return priority;
	}

	public void setPriority(int priority) {
		this.priority = priority;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public int getCreated() {
		return created;
	}

	public void setCreated(int created) {
		this.created = created;
	}

	public int getUpdated() {
		return updated;
	}

	public void setUpdated(int updated) {
		this.updated = updated;
	}
}
