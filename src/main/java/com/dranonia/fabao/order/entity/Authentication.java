/*
 * Adds a single guest uid string to the Wbase fields.
 */
package com.dranonia.fabao.order.entity;

import com.dranonia.fabao.home.entity.Wbase;

public class Authentication extends Wbase{

	public String guestUid;
}
