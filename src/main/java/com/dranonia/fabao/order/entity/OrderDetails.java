/*
 * Holds an order's detail as three inner records: Details with the order and case fields,
 * OrderScore with the evaluation, and OrderCancelrecord with the cancel data. The records are
 * non-static inner classes, so each instance belongs to an enclosing OrderDetails.
 * Details.getOrderType turns orderStatus into a drawable resource id, and for the paid states it
 * also uses the current user's type. OrderScore turns its numeric strings into ints and reads an
 * empty value as 0.
 */
package com.dranonia.fabao.order.entity;

import android.text.TextUtils;

import com.dranonia.im.manager.UserManager;
import com.dranonia.im.fabao.R;

public class OrderDetails {

	/**
	 * Fields are private and read through getters, apart from paidAwardtype and paidIsfree. All
	 * values are strings, so status codes are compared as text such as "10", not as numbers.
	 */
	public class Details {

		private String id;// 主键id

		/**
		 * 用户名称
		 */
		private String userName;

		/**
		 * 用户头像
		 */
		private String userHeadlink;
		
		/**
		 * Unlike most fields in this class, it has no comment; its only reader is
		 * getOrderLawyeruid.
		 */
		private String orderLawyeruid;
		/**
		 * 订单状态 -5：订单回收删除；-4：订单关闭删除；0：客户完成；1：律师等待接单；2：完成接单；3：完成回复；-3：车祸系统取消；10：完成支付
		 * ;-1：用户取消；-2：律师取消;15:完成支付 20:退款审核 
		 **/
		private String orderStatus;

		/**
		 * 用户删除 0：未删除；1：客户删除订单
		 */
		private String orderUserclose;

		/**
		 * 订单类型 1：普通；2：抢单
		 */
		private String orderEnsure;

		private String orderSn;// 订单号
		private String orderUseruid;// 创建者id
		private String caseAddress;// 详细地址
		private String casePrecision;// 经度
		private String caseLatitude;// 纬度
		private String caseArea;// 区域
		private String caseCity;// 市
		private String caseCountry;// 国家
		private String caseBtime;// 创建时间
		private String caseDescripe;// 描述
		private String caseReplylink;// 律师回答语音链接
		private String caseReply;// 律师回复内容
		private String caseEtime;// 完成时间
		private String caseIspublish;// 1:公开；2：不公开
		private String caseLink;// 案件语音地址
		private String caseOrderid;// 案件ID
		private String casePhone;// 回复手机号
		private String casePrivin;// 省份
		private String caseRequrie;// 请求内容
		private String caseStyle;// 婚姻状态，小孩数量之类的标签
		private String caseTitle;// 案件标题
		private String caseType;// 根据分类规则(NE：婚姻家庭_父母离异)
		private String caseWorkyear;// 行业年限
		private String paidOrderid;
		private String paidApplypaid;
		private String paidAward;
		/**赏金类型 0：已支付；1：待支付；2：已确认；3：已申请;-5:未知;-6:抢单订单已删除;-7:抢单订单已关闭*/
		public String paidAwardtype;
		
		/**
		 * 是否免费
		 */
		public String paidIsfree;
		
		private String caseLawyeraddr;

		public String getCaseLawyeraddr() {
			return caseLawyeraddr;
		}

		public String getUserHeadlink() {
			return userHeadlink;
		}

		public String getCasePrecision() {
			return casePrecision;
		}

		public String getCaseLatitude() {
			return caseLatitude;
		}

		public String getId() {
			return id;
		}

		public String getUserName() {
			return userName;
		}

		public String getOrderStatus() {
			return orderStatus;
		}

		public String getOrderSn() {
			return orderSn;
		}

		public String getOrderUseruid() {
			return orderUseruid;
		}
		
		public String getOrderLawyeruid(){
			return orderLawyeruid;
		}

		public String getOrderUserclose() {
			return orderUserclose;
		}

		public String getOrderEnsure() {
			return orderEnsure;
		}

