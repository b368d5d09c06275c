// Stand-in for Google Mobile Ads' internal class zzelt, which can't be had here: a pair of advertising id and Android id.
package com.google.android.gms.internal.ads;

public final class zzelt {
    public final String a;
    public final String b;

    public zzelt(String a, String b) {
        this.a = a;
        this.b = b;
    }
}
