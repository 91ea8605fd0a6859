/*
 * Drives the Flyway recorder through three calls in a fixed order on one recorder instance. It
 * first resets its containers, then gets a supplier for the name "<default>" and stores it under
 * "proxykey75", and last runs doStartActions. Any exception thrown here propagates unwrapped from
 * deploy.
 */
package io.quarkus.deployment.steps;

import io.quarkus.flyway.runtime.FlywayRecorder;
import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;

public class FlywayProcessor$createBeansAndStartActions_1520831253 implements StartupTask {
    @Override
    public void deploy(StartupContext startupContext) {
        startupContext.setCurrentBuildStepName("FlywayProcessor.createBeansAndStartActions");
        Object[] out = new Object[1];
        deploy_0(startupContext, out);
    }

    public void deploy_0(StartupContext startupContext, Object[] out) {
        out[0] = new FlywayRecorder();
        {
            Object obj = out[0];
            ((FlywayRecorder)obj).resetFlywayContainers();
        }
            Object obj = out[0];
            Object supplier = ((FlywayRecorder)obj).flywaySupplier("<default>");
            startupContext.putValue("proxykey75", supplier);
            FlywayRecorder flywayRecorder = (FlywayRecorder)out[0];
            // Start actions run last, after the supplier has been created and stored.
            flywayRecorder.doStartActions();
    }
}
