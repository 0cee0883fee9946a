package demoproguarded.k5;

import com.galrato.app.wifipro.request.rsp.BaseResponse;

public interface d {
    void a(BaseResponse data);

    void onFailed(int code, String msg);
}
