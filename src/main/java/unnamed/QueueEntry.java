/*
 * Mutable record of a queued item, with fields for tag, delay, model, timings, status and error
 * code. It is ordered by priority alone. A new entry starts with retryCount 3, every object field
 * null, and all three flags false.
 */
package unnamed;

public class QueueEntry implements Comparable
{
    public final String tag;
    public final int priority;
    public boolean dirty;
    public int delay;
    public com.chartboost.sdk.Model.a model;
    public Integer errorCode;
    public int retryCount;
    public Long startTime;
    public Long endTime;
    public Integer status;
    public boolean cancelled;
    public boolean finished;
    
    public QueueEntry(final int priority, final String tag, final int delay) {
        this.priority = priority;
        this.tag = tag;
        this.dirty = false;
        this.delay = delay;
        this.model = null;
        this.errorCode = null;
        this.retryCount = 3;
        this.startTime = null;
        this.endTime = null;
        this.status = null;
        this.cancelled = false;
        this.finished = false;
    }
    
    @Override
    public int compareTo(final Object o) {
        // Ascending by priority, so priority 1 sorts before 5 (1 - 5 = -4), and equal priorities
        // compare as 0 whatever the tag.
        return this.priority - ((QueueEntry)o).priority;
    }
}
