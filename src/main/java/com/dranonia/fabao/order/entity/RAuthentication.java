/*
 * Reply holding two strings. mine's codes are listed in its doc, while guest has no documented
 * values.
 */
package com.dranonia.fabao.order.entity;

public class RAuthentication {
	/**
	 * 0：申请成功；-5：没有此订单；-3：服务异常
	 */
	public String mine;
	public String guest;
}
