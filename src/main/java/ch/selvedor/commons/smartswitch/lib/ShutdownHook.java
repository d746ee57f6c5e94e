/*
 * Callback that shuts down one service instance and may throw.
 */
package ch.selvedor.commons.smartswitch.lib;

@FunctionalInterface
public interface ShutdownHook<T> {

    /**
     * Callers must handle any checked exception.
     */
    void shutdown(final T service) throws Exception;
}
