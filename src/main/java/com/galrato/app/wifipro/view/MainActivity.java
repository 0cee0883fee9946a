package com.galrato.app.wifipro.view;

import android.os.Bundle;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.galrato.app.wifipro.request.rsp.CoinResponse;

import demoproguarded.i5.CoinAddRequest;
import demoproguarded.k5.CoinCallback;
import demoproguarded.o5.CleanAppList;
import demoproguarded.o5.CoinStore;

import java.text.DecimalFormat;

/** The launcher: holds the coin balance and the home screen. */
public class MainActivity extends AppCompatActivity {
    public static MainActivity instance;

    public long m_CoinNum;
    public HomeFragment m_HomeFragment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;
        init();
        m_HomeFragment = (HomeFragment) getSupportFragmentManager().findFragmentById(android.R.id.content);
        if (m_HomeFragment == null) {
            m_HomeFragment = new HomeFragment();
            getSupportFragmentManager().beginTransaction().add(android.R.id.content, m_HomeFragment).commit();
        }
    }

    /** Reloads the stored balance and the list of apps to clean. */
    public void init() {
        m_CoinNum = CoinStore.get(this);
        CleanAppList.getInstance().load(this);
    }

    /** Credits the coins on the backend, then stores the new balance. */
    public void addCoin(long coinNum, int coinType) {
        new CoinAddRequest(coinType + "", String.valueOf(coinNum), new CoinCallback() {
            @Override
            public void onSuccess(CoinResponse data) {
                m_CoinNum = Math.max(0, m_CoinNum + coinNum);
                CoinStore.save(MainActivity.this, m_CoinNum);
            }

            @Override
            public void onFailed(int code, String msg) {
                Toast.makeText(MainActivity.this, msg, Toast.LENGTH_LONG).show();
            }
        }).request();
    }

    /** The balance in 元: 10000 coins make one. */
    public String getMoneyNum() {
        return new DecimalFormat("0.00").format(m_CoinNum / 10000.0);
    }
}
