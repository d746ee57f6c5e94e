/*
 * Acts as the invocation handler behind a dynamic proxy, forwarding each call reflectively to a
 * default instance that the supplier creates on first use. The default stays cached until
 * serviceAdded discards it, after which the next call builds a fresh one. Observer and
 * shutdown-hook notifications run on the shared executor, outside the lock the synchronized
 * methods hold.
 */
package ch.selvedor.commons.smartswitch.lib;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.util.concurrent.ExecutorService;
import java.util.function.Consumer;
import java.util.function.Supplier;

class SmartSwitch<T> implements InvocationHandler {
    private final ExecutorService executorService;
    private final Supplier<T> supplier;
    private final Consumer<T> shutdownHookOrNull;
    private final ToDefaultSwitchObserver<T> observerOrNull;
    private T defaultOrNull;

    SmartSwitch(final ExecutorService pExecutorService, final Supplier<T> pSupplier,
            final Consumer<T> pShutdownHookOrNull, final ToDefaultSwitchObserver<T> pObserverOrNull) {
        executorService = pExecutorService;
        supplier = pSupplier;
        shutdownHookOrNull = pShutdownHookOrNull;
        observerOrNull = pObserverOrNull;
    }

    /**
     * Synchronized so that concurrent first calls create only one default. A null from the
     * supplier leaves the cache empty, so the next call asks the supplier again.
     */
    private synchronized T getDefault() {
        if (defaultOrNull == null) {
            final T created = defaultOrNull = supplier.get();
            if (observerOrNull != null) {
                executorService.execute(() -> observerOrNull.defaultInitialized(created));
            }
        }
        return defaultOrNull;
    }

    synchronized void serviceAdded() {
        // Clears the cache and passes the old default to the shutdown hook. A call made before any
        // default exists does nothing.
        final T dropped = defaultOrNull;
        defaultOrNull = null;
        if (dropped != null && shutdownHookOrNull != null) {
            executorService.execute(() -> shutdownHookOrNull.accept(dropped));
        }
    }

    @Override
    public Object invoke(final Object pProxy, final Method pMethod, final Object[] pArgs) throws Exception {
        // Exceptions thrown by the target arrive wrapped in InvocationTargetException.
        return pMethod.invoke(getDefault(), pArgs);
    }
}
