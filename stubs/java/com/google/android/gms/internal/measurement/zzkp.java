// Stand-in for Google Play services' internal measurement class zzkp, which can't be had here: a lazily parsed message field.
package com.google.android.gms.internal.measurement;

public class zzkp {
}
