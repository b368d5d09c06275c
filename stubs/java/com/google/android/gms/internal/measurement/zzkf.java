// Stand-in for Google Play services' internal measurement interface zzkf, which can't be had here: a protocol enum value.
package com.google.android.gms.internal.measurement;

public interface zzkf {
}
