/*
 * Adds four string fields about a pay application to whatever Wbase already holds.
 */
package com.dranonia.fabao.order.entity;

import com.dranonia.fabao.home.entity.Wbase;

public class ApplyPay extends Wbase {

	public String paidApplypaid;

	public String paidOrderid;

	public String paidAwardtype;
	
	public String paidRemark;
	
}
