// Stand-in for Google Mobile Ads' internal class zzbay, which can't be had here: a hook run before reading device ids; nothing to do here.
package com.google.android.gms.internal.ads;

public final class zzbay {
    public static void zza() {
    }
}
