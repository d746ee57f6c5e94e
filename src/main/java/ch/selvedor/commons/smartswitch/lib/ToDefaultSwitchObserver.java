package ch.selvedor.commons.smartswitch.lib;

/**
 * Callback interface which will be notified when a {@link SmartSwitch} has
 * initialized its default object.
 *
 * @param <T> Type of Smart switch managed object.
 * @see SmartSwitch
 */
@FunctionalInterface
public interface ToDefaultSwitchObserver<T> {

    /**
     * Called when a {@link SmartSwitch} has initialized its default object.
     *
     * @param pDefault The default object which has been initialized.
     */
    void defaultInitialized(final T pDefault);
}
