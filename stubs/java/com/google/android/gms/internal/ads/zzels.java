// Stand-in for Google Mobile Ads' internal class zzels, which can't be had here: the source of device ids, holding the app's Context.
package com.google.android.gms.internal.ads;

import android.content.Context;

public final class zzels {
    public final Context a;

    public zzels(Context a) {
        this.a = a;
    }
}
