package com.dranonia.im.DB.entity;

/**
 * The search form of a contact's or a group's name, filled by the contact cache; key is the text
 * that searches match against.
 */
public class SearchElement {

	public String key = "";
}
