/*
 * Wraps a transaction record query result: a success flag, a message and a list of records. The
 * constructor sets nothing, so isOk starts false and the message and list stay null until set.
 */
package com.galleren.lifestate.vo;

import java.util.List;

public class TransactionRdListVo {

    private boolean isOk;
    String message;
    private List<TransactionRdVo> mTransactionRdList;

    public TransactionRdListVo() {

    }

    public void setIsOk(boolean isOk) {
        this.isOk = isOk;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * Stores the given list reference, so later changes to it show through getTransactionRdList.
     */
    public void setTransactionRdList(List<TransactionRdVo> mTransactionRdList) {
        this.mTransactionRdList = mTransactionRdList;
    }

    public boolean getIsOk() {
        return isOk;
    }

    public String getMessage() {
        return message;
    }

    public List<TransactionRdVo> getTransactionRdList() {
        return mTransactionRdList;
    }

}
