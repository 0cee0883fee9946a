/*
 * Reports a finished task to the backend through CoinAddRequest.send on task/update, giving the
 * callback a BaseResponse on code 0 or the code and message otherwise, on the main thread.
 */
package demoproguarded.i5;

import com.galrato.app.wifipro.request.rsp.BaseResponse;

import demoproguarded.k5.BaseCallback;

/** Tells the backend that a task was done. */
public class TaskUpdateRequest {
    private final BaseCallback callback;

    public TaskUpdateRequest(BaseCallback callback) {
        this.callback = callback;
    }

    public void request() {
        CoinAddRequest.send("task/update", json -> callback.onSuccess(new BaseResponse(json)), callback::onFailed);
    }
}
