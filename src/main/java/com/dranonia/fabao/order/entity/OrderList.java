/*
 * Wraps a single list of OrderMsg in the public field order.
 */
package com.dranonia.fabao.order.entity;

import com.dranonia.fabao.home.entity.OrderMsg;

import java.util.List;

public class OrderList {

	public List<OrderMsg> order;  
}
