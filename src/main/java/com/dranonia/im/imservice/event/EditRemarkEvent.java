package com.dranonia.im.imservice.event;

/**
 * 修改好友备注：被修改的好友 id 与新备注放在静态字段里，结果用 RemarkEvent 通知
 */
public class EditRemarkEvent {

	public static int userId;
	public static String remark;

	public enum RemarkEvent {
		ONSUCCESS, ONTIMEOUT, ONFAILD
	}
}
