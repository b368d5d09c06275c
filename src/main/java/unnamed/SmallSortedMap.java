/*
 * Keeps entries in two tiers: a sorted ArrayList of at most maxArraySize entries, searched by
 * binary search, and a TreeMap for the rest. put and get try the array first. entrySet walks the
 * array, then the overflow map. No removal path is shown, so a full array stays full and every
 * array key stays below every overflow key, which keeps iteration in key order. makeImmutable
 * blocks put and wraps the overflow map.
 */
package unnamed;

import java.util.AbstractMap;
import java.util.AbstractSet;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

/**
 * A map that keeps its lowest keys, up to a set count, in a sorted array and every other entry in
 * an overflow map. It can be made immutable once filled.
 */
public class SmallSortedMap<K extends Comparable<K>, V> extends AbstractMap<K, V> {
    private final int maxArraySize;
    private final List<Map.Entry<K, V>> arrayEntries = new ArrayList<>();
    /**
     * Not final because makeImmutable replaces it with an unmodifiable view.
     */
    public Map<K, V> overflowEntries = new TreeMap<>();
    public boolean isImmutable;

    public SmallSortedMap(int maxArraySize) {
        this.maxArraySize = maxArraySize;
    }

    public int getArrayEntryCount() {
        return arrayEntries.size();
    }

    public Map.Entry<K, V> getArrayEntry(int index) {
        return arrayEntries.get(index);
    }

    public void makeImmutable() {
        if (!isImmutable) {
            overflowEntries = Collections.unmodifiableMap(overflowEntries);
            isImmutable = true;
        }
    }

    // The index of the key in the array, or -(insertion point + 1) when absent.
    private int binarySearch(K key) {
        // Example with keys [2, 5, 9] and key 7: mid 1 (5) moves low to 2, mid 2 (9) moves high to
        // 1, the loop ends, and the result is -(2+1) = -3.
        int low = 0;
        int high = arrayEntries.size() - 1;
        while (low <= high) {
            int mid = (low + high) >>> 1;
            int cmp = key.compareTo(arrayEntries.get(mid).getKey());
            if (cmp == 0) {
                return mid;
            }
            if (cmp < 0) {
                high = mid - 1;
            } else {
                low = mid + 1;
            }
        }
        return -(low + 1);
    }

    @Override
    public V put(K key, V value) {
        if (isImmutable) {
            throw new UnsupportedOperationException();
        }
        int index = binarySearch(key);
        // A key found in the array is overwritten in place, and its old value is returned.
        if (index >= 0) {
            return arrayEntries.get(index).setValue(value);
        }
        // With maxArraySize 3 and array [2, 5, 9], key 7 gives insertAt 2, so 9 moves to overflow
        // and the array becomes [2, 5, 7]. Key 10 gives insertAt 3, which is 3 or more, so it goes
        // straight to overflow.
        int insertAt = -(index + 1);
        // An insert point at or past maxArraySize occurs only when the array is full and the key
        // is above all array keys; TreeMap.put there also replaces an existing value.
        if (insertAt >= maxArraySize) {
            return overflowEntries.put(key, value);
        }
        // A full array hands its highest entry to the overflow map.
        if (arrayEntries.size() == maxArraySize) {
            Map.Entry<K, V> last = arrayEntries.remove(maxArraySize - 1);
            overflowEntries.put(last.getKey(), last.getValue());
        }
        arrayEntries.add(insertAt, new AbstractMap.SimpleEntry<>(key, value));
        // A new array key cannot already be in overflow, since all overflow keys lie above the
        // full array, so there is no previous value.
        return null;
    }

    @Override
    @SuppressWarnings("unchecked")
    public V get(Object key) {
        int index = binarySearch((K) key);
        // A key missing from the array falls through to the overflow TreeMap, which returns null
        // when it is absent there too.
        return index >= 0 ? arrayEntries.get(index).getValue() : overflowEntries.get(key);
    }

    @Override
    public Set<Map.Entry<K, V>> entrySet() {
        return new AbstractSet<Map.Entry<K, V>>() {
            @Override
            public Iterator<Map.Entry<K, V>> iterator() {
                // Both tiers are copied into a new list first, so later puts do not change an
                // iteration in progress. Removal through the iterator is refused. setValue on an
                // entry still reaches the map until makeImmutable wraps the overflow map.
                List<Map.Entry<K, V>> all = new ArrayList<>(arrayEntries);
                all.addAll(overflowEntries.entrySet());
                return Collections.unmodifiableList(all).iterator();
            }

            @Override
            public int size() {
                return arrayEntries.size() + overflowEntries.size();
            }
        };
    }
}
