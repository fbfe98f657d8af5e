/*
 * Shows a thank-you screen whose container plays the thanks animation, then closes itself after
 * 2000 ms.
 */
package com.zalnozo.flashalert.activites;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.zalnozo.flashalert.R;

public class ThankActivity extends Activity{

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_thank_you);
        Animation myFadeInAnimation = AnimationUtils.loadAnimation(this, R.anim.thanks);
        findViewById(R.id.thank_container).startAnimation(myFadeInAnimation);
        // A Handler created here is bound to the main thread's looper, so finish runs on the UI
        // thread.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                finish();
            }
        },2000);
    }
}
