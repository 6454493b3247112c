/*
 * Holds a wallet password string in a Wbase subclass.
 */
package com.dranonia.fabao.home.entity;

public class PayPwd extends Wbase {
    public String walletPassword;
}
