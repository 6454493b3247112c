/*
 * Plain holder of six strings about an order: completion time, user id, order id, order number,
 * grab message and grab status.
 */
package com.dranonia.fabao.order.entity;

public class OrderPull {
	 public String caseEtime;//  案件完成时间
	 public String orderUserId;//用户id
	 public String orderId;//订单id
	 public String orderSn;//订单号
	 public String grabMessage;
	 public String grabStatus;
}
