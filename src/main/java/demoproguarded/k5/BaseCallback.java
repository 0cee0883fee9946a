/*
 * Gets a backend answer: the parsed response on code 0, else code and message.
 */
package demoproguarded.k5;

import com.galrato.app.wifipro.request.rsp.BaseResponse;

public interface BaseCallback {
    void onSuccess(BaseResponse data);

    void onFailed(int code, String msg);
}
