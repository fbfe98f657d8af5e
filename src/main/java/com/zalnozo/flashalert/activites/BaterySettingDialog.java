/*
 * Dialog that lets the user pick a battery percentage in steps of 5 % with a seek bar, and hands
 * the choice back to the SettingActivity that opened it. The constructor builds the views, sets
 * fonts from MainActivity, and places the bar and label from settingActivity.getBattery(). While
 * the bar is dragged, the seek listener keeps the label in step. OK saves the value through
 * setBattery and updateBattery and then dismisses, while Cancel only dismisses.
 */
package com.zalnozo.flashalert.activites;

import android.app.Dialog;
import android.view.View;
import android.view.Window;
import android.widget.SeekBar;
import android.widget.TextView;

import com.zalnozo.flashalert.R;

public class BaterySettingDialog extends Dialog {
    private SettingActivity settingActivity;
    private TextView tvOnLength;

    private TextView btOK;
    private TextView btCancle;

    private SeekBar sbOnLength;

    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.battery_setting_bt_ok:
                    // The bar works in steps of five, so a bar position of 8 saves 40 and shows
                    // "40 %".
                    settingActivity.setBattery(sbOnLength.getProgress() * 5);
                    settingActivity.updateBattery(sbOnLength.getProgress() * 5 + " %");
                // The OK case has no break, so it falls through here and the dialog also closes
                // after saving.
                case R.id.battery_setting_bt_cancel:
                    dismiss();
                    break;
            }
        }
    };
    private SeekBar.OnSeekBarChangeListener onSeekBar = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            switch (seekBar.getId()) {
                case R.id.battery_setting_onlength_seekbar:
                    // The label shows the percent, not the raw bar position, so position 3 reads
                    // "15 %".
                    tvOnLength.setText(progress * 5 + " %");
                    break;
            }
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {

        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {

        }
    };

    public BaterySettingDialog(SettingActivity settingActivity, int themeResId) {
        super(settingActivity, themeResId);
        this.settingActivity = settingActivity;

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setCancelable(true);
        // The back key still cancels the dialog, but a touch outside it does nothing.
        setCanceledOnTouchOutside(false);

        setContentView(R.layout.battery_setting_dialog);

        tvOnLength = (TextView) findViewById(R.id.battery_setting_onlength_count);

        btOK = (TextView) findViewById(R.id.battery_setting_bt_ok);
        btCancle = (TextView) findViewById(R.id.battery_setting_bt_cancel);

        btOK.setTypeface(MainActivity.type_Roboto_Medium);
        btCancle.setTypeface(MainActivity.type_Roboto_Medium);
        ((TextView) findViewById(R.id.battery_setting_title)).setTypeface(MainActivity.type_Roboto_Medium);

        ((TextView) findViewById(R.id.battery_setting_onlength_title)).setTypeface(MainActivity.type_Roboto_Regular);
        ((TextView) findViewById(R.id.battery_setting_onlength_count)).setTypeface(MainActivity.type_Roboto_Regular);

        sbOnLength = (SeekBar) findViewById(R.id.battery_setting_onlength_seekbar);

        sbOnLength.setOnSeekBarChangeListener(onSeekBar);

        btOK.setOnClickListener(onClickListener);
        btCancle.setOnClickListener(onClickListener);

        // Integer division turns the stored percent into a bar position, so 40 gives 8. The
        // listener is already attached, so moving the bar here also rewrites the label. The next
        // line then sets the label to the exact stored value.
        sbOnLength.setProgress(settingActivity.getBattery() / 5);
        tvOnLength.setText(settingActivity.getBattery() + " %");
    }
}
