/*
 * Plain holder for a profile, with getters and setters and no logic beyond returning one field
 * under several names. Because the aliases share storage, a write through any setter shows up in
 * every getter of that field; setAvatarUrl, for example, changes getAvatar and getPortrait as
 * well. ConnectionManager loads or builds one after a successful login, copies the server's user
 * info into it through these setters and saves it. Setting the fbid first matters, since every id
 * getter and the session key come from it.
 */
package com.dranonia.im.DB.entity;

/**
 * A user's profile, the login user's above all; one row of the IMUSER_PERSONAL table, keyed by
 * the fbid. Each value is one field read under every name the callers use: the fbid is also the
 * id, user id, uid, account and fabao id; the nick name is also the main name; the description is
 * also the signature and personal sign; the avatar is also the avatar url and portrait; the auth
 * status is also the check status and user status; the wallet cash is read as balance; the
 * exist-password flag is also set as password flag.
 */
public class UserEntity {

	/**
	 * A primitive int: a profile made with the empty constructor reads id 0 from every id getter
	 * and gives the session key "1_0" until setFbid runs.
	 */
	private int fbid;
	private String userName;
	private String nickName;
	private String realName;
	private String avatar;
	private String phone;
	private String description;
	/**
	 * Boxed Short, so it reads null until set, and unboxing it then throws.
	 */
	private Short userType;
	/**
	 * Written by both setAuthStatus and setCheckStatus and read by getAuthStatus and
	 * getUserStatus; boxed, so null until one of those setters runs.
	 */
	private Short authStatus;
	/**
	 * Kept as the string the server sent, so no parsing or rounding happens here.
	 */
	private String walletCash;
	private String existPwd;
	/**
	 * ConnectionManager fills this with String.valueOf of the server's numeric user code, e.g.
	 * 1005 becomes "1005".
	 */
	private String code;
	private String remark;
	private String area;
	/**
	 * A primitive int, so an unset gender reads 0.
	 */
	private int gender;
	private String companyName;
	private String lawFirm;
	private String license;
	private String practiceYears;
	private String specialty;
	private int servStatus;
	private int updateTime;
	private int lawyerUpdateTime;

	public UserEntity() {
	}

	/**
	 * Arguments are copied in declaration order. Many neighbouring parameters share a type (runs
	 * of String, two Shorts, three trailing ints), so a swapped pair compiles and lands in the
	 * wrong field.
	 */
	public UserEntity(int fbid, String userName, String nickName, String realName, String avatar,
			String phone, String description, Short userType, Short authStatus,
			String walletCash, String existPwd, String code, String remark, String area,
			int gender, String companyName, String lawFirm, String license,
			String practiceYears, String specialty, int servStatus, int updateTime,
			int lawyerUpdateTime) {
		this.fbid = fbid;
		this.userName = userName;
		this.nickName = nickName;
		this.realName = realName;
		this.avatar = avatar;
		this.phone = phone;
		this.description = description;
		this.userType = userType;
		this.authStatus = authStatus;
		this.walletCash = walletCash;
		this.existPwd = existPwd;
		this.code = code;
		this.remark = remark;
		this.area = area;
		this.gender = gender;
		this.companyName = companyName;
		this.lawFirm = lawFirm;
		this.license = license;
		this.practiceYears = practiceYears;
		this.specialty = specialty;
		this.servStatus = servStatus;
		this.updateTime = updateTime;
		this.lawyerUpdateTime = lawyerUpdateTime;
	}

	public int getFbid() {
		return fbid;
	}

	public void setFbid(int fbid) {
		this.fbid = fbid;
	}

	public int getId() {
		return fbid;
	}

	public int getUserId() {
		return fbid;
	}

	public int getAccountId() {
		return fbid;
	}

	public int getUid() {
		return fbid;
	}

	public int getUserUid() {
		return fbid;
	}

	/**
	 * The only id getter that returns text: the fbid through String.valueOf, e.g. 1005 gives
	 * "1005".
	 */
	public String getFabaoId() {
		return String.valueOf(fbid);
	}

	public int getFaxinId() {
		return fbid;
	}

	public int getAccount() {
		return fbid;
	}

	public int getPeerId() {
		return fbid;
	}

	/** The key of the single chat with this user, e.g. "1_1005". */
	public String getSessionKey() {
		return "1_" + fbid;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getNickName() {
		return nickName;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public String getMainName() {
		return nickName;
	}

	public String getRealName() {
		return realName;
	}

	public void setRealName(String realName) {
		this.realName = realName;
	}

	public String getAvatar() {
		return avatar;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	public String getAvatarUrl() {
		return avatar;
	}

	/**
	 * Writes the same field as setAvatar; ConnectionManager uses this one when it copies the
	 * server's avatar url at login and in updateAvatar.
	 */
	public void setAvatarUrl(String avatarUrl) {
		this.avatar = avatarUrl;
	}

	public String getPortrait() {
		return avatar;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getSignature() {
		return description;
	}

	public String getPersonalSign() {
		return description;
	}

	public Short getUserType() {
		return userType;
	}

	public void setUserType(Short userType) {
		this.userType = userType;
	}

	public Short getAuthStatus() {
		return authStatus;
	}

	public void setAuthStatus(Short authStatus) {
		this.authStatus = authStatus;
	}

	public void setCheckStatus(Short checkStatus) {
		this.authStatus = checkStatus;
	}

	public Short getUserStatus() {
		return authStatus;
	}

	/** The wallet balance as the server sends it, e.g. "120.50". */
	public String getBalance() {
		return walletCash;
	}

	public void setWalletCash(String walletCash) {
		this.walletCash = walletCash;
	}

	public String getExistPwd() {
		return existPwd;
	}

	public void setExistPwd(String existPwd) {
		this.existPwd = existPwd;
	}

	/**
	 * Writes existPwd, so getExistPwd returns what was set here.
	 */
	public void setPasswordFlag(String passwordFlag) {
		this.existPwd = passwordFlag;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	/**
	 * Same field as getRemark; there is no separate remark name to set.
	 */
	public String getRemarkName() {
		return remark;
	}

	public String getArea() {
		return area;
	}

	public void setArea(String area) {
		this.area = area;
	}

	public int getGender() {
		return gender;
	}

	public void setGender(int gender) {
		this.gender = gender;
	}

	public String getCompanyName() {
		return companyName;
	}

	public void setCompanyName(String companyName) {
		this.companyName = companyName;
	}

	public String getLawFirm() {
		return lawFirm;
	}

	public void setLawFirm(String lawFirm) {
		this.lawFirm = lawFirm;
	}

	public String getLicense() {
		return license;
	}

	public void setLicense(String license) {
		this.license = license;
	}

	public String getPracticeYears() {
		return practiceYears;
	}

	public void setPracticeYears(String practiceYears) {
		this.practiceYears = practiceYears;
	}

	public String getSpecialty() {
		return specialty;
	}

	public void setSpecialty(String specialty) {
		this.specialty = specialty;
	}

	public int getServStatus() {
		return servStatus;
	}

	public void setServStatus(int servStatus) {
		this.servStatus = servStatus;
	}

	/**
	 * Both update times are primitive ints and read 0 until set.
	 */
	public int getUpdateTime() {
		return updateTime;
	}

	public void setUpdateTime(int updateTime) {
		this.updateTime = updateTime;
	}

	public int getLawyerUpdateTime() {
		return lawyerUpdateTime;
	}

	public void setLawyerUpdateTime(int lawyerUpdateTime) {
		this.lawyerUpdateTime = lawyerUpdateTime;
	}
}
