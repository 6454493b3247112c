/*
 * Serializable order message whose string fields hold server codes; the getters turn those codes
 * into display resources. getType and getStrType map caseType to a drawable and to a string from
 * the application context. getOrderType maps orderStatus to a status drawable and, for some
 * payment and refund codes, also reads the logged-in user's type, so a user must be logged in when
 * it runs.
 */
package com.dranonia.fabao.home.entity;

import com.dranonia.im.application.IMApplication;
import com.dranonia.im.fabao.R;
import com.dranonia.im.manager.UserManager;

import java.io.Serializable;

/**
 * Description: 订单消息
 */
public class OrderMsg implements Serializable {

	/**
	 * Fixed serialization version; changing it stops previously serialized instances from being
	 * read back.
	 */
	private static final long serialVersionUID = 1L;
	/**
	 * 订单Id
	 */
	public String caseOrderid;
	/**
	 * 案由
	 */
	public String caseType;// 3:临时代理 ; 1法律咨询; 4、文书代写; 2、打官司
	/**
	 * 描述
	 */
	public String caseDetails;
	/**
	 * 标题
	 */
	public String caseTitle;
	/**
	 * '0：没有抢单; 1:已成功抢单;2 待律师确认; 3、待上传资料; 4、资料预审中、5、资料已复核; 6、待付款(打完字、退过款再打字可用)
	 * 10、抢单已成功强制付尾款 ;15 抢单定金全额退; 20、 全额退款; 21、部分退款; 45、已超期、-1:已取消 -2:已撤销'
	 */
	public String orderStatus;
	/**
	 * 0:未读;1:已读
	 */
	public String readState = "0";

	/**
	 * 类型
	 */
	public int caseImg;
	/**
	 * 订单人
	 */
	public String orderUseruid;
	// money
	public String paidAward;

	// 时间
	public String caseEtime;

	/**
	 * 律师头像
	 */
	public String userHeadlink;
	public String userName;

	/**
	 * 获取类型
	 * 
	 * @return
	 */
	public int getType() {
		// This default covers null and unrecognised codes, so a usable drawable comes back; code
		// "3" maps to the same image explicitly.
		int t = R.drawable.lvshichuqin;
		if ("3".equals(caseType)) {
			t = R.drawable.lvshichuqin; // 律师出庭
		} else if ("1".equals(caseType)) {
			t = R.drawable.falvzixun; // 法律资讯
		} else if ("4".equals(caseType)) {
			t = R.drawable.wenshudaixie; // 文书代写
		} else if ("2".equals(caseType)) {
			t = R.drawable.daguansi; // 打官司
		}
		return t;
	}

	/**
	 * 获取字符描述
	 * 
	 * @return
	 */
	public String getStrType() {

		// An unknown or null caseType matches no branch and yields the empty string.
		if ("3".equals(caseType)) {
			// 3:临时代理
			return IMApplication.getContext().getString(R.string.order_lawyer_attendance);
		} else if ("1".equals(caseType)) {
			// 1法律咨询
			return IMApplication.getContext().getString(R.string.order_legal_consultation);
		} else if ("4".equals(caseType)) {
			// 4、文书代写
			return IMApplication.getContext().getString(R.string.order_document_writing);
		} else if ("2".equals(caseType)) {
			// 2、打官司
			return IMApplication.getContext().getString(R.string.order_to_fight);
		}
		return "";
	}

	/**
	 * 获取订单状态 图片
	 * 
	 * @return
	 */
	public int getOrderType() {
		/**
		 * '0：没有抢单; 1:已成功抢单;2 待律师确认; 3、待上传资料; 4、资料预审中、5、资料已复核; 6、待付款(打完字、退过款再打字可用)
		 * 10、抢单已成功强制付尾款 ;15 抢单定金全额退; 20、 全额退款; 21、部分退款; 45、已超期、-1:已取消 -2:已撤销'
		 * **/

		int stateType = R.drawable.fabao_order_norush;

		// Each comparison calls equals on the constant, so a null orderStatus matches nothing and
		// keeps the no-rush default; unlisted codes such as 4, 6 or 45 keep it too.
		if ("1".equals(orderStatus)) {
			stateType = R.drawable.fabao_order_norush;// 未抢
		} else if ("-1".equals(orderStatus) || "-2".equals(orderStatus)) {
			// 已取消
			stateType = R.drawable.fabao_order_cancel;
		} else if ("10".equals(orderStatus) || "15".equals(orderStatus) || "20".equals(orderStatus)) {

			// getLoginUser is dereferenced directly. Only codes 15 and 20 depend on the user:
			// types 2 and 3 get the return icon, others the handle icon, while 10 gives the pay
			// icon to everyone. Example: status "20" with user type 3 gives fabao_order_back.
			if (UserManager.getInstance().getLoginUser().getUserType() == 2
					|| UserManager.getInstance().getLoginUser().getUserType() == 3) {
				if ("10".equals(orderStatus)) {
					stateType = R.drawable.fabao_order_pay; // 付款
				} else if ("15".equals(orderStatus) || "20".equals(orderStatus)) {
					stateType = R.drawable.fabao_order_back; // 返还
				}
			} else {
				if ("10".equals(orderStatus)) {
					stateType = R.drawable.fabao_order_pay; // 付款
				} else if ("15".equals(orderStatus) || "20".equals(orderStatus)) {
					stateType = R.drawable.fabao_order_handle; // 处理
				}

			}
		} else if ("0".equals(orderStatus)) {
			stateType = R.drawable.fabao_order_over; // 已处理
		} else if ("3".equals(orderStatus)) {
			stateType = R.drawable.fabao_order_tobeok; // 待确认
		} else if ("-3".equals(orderStatus)) {
			stateType = R.drawable.fabao_order_be_overdue; // 已超时
		} else if ("5".equals(orderStatus)) {
			stateType = R.drawable.fabao_order_handle;// 处理
		} else if ("2".equals(orderStatus)) {
			stateType = R.drawable.fabao_order_acceptance;// 待受理
		}else if("21".equals(orderStatus)){
			stateType= R.drawable.fabao_order_handle;//"回复"  案子完成以后律师重新打字
		}

		return stateType;

	}

}
