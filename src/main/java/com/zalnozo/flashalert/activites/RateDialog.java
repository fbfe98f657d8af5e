/*
 * Star rating dialog: tapping a star stores the count and redraws the stars. Submit with no star
 * shakes the star row; four or five stars call rateApp, one to three call sendFeedBack, and either
 * way "is_rate" is set to true through TrayUtils before the dialog closes. The Later button is
 * shown only for the on-exit variant, and it asks MainActivity for its thank-you screen.
 */
package com.zalnozo.flashalert.activites;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.zalnozo.flashalert.R;
import com.zalnozo.flashalert.ultis.AppUtils;
import com.zalnozo.flashalert.ultis.TrayUtils;

public class RateDialog extends Dialog {
    private Activity activity;
    /**
     * Starts at 0, meaning no star has been chosen yet.
     */
    private int star_count;
    private ImageView ivStar1, ivStar2, ivStar3, ivStar4, ivStar5;
    private ImageView[] ivStars;
    private TextView tvSubmit, tvLater;
    private LinearLayout starContainer;
    private boolean mIsShowOnExit;

    public RateDialog(@NonNull Context context, boolean isShowOnExit) {
        super(context, android.R.style.Theme_Holo_Dialog_NoActionBar);
        // The context must be an Activity, otherwise this cast throws ClassCastException.
        activity = (Activity) context;
        mIsShowOnExit = isShowOnExit;
    }

    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            int id = view.getId();
            switch (id) {
                case R.id.iv_star_1:
                    star_count = 1;
                    break;
                case R.id.iv_star_2:
                    star_count = 2;
                    break;
                case R.id.iv_star_3:
                    star_count = 3;
                    break;
                case R.id.iv_star_4:
                    star_count = 4;
                    break;
                case R.id.iv_star_5:
                    star_count = 5;
                    break;
                case R.id.tv_submit:
                    // Zero stars blocks submission: the row shakes and the dialog stays open with
                    // nothing saved.
                    if (star_count == 0) {
                        starContainer.startAnimation(AnimationUtils.loadAnimation(activity, R.anim.shake));
                        return;
                    } else if (star_count >= 4) {
                        AppUtils.rateApp(activity);
                    } else {
                        AppUtils.sendFeedBack(activity);
                    }
                    TrayUtils.getInstance(activity).setBoolean("is_rate", true);
                    dismiss();
                    return;
                case R.id.iv_close:
                    dismiss();
                    return;
                case R.id.tv_later:
                    dismiss();
                    // The cast fails when the host activity is not MainActivity, and that
                    // exception is caught so the dialog still just closes.
                    try{
                        ((MainActivity) activity).showThankActivity();
                    } catch (Exception ignore){}
                    return;
                default:
                    return;
            }
            // Only the five star cases reach this line, because every other case returns first.
            setStar(star_count);
        }
    };

    /**
     * Lights the first count stars and dims the rest. For example, 3 lights stars 1 to 3 and
     * dims stars 4 and 5.
     */
    private void setStar(int count) {
        for (int i = 0; i < stars_count; i++) {
            ivStars[i].setImageResource(i < count ? R.drawable.ic_star_light : R.drawable.ic_star_blur);
        }
    }

    /**
     * Must not exceed the length of ivStars, which is 5, or setStar would index past the array.
     */
    private static int stars_count = 5;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_smart_rate);
        starContainer = (LinearLayout) findViewById(R.id.star_container);
        ivStar1 = (ImageView) findViewById(R.id.iv_star_1);
        ivStar2 = (ImageView) findViewById(R.id.iv_star_2);
        ivStar3 = (ImageView) findViewById(R.id.iv_star_3);
        ivStar4 = (ImageView) findViewById(R.id.iv_star_4);
        ivStar5 = (ImageView) findViewById(R.id.iv_star_5);
        tvSubmit = (TextView) findViewById(R.id.tv_submit);
        tvLater = (TextView) findViewById(R.id.tv_later);

        if(mIsShowOnExit){
            tvLater.setVisibility(View.VISIBLE);
        } else{
            tvLater.setVisibility(View.GONE);
        }

        ivStar1.setOnClickListener(onClickListener);
        ivStar2.setOnClickListener(onClickListener);
        ivStar3.setOnClickListener(onClickListener);
        ivStar4.setOnClickListener(onClickListener);
        ivStar5.setOnClickListener(onClickListener);

        // Array order matches the star numbers, so index i is star i+1, as setStar expects.
        ivStars = new ImageView[]{
                ivStar1, ivStar2, ivStar3, ivStar4, ivStar5
        };

        tvSubmit.setOnClickListener(onClickListener);
        tvLater.setOnClickListener(onClickListener);
        // The close button is looked up only to attach the shared listener.
        findViewById(R.id.iv_close).setOnClickListener(onClickListener);
    }
}
