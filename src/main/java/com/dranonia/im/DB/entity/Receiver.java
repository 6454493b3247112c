package com.dranonia.im.DB.entity;

/**
 * The receiver of an outgoing file message; its id becomes the message's to id.
 */
public class Receiver {

	private int id;

	public Receiver(int id) {
		this.id = id;
	}

	public int getId() {
		return id;
	}
}
