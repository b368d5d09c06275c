// Stand-in for Google Play services' internal measurement class zzkl, which can't be had here: shared protocol constants.
package com.google.android.gms.internal.measurement;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

public final class zzkl {
    public static final Charset a = StandardCharsets.UTF_8;
}
