/*
 * Hosts a roulette web game in an X5 WebView and settles its rewards on the native side. Page
 * script calls the bridge registered as "Roulette", and each call is moved to the UI thread.
 * There, receivedReward records the result and credits coins through MainActivity.instance. It
 * then either pushes a JSON summary back with receiveReward or tells the page to close its reward
 * view with closeReward. Native ads in ad_spin and reward videos sit between a spin and its
 * credit, while the fields time, addNum and json carry state from one reward call to the next.
 */
package com.galrato.app.wifipro.view;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.widget.FrameLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.jlaide.yryswifi.R;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebSettings;
import com.galrato.app.wifipro.base.BaseActivity;
import com.galrato.app.wifipro.mhcz.activity.SplashAdShowActivity;
import com.galrato.app.wifipro.mhcz.ad.MhczAdManager;
import com.galrato.app.wifipro.mhcz.manager.LogManager;
import com.galrato.app.wifipro.request.app.AppConfig;
import com.galrato.app.wifipro.utils.ValueManager;
import com.galrato.app.wifipro.view.utils.X5WebView;

import demoproguarded.o5.PrefHelper;

import org.json.JSONException;
import org.json.JSONObject;

public class WebHbSpinActivity extends BaseActivity {
    public X5WebView mWebView;
    public LottieAnimationView m_giftCartoon;
    public View m_giftBg;
    /**
     * Built anew for each reward with the balances from before it. The video callbacks read this
     * field when they fire, so a newer reward call replaces what a pending callback will send.
     */
    public JSONObject json;
    /**
     * Coins from the last id 1 spin. The id 2 video credits this same amount again, so with no
     * earlier spin it adds 0.
     */
    public int addNum=0;
    /**
     * Counts sendReward calls on this screen and scales the spin reward through
     * ValueManager.spinReward.
     */
    public int time=0;
    public FrameLayout ad_spin;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_spin);
        PrefHelper.increment(this,"zp_time");
        PrefHelper.reset(this,"zp_num");
        //页面打开次数
        LogManager.onEvent("A0102", "P_TABLE", "1");
        m_giftBg = findViewById(R.id.spin_giftbg);
        m_giftCartoon = findViewById(R.id.spin_gift_ani);
        ad_spin = findViewById(R.id.ad_spin);
        mWebView = findViewById(R.id.full_web_webview);
        WebSettings webSettings = mWebView.getSettings();
        //设置webview支持javascript
        webSettings.setJavaScriptEnabled(true);
        //添加名为Roulette的javascript接口
        mWebView.addJavascriptInterface(new RouletteBridge(), "Roulette");
        webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        mWebView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        // Database and app-cache storage both live under the app's cache directory in
        // spin/spinCache.
        mWebView.getSettings().setDatabasePath(getCacheDir().getPath() + "/spin/spinCache");
        mWebView.getSettings().setAppCachePath(getCacheDir().getPath() + "/spin/spinCache");
        mWebView.getSettings().setDomStorageEnabled(true);
        mWebView.getSettings().setDatabaseEnabled(true);
        mWebView.getSettings().setAppCacheEnabled(true);
        // The page path contains AppConfig.spinVersion, so changing that value points this screen
        // at a different game build.
        String url="https://games.example/Roulette/"+ AppConfig.spinVersion+"/web-mobile/index.html";
        mWebView.loadUrl(url);
        // receivedReward later reads coins and cash from this same instance. When it is null, no
        // init runs here and coin rewards fall through to the closeMsgAd branch.
        if(MainActivity.instance!=null){
            MainActivity.instance.init();
        }
        hideBottomNavInner();
        // When the splash switch is on, a separate ad screen opens over the game with AdId
        // splash_zp.
        if(MhczAdManager.isSplashAdOn()){
            Intent i =new Intent(this, SplashAdShowActivity.class);
            i.putExtra("AdId","splash_zp");
            startActivity(i);
        }
    }
    /**
     * Page script may call these methods off the UI thread, so each one posts its work with
     * runOnUiThread before touching views or the WebView.
     */
    public class RouletteBridge {
        @JavascriptInterface
        public void Close(String p1) {
            System.out.println("JS调用了Android的hello方法" + p1);
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    closeActivity();
                }
            });

        }

        @JavascriptInterface
        public void closeReward(String p1) {
            System.out.println("JS调用了Android的hello方法" + p1);
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    closeMsgAd();
                }
            });

        }
        @JavascriptInterface
        public void sendReward(final String q) {
            System.out.println("JS调用了Android的hello方法" + q);
            // Incremented on the calling thread before the UI work is posted, so the spin that
            // follows already sees the new count.
            time++;
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        receivedReward(q);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });

        }
    }

    /**
     * Shows the gift overlay and animation, then shows the table_gift native ad 1400 ms later.
     * That ad's callbacks hide the overlay and close the page's reward view.
     */
    private void PlayMsgAd() {
        m_giftBg.setVisibility(View.VISIBLE);
        m_giftCartoon.playAnimation();
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                addZXXLAD("table_gift");
            }
        },1400);
    }
    /**
     * Dispatches on the numeric id. 0 plays the gift ad, 1 credits a spin, 2 plays a video that
     * credits the last spin again, and 3 plays a video for a box reward. Any other id only stores
     * zp_type and logs, then builds a json that nothing sends.
     */
    private void receivedReward(String id) throws JSONException {
        // Box opens get their own counter. Every other id is saved as the last zp_type.
        if(Integer.parseInt(id)==3){
            //开宝箱
            PrefHelper.increment(this,"zp_box");
            LogManager.onEvent("A0101", "B_TABLE_BOX", "3");
        }else{
            PrefHelper.putString(this,"zp_type",id);
            //出广告做抽奖
            LogManager.onEvent("A0101", "B_TABLE_GET", "3");
        }
        if (Integer.parseInt(id) == 0 ) {
            PlayMsgAd();
        }else if (MainActivity.instance == null) {
            // Without the main screen there is no balance to credit, so the page closes its reward view.
            closeMsgAd();
        }else {
            // total and cash are put before any coin is added, so the page receives the balances
            // from before this reward.
            json = new JSONObject();
            json.put("total",MainActivity.instance.m_CoinNum);
            json.put("cash",MainActivity.instance.getMoneyNum());
            if (Integer.parseInt(id) == 1) {
                addZXXLAD("table_coin");
                json.put("type",0);
                // For example, the third sendReward call passes time 3. The result is credited
                // with 8 as addCoin's second argument, sent as gold, and kept for a later id 2
                // video.
                addNum=ValueManager.spinReward(time);
                MainActivity.instance.addCoin(addNum,8);
                json.put("gold",addNum);
                mWebView.evaluateJavascript("javascript:GameManager.getInstance().m_RouletteView.receiveReward(" + json + ")", new ValueCallback<String>() {
                    @Override
                    public void onReceiveValue(String s) {

                    }
                });
            } else if (Integer.parseInt(id) == 2) {
                // Nothing is credited unless the video reports reward. rewardNo does nothing, so
                // the page gets no reply.
                MhczAdManager.showRewardVideo(this, "table_video", false, new MhczAdManager.RewardCallback() {
                    @Override
                    public void rewardNo() {

                    }

                    @Override
                    public void reward() {
                        addZXXLAD("table_ok");
                        try {
                            json.put("type",1);
                            // Adds addNum once more but reports addNum*2, the spin and the video
                            // together. For example, a spin of 30 adds 30 here and the page shows
                            // gold 60.
                            MainActivity.instance.addCoin(addNum,9);
                            json.put("gold",addNum*2);
                            mWebView.evaluateJavascript("javascript:GameManager.getInstance().m_RouletteView.receiveReward(" + json + ")", new ValueCallback<String>() {
                                @Override
                                public void onReceiveValue(String s) {

                                }
                            });
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });

            }else if (Integer.parseInt(id) == 3) {
                MhczAdManager.showBoxRewardVideo(this, "table_box_video", false, new MhczAdManager.RewardCallback() {
                    @Override
                    public void rewardNo() {

                    }

                    @Override
                    public void reward() {
                        // This local shadows the field, so the box amount leaves the last spin's
                        // value untouched for a later id 2 video.
                        int addNum= ValueManager.boxReward();
                        try {
                            json.put("type",2);
                            MainActivity.instance.addCoin(addNum,10);
                            json.put("gold",addNum);
                            mWebView.evaluateJavascript("javascript:GameManager.getInstance().m_RouletteView.receiveReward(" + json + ")", new ValueCallback<String>() {
                                @Override
                                public void onReceiveValue(String s) {

                                }
                            });
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });

            }
        }

    }

    //在ad_spin中展示原生广告
    private void addZXXLAD(String tag) {
        // Only the table_gift tag reacts to these callbacks. The table_coin and table_ok ads are
        // just shown in ad_spin.
        MhczAdManager.showNative(this, tag, ad_spin, new MhczAdManager.NativeCallback() {

            @Override
            public void load() {

            }

            @Override
            public void noAd() {
                // With no gift ad, the page's reward view is closed at once and the overlay
                // dropped.
                if (tag.equals("table_gift")) {
                    closeMsgAd();
                    m_giftBg.setVisibility(View.GONE);
                }
            }

            @Override
            public void show() {
                if (tag.equals("table_gift")) {
                    m_giftBg.setVisibility(View.GONE);
                }
            }

            @Override
            public void close() {
                // show has already hidden the overlay, so closing the ad only tells the page to
                // close its reward view.
                if (tag.equals("table_gift")) {
                    closeMsgAd();
                }
            }
        });
    }

    private void closeMsgAd() {
        // The script's return value is ignored.
        mWebView.evaluateJavascript("javascript:GameManager.getInstance().m_RouletteView.closeReward()", new ValueCallback<String>() {
            @Override
            public void onReceiveValue(String s) {

            }
        });
    }


    private void closeActivity() {
        finish();
    }
}
