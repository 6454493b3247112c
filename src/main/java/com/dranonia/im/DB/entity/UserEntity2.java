/*
 * Plain holder for a contact, with getters, setters and aliases but no logic beyond building the
 * session key. Several names cross over from UserEntity with different meanings: getUserName here
 * returns the real name, and setName writes the sign info rather than either name. Each instance
 * also owns one SearchElement and one PinyinElement created with it. The getters hand these out as
 * they are, so callers fill them in place.
 */
package com.dranonia.im.DB.entity;

/**
 * A contact. The peer id is the contact's user id, also read as id or account id; the main name
 * is the nick name; the user name is the real name; the sign info is also set as name; the remark
 * is also read as remark name and the pinyin set as pinyin name. Stored in the USER table as a
 * {@link ContactEntity}.
 */
public class UserEntity2 {

	/**
	 * A primitive int: the id getters, the session key and the user key all derive from it, so an
	 * entity from the empty constructor gives "1_0" until setPeerId runs.
	 */
	protected int peerId;
	protected String realName;
	protected String mainName;
	protected String avatar;
	/**
	 * Boxed Integer here, where UserEntity keeps the user type as a Short.
	 */
	protected Integer userType;
	protected int departmentId;
	protected String signInfo;
	protected int status;
	protected String phone;
	protected Integer userCode;
	protected Integer gender;
	protected String email;
	/**
	 * A stored string set through setSearchKey. It is separate from the key held in searchElement,
	 * and neither updates the other.
	 */
	protected String searchKey;
	protected String remark;
	protected String pinyin;
	protected int created;
	protected int updated;

	private int sortIndex;
	/**
	 * Created with the object and never replaced, so getSearchElement never returns null.
	 */
	private SearchElement searchElement = new SearchElement();
	private PinyinElement pinyinElement = new PinyinElement();

	public UserEntity2() {
	}

	/**
	 * Copies the stored columns only; sortIndex and both elements keep their initial values.
	 */
	public UserEntity2(int peerId, String realName, String mainName, String avatar,
			Integer userType, int departmentId, String signInfo, int status, String phone,
			Integer userCode, Integer gender, String email, String searchKey, String remark,
			String pinyin, int created, int updated) {
		this.peerId = peerId;
		this.realName = realName;
		this.mainName = mainName;
		this.avatar = avatar;
		this.userType = userType;
		this.departmentId = departmentId;
		this.signInfo = signInfo;
		this.status = status;
		this.phone = phone;
		this.userCode = userCode;
		this.gender = gender;
		this.email = email;
		this.searchKey = searchKey;
		this.remark = remark;
		this.pinyin = pinyin;
		this.created = created;
		this.updated = updated;
	}

	public int getPeerId() {
		return peerId;
	}

	public void setPeerId(int peerId) {
		this.peerId = peerId;
	}

	public int getId() {
		return peerId;
	}

	/**
	 * Boxes peerId into an Integer, so it is never null.
	 */
	public Integer getAccountId() {
		return peerId;
	}

	/** The key of the single chat with this contact, e.g. "1_1005". */
	public String getSessionKey() {
		return "1_" + peerId;
	}

	/**
	 * Delegates to getSessionKey, so the two always agree.
	 */
	public String getUserKey() {
		return getSessionKey();
	}

	public String getRealName() {
		return realName;
	}

	public void setRealName(String realName) {
		this.realName = realName;
	}

	public String getUserName() {
		return realName;
	}

	public String getMainName() {
		return mainName;
	}

	public void setMainName(String mainName) {
		this.mainName = mainName;
	}

	public String getNickName() {
		return mainName;
	}

	public void setNickName(String nickName) {
		this.mainName = nickName;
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

	public Integer getUserType() {
		return userType;
	}

	public void setUserType(Integer userType) {
		this.userType = userType;
	}

	public int getDepartmentId() {
		return departmentId;
	}

	public void setDepartmentId(int departmentId) {
		this.departmentId = departmentId;
	}

	public String getSignInfo() {
		return signInfo;
	}

	public void setSignInfo(String signInfo) {
		this.signInfo = signInfo;
	}

	/**
	 * Writes signInfo, so a name set this way is read back through getSignInfo, while getMainName
	 * and getUserName are unchanged.
	 */
	public void setName(String name) {
		this.signInfo = name;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public Integer getUserCode() {
		return userCode;
	}

	public void setUserCode(Integer userCode) {
		this.userCode = userCode;
	}

	public Integer getGender() {
		return gender;
	}

	public void setGender(Integer gender) {
		this.gender = gender;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getSearchKey() {
		return searchKey;
	}

	public void setSearchKey(String searchKey) {
		this.searchKey = searchKey;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public String getRemarkName() {
		return remark;
	}

	public String getPinyin() {
		return pinyin;
	}

	public void setPinyin(String pinyin) {
		this.pinyin = pinyin;
	}

	/**
	 * Writes the same field as setPinyin.
	 */
	public void setPinyinName(String pinyinName) {
		this.pinyin = pinyinName;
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

	public int getSortIndex() {
		return sortIndex;
	}

	public SearchElement getSearchElement() {
		return searchElement;
	}

	public PinyinElement getPinyinElement() {
		return pinyinElement;
	}
}
