/*
 * Wraps a fee-detail query result: a success flag, a message and a list of detail rows. The
 * constructor sets nothing, so isOk starts false and the message and list stay null until set.
 */
package com.galleren.lifestate.vo;

import java.util.List;

public class SearchFeeDetailListVo {

    private boolean isOk;
    String message;
    private List<SearcheFeeDetailVo> mSearcheFeeDetailList;

    public SearchFeeDetailListVo() {

    }

    public void setIsOk(boolean isOk) {
        this.isOk = isOk;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * Keeps the caller's list reference, so later changes to that list show through
     * getSearcheFeeDetailList.
     */
    public void setAccountArrearList(List<SearcheFeeDetailVo> accountArrearList) {
        this.mSearcheFeeDetailList = accountArrearList;
    }

    public boolean getIsOk() {
        return isOk;
    }

    public String getMessage() {
        return message;
    }

    public List<SearcheFeeDetailVo> getSearcheFeeDetailList() {
        return mSearcheFeeDetailList;
    }

}
