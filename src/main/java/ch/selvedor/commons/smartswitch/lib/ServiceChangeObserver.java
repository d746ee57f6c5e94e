package ch.selvedor.commons.smartswitch.lib;

/**
 * An interface which can be used to track changes to a new or different <em>service</em> instance.
 *
 * @param <T> Type of service instance which changed
 */
@FunctionalInterface
public interface ServiceChangeObserver<T> {

    /**
     * Invoked when a service instance changed.
     *
     * @param oldService previous service instance before the change
     * @param newService new service instance after the change
     */
    void serviceChanged(final T oldService, final T newService);
}
