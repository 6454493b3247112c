/*
 * Wbase request to change or cancel the lawyer on an order; the field comments say which
 * OrderDetails values to copy into each field.
 */
package com.dranonia.fabao.order.entity;

import com.dranonia.fabao.home.entity.Wbase;

public class OrderDelLaw extends Wbase{

	public String orderId;     //订单id取caseOrderid的值
	public String orderSn;   //订单号取caseId的值
	public String lawyerUid;   //律师uid，取grabLawyerUid的值
	
	/**
	 * 1：更换律师；0：取消律师（【取消律师】时固定vaule=0即可）
	 */
	public String cancelType;

	
	
}
