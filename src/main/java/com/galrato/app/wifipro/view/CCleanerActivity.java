/*
 * Shows how many megabytes of junk were cleaned, taking the amount from the starting intent's
 * trash extra.
 */
package com.galrato.app.wifipro.view;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.jlaide.yryswifi.R;

/** Shows how many MB of junk (the trash extra) were cleaned. */
public class CCleanerActivity extends AppCompatActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ccleaner);
        // A missing extra gives 0, so the text then reads 已清理0MB垃圾.
        int trash = getIntent().getIntExtra("trash", 0);
        ((TextView) findViewById(R.id.ccleaner_trash)).setText("已清理" + trash + "MB垃圾");
    }
}
