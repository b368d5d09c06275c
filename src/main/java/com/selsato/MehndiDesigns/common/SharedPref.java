/*
 * Defines the preference keys for ad settings and static typed get and set helpers. Every helper
 * reads and writes the single private preferences file "app_preferences". The getters return a
 * default when a key is missing, and the setters commit asynchronously with apply().
 */
package com.selsato.MehndiDesigns.common;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPref {

    /**
     * Some constant names differ from their stored strings (MediaActivation is saved under
     * "AdsActivation"), so read and write through the constant rather than the literal.
     */
    public static final String MediaActivation = "AdsActivation";
    public static final String MobMediation = "MobMediation";
    public static final String AdxInterstitial = "AdxInterstitial";
    public static final String Mainnative = "mainnative";


    /**
     * Per-screen ad switches; the value type is not fixed here, so a key must always be read with
     * the same typed getter that wrote it.
     */
    public static final String SplashInterstitialManage = "SplashInterstitialManage";

    public static final String StartActivityNativeManage = "StartActivityNative";

    public static final String OpenImageActivityInterstitialManage = "OpenImageActivityInterstitial";

    public static final String OpenImageAdaptiveBannerManage = "OpenImageAdaptiveBanner";

    public static final String ExitNativeManage = "ExitNative";

    public static final String ExitInterstitialManage = "ExitInterstitial";

    public static final String ComomanAdaptivebannerManage = "ComomanAdaptivebanner";

    public static final String ImageFragmentAdaptiveBannerManage = "ImageFragmentAdaptiveBanner";



    public static void setString(Context context, String key, String value) {
        SharedPreferences preferences = context.getSharedPreferences("app_preferences", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(key, value);
        // apply() updates the in-memory copy at once, so getters see the value immediately, and
        // the disk write happens in the background.
        editor.apply();
    }

    /**
     * Returns "" for a missing key; SharedPreferences throws ClassCastException if the key holds a
     * non-String value.
     */
    public static String getString(Context context, String key) {
        SharedPreferences preferences = context.getSharedPreferences("app_preferences", Context.MODE_PRIVATE);
        if (preferences.contains(key)) {
            return preferences.getString(key, "");
        } else {
            return "";
        }
    }

    public static void setInt(Context context, String key, int value) {
        SharedPreferences preferences = context.getSharedPreferences("app_preferences", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt(key, value);
        editor.apply();
    }

    /**
     * The contains check gives the same result as passing defaultValue to getInt, so a missing key
     * returns defaultValue.
     */
    public static int getInt(Context context, String key, int defaultValue) {
        SharedPreferences preferences = context.getSharedPreferences("app_preferences", Context.MODE_PRIVATE);
        if (preferences.contains(key)) {
            return preferences.getInt(key, defaultValue);
        } else {
            return defaultValue;
        }
    }

    public static void setBoolean(Context context, String key, boolean value) {
        SharedPreferences preferences = context.getSharedPreferences("app_preferences", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean(key, value);
        editor.apply();
    }

    /**
     * defaultValue is unboxed to a primitive boolean, so passing null throws NullPointerException.
     */
    public static boolean getBoolean(Context context, String key, Boolean defaultValue) {
        SharedPreferences preferences = context.getSharedPreferences("app_preferences", Context.MODE_PRIVATE);
        if (preferences.contains(key)) {
            return preferences.getBoolean(key, defaultValue);
        } else {
            return defaultValue;
        }
    }
    /**
     * Works like getString, but the caller picks the value returned for a missing key.
     */
    public static String getDefault(Context context, String key, String defaultValue) {
        SharedPreferences preferences = context.getSharedPreferences("app_preferences", Context.MODE_PRIVATE);
        if (preferences.contains(key)) {
            return preferences.getString(key, defaultValue);
        } else {
            return defaultValue;
        }
    }


}
