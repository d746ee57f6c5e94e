/*
 * Collects an optional observer, filter and shutdown hook through chained setters. build then
 * wires a new SmartSwitch into a Felix DM service dependency. The dependency injects a matching
 * service when one exists and otherwise falls back to a proxy over the switch. It also calls
 * serviceAdded on the switch whenever a match arrives. Each build creates a new switch and proxy
 * but reconfigures the same dependency object.
 */
package ch.selvedor.commons.smartswitch.lib;

import java.lang.reflect.Proxy;
import java.util.function.Consumer;
import java.util.function.Supplier;

import org.apache.felix.dm.ServiceDependency;

class SmartSwitchBuilderImpl<T> implements SmartSwitchBuilder<T> {
    private final SmartSwitchFactory factory;
    private final ServiceDependency serviceDependency;
    private final Class<T> serviceInterface;
    private ToDefaultSwitchObserver<T> observerOrNull;
    private String filterOrNull;
    private Consumer<T> shutdownHookOrNull;

    SmartSwitchBuilderImpl(
            final SmartSwitchFactory pFactory, final ServiceDependency pServiceDependency, final Class<T> pServiceInterface) {
        factory = pFactory;
        serviceDependency = pServiceDependency;
        serviceInterface = pServiceInterface;
    }

    @Override
    public SmartSwitchBuilder<T> setObserver(final ToDefaultSwitchObserver<T> pToDefaultCallback) {
        observerOrNull = pToDefaultCallback;
        return this;
    }

    @Override
    public SmartSwitchBuilder<T> setFilter(final String pFilter) {
        filterOrNull = pFilter;
        return this;
    }

    @Override
    public SmartSwitchBuilder<T> setShutdownHook(final Consumer<T> pHook) {
        shutdownHookOrNull = pHook;
        return this;
    }

    @Override
    public ServiceDependency build(final Supplier<T> pSupplier) {
        // Builder settings are read at this moment, so setter calls made after build do not reach
        // this switch.
        final SmartSwitch<T> smartSwitch = factory.create(pSupplier, shutdownHookOrNull, observerOrNull);
        // A null filter lets any registered service of the interface match. No removed callback is
        // given, so when the service goes away the proxy is injected again and lazily builds a
        // fresh default on its next call.
        return serviceDependency.setService(serviceInterface, filterOrNull)
                .setCallbacks(smartSwitch, "serviceAdded", null).setAutoConfig(true)
                .setDefaultImplementation(Proxy.newProxyInstance(
                        serviceInterface.getClassLoader(), new Class<?>[] {serviceInterface}, smartSwitch));
    }
}
