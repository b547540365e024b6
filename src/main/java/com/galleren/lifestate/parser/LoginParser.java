/*
 * Parses the login reply into a LoginVo with a pass flag and message, after checkResponse2 maps a
 * null reply or empty IsOk to null.
 */
package com.galleren.lifestate.parser;

import android.text.TextUtils;

import com.galleren.lifestate.util.Logger;
import com.galleren.lifestate.vo.LoginVo;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 登录结果数据解析
 */
public class LoginParser extends BaseParser<LoginVo> {
    private static final String TAG = "LoginParser";

    public LoginVo parseJSON(String response)
            throws JSONException {
        if (TextUtils.isEmpty(checkResponse2(response)))
            return null;
        JSONObject json = new JSONObject(response);
        LoginVo mLoginResultVo = new LoginVo();
        try {
            String IsOK = json.getString("IsOk");
            // Both keys are read before branching; if message is missing the catch logs it and the
            // result comes back without isPassed set.
            String message = json.getString("message");
            // Only IsOk equal to 1 after trimming passes; every other value fails with the
            // server's message.
            if (IsOK != null && IsOK.trim().equals("1")) {
                mLoginResultVo.setIsPassed(true);
                mLoginResultVo.setMessage(message);
            } else {
                mLoginResultVo.setIsPassed(false);
                mLoginResultVo.setMessage(message);
            }

        } catch (Exception e) {
            Logger.d(TAG, e.getMessage());
        }
        return mLoginResultVo;
    }


}
