/*
 * Carries, in public string fields, the options a price calculation needs, plus the chosen
 * lawyer's uid, on top of Wbase.
 */
package com.dranonia.fabao.home.entity;

/**
 * Description: 计算价格的选项
 */
public class OrderMoney extends Wbase {
    public String caseType;
    public String regionId;
    public String caseStyle;
    public String skillpriceLimit;
    public String skillpriceReward;
    public String walletCash;
    /**选定律师*/
    public String lawyerUid;
}
