/*
 * Runs a web-based guessing game in an X5WebView and turns each round's result into coin rewards
 * and ad placements. The page calls back through JsBridge. A win opens a reward dialog that
 * credits coins on the server and can offer a doubled reward after a rewarded video. A loss shows
 * a feed ad and stores the value the page sent. Both outcomes also fire a one-time task update.
 * The reward dialog and the double-reward step share m_RewardType, m_AdIdCache and
 * m_CurrentGetCoin, so showDoubleReward depends on showRewardDialog having run first.
 */
package com.galrato.app.wifipro.view;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.jlaide.yryswifi.R;
import com.tencent.smtt.sdk.WebSettings;
import com.galrato.app.wifipro.mhcz.activity.SplashAdShowActivity;
import com.galrato.app.wifipro.mhcz.ad.MhczAdManager;
import com.galrato.app.wifipro.mhcz.manager.LogManager;
import com.galrato.app.wifipro.request.app.AppConfig;
import com.galrato.app.wifipro.request.rsp.BaseResponse;
import com.galrato.app.wifipro.request.rsp.CoinResponse;
import com.galrato.app.wifipro.utils.ValueManager;
import com.galrato.app.wifipro.view.utils.X5WebView;

import demoproguarded.i5.CoinAddRequest;
import demoproguarded.i5.TaskUpdateRequest;
import demoproguarded.k5.BaseCallback;
import demoproguarded.k5.CoinCallback;
import demoproguarded.n5.DialogUtil;
import demoproguarded.o5.DebounceClickListener;
import demoproguarded.o5.CoinStore;
import demoproguarded.o5.PrefHelper;

import java.text.DecimalFormat;

public class QuizActivity extends AppCompatActivity {

    /**
     * Counts finished rounds, both wins and losses. It is raised before the main-thread work runs,
     * so Win already sees the new count when it asks ValueManager for the reward amount.
     */
    public int time=0;
    public FrameLayout ad_welfare;

    /**
     * Static, so its value is shared by every instance. showRewardDialog sets it, and the later
     * double-reward callback reads it to pick the matching coin type and ad slot.
     */
    public static int m_RewardType;
    /**
     * Rewarded-video slot chosen by the last reward dialog. It stays unchanged for a reward type
     * outside 1 to 3.
     */
    public String m_AdIdCache;

    /**
     * Local coin balance shown in dialogs. It starts from MainActivity's balance when that
     * instance exists, otherwise it stays 0.
     */
    public long m_CoinNum;
    /**
     * Amount granted by the last reward dialog. The double step credits this same amount a second
     * time.
     */
    public long m_CurrentGetCoin;

    public X5WebView mWebView;

    public QuizActivity() {
        time=0;
        m_AdIdCache="";
        m_CoinNum=0;
        m_CurrentGetCoin=0;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quiz);
        PrefHelper.countQuizOpening(this);
        LogManager.onEvent("A0102","P_ACC","1");

         ad_welfare = findViewById(R.id.ad_welfareTest);

         mWebView = findViewById(R.id.full_web_webview);
        if(MainActivity.instance!=null){
            m_CoinNum = MainActivity.instance.m_CoinNum;
        }
        mWebView.getSettings().setJavaScriptEnabled(true);

        // The bridge is registered before loadUrl so the page's script can call Guess.win,
        // Guess.fail and Guess.failClose as soon as it runs.
        mWebView.addJavascriptInterface(new JsBridge(), "Guess");
        mWebView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
        mWebView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        //设置缓存地址
        mWebView.getSettings().setDatabasePath(getCacheDir().getPath() + "/acc/accCache");
        mWebView.getSettings().setAppCachePath(getCacheDir().getPath() + "/acc/accCache");
        //开启DomStorage缓存
        mWebView.getSettings().setDomStorageEnabled(true);
        //开启database storage API功能
        mWebView.getSettings().setDatabaseEnabled(true);
        //开启Application Caches功能
        mWebView.getSettings().setAppCacheEnabled(true);
        // The page path includes AppConfig.accVersion, so changing that value loads a different
        // build of the game.
        String url = "https://quiz.example/Guess/"+AppConfig.accVersion+"/web-mobile/index.html";
        mWebView.loadUrl(url);

