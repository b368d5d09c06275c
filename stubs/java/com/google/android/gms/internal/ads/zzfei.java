// Stand-in for Google Mobile Ads' internal interface zzfei, which can't be had here: a function from one value to another.
package com.google.android.gms.internal.ads;

public interface zzfei {
    Object apply(Object obj);
}
