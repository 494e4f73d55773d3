/*
 * Shows a one-button layout. The tap passes the token held statically in LaomiGameApi to the
 * bridge's startRealname.
 */
package com.dalmeza.guamigame;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.dalmeza.guamigame.callback.LaomiGameApi;
import com.meltevia.yuguwangpai.R;

/**
 * Starts the real-name verification for the token the page gave, then closes.
 */
public class RealNameActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_real_name);
        findViewById(R.id.bt_gototakepicture_gotonext).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WebViewActivity.mlaomigameapi.startRealname(LaomiGameApi.mtoken);
                // Finishing right after the call keeps this screen off the back stack once the tap
                // is done.
                finish();
            }
        });
    }
}
