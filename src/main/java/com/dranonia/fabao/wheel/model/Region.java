package com.dranonia.fabao.wheel.model;

/**
 * One row of the region table in global.db: a province (type 1), a city (type 2) or a district
 * (type 3), linked to its parent row by parentId.
 */
public class Region {

	private int id;
	private String name;
	private int type;
	private int parentId;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public int getParentId() {
		return parentId;
	}

	public void setParentId(int parentId) {
		this.parentId = parentId;
	}
}
