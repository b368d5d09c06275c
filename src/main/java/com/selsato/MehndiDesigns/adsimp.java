/*
 * Loads the hello-jni native library when the class is first used and exposes a set of strings.
 * Each string comes from a native method and is cached once in a static final field of the same
 * name. StartActivity reads some of them as Firebase paths (AdsManage, StartNative,
 * OpenImageInterstitial, MainANative) and others as ad unit ids (NativeDefault, splashoffline).
 */
package com.selsato.MehndiDesigns;

public class adsimp {
    static {
        // Static initializers run in text order, so this block loads the library before any field
        // below calls its native method. If loading fails, UnsatisfiedLinkError stops class
        // initialization, and every later use of adsimp fails with it.
        System.loadLibrary("hello-jni");
    }

    public static native String getTutorial();

    /**
     * Each field calls its native method exactly once, during class initialization. Later reads
     * return the cached string without crossing into native code.
     */
    public static final String getTutorial = adsimp.getTutorial();

    public static native String qureka();

    public static final String qureka = adsimp.qureka();

    public static native String AdsManage();

    /**
     * Firebase path whose children hold the per-placement ad settings that StartActivity.checkads
     * copies into SharedPref.
     */
    public static final String AdsManage = adsimp.AdsManage();

    public static native String Appopen();

    public static final String Appopen = adsimp.Appopen();

    public static native String ExitInterstitial();

    public static final String ExitInterstitial = adsimp.ExitInterstitial();

    public static native String OpenImageInterstitial();

    public static final String OpenImageInterstitial = adsimp.OpenImageInterstitial();

    public static native String CategoryIntertitial();

    public static final String CategoryIntertitial = adsimp.CategoryIntertitial();

    /**
     * Interstitial unit id used by StartActivity.load.
     */
    public static native String splashoffline();

    public static final String splashoffline = adsimp.splashoffline();

    public static native String NativeDefault();

    /**
     * Default AdMob native unit that StartActivity switches to when a Facebook or MoPub native
     * load fails.
     */
    public static final String NativeDefault = adsimp.NativeDefault();

    public static native String ExitNative();

    public static final String ExitNative = adsimp.ExitNative();

    public static native String MainANative();

    public static final String MainANative = adsimp.MainANative();

    public static native String StartNative();

    /**
     * Firebase path whose "network:unitId" value StartActivity.NativeADmob reads to choose the
     * start-screen ad.
     */
    public static final String StartNative = adsimp.StartNative();

    public static native String HomeNative();

    public static final String HomeNative = adsimp.HomeNative();

    public static native String MainACtivityNative();

    public static final String MainACtivityNative = adsimp.MainACtivityNative();

    public static native String MainActivityInterstitial();

    public static final String MainActivityInterstitial = adsimp.MainActivityInterstitial();

    public static native String ShowVideoInterstitial();

    public static final String ShowVideoInterstitial = adsimp.ShowVideoInterstitial();

    public static native String HomeActivityIntertitial();

    public static final String HomeActivityIntertitial = adsimp.HomeActivityIntertitial();

    public static native String ViewImageIntertitial();

    public static final String ViewImageIntertitial = adsimp.ViewImageIntertitial();

    public static native String ImageFragmentAdaptiveBanner();

    public static final String ImageFragmentAdaptiveBanner = adsimp.ImageFragmentAdaptiveBanner();

    public static native String OpenImageAdaptiveBanner();

    public static final String OpenImageAdaptiveBanner = adsimp.OpenImageAdaptiveBanner();

    public static native String ComomanAdaptivebanner();

    public static final String ComomanAdaptivebanner = adsimp.ComomanAdaptivebanner();

    public static native String OpenImageActivityInterstitial();

    public static final String OpenImageActivityInterstitial = adsimp.OpenImageActivityInterstitial();

    //fb ads
    public static native String ExitInterstitialFB();

    /**
     * The FB fields follow the same pattern as those above: one native call each, cached at class
     * initialization.
     */
    public static final String ExitInterstitialFB = adsimp.ExitInterstitialFB();

    public static native String OpenImageActivityInterstitialFB();

    public static final String OpenImageActivityInterstitialFB = adsimp.OpenImageActivityInterstitialFB();

    public static native String ComomanAdaptivebannerFB();

    public static final String ComomanAdaptivebannerFB = adsimp.ComomanAdaptivebannerFB();

    public static native String OpenImageAdaptiveBannerFB();

    public static final String OpenImageAdaptiveBannerFB = adsimp.OpenImageAdaptiveBannerFB();

    public static native String ImageFragmentAdaptiveBannerFB();

    public static final String ImageFragmentAdaptiveBannerFB = adsimp.ImageFragmentAdaptiveBannerFB();

    public static native String ExitNativeFB();

    public static final String ExitNativeFB = adsimp.ExitNativeFB();

    public static native String StartActivityNativessFB();

    public static final String StartActivityNativessFB = adsimp.StartActivityNativessFB();


}
