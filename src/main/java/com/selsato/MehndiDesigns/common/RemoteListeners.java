/*
 * Ties remote value listeners to a lifecycle owner. add() attaches a listener to a query and
 * records how to detach it, and the destroy event runs every recorded detach.
 */
package com.selsato.MehndiDesigns.common;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import com.firebase.client.Query;
import com.firebase.client.ValueEventListener;

import java.util.ArrayList;

/**
 * The value listeners a screen keeps on the remote database. They follow the values while the
 * screen lives and are all removed when it is destroyed, so none keeps it alive or acts on its
 * views afterwards.
 */
public class RemoteListeners implements LifecycleEventObserver {
    public final ArrayList<Runnable> removals = new ArrayList<>();

    public RemoteListeners(LifecycleOwner owner) {
        owner.getLifecycle().addObserver(this);
    }

    public ValueEventListener add(Query location, ValueEventListener listener) {
        // The removal is recorded before attaching, so adding the same listener twice records two
        // removals.
        removals.add(() -> location.removeEventListener(listener));
        return location.addValueEventListener(listener);
    }

    @Override
    public void onStateChanged(@NonNull LifecycleOwner source, @NonNull Lifecycle.Event event) {
        if (event == Lifecycle.Event.ON_DESTROY) {
            for (Runnable removal : removals) {
                removal.run();
            }
            // Clearing means a repeated destroy event detaches nothing a second time and drops the
            // captured queries.
            removals.clear();
        }
    }
}
