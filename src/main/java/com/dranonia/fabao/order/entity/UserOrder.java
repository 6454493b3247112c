package com.dranonia.fabao.order.entity;

import com.dranonia.fabao.home.entity.Wbase;

/**
 * 用户获取订单实体
 */
public class UserOrder extends Wbase {

	/**
	 *  1：用户；2：律师
	 */
	public String userType;
	/**
	 * 律师编号、用户名称（模糊查询）
	 * userType=1时fuzzySelect传addressId
	 * userType=2时fuzzySelect传用户名称
	 */
	public String fuzzySelect;
	/**
	 * 订单类型{VIP,HG,LZ}
	 */
	public String orderType;
	/**
	 * 订单状态{-5：订单回收删除；-4：订单关闭删除；0：客户完成；1：律师等待接单；2：完成接单；3：完成回复；-3：车祸系统取消；10：完成支付
	 * ;-1：用户取消；-2：律师取消;15:完成支付 20:退款审核
	 */
	public String orderStatus;
 
	/** 起始位置 */
	public String startIndex;
	/** 查询数 */
	public String pageSize;

}
