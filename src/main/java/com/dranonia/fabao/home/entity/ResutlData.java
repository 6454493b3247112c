/*
 * Withdrawal records: a list of Re entries, each holding bank, amount, time fields as strings and
 * an int status.
 */
package com.dranonia.fabao.home.entity;

import java.util.List;

/**
 * Description: 提现记录的实体
 */
public class ResutlData {
    public List<Re> log;

    public class Re {
        public String extractcashBankid;// 银行行别
        public String extractcashBankname;// 银行名称
        public String extractcashCash;// 提现金额
        public String extractcashCheckTime;
        public String extractcashFinishTime;
        public int extractcashStatus;
        public String extractcashTime;
    }
}
