/*
 * When run, sets the start activity's public exitPressed flag back to false; it keeps only the
 * activity reference given at construction.
 */
package unnamed;

import com.selsato.MehndiDesigns.StartActivity;

/**
 * Posted after the first back press on the start screen: once it runs, a back press no longer
 * exits.
 */
public final class ExitResetTask implements Runnable {
    public final StartActivity activity;

    public ExitResetTask(StartActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.exitPressed = false;
    }
}
