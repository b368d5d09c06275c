/*
 * Checks that QueueEntry's natural order puts the smallest first argument at the head of the
 * queue. Insertion order and the third argument do not change that order.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import java.util.PriorityQueue;

import org.junit.Test;

public class QueueEntryTest {
    @Test
    public void ordersByPriority() {
        PriorityQueue<QueueEntry> queue = new PriorityQueue<>();
        queue.add(new QueueEntry(3, "c", 0));
        queue.add(new QueueEntry(1, "a", 5));
        queue.add(new QueueEntry(2, "b", 0));
        assertEquals("a", queue.poll().tag);
        assertEquals("b", queue.poll().tag);
        assertEquals("c", queue.poll().tag);
    }
}
