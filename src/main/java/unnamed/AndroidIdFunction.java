/*
 * Maps an incoming throwable to a zzelt holding the device's Android ID. The throwable's contents
 * are ignored, and the ID is read from Settings.Secure through the content resolver of the wrapped
 * source's a field.
 */
package unnamed;

import android.content.ContentResolver;
import android.provider.Settings;

import com.google.android.gms.internal.ads.zzbay;
import com.google.android.gms.internal.ads.zzels;
import com.google.android.gms.internal.ads.zzelt;
import com.google.android.gms.internal.ads.zzfei;

import java.util.Objects;

public final class AndroidIdFunction implements zzfei {
    public final zzels source;

    public AndroidIdFunction(zzels source) {
        this.source = source;
    }

    @Override
    public final Object apply(Object obj) {
        // A non-Throwable argument fails here with a ClassCastException.
        Throwable e = (Throwable) obj;
        Objects.requireNonNull(source);
        zzbay.zza();
        ContentResolver contentResolver = source.a.getContentResolver();
        // A null resolver yields a null ID instead of throwing.
        String androidId = contentResolver == null ? null : Settings.Secure.getString(contentResolver, Settings.Secure.ANDROID_ID);
        return new zzelt(null, androidId);
    }
}
