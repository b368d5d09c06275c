/*
 * Returns true for every long press, so the press counts as handled and goes no further.
 */
package unnamed;

import android.view.View;

/** Consumes long presses, so the web view shows no text selection or context menu. */
public final class WebViewLongClickListener implements View.OnLongClickListener {

    @Override
    public boolean onLongClick(View v) {
        return true;
    }
}
