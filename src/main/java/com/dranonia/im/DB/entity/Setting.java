/*
 * Plain holder for one row of notification switches, with getters and setters only. The four modes
 * are boxed Integer and start null, and the alias getters hand back that same boxed value. A
 * caller that unboxes an unset mode into an int gets a NullPointerException.
 */
package com.dranonia.im.DB.entity;

/**
 * One row of the SETTING table: the notification switches of the login account. The vibrate,
 * sound and disturb modes are also read as getVibrate, getNotifySound and getNoDisturb.
 */
public class Setting {

	private Long id;
	/**
	 * A primitive int, so an unset login id reads 0 rather than null.
	 */
	private int loginId;
	private Integer vibrateMode;
	private Integer soundMode;
	private Integer notifyMode;
	private Integer disturbMode;

	public Setting() {
	}

	/**
	 * Arguments are copied in order; the four Integer modes sit side by side, so swapping two
	 * compiles without warning.
	 */
	public Setting(Long id, int loginId, Integer vibrateMode, Integer soundMode,
			Integer notifyMode, Integer disturbMode) {
		this.id = id;
		this.loginId = loginId;
		this.vibrateMode = vibrateMode;
		this.soundMode = soundMode;
		this.notifyMode = notifyMode;
		this.disturbMode = disturbMode;
	}

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public int getLoginId() {
		return loginId;
	}

	public void setLoginId(int loginId) {
		this.loginId = loginId;
	}

	public Integer getVibrateMode() {
		return vibrateMode;
	}

	public void setVibrateMode(Integer vibrateMode) {
		this.vibrateMode = vibrateMode;
	}

	public Integer getVibrate() {
		return vibrateMode;
	}

	public Integer getSoundMode() {
		return soundMode;
	}

	public void setSoundMode(Integer soundMode) {
		this.soundMode = soundMode;
	}

	public Integer getNotifySound() {
		return soundMode;
	}

	public Integer getNotifyMode() {
		return notifyMode;
	}

	public void setNotifyMode(Integer notifyMode) {
		this.notifyMode = notifyMode;
	}

	public Integer getDisturbMode() {
		return disturbMode;
	}

	public void setDisturbMode(Integer disturbMode) {
		this.disturbMode = disturbMode;
	}

	public Integer getNoDisturb() {
		return disturbMode;
	}
}
