package com.galrato.app.wifipro.request.rsp;

import org.json.JSONObject;

/** The backend's answer: code 0 is success, else msg says what went wrong. */
public class BaseResponse {
    public int code;
    public String msg;

    public BaseResponse(JSONObject json) {
        code = json.optInt("code", -1);
        msg = json.optString("msg");
    }
}
