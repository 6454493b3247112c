package com.dranonia.im.imservice.support;

/**
 * Local ids for messages this client creates, before the server has answered with its own id.
 * They count down from the top of the int range so they never meet the server's ids.
 */
public class MessageIdManager {

	private static MessageIdManager instance = new MessageIdManager();

	private int nextId = Integer.MAX_VALUE;

	public static MessageIdManager getInstance() {
		return instance;
	}

	public synchronized int getMessageId() {
		return nextId--;
	}
}
