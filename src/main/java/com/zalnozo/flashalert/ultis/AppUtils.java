/*
 * Collects static helpers for permission checks, fonts, SDK-level tests, and Play Store or email
 * intents. Each Roboto getter loads a TTF from the app's assets and falls back to Typeface.DEFAULT
 * on any exception or null result, so callers always receive a usable typeface.
 * checkSelfPermission answers true below API 23, where no runtime permission check exists. The
 * remaining methods hide the shimmer placeholder, probe for another installed package, or start an
 * activity.
 */
package com.zalnozo.flashalert.ultis;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.view.View;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.zalnozo.flashalert.R;

import io.supercharge.shimmerlayout.ShimmerLayout;

public class AppUtils {
    public static boolean checkSelfPermission(Activity activity, String permission){
        if(isAndroid23()){
            return ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED;
        }

        return true; // vi android 5.1 tro xuong cho nhap no la true lun
    }

    /**
     * All five font getters share this shape and differ only in the asset path under fonts/.
     */
    public static Typeface getTypefaceRobotoCond(Context context){
        try{
            // createFromAsset throws when the file is missing or unreadable; the empty catch turns
            // that into the DEFAULT return below.
            Typeface typeface = Typeface.createFromAsset(context.getAssets(),"fonts/RobotoCondensed-Light.ttf");
            if(typeface != null) return typeface;
        }catch (Exception e){}

        return Typeface.DEFAULT;

    }

    public static Typeface getTypefaceRobotoLight(Context context){
        try{
            Typeface typeface = Typeface.createFromAsset(context.getAssets(),"fonts/Roboto-Light.ttf");
            if(typeface != null) return typeface;
        }catch (Exception e){}

        return Typeface.DEFAULT;

    }

    public static Typeface getTypefaceRobotoMedium(Context context){
        try{
            Typeface typeface = Typeface.createFromAsset(context.getAssets(),"fonts/Roboto-Medium.ttf");
            if(typeface != null) return typeface;
        }catch (Exception e){}

        return Typeface.DEFAULT;
    }



    public static Typeface getTypefaceRobotoRegular(Context context){
        try{
            Typeface typeface = Typeface.createFromAsset(context.getAssets(),"fonts/Roboto-Regular.ttf");
            if(typeface != null) return typeface;
        }catch (Exception e){}

        return Typeface.DEFAULT;
    }

    public static Typeface getTypefaceRobotoThin(Context context){
        try{
            Typeface typeface = Typeface.createFromAsset(context.getAssets(),"fonts/Roboto-Thin.ttf");
            if(typeface != null) return typeface;
        }catch (Exception e){}

        return Typeface.DEFAULT;
    }

    /**
     * Called from the ad load callbacks in ApplovinUltis and FanUtils. It returns quietly when the
     * layout has no shimmer_container, and it stops the animation before hiding the view.
     */
    public static void hideShimmer(Activity activity){
        ShimmerLayout shimmerLayout = (ShimmerLayout) activity.findViewById(R.id.shimmer_container);
        if(shimmerLayout == null)return;
        shimmerLayout.stopShimmerAnimation();
        shimmerLayout.setVisibility(View.GONE);
    }

    /**
     * API 23 (VERSION_CODES.M) is the first release with runtime permissions, which is the case
     * checkSelfPermission depends on.
     */
    public static boolean isAndroid23() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }

    /**
     * True from API 26 (VERSION_CODES.O) upward.
     */
    public static boolean isAndroid26(){
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O;
    }

    /**
     * True from API 24 (VERSION_CODES.N) upward.
     */
    public static boolean isNewFlash(){
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.N;
    }

    /**
     * Checks whether com.zalnozo.flashnotification is installed. getPackageInfo throws
     * NameNotFoundException when it is absent, which maps to false.
     */
    public static boolean otherAppInstalledOrNot(Context context){
        PackageManager packageManager = context.getPackageManager();
        try {
            // Only the exception matters here; the returned PackageInfo and the GET_ACTIVITIES
            // detail are discarded.
            packageManager.getPackageInfo("com.zalnozo.flashnotification", PackageManager.GET_ACTIVITIES);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static void rateApp(Activity activity){
        // Uses the Play Store web URL built from this app's own package name, and ACTION_VIEW lets
        // the store app or a browser open it.
        Intent intent =new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + activity.getPackageName()));
        activity.startActivity(intent);
        // The toast appears right after the launch, whether or not the user goes on to rate.
        Toast.makeText(activity,"Thanks for your rating and comment :)", Toast.LENGTH_SHORT).show();
    }

    public static void sendFeedBack(Activity activity){
        Intent emailIntent = new Intent(Intent.ACTION_SEND);
        // The message/rfc822 type narrows the handlers mostly to email apps.
        emailIntent.setType("message/rfc822");
        emailIntent.putExtra(Intent.EXTRA_EMAIL,
                new String[] { "support@mail.example" });
        emailIntent.putExtra(Intent.EXTRA_SUBJECT, "About Color Phone");
        // createChooser makes the user pick an app each time instead of using a saved default.
        activity.startActivity(Intent.createChooser(emailIntent, "Send Email"));
    }
}
