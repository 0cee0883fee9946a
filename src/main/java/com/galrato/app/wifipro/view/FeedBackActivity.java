package com.galrato.app.wifipro.view;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.jlaide.yryswifi.R;

import demoproguarded.o5.DebounceClickListener;

public class FeedBackActivity extends AppCompatActivity {

    public View m_backBtn;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feed_back);
        m_backBtn = findViewById(R.id.feed_back_btn);
        m_backBtn.setOnClickListener(new DebounceClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        }));

        // MainActivity.init runs only when MainActivity.instance is non-null. Otherwise opening
        // this screen triggers nothing further.
        MainActivity act = MainActivity.instance;
        if (act != null)
            act.init();

    }

}
