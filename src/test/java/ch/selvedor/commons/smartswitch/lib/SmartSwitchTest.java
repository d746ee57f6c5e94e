/*
 * Starts an embedded Felix whose activator injects an IntSupplier into the service field through a
 * smart switch filtered on kind=real. The test then checks the switch end to end: lazy default
 * creation, the observer, filter mismatch, switching to a match, and the shutdown hook.
 */
package ch.selvedor.commons.smartswitch.lib;

import static java.util.Collections.*;
import static org.junit.Assert.*;

import java.util.Hashtable;
import java.util.concurrent.*;
import java.util.function.IntSupplier;

import org.apache.felix.dm.DependencyManager;
import org.apache.felix.framework.Felix;
import org.junit.Test;
import org.osgi.framework.BundleContext;

public class SmartSwitchTest {
    private volatile IntSupplier service;

    @Test
    public void switchesFromLazyDefaultToMatchingService() throws Exception {
        final IntSupplier fallback = () -> 1;
        // The queue doubles as the supplier. Its single fallback is handed out once, and its size
        // shows whether the default was built yet.
        final BlockingQueue<IntSupplier> pending = new LinkedBlockingQueue<>(singleton(fallback));
        final BlockingQueue<IntSupplier> told = new LinkedBlockingQueue<>();
        final Felix felix = new Felix(singletonMap("felix.systembundle.activators", singletonList(
                new SmartSwitchActivatorBase() {
                    @Override
                    public void init(final BundleContext pContext, final DependencyManager pManager) {
                        pManager.add(createComponent().setImplementation(SmartSwitchTest.this).add(
                                createSmartSwitchBuilder(IntSupplier.class).setFilter("(kind=real)")
                                        .setObserver(told::add).setShutdownHook(told::add).build(pending::poll)));
                    }
                })));
        felix.start();
        // Still one element, so starting the framework must not have created the default.
        assertEquals(1, pending.size());
        assertEquals(1, service.getAsInt());
        // The observer runs on the executor, so the test waits for it instead of polling
        // immediately.
        assertSame(fallback, told.poll(5, TimeUnit.SECONDS));
        felix.getBundleContext().registerService(IntSupplier.class, () -> 2, null);
        // This service lacks kind=real and fails the filter, so calls still reach the fallback.
        assertEquals(1, service.getAsInt());
        felix.getBundleContext().registerService(IntSupplier.class, () -> 3, new Hashtable<>(singletonMap("kind", "real")));
        assertEquals(3, service.getAsInt());
        // The shutdown hook returns the dropped fallback through the same queue, also
        // asynchronously.
        assertSame(fallback, told.poll(5, TimeUnit.SECONDS));
        felix.stop();
    }
}
