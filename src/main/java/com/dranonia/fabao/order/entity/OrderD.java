package com.dranonia.fabao.order.entity;

import com.dranonia.fabao.home.entity.Wbase;

/**
 * Request naming one order: details, paid info, accept and cancel.
 */
public class OrderD extends Wbase {

	private String userType;
	private String orderId;
	private String cancelType;

	public void setUserType(String userType) {
		this.userType = userType;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	public void setCancelType(String cancelType) {
		this.cancelType = cancelType;
	}
}
