/*
 * Supplies one of two values on demand through ValueProvider.get, chosen by which constructor
 * built it. Mode 0 builds an AppConfigStore from a context, the app's persistence key and its
 * EventHub component. Mode 1 passes a TaskRequest for the owner to the task context's runner and
 * returns whatever the runner returns. Each get call does this work again.
 */
package app.injection;

import android.content.Context;

import com.google.firebase.FirebaseApp;

import events.EventHub;
import providers.ValueProvider;
import storage.AppConfigStore;
import tasks.TaskContext;
import tasks.TaskOwner;
import tasks.TaskRequest;

public final class ComponentProvider implements ValueProvider {
    // Selects which of the two values get() supplies.
    public final int mode;
    /**
     * Untyped so both constructors share the fields; get casts them back according to mode.
     */
    public final Object first;
    public final Object second;

    @Override
    public final Object get() {
        switch (this.mode) {
            case 0:
                FirebaseApp app = (FirebaseApp) this.first;
                Context context = (Context) this.second;
                return new AppConfigStore(context, app.getPersistenceKey(), app.get(EventHub.class));
            default:
                TaskOwner owner = (TaskOwner) this.first;
                TaskContext taskContext = (TaskContext) this.second;
                // Every get call submits a new request; no result is kept between calls.
                return taskContext.runner.run(new TaskRequest(taskContext, owner));
        }
    }

    public ComponentProvider(FirebaseApp app, Context context) {
        this.mode = 0;
        this.first = app;
        this.second = context;
    }

    public ComponentProvider(TaskOwner owner, TaskContext taskContext) {
        this.mode = 1;
        this.first = owner;
        this.second = taskContext;
    }
}
