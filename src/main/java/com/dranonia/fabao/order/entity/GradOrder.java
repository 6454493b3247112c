/*
 * Plain holder of four public strings: the user, order and lawyer uids, plus a user token.
 */
package com.dranonia.fabao.order.entity;

public class GradOrder {
	public String grabUseruid;
	public String grabOrderid;
	public String grabLawyeruid;
	public String userToken;
}
