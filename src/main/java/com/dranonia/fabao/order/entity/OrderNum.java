/*
 * Wbase result that lists, for each caseType, a count that is kept as a string.
 */
package com.dranonia.fabao.order.entity;

import com.dranonia.fabao.home.entity.Wbase;

import java.util.List;

public class OrderNum extends Wbase {
	
	public List<Num> order;

    public class Num {
        public String caseType;
        public String count;
    }
}
