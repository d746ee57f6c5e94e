package ch.selvedor.commons.smartswitch.lib;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.apache.felix.dm.DependencyActivatorBase;
import org.osgi.framework.BundleContext;

/**
 * Bundle activator base handing out smart switch builders which share one executor.
 */
public abstract class SmartSwitchActivatorBase extends DependencyActivatorBase {
    /**
     * One pool per activator. Every switch built here runs its observer and shutdown hook tasks on
     * it.
     */
    private final ExecutorService executorService = Executors.newCachedThreadPool();
    private final SmartSwitchFactory factory = new SmartSwitchFactory(executorService);

    @Override
    public void stop(final BundleContext pContext) throws Exception {
        // Components are stopped first. shutdown() lets already queued hook tasks finish but
        // rejects later ones.
        super.stop(pContext);
        executorService.shutdown();
    }

    /**
     * Returns a new smart switch builder for the given service interface.
     */
    protected <T> SmartSwitchBuilder<T> createSmartSwitchBuilder(final Class<T> pServiceInterface) {
        return new SmartSwitchBuilderImpl<>(factory, createServiceDependency(), pServiceInterface);
    }
}
