package com.galrato.app.wifipro.request.rsp;

import org.json.JSONObject;

/** The answer to a coin credit, with the balance the backend holds. */
public class CoinResponse extends BaseResponse {
    public long coin;

    public CoinResponse(JSONObject json) {
        super(json);
        coin = json.optLong("coin");
    }
}
