package ch.selvedor.commons.smartswitch.lib;

import java.util.function.Consumer;
import java.util.function.Supplier;

import org.apache.felix.dm.ServiceDependency;

/**
 * Fluent API for constructing {@link SmartSwitch} instances and the corresponding Felix DependencyManager service dependencies.
 *
 * @param <T> Type of SmartSwitch to build.
 */
public interface SmartSwitchBuilder<T> {

    /**
     * Sets an optional observer callback for the smart switch to build.
     * The callback will be notified if the smart switch transitions
     * to the default.
     *
     * @param pToDefaultCallback Callback to set, should not be {@code null} but
     *                           may be.
     * @return This builder, never {@code null}
     */
    SmartSwitchBuilder<T> setObserver(final ToDefaultSwitchObserver<T> pToDefaultCallback);

    /**
     * Sets an optional filter which shall be applied to the SmartSwitch services
     * to pass on to the consumer's dependency manager service.
     *
     * @param pFilter String representation of an LDAP expression to used for filtering.
     *                This parameter should not be {@code null} but may be.
     * @return This builder, never {@code null}
     */
    SmartSwitchBuilder<T> setFilter(String pFilter);

    /**
     * Returns a new DependencyManager service dependency instance. The created
     * smart switch instances returned by the returned service dependency can be
     * injected to OSGI consumers automatically.
     *
     * @param pSupplier Supplier of the default object.
     * @return A service dependency
     */
    ServiceDependency build(Supplier<T> pSupplier);

    /**
     * Sets an optional shut-down hook which helps to cleanup resources held by
     * the switched object explicitly.
     *
     * @param pHook Hook to set, may be {@code null}
     * @return This builder, never {@code null}
     */
    SmartSwitchBuilder<T> setShutdownHook(final Consumer<T> pHook);
}