		/**
		 * Uses String equals on a literal, so a null or unknown orderStatus never throws. It falls
		 * through to the final else and returns 0, which is not a usable drawable id, so callers
		 * should treat 0 as no image.
		 */
		public int getOrderType() {
			// Every branch below assigns result again, so this starting value is never the one
			// returned.
			int result = R.drawable.fabao_order_handle;
			// "1" gives the norush drawable and "-1" or "-2" gives the cancel drawable, whatever
			// the user type.
			if ("1".equals(getOrderStatus()))
				result = R.drawable.fabao_order_norush;
			else if ("-1".equals(getOrderStatus())
					|| "-2".equals(getOrderStatus()))
				result = R.drawable.fabao_order_cancel;
			else if ("10".equals(getOrderStatus())
					|| "15".equals(getOrderStatus())
					|| "20".equals(getOrderStatus())) {
				// Runs only for "10", "15" and "20", and calls UserManager.getCurrentUser twice.
				// Example: status "20" gives fabao_order_back for user type 3 but
				// fabao_order_handle for user type 1. Status "10" gives fabao_order_pay for both.
				if (UserManager.getInstance().getCurrentUser().getUserType() == 2 || UserManager.getInstance().getCurrentUser().getUserType() == 3) {
					if ("10".equals(getOrderStatus())) {
						result = R.drawable.fabao_order_pay;
					} else if ("15".equals(getOrderStatus())
							|| "20".equals(getOrderStatus())) {
						result = R.drawable.fabao_order_back;
					} else {
						result = 0;
					}

				} else {
					// For users whose type is neither 2 nor 3, status 15 or 20 falls back to the
					// same handle drawable as the default.
					if ("10".equals(getOrderStatus())) {
						result = R.drawable.fabao_order_pay;
					} else if ("15".equals(getOrderStatus())
							|| "20".equals(getOrderStatus())) {
						result = R.drawable.fabao_order_handle;
					} else {
						result = 0;
					}

				}
			} else if ("0".equals(getOrderStatus()))
				result = R.drawable.fabao_order_over;
			else if ("3".equals(getOrderStatus()))
				result = R.drawable.fabao_order_tobeok;
			else if ("-3".equals(getOrderStatus())) {
				// "-3" gives be_overdue, and "0" and "3" (just above) give the over and tobeok
				// drawables.
				result = R.drawable.fabao_order_be_overdue;
			} else if ("5".equals(getOrderStatus())) {
				// 抢单状态
				result = R.drawable.fabao_order_handle;
			} else if ("2".equals(getOrderStatus())) {
				// "5" and "21" both give the handle drawable, like the default, while "2" gets its
				// own acceptance drawable.
				result = R.drawable.fabao_order_acceptance;
			} else if ("21".equals(orderStatus)) {
				// 抢单未抢到
				result = R.drawable.fabao_order_handle;
			} else {
				// Any status not listed, for example "-4" or "-5", ends here with 0.
				result = 0;
			}
			return result;
		}

		public String getPaidOrderid() {
			return paidOrderid;
		}

		public String getPaidApplypaid() {
			return paidApplypaid;
		}

		public String getPaidAward() {
			return paidAward;
		}

		public String getCaseDescripe() {
			return caseDescripe;
		}

		public String getCaseRequrie() {
			return caseRequrie;
		}

		public String getCaseAddress() {
			return caseAddress;
		}

		public String getCaseWorkyear() {
			return caseWorkyear;
		}

		public String getCaseIspublish() {
			return caseIspublish;
		}

		public String getCaseLink() {
			return caseLink;
		}

		public String getCaseTitle() {
			return caseTitle;
		}

		public String getCaseType() {
			return caseType;
		}

		public String getCasePhone() {
			return casePhone;
		}

		public String getCaseEtime() {
			return caseEtime;
		}

		public String getCaseStyle() {
			return caseStyle;
		}

		public String getCaseOrderid() {
			return caseOrderid;
		}

		public String getCaseCountry() {
			return caseCountry;
		}

		public String getCasePrivin() {
			return casePrivin;
		}

		public String getCaseReplylink() {
			return caseReplylink;
		}

		public String getCaseReply() {
			return caseReply;
		}

		public String getCaseCity() {
			return caseCity;
		}

		public String getCaseArea() {
			return caseArea;
		}

		public String getCaseBtime() {
			return caseBtime;
		}

	}

	/**
	 * Evaluation scores are kept as strings in public fields. The getters below turn them into
	 * ints.
	 */
	public class OrderScore {

		public String id;
		public String evaluateOrderid;
		public String evaluateUid;
		public String evaluateAttitude;
		public String evaluateEfficiency;
		public String evaluateLevel;
		public String evaluateLeavemsg;

		/**
		 * A null or empty string gives 0, and otherwise the value goes through Integer.parseInt.
		 * For example, "5" gives 5, while "4.5" or " 5" throws NumberFormatException.
		 */
		public int getEvaluateLevel() {
			return !TextUtils.isEmpty(evaluateLevel) ? Integer
					.parseInt(evaluateLevel) : 0;
		}

		/**
		 * Follows the same rule as getEvaluateLevel: empty gives 0, and any other text must be a
		 * plain integer.
		 */
		public int getEvaluateEfficiency() {
			return !TextUtils.isEmpty(evaluateEfficiency) ? Integer
					.parseInt(evaluateEfficiency) : 0;
		}

		/**
		 * Follows the same empty-to-0 rule. A non-numeric attitude string throws instead of giving
		 * 0.
		 */
		public int getEvaluateAttitude() {
			return !TextUtils.isEmpty(evaluateAttitude) ? Integer
					.parseInt(evaluateAttitude) : 0;
		}
	}

	/**
	 * Raw cancel data, all strings, with no parsing or defaults applied.
	 */
	public class OrderCancelrecord {
		public String id;
		public String cancelOrderid;
		public String cancelUid;
		public String cancelRemark;
		public String cancelTime;
		public String cancelType;

	}

	/**
	 * All three parts stay null until they are assigned; nothing in this class fills them, so
	 * readers must check for null.
	 */
	public Details details;
	public OrderScore evaluate;
	public OrderCancelrecord cancel;
}
