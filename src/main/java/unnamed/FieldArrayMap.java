/*
 * Extends the sorted map so that freezing it also wraps, in an unmodifiable list, each value whose
 * key's zzc() returns true.
 */
package unnamed;

import com.google.android.gms.internal.measurement.zzjt;

import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * The field map of a FieldSet. Making it immutable also freezes the lists of repeated fields.
 */
public final class FieldArrayMap<K extends zzjt<K>, V> extends SmallSortedMap<K, V> {
    public FieldArrayMap(int maxArraySize) {
        super(maxArraySize);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void makeImmutable() {
        // Values are wrapped only on the first call. setValue writes through to the stored
        // entries, which works only before super.makeImmutable wraps the overflow map.
        if (!isImmutable) {
            for (Map.Entry<K, V> entry : entrySet()) {
                if (entry.getKey().zzc()) {
                    entry.setValue((V) Collections.unmodifiableList((List) entry.getValue()));
                }
            }
        }
        super.makeImmutable();
    }
}
