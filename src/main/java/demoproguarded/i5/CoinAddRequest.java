/*
 * Credits coins on the backend with a GET to coin/add carrying type and num, and holds send, which
 * TaskUpdateRequest also uses. send makes the HTTP call on a new thread, parses the body as JSON
 * and posts one reply to the main looper, so callbacks run on the UI thread. JSON code 0 goes to
 * the Answer; any other code, or any exception along the way, goes to the Failure.
 */
package demoproguarded.i5;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.galrato.app.wifipro.request.app.AppConfig;
import com.galrato.app.wifipro.request.rsp.CoinResponse;

import org.json.JSONObject;

import demoproguarded.k5.CoinCallback;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Scanner;

/** Credits num coins of a type on the backend. */
public class CoinAddRequest {
    /**
     * Receives the whole JSON body when its code is 0.
     */
    interface Answer {
        void ok(JSONObject json);
    }

    /**
     * Shaped like the callbacks' onFailed, so a method reference such as callback::onFailed fits
     * it.
     */
    interface Failure {
        void onFailed(int code, String msg);
    }

    private final String type;
    private final String num;
    private final CoinCallback callback;

    public CoinAddRequest(String type, String num, CoinCallback callback) {
        this.type = type;
        this.num = num;
        this.callback = callback;
    }

    public void request() {
        // Both values are URI-encoded into the query; whether they are numbers is left to the
        // backend, which answers with a failure code otherwise.
        send("coin/add?type=" + Uri.encode(type) + "&num=" + Uri.encode(num),
                json -> callback.onSuccess(new CoinResponse(json)), callback::onFailed);
    }

    /** Asks the backend off the main thread and answers on the main looper. */
    static void send(String path, Answer answer, Failure failure) {
        new Thread(() -> {
            Runnable reply;
            try {
                // AppConfig.baseUrl is read when the thread runs, so a change to it affects every
                // request sent afterwards.
                HttpURLConnection conn = (HttpURLConnection) new URL(AppConfig.baseUrl + path).openConnection();
                // Status 400 or above reads the error stream, so a backend error with a JSON body
                // still reaches onFailed with its own code and msg.
                InputStream in = conn.getResponseCode() < 400 ? conn.getInputStream() : conn.getErrorStream();
                // The \A delimiter makes Scanner return the whole stream as one token; an empty
                // body throws and is caught below.
                JSONObject json = new JSONObject(new Scanner(in, "UTF-8").useDelimiter("\\A").next());
                // A body without code counts as -1, a failure.
                int code = json.optInt("code", -1);
                reply = code == 0 ? () -> answer.ok(json) : () -> failure.onFailed(code, json.optString("msg"));
            } catch (Exception e) {
                // A refused connection, bad JSON or an empty body all report code -1 with the same
                // connection-failure text.
                reply = () -> failure.onFailed(-1, "网络连接失败");
            }
            // Callbacks touch views and show toasts, which needs the main thread, so the reply is
            // posted there once the call is over.
            new Handler(Looper.getMainLooper()).post(reply);
        }).start();
    }
}
