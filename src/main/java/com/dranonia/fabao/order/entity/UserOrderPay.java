/*
 * Carries the order and lawyer ids, an amount, a case type and evaluation strings, all public. The
 * attitude, efficiency and level strings match the ones OrderDetails.OrderScore parses back into
 * ints, reading empty as 0.
 */
package com.dranonia.fabao.order.entity;

import com.dranonia.fabao.home.entity.Wbase;

import java.io.Serializable;

/**
 * 客户评分和支付实体
 */
public class UserOrderPay extends Wbase implements Serializable{
	/**
	 * Fixed at 1, so older serialized copies still load after fields are added, and the new fields
	 * take their defaults.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * 订单id
	 */
	public String orderId;
	/**
	 * 律师uid
	 */
	public String lawyerUid;

	/**
	 * 悬赏金额
	 */
	public String paidAward;

	public String caseType;
	/**
	 * 态度
	 */
    public String evaluateAttitude;
    /**
     * 速度
     */
    public String evaluateEfficiency;
    /**
     * 等级
     */
    public String evaluateLevel;
    /**
     * 寄语
     */
    public String evaluateLeavemsg;

}
