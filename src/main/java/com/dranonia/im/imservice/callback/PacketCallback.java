package com.dranonia.im.imservice.callback;

/**
 * Answer to one request sent through ConnectionService. The reply body (a CodedInputStream
 * positioned at the protobuf body) goes to onSuccess, whose default hands it to onStart,
 * handleResponse and onEnd in turn; onFailure runs when the request could not be sent, onTimeout
 * when no reply came within the timeout.
 */
public class PacketCallback {

	/** 默认的超时时间 */
	public static final long DEFAULT_TIMEOUT = 10 * 1000;

	private final long timeoutMillis;

	public PacketCallback() {
		this(DEFAULT_TIMEOUT);
	}

	public PacketCallback(long timeoutMillis) {
		this.timeoutMillis = timeoutMillis;
	}

	public long getTimeout() {
		return timeoutMillis;
	}

	public void onSuccess(Object packet) {
		onStart();
		handleResponse(packet);
		onEnd();
	}

	public void onFailure() {
	}

	public void onTimeout() {
	}

	public void onStart() {
	}

	public void handleResponse(Object packet) {
	}

	public void onEnd() {
	}
}
