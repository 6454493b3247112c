package com.dranonia.im.DB.entity;

/**
 * The pinyin of a contact's display name, filled by the contact cache; the contact list sorts and
 * groups by it.
 */
public class PinyinElement {

	public String pinyin = "";
}
