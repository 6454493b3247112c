/*
 * Wraps one PayMonye value in the field orderPaidRes.
 */
package com.dranonia.fabao.order.entity;

public class OrderPayNum {
	public PayMonye orderPaidRes;
}
