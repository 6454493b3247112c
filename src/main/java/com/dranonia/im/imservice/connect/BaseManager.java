package com.dranonia.im.imservice.connect;

/**
 * A manager of the IM service: doOnStart runs when the service starts, reset when the user logs
 * out.
 */
public abstract class BaseManager {

	public void doOnStart() {
	}

	public void reset() {
	}
}
