/*
 * Holds one fee-detail row as a name, a value and an isKind flag, all fixed at construction since
 * there are no setters; the Boolean flag may be null.
 */
package com.galleren.lifestate.vo;

public class SearcheFeeDetailVo {

    private String mDetailName;
    private String mDetailValue;
    private Boolean mIsKind;

    public SearcheFeeDetailVo(String detailName, String detailValue, Boolean isKind) {
        this.mDetailName = detailName;
        this.mDetailValue = detailValue;
        this.mIsKind = isKind;
    }

    public String getDetailName() {
        return mDetailName;
    }

    public String getDetailValue() {
        return mDetailValue;
    }

    public Boolean getIsKind() {
        return mIsKind;
    }
}
