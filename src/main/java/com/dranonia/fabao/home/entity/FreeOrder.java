/*
 * Adds order type, number and wallet cash strings to Wbase.
 */
package com.dranonia.fabao.home.entity;

public class FreeOrder extends Wbase {
	public String orderType;
	public String num;
	public String walletCash;
}
