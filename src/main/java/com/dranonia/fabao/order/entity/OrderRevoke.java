/*
 * Wbase request carrying an order id, a cancel remark and a cancel type, all as strings.
 */
package com.dranonia.fabao.order.entity;

import com.dranonia.fabao.home.entity.Wbase;

public class OrderRevoke extends Wbase{

	public String orderId;//订单id:响应收到的orderId的值
	/**
	 * 备注
	 */
	 public String cancelRemark;
     public String cancelType;
}