        // The splash ad activity is started on top of the game when the ad manager has splash ads
        // switched on.
        if(MhczAdManager.isSplashAdOn()){
            Intent intent = new Intent(this, SplashAdShowActivity.class);
            intent.putExtra("AdId","splash_acc");
            startActivity(intent);
        }
    }

    private void Win(String l){
        // Always uses reward type 3 and passes the page's string on so it is recorded with the
        // reward.
        showRewardDialog(ValueManager.quizReward(time),3,l);
    }

    private void Fail(String l){
        Log.d("Wifi_ad", "Fail: ");
        // A loss fills the activity's own ad_welfare container with the "acc_fail" feed ad and
        // saves the page's string under "acc_fail_time".
        addZXXLAD("acc_fail", ad_welfare);
        PrefHelper.putString(this,"acc_fail_time", l);
        LogManager.onEvent("A0102","D_ACC_FAIL","2");
    }
    /**
     * 增加广告
     */
    private void addZXXLAD(String AdId, FrameLayout ad_welfare) {
        MhczAdManager.showFeedAd(QuizActivity.this, AdId, ad_welfare);
    }

    /**
     * Methods called from page JavaScript. Each one posts its UI and ad work to the main looper,
     * because dialogs and views must be touched on the main thread.
     */
    public class JsBridge{
        @JavascriptInterface
        public void win(String l){
            System.out.println("JS调用了Android的hello方法");
            time++;
            Handler handler = new Handler(Looper.getMainLooper());
            handler.post(new Runnable() {
                @Override
                public void run() {
                    Win(l);
                    // The task update is only sent while AppConfig.isDT is false, and the same
                    // rule applies after a loss.
                    if(!AppConfig.isDT){
                        upDate();
                    }
                }
            });
        }

        @JavascriptInterface
        public void fail(String l){
            System.out.println("JS调用了Android的hello方法");
            time++;
            Handler handler = new Handler(Looper.getMainLooper());
            handler.post(new Runnable() {
                @Override
                public void run() {
                    Fail(l);
                    if(!AppConfig.isDT){
                        upDate();
                    }
                }
            });
        }

        @JavascriptInterface
        public void failClose(String l){
            System.out.println("JS调用了Android的hello方法failClose");
            Handler handler = new Handler(Looper.getMainLooper());
            handler.post(new Runnable() {
                @Override
                public void run() {
                    MhczAdManager.closeNative();
                }
            });

        }
    }

    /**
     * On success it sets AppConfig.isDT to true, so later rounds skip the request. On failure the
     * flag stays false and the next round tries again.
     */
    private void upDate(){
        new TaskUpdateRequest(new BaseCallback() {
            @Override
            public void onSuccess(BaseResponse data) {
                AppConfig.isDT = true;
            }

            @Override
            public void onFailed(int code, String msg) {

            }
        }).request();
    }

    /**
     * 添加金币数
     *
     */
    public void addCoin(long coinNum, int coinType) {
        addCoinHttp(coinNum, coinType);
    }

    /**
     * The local balance changes only after the server accepts the request. A negative coinNum that
     * would push the total below zero is clamped to 0 before the balance is saved through
     * CoinStore. On failure the server message is shown as a toast and nothing local changes.
     */
    public void addCoinHttp(final long coinNum, final int coinType) {
        new CoinAddRequest(coinType + "", String.valueOf(coinNum), new CoinCallback() {
            @Override
            public void onSuccess(CoinResponse data) {
                m_CoinNum += coinNum;
                if (m_CoinNum < 0) {
                    m_CoinNum = 0;
                }
                CoinStore.save(QuizActivity.this, m_CoinNum);
            }

            @Override
            public void onFailed(int code, String msg) {
                Toast.makeText(QuizActivity.this, msg, Toast.LENGTH_LONG).show();
            }
        }).request();
    }

    /**
     * 币转换成元
     */
    public String getMoneyStr() {
        // Treats 10000 coins as one yuan and rounds to two decimals. For example, 25000 coins
        // gives 2.5 and displays as "2.50元".
        double scale = (double) m_CoinNum / 10000;
        DecimalFormat df = new DecimalFormat("0.00");
        String scaleStr = df.format(scale) + "元";
        return scaleStr;
    }

    /**
     * Credits reward with a coin type derived from rewardType (1→5, 2→1, 3→3; any other value
     * gives 0 and no ad). It also picks the feed ad for the dialog and remembers the
     * rewarded-video slot for the double button.
     */
    public void showRewardDialog(int reward, int rewardType, final String l) {
        m_RewardType = rewardType;
        PrefHelper.recordReward(QuizActivity.this, rewardType, l);
        m_CurrentGetCoin = reward;
        Dialog dialog = DialogUtil.show(this, R.layout.dialog_wifi_gold_get, 0, 0, Gravity.CENTER);
        TextView tv_title = dialog.findViewById(R.id.tv_title);
        tv_title.getPaint().setFakeBoldText(true);
        TextView tv_award = dialog.findViewById(R.id.tv_award);
        tv_award.getPaint().setFakeBoldText(true);
        TextView tv_title_xjd = dialog.findViewById(R.id.tv_title_xjd);
        tv_title_xjd.getPaint().setFakeBoldText(true);

        TextView tv_award_all = dialog.findViewById(R.id.tv_award_all);
        TextView tv_money = dialog.findViewById(R.id.tv_money);
        FrameLayout fl_fb = dialog.findViewById(R.id.fl_fb);
        fl_fb.setOnClickListener(new DebounceClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                showDoubleReward();
            }
        }));
        TextView tv_close = dialog.findViewById(R.id.tv_close);
        tv_close.setOnClickListener(new DebounceClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        }));
        final FrameLayout ad_welfare = dialog.findViewById(R.id.ad_welfare);

        tv_award.setText("" + reward);
        // The balance and money text are filled in before addCoin runs and before the server
        // replies, so they show the total without this reward.
        tv_award_all.setText("" + m_CoinNum);
        tv_money.setText(getMoneyStr());
        int coinType = 0;
        // Keeps the close button disabled for about four seconds. The first tick arrives near 4000
        // ms and shows "3S", then ticks just under 3000 and 2000 show "2S" and "1S". onFinish
        // finally enables the button.
        new CountDownTimer(1000 * 4, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                tv_close.setEnabled(false);
                if (millisUntilFinished > 3000) {
                    tv_close.setText("3S");
                } else if (millisUntilFinished > 2000) {
                    tv_close.setText("2S");
                } else if (millisUntilFinished > 1000) {
                    tv_close.setText("1S");
                }
            }

            @Override
            public void onFinish() {
                tv_close.setText("继续赚钱");
                tv_close.setEnabled(true);
            }
        }.start();
        switch (m_RewardType) {
            //签到
            case 1:
                coinType = 5;
                m_AdIdCache = "sign_reward_video";
                addZXXLAD("sign_reward_msg", ad_welfare);
                break;
            //红包
            case 2:
                coinType = 1;
                m_AdIdCache = "reward_video";
                addZXXLAD("reward_get", ad_welfare);

                break;
            //Wifi加速
            case 3:
                coinType = 3;
                m_AdIdCache = "acc_video";
                addZXXLAD("acc_win", ad_welfare);

                break;
            default:
                break;
        }

        //更新金额
        addCoin(reward, coinType);
    }

    /**
     * Plays the rewarded video for the slot stored by the last reward dialog. Only a completed
     * reward, while the activity is not finishing, opens a second dialog and credits
     * m_CurrentGetCoin again. Declining does nothing.
     */
    public void showDoubleReward() {
        MhczAdManager.showRewardVideo(QuizActivity.this, m_AdIdCache, false, new MhczAdManager.RewardCallback() {
            @Override
            public void reward() {
                if (!isFinishing()) {
                    Dialog dialog = DialogUtil.show(QuizActivity.this, R.layout.dialog_welfare_gold_fb, 0, 0, Gravity.CENTER);

                    TextView tv_title = dialog.findViewById(R.id.tv_title);
                    tv_title.getPaint().setFakeBoldText(true);

                    FrameLayout fl_more = dialog.findViewById(R.id.fl_more);
                    FrameLayout ad_welfare = dialog.findViewById(R.id.ad_welfare);

                    fl_more.setOnClickListener(new DebounceClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    }));

                    TextView tv_award = dialog.findViewById(R.id.tv_award);
                    //加倍奖励
                    tv_award.setText("+" + m_CurrentGetCoin);
                    // Double rewards use their own coin types (1→6, 2→2, 3→4). Type 0 is used,
                    // with no ad, for anything else.
                    int coinType = 0;
                    switch (m_RewardType) {
                        //签到
                        case 1:
                            coinType = 6;
                            addZXXLAD("sign_double_msg", ad_welfare);
                            break;
                        //红包
                        case 2:
                            coinType = 2;
                            addZXXLAD("reward_ok", ad_welfare);
                            break;
                        //Wifi加速
                        case 3:
                            coinType = 4;
                            addZXXLAD("acc_ok", ad_welfare);
                            break;
                        default:
                            break;
                    }
                    addCoin(m_CurrentGetCoin, coinType);
                    // The double reward is recorded with a null string, unlike the first reward,
                    // which keeps the page's value.
                    PrefHelper.recordDoubleReward(QuizActivity.this, m_RewardType, null);
                }
            }

            @Override
            public void rewardNo() {
            }
        });

    }

}
