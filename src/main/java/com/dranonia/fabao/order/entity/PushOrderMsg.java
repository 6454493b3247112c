/*
 * Four strings; LawyerId, OrderId and UserId start with a capital letter while resultStatus does
 * not. Any mapping by field name has to use those exact spellings.
 */
package com.dranonia.fabao.order.entity;

public class PushOrderMsg {
	public String LawyerId;
	public String OrderId;
	public String resultStatus;
	public String UserId;
	
}
