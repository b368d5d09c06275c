/*
 * Turns single taps on RecyclerView children into onItemClick callbacks that carry the child view
 * and its adapter position. Touch events pass through onInterceptTouchEvent into a
 * GestureDetector, and a callback fires when the detector reports a completed single tap. Long
 * presses produce no callback.
 */
package com.selsato.MehndiDesigns.common;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class RecyclerItemClickListener implements RecyclerView.OnItemTouchListener {
    public OnItemClickListener onItemClickListener;
    public GestureDetector gestureDetector;

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public RecyclerItemClickListener(Context context, RecyclerView recyclerView, OnItemClickListener listener) {
        onItemClickListener = listener;
        // Because onSingleTapUp returns true, the detector's onTouchEvent returns true on the up
        // event that ends a tap, and that is the signal onInterceptTouchEvent waits for.
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public void onLongPress(MotionEvent e) {
                View childView = recyclerView.findChildViewUnder(e.getX(), e.getY());
                if (childView != null && onItemClickListener != null) {

                }
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                return true;
            }
        });
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView view, MotionEvent e) {
        View childView = view.findChildViewUnder(e.getX(), e.getY());
        // The checks short-circuit, so the detector only sees events that land on a child while a
        // listener is set.
        if (childView != null && onItemClickListener != null && gestureDetector.onTouchEvent(e)) {
            // getChildAdapterPosition can return RecyclerView.NO_POSITION (-1) while adapter
            // changes are pending, so listeners should check for it.
            onItemClickListener.onItemClick(childView, view.getChildAdapterPosition(childView));
            // Returning true intercepts the gesture, and RecyclerView then sends the remaining
            // events to the empty onTouchEvent below.
            return true;
        }
        return false;
    }

    @Override
    public void onTouchEvent(@NonNull RecyclerView recyclerView, @NonNull MotionEvent motionEvent) {

    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {

    }
}
