/*
 * Read-only record of one transaction: charge year, charge date, business type, amount, balance
 * and charge type, all kept as the strings given.
 */
package com.galleren.lifestate.vo;

public class TransactionRdVo {


    private String chargeYear;
    private String chargeDate;
    private String businessType;
    private String amount;
    private String balance;
    private String chargeType;

    /**
     * Arguments map to the fields in order, with pbType stored as businessType; nothing is parsed,
     * so amount and balance keep the caller's text format.
     */
    public TransactionRdVo(String year, String date, String pbType, String amount, String balance, String chargeType) {

        this.chargeYear = year;
        this.chargeDate = date;
        this.businessType = pbType;
        this.amount = amount;
        this.balance = balance;
        this.chargeType = chargeType;

    }


    public String getChargeYear() {
        return chargeYear;
    }

    public String getChargeDate() {
        return chargeDate;
    }


    public String getBusinessType() {
        return businessType;
    }


    public String getAmount() {
        return amount;
    }


    public String getBalance() {
        return balance;
    }


    public String getChargeType() {
        return chargeType;
    }

}
