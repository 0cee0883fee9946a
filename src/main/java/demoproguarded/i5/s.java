package demoproguarded.i5;

import com.galrato.app.wifipro.request.rsp.BaseResponse;

import demoproguarded.k5.d;

/** Tells the backend that a task was done. */
public class s {
    private final d callback;

    public s(d callback) {
        this.callback = callback;
    }

    public void r() {
        f.send("task/update", json -> callback.a(new BaseResponse(json)), callback::onFailed);
    }
}
