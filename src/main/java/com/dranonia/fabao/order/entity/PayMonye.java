/*
 * Pay details for an order. Unlike the string fields in OrderDetails.Details, paidAwardtype,
 * paidIsfree and cancelCount are ints here. If they are never set they read as 0, which the field
 * docs list as paid and charged.
 */
package com.dranonia.fabao.order.entity;

public class PayMonye {

	/**
	 * 用户支付赏金
	 */
	public String paidApplypaid;

	/**
	 * 赏金
	 */
	public String paidAward;

	/**
	 * 赏金类型 0：已支付；1：待支付；2：已确认；3：已申请
	 */
	public int paidAwardtype;

	/**
	 * 用户名称
	 */
	public String userName;
	/**
	 * 用户头像
	 */
	public String userHeaklink;
	
	/**
	 *是否免费 0：收费，1：免费
	 */
    public int paidIsfree;
    
    
    /**
	 * 取消订单数
	 */
	public int cancelCount;
	
	/**
	 * These three strings have no doc. orderSn matches the order number kept elsewhere as a
	 * string.
	 */
	public String orderLawyeruid;
	
	public String orderSn;
	
	 public String paidRemark;
	 
}
