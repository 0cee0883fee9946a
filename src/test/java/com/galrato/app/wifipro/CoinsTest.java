/*
 * Robolectric tests of the quiz and roulette screens, calling their JavaScript bridges directly
 * and checking the dialogs, the script sent back to the page, the coin balance and what CoinStore
 * saved. Before each test the backend is started through Screens.startBackend, AppConfig.isDT is
 * cleared and the home screen opened. Credits go over HTTP on another thread and answer on the
 * main looper, so balances are awaited with Screens.waitFor rather than read at once. Two further
 * tests cover a failed credit and the falling rewards of ValueManager.
 */
package com.galrato.app.wifipro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.galrato.app.wifipro.request.app.AppConfig;
import com.galrato.app.wifipro.request.rsp.CoinResponse;
import com.galrato.app.wifipro.utils.ValueManager;
import com.galrato.app.wifipro.view.MainActivity;
import com.galrato.app.wifipro.view.QuizActivity;
import com.galrato.app.wifipro.view.WebHbSpinActivity;
import com.jlaide.yryswifi.R;

import demoproguarded.i5.CoinAddRequest;
import demoproguarded.k5.CoinCallback;
import demoproguarded.o5.CoinStore;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Quiz and roulette, crediting coins on the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class CoinsTest {
    /**
     * Opened before each test; the roulette tests read its m_CoinNum.
     */
    private MainActivity home;

    @Before
    public void openHome() throws Exception {
        Screens.startBackend();
        // isDT is static and would stay set from an earlier test, so it is cleared for the quiz
        // test to see the task update land.
        AppConfig.isDT = false;
        home = Screens.open(MainActivity.class);
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    /**
     * The X5WebView's getView is a WebView here, whose shadow holds the JavaScript interfaces and
     * the script run on the page.
     */
    private static WebView web(View x5) {
        return (WebView) ((com.galrato.app.wifipro.view.utils.X5WebView) x5).getView();
    }

    @Test
    public void quizWinCreditsCoinsAndDoublesThem() throws Exception {
        QuizActivity quiz = (QuizActivity) Screens.tap(home, R.id.home_quiz);
        // Guess is the name the quiz registers its bridge under; calling win acts as the page
        // reporting a win.
        QuizActivity.JsBridge guess = (QuizActivity.JsBridge) shadowOf(web(quiz.mWebView)).getJavascriptInterface("Guess");
        guess.win("1");
        Screens.run(50);
        Dialog reward = ShadowDialog.getLatestDialog();
        // First play since opening: fall gives 300 - 50 * (1 - 1) = 300 coins.
        int coins = ValueManager.quizReward(1);
        assertEquals("" + coins, text(reward, R.id.tv_award));
        // With the 0.00 format and 10000 coins to one 元, a zero balance reads 0.00 and 300 coins
        // would read 0.03.
        assertEquals("0.00元", text(reward, R.id.tv_money));
        // The close label first counts down from 3S; after 4000 ms more it reads 继续赚钱.
        assertEquals("3S", text(reward, R.id.tv_close));
        // Waits for both the coin credit and the task update to come back over HTTP.
        Screens.waitFor(() -> quiz.m_CoinNum == coins && AppConfig.isDT);
        assertEquals(coins, CoinStore.get(quiz));
        assertTrue(AppConfig.isDT);
        Screens.run(4000);
        assertEquals("继续赚钱", text(reward, R.id.tv_close));
        // fl_fb asks for the doubled reward: its dialog shows +300 and the balance reaches 600.
        reward.findViewById(R.id.fl_fb).performClick();
        Screens.run(16);
        Dialog doubled = ShadowDialog.getLatestDialog();
        assertEquals("+" + coins, text(doubled, R.id.tv_award));
        Screens.waitFor(() -> quiz.m_CoinNum == 2L * coins);
        assertEquals(2L * coins, CoinStore.get(quiz));
    }

    @Test
    public void quizFailShowsAndClosesItsAd() {
        QuizActivity quiz = (QuizActivity) Screens.tap(home, R.id.home_quiz);
        QuizActivity.JsBridge guess = (QuizActivity.JsBridge) shadowOf(web(quiz.mWebView)).getJavascriptInterface("Guess");
        // fail with 7 shows the acc_fail ad and stores 7 as acc_fail_time; failClose with the same
        // value clears the slot.
        guess.fail("7");
        Screens.run(16);
        assertEquals("广告 acc_fail", CleanTest.ad(quiz.ad_welfare));
        assertEquals("7", CleanTest.prefs().getString("acc_fail_time", null));
        guess.failClose("7");
        Screens.run(16);
        assertEquals("", CleanTest.ad(quiz.ad_welfare));
    }

    @Test
    public void aFailedCreditShowsItsMessage() throws Exception {
        // A one-element array lets the anonymous callback hand its result to the test.
        String[] failure = new String[1];
        CoinCallback callback = new CoinCallback() {
            @Override
            public void onSuccess(CoinResponse data) {
                failure[0] = "credited";
            }

            @Override
            public void onFailed(int code, String msg) {
                failure[0] = code + " " + msg;
            }
        };
        // num is many, not a number, so the backend answers with code 400 and a message that send
        // passes to onFailed.
        new CoinAddRequest("3", "many", callback).request();
        Screens.waitFor(() -> failure[0] != null);
        assertEquals("400 type and num must be whole numbers", failure[0]);
        String backend = AppConfig.baseUrl;
        // Nothing listens on port 1, so the connection fails and send reports -1 with 网络连接失败.
        AppConfig.baseUrl = "http://127.0.0.1:1/";
        try {
            home.addCoin(10, 8);
            Screens.waitFor(() -> ShadowToast.getLatestToast() != null);
        } finally {
            AppConfig.baseUrl = backend;
        }
        assertEquals("网络连接失败", ShadowToast.getTextOfLatestToast());
        // On failure addCoin only shows the toast, so the balance stays 0.
        assertEquals(0, home.m_CoinNum);
    }

    @Test
    public void rewardsFallWithEachPlayDownToAFloor() {
        // quizReward runs 300, 250, 200 and reaches its floor of 50 at play 6; spinReward runs
        // 200, 170, 140 and reaches its floor of 20 at play 7.
        assertTrue(ValueManager.quizReward(2) < ValueManager.quizReward(1));
        assertEquals(ValueManager.quizReward(100), ValueManager.quizReward(1000));
        assertTrue(ValueManager.spinReward(2) < ValueManager.spinReward(1));
        assertEquals(ValueManager.spinReward(100), ValueManager.spinReward(1000));
        assertTrue(ValueManager.spinReward(1000) > 0);
    }

    @Test
    public void rouletteCreditsCoinsAndAnswersThePage() throws Exception {
        WebHbSpinActivity spin = (WebHbSpinActivity) Screens.tap(home, R.id.home_spin);
        // Opening the roulette counts one zp_time and sets zp_num to 0.
        assertEquals(1, CleanTest.prefs().getInt("zp_time", -1));
        assertEquals(0, CleanTest.prefs().getInt("zp_num", -1));
        WebView page = web(spin.mWebView);
        WebHbSpinActivity.RouletteBridge roulette = (WebHbSpinActivity.RouletteBridge) shadowOf(page).getJavascriptInterface("Roulette");
        int coins = ValueManager.spinReward(1);
        // Reward 1 gives spinReward(1) = 200 coins; the page hears receiveReward with type 0 and
        // that gold, while total and cash still show the balance before the credit.
        roulette.sendReward("1");
        Screens.run(16);
        assertTrue(shadowOf(page).getLastEvaluatedJavascript().endsWith("receiveReward({\"total\":0,\"cash\":\"0.00\",\"type\":0,\"gold\":" + coins + "})"));
        Screens.waitFor(() -> home.m_CoinNum == coins);
        // Reward 2 reports 400 gold as type 1, and the balance waited for is 400.
        roulette.sendReward("2");
        Screens.run(16);
        assertTrue(shadowOf(page).getLastEvaluatedJavascript().endsWith("\"type\":1,\"gold\":" + 2 * coins + "})"));
        Screens.waitFor(() -> home.m_CoinNum == 2L * coins);
        // Reward 3 is the box: zp_box counts 1 and boxReward adds 100 + nextInt(201), so 100 to
        // 300 coins, sent to the page as type 2.
        roulette.sendReward("3");
        Screens.run(16);
        assertEquals(1, CleanTest.prefs().getInt("zp_box", 0));
        Screens.waitFor(() -> home.m_CoinNum > 2L * coins);
        long box = home.m_CoinNum - 2L * coins;
        assertTrue(box >= 100 && box <= 300);
        assertTrue(shadowOf(page).getLastEvaluatedJavascript().endsWith("\"type\":2,\"gold\":" + box + "})"));
        // After all three credits the home balance and the stored one agree.
        assertEquals(home.m_CoinNum, CoinStore.get(home));
    }

    @Test
    public void rouletteGiftAdHidesTheOverlayAndTheScreenCloses() {
        WebHbSpinActivity spin = (WebHbSpinActivity) Screens.tap(home, R.id.home_spin);
        WebView page = web(spin.mWebView);
        WebHbSpinActivity.RouletteBridge roulette = (WebHbSpinActivity.RouletteBridge) shadowOf(page).getJavascriptInterface("Roulette");
        // Reward 0 shows the gift overlay, which hides within 1500 ms and leaves the table_gift ad
        // in the slot.
        roulette.sendReward("0");
        Screens.run(16);
        assertEquals(View.VISIBLE, spin.m_giftBg.getVisibility());
        Screens.run(1500);
        assertEquals(View.GONE, spin.m_giftBg.getVisibility());
        assertEquals("广告 table_gift", CleanTest.ad(spin.ad_spin));
        // The page's closeReward is answered by calling m_RouletteView.closeReward() back on it.
        roulette.closeReward("");
        Screens.run(16);
        assertTrue(shadowOf(page).getLastEvaluatedJavascript().endsWith("m_RouletteView.closeReward()"));
        // Close finishes the screen without starting another, so Screens.follow finds nothing.
        roulette.Close("");
        Screens.run(16);
        assertTrue(spin.isFinishing());
        assertNull(Screens.follow(spin));
    }

    @Test
    public void rouletteWithoutTheHomeScreenClosesTheRewardView() {
        // With the static instance cleared, a reward is answered by closing the page's reward
        // view.
        MainActivity.instance = null;
        WebView page = web(Screens.open(WebHbSpinActivity.class).mWebView);
        ((WebHbSpinActivity.RouletteBridge) shadowOf(page).getJavascriptInterface("Roulette")).sendReward("1");
        Screens.run(16);
        assertTrue(shadowOf(page).getLastEvaluatedJavascript().endsWith("m_RouletteView.closeReward()"));
    }
}
