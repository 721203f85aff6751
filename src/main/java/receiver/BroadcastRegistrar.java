package receiver;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import oblanex.ContextUtils;
import oblanex.ListenerManager;

/**
 * A subclass's broadcasts reach the receiver only while it is registered on the context.
 */
public abstract class BroadcastRegistrar {
    protected final ListenerManager manager;

    protected final Set listeners;

    private final IntentFilter filter;

    private final Context context;

    private RegistrarReceiver receiver;

    private volatile boolean active;

    /**
     * If {@code true} the Receiver is currently registered on the {@link #context}.
     */
    public final synchronized boolean isRegistered() {
        return receiver != null;
    }

    protected BroadcastRegistrar(ListenerManager manager, IntentFilter filter, Context context) {
        this.listeners = new HashSet();
        this.receiver = null;
        this.active = false;
        this.manager = manager;
        this.filter = filter;
        this.context = ContextUtils.normalize(context);
    }

    protected abstract void onReceive(Context context, Intent receivedIntent);

    /**
     * Signals the BroadcastReceiver if it should set itself to be active.
     *
     * @param active a boolean {@code true} signals the BroadcastReceiver to Register itself
     *               on the {@link #context}, {@code false} lets it unregister itself once
     *               no listeners remain.
     */
    public final synchronized void setActive(boolean active) {
        this.active = active;
        updateRegistration();
    }

    /**
     * Registers and Unregister the current BroadcastReceiver.
     */
    private void updateRegistration() {
        // The receiver stays registered while the registrar is active or any listener remains. It
        // is unregistered only when both are false.
        if ((active || !listeners.isEmpty()) && receiver == null) {
            // The field is set before registering so isRegistered() reports true and a second call
            // does not register twice.
            RegistrarReceiver receiver = this.receiver = new RegistrarReceiver(this, null);
            context.registerReceiver(receiver, filter);
        } else {
            if (!active && listeners.isEmpty() && receiver != null) {
                context.unregisterReceiver(receiver); 
                // Clearing the field lets a later activation register a new receiver.
                receiver = null;
            }
        }
    }

    public final synchronized void notifyListeners(Object event) { 
        // Iterates a copy so a listener can add or remove listeners from onEvent without breaking
        // the iteration.
        Iterator listenerIterator = new HashSet(listeners).iterator(); 

        while (listenerIterator.hasNext()) {
            EventListener listener = (EventListener) listenerIterator.next();
            listener.onEvent(event);
        }

    }
}
