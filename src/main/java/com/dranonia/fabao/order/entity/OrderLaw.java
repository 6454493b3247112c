/*
 * Carries a grab status and two lists of SelLaw lawyer entries, and supports Java serialization.
 * SelLaw is a non-static inner class, so serializing one entry also writes its enclosing OrderLaw.
 * That works because both classes implement Serializable. Each SelLaw combines a lawyer's profile,
 * the case text and two selection flags.
 */
package com.dranonia.fabao.order.entity;

import java.io.Serializable;
import java.util.List;

public class OrderLaw implements Serializable {
	/**
	 * Fixed at 1, so Java serialization still accepts older streams after fields change. Fields
	 * missing from a stream keep their defaults.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Combines a lawyer profile (office, cert code, name, age, work years, skill, uid) with the
	 * case title, type, description and order id. Every field has a getter and a setter.
	 */
	public class SelLaw implements Serializable {
		private static final long serialVersionUID = 1L;

		private String lawyerOffice;// 律所名称

		public String getLawyerOffice() {
			return lawyerOffice;
		}

		public void setLawyerOffice(String lawyerOffice) {
			this.lawyerOffice = lawyerOffice;
		}

		// 律所描述
		private String description;

		/**
		 * 法律职业资格证号
		 */
		private String lawyerCertcode;

		public String getLawyerCertcode() {
			return lawyerCertcode;
		}

		public void setLawyerCertcode(String lawyerCertcode) {
			this.lawyerCertcode = lawyerCertcode;
		}

		public String getDescription() {
			return description;
		}

		public void setDescription(String description) {
			this.description = description;
		}

		/**
		 * 案件描述
		 */
		private String caseDescripe;

		public String getCaseTitle() {
			return caseTitle;
		}

		public void setCaseTitle(String caseTitle) {
			this.caseTitle = caseTitle;
		}

		public String getCaseType() {
			return caseType;
		}

		public String getCaseDescripe() {
			return caseDescripe;
		}

		public void setCaseDescripe(String caseDescripe) {
			this.caseDescripe = caseDescripe;
		}

		public void setCaseType(String caseType) {
			this.caseType = caseType;
		}

		/**
		 * 案件标题
		 */
		private String caseTitle;
		private String caseType;
		private String orderId;

		public String getOrderId() {
			return orderId;
		}

		public void setOrderId(String orderId) {
			this.orderId = orderId;
		}

		private String address;
		private String age;
		private String workYear;
		private String lawyerName;
		private String userUid;
		private String skillName;
		private String heaklink;
		/**
		 * Both flags start false. The only writers in the shown code are setSel and setAll.
		 */
		private boolean isSel = false;
		private boolean isAll = false;

		public String getAddress() {
			return address;
		}

		public void setAddress(String address) {
			this.address = address;
		}

		public String getAge() {
			return age;
		}

		public void setAge(String age) {
			this.age = age;
		}

		public String getWorkYear() {
			return workYear;
		}

		public void setWorkYear(String workYear) {
			this.workYear = workYear;
		}

		public String getLawyerName() {
			return lawyerName;
		}

		public void setLawyerName(String lawyerName) {
			this.lawyerName = lawyerName;
		}

		public String getUserUid() {
			return userUid;
		}

		public void setUserUid(String userUid) {
			this.userUid = userUid;
		}

		public String getSkillName() {
			return skillName;
		}

		public void setSkillName(String skillName) {
			this.skillName = skillName;
		}

		public String getHeaklink() {
			return heaklink;
		}

		public void setHeaklink(String heaklink) {
			this.heaklink = heaklink;
		}

		public boolean isAll() {
			return isAll;
		}

		/**
		 * Named setAll, not setIsAll, which pairs with isAll() as the boolean property "all".
		 */
		public void setAll(boolean isAll) {
			this.isAll = isAll;
		}

		public boolean isSel() {
			return isSel;
		}

		public void setSel(boolean isSel) {
			this.isSel = isSel;
		}

	}

	public String grabStatus;

	/**
	 * Both lists use SelLaw and stay null until assigned, so check them before iterating.
	 */
	public List<SelLaw> grabLawyerInfo;

	public List<SelLaw> lawyerInfo;
}
