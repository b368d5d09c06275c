/* Stand-in for the app's hello-jni native library, which can't be had here: each method of adsimp returns the URL of the local Firebase server's path of its own name. */
#include <jni.h>
#include <stdio.h>

/* base + "/" + name, where base is the system property firebase.url (default http://localhost:9000). */
static jstring url(JNIEnv *env, const char *name) {
    jclass system = (*env)->FindClass(env, "java/lang/System");
    jmethodID getProperty = (*env)->GetStaticMethodID(env, system, "getProperty",
            "(Ljava/lang/String;Ljava/lang/String;)Ljava/lang/String;");
    jstring base = (jstring) (*env)->CallStaticObjectMethod(env, system, getProperty,
            (*env)->NewStringUTF(env, "firebase.url"), (*env)->NewStringUTF(env, "http://localhost:9000"));
    const char *chars = (*env)->GetStringUTFChars(env, base, NULL);
    char buffer[1024];
    snprintf(buffer, sizeof buffer, "%s/%s", chars, name);
    (*env)->ReleaseStringUTFChars(env, base, chars);
    return (*env)->NewStringUTF(env, buffer);
}

#define PATH_URL(name) \
    JNIEXPORT jstring JNICALL Java_com_selsato_MehndiDesigns_adsimp_##name(JNIEnv *env, jclass cls) { \
        return url(env, #name); \
    }

PATH_URL(getTutorial)
PATH_URL(qureka)
PATH_URL(AdsManage)
PATH_URL(Appopen)
PATH_URL(ExitInterstitial)
PATH_URL(OpenImageInterstitial)
PATH_URL(CategoryIntertitial)
PATH_URL(splashoffline)
PATH_URL(NativeDefault)
PATH_URL(ExitNative)
PATH_URL(MainANative)
PATH_URL(StartNative)
PATH_URL(HomeNative)
PATH_URL(MainACtivityNative)
PATH_URL(MainActivityInterstitial)
PATH_URL(ShowVideoInterstitial)
PATH_URL(HomeActivityIntertitial)
PATH_URL(ViewImageIntertitial)
PATH_URL(ImageFragmentAdaptiveBanner)
PATH_URL(OpenImageAdaptiveBanner)
PATH_URL(ComomanAdaptivebanner)
PATH_URL(OpenImageActivityInterstitial)
PATH_URL(ExitInterstitialFB)
PATH_URL(OpenImageActivityInterstitialFB)
PATH_URL(ComomanAdaptivebannerFB)
PATH_URL(OpenImageAdaptiveBannerFB)
PATH_URL(ImageFragmentAdaptiveBannerFB)
PATH_URL(ExitNativeFB)
PATH_URL(StartActivityNativessFB)
