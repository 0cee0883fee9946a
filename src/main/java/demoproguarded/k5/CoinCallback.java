/*
 * Gets a coin credit's answer: a CoinResponse on code 0, else code and message.
 */
package demoproguarded.k5;

import com.galrato.app.wifipro.request.rsp.CoinResponse;

public interface CoinCallback {
    void onSuccess(CoinResponse data);

    void onFailed(int code, String msg);
}
