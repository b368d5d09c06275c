/*
 * Shares one stateless empty iterable. The private constructor keeps INSTANCE the only object, and
 * every iterator call returns the JDK's empty iterator.
 */
package unnamed;

import java.util.Collections;
import java.util.Iterator;
import java.util.Map;

/**
 * An Iterable of map entries with nothing in it.
 */
public final class EmptyIterable implements Iterable<Map.Entry<?, ?>> {
    public static final EmptyIterable INSTANCE = new EmptyIterable();

    private EmptyIterable() {
    }

    @Override
    public Iterator<Map.Entry<?, ?>> iterator() {
        return Collections.emptyIterator();
    }
}
