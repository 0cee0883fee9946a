package demoproguarded.k5;

import com.galrato.app.wifipro.request.rsp.CoinResponse;

public interface f {
    void a(CoinResponse data);

    void onFailed(int code, String msg);
}
