/*
 * Wbase request that pairs an order id with a text reply and an audio link. Unlike the
 * public-field entities beside it, its fields are private and reached through bean getters and
 * setters.
 */
package com.dranonia.fabao.order.entity;

import com.dranonia.fabao.home.entity.Wbase;

/**
 * 回复订单消息
 */
public class SendOrderMsg extends Wbase {

	/**
	 * Nothing here requires caseReply or caseReplylink to be set; either one may stay null.
	 */
	private String caseOrderid;//订单编号
	private String caseReply;// 回复消息，
	private String caseReplylink;// 回复音频路径

	public String getCaseOrderid() {
		return caseOrderid;
	}

	public void setCaseOrderid(String caseOrderid) {
		this.caseOrderid = caseOrderid;
	}

	public String getCaseReply() {
		return caseReply;
	}

	public void setCaseReply(String caseReply) {
		this.caseReply = caseReply;
	}

	public String getCaseReplylink() {
		return caseReplylink;
	}

	public void setCaseReplylink(String caseReplylink) {
		this.caseReplylink = caseReplylink;
	}

	
}
