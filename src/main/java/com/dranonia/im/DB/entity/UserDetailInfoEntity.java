/*
 * Plain holder for a contact's profile details, with getters and setters only and no derived
 * values. Unlike SessionEntity and Setting it has no separate Long row id; the user id is its only
 * key.
 */
package com.dranonia.im.DB.entity;

/**
 * One row of the USER_DETAIL_INFO table: the details shown on a contact's profile, keyed by the
 * contact's user id.
 */
public class UserDetailInfoEntity {

	/**
	 * A primitive int, so an entity built with the empty constructor reads user id 0 until
	 * setUserId runs.
	 */
	private int userId;
	private String name;
	private String phone;
	private String signature;
	private String address;
	private String company;
	private String license;
	private String qualification;

	public UserDetailInfoEntity() {
	}

	/**
	 * Seven String parameters follow the user id in a fixed order; passing two of them swapped
	 * compiles and silently stores each value under the other column.
	 */
	public UserDetailInfoEntity(int userId, String name, String phone, String signature,
			String address, String company, String license, String qualification) {
		this.userId = userId;
		this.name = name;
		this.phone = phone;
		this.signature = signature;
		this.address = address;
		this.company = company;
		this.license = license;
		this.qualification = qualification;
	}

	public int getUserId() {
		return userId;
	}

	public void setUserId(int userId) {
		this.userId = userId;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getSignature() {
		return signature;
	}

	public void setSignature(String signature) {
		this.signature = signature;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getCompany() {
		return company;
	}

	public void setCompany(String company) {
		this.company = company;
	}

	public String getLicense() {
		return license;
	}

	public void setLicense(String license) {
		this.license = license;
	}

	public String getQualification() {
		return qualification;
	}

	public void setQualification(String qualification) {
		this.qualification = qualification;
	}
}
