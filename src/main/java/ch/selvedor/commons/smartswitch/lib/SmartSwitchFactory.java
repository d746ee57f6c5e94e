/*
 * Creates SmartSwitch instances that all share the executor service given at construction, passing
 * each one its default supplier and its optional shutdown hook and observer.
 */
package ch.selvedor.commons.smartswitch.lib;

import java.util.concurrent.ExecutorService;
import java.util.function.Consumer;
import java.util.function.Supplier;

class SmartSwitchFactory {
    private final ExecutorService executorService;

    SmartSwitchFactory(final ExecutorService pExecutorService) {
        executorService = pExecutorService;
    }

    <T> SmartSwitch<T> create(
            final Supplier<T> pSupplier,
            final Consumer<T> pShutdownHookOrNull,
            final ToDefaultSwitchObserver<T> pObserverOrNull) {
        // Null hooks and observers are forwarded unchanged, without checks.
        return new SmartSwitch<>(executorService, pSupplier, pShutdownHookOrNull, pObserverOrNull);
    }
}
