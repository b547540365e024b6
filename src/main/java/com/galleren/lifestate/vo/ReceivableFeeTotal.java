/*
 * Carries one user's amount-owed summary (name, phone, address, receivable fee and the yck value)
 * with a success flag, a message and a flag for whether the user may pay ahead. The success flag
 * can be set from a boolean or from a string code.
 */
package com.galleren.lifestate.vo;

public class ReceivableFeeTotal {

    private boolean isOk;
    private String message;
    private String userName;
    private String tel;
    private String address;
    private String receivableFee;
    private String yck;
    private boolean isclickable;// 该用户是否可以预交气费

    /**
     * Defaults mark the result as successful and clickable, with the fee as "0" and the other
     * strings empty, so no getter returns null.
     */
    public ReceivableFeeTotal() {
        isOk = true;
        message = "";
        userName = "";
        tel = "";
        address = "";
        receivableFee = "0";
        yck = "";
        isclickable = true;

    }

    /**
     * This constructor leaves isOk false and message null, since it never assigns them; note that
     * address comes before tel in the parameter list.
     */
    public ReceivableFeeTotal(
            String userName,
            String address,
            String tel,
            String receivableFee,
            String yck,
            boolean isclickable
    ) {

        this.userName = userName;
        this.address = address;
        this.tel = tel;
        this.receivableFee = receivableFee;// 应收气费
        this.yck = yck; // 预存款
        this.isclickable = isclickable;

    }

    public boolean getIsOk() {
        return isOk;
    }

    /**
     * Only the exact string "1" gives true; null, blank, "0" or " 1" all give false, because
     * equals does no trimming.
     */
    public void setIsOk(String isOk) {
        if ((isOk != null) && !isOk.trim().isEmpty() && "1".equals(isOk)) {
            this.isOk = true;
        } else {
            this.isOk = false;

        }
    }

    public void setIsOk(boolean isok) {
        this.isOk = isok;
    }

    public void setYck(String yck) {
        this.yck = yck;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * Returns userName, but the getter is spelled getUseName, so callers must use that name.
     */
    public String getUseName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getTel() {
        return tel;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getReceivableFee() {
        return receivableFee;
    }

    public void setReceivableFee(String receivableFee) {
        this.receivableFee = receivableFee;
    }

    public String getYck() {
        return yck;
    }

    public void setIsClickable(boolean isclickable) {
        this.isclickable = isclickable;
    }

    public boolean getIsClickable() {
        return isclickable;
    }

}
