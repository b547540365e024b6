/*
 * Holds the result of a bill payment request: an ok flag with a message, plus a transaction id, a
 * code, a signature string and a merchant id. Each field starts as false or an empty string, so a
 * getter called before its setter returns that default, not null.
 */
package com.galleren.lifestate.vo;

public class PayBillVo {
    private Boolean isOk = false;
    private String message = "";
    private String mTransId = "";
    private String mChrCode = "";
    private String mMerSign = "";
    private String mMerchantId = "";

    public void setIsOk(Boolean isOk) {
        this.isOk = isOk;
    }

    public Boolean getIsOk() {
        return this.isOk;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getMessage() {
        return this.message;
    }

    /**
     * These setters and getters drop the m prefix of the fields they read and write.
     */
    public void setTransId(String transId) {
        mTransId = transId;
    }

    public String getTransId() {
        return mTransId;
    }

    public void setChrCode(String chrCode) {
        mChrCode = chrCode;
    }

    public String getChrCode() {
        return mChrCode;
    }

    public void setMerSign(String merSign) {
        mMerSign = merSign;
    }

    public String getMerSign() {
        return mMerSign;
    }

    public void setMerchantId(String merchantId) {
        mMerchantId = merchantId;
    }

    public String getMerchantId() {
        return mMerchantId;
    }

}
