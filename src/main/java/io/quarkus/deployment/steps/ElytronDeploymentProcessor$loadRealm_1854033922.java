/*
 * Runs the realm load task that the properties file realm task stored under "proxykey36". The
 * stored value is cast to Runnable and passed to the recorder's runLoadTask, so that task must
 * have stored it first.
 */
package io.quarkus.deployment.steps;

import io.quarkus.elytron.security.runtime.ElytronRecorder;
import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;

public class ElytronDeploymentProcessor$loadRealm_1854033922 implements StartupTask {
    @Override
    public void deploy(StartupContext startupContext) {
        startupContext.setCurrentBuildStepName("ElytronDeploymentProcessor.loadRealm");
        Object[] out = new Object[1];
        deploy_0(startupContext, out);
    }

    public void deploy_0(StartupContext startupContext, Object[] out) {
        out[0] = new ElytronRecorder();
            Object task = startupContext.getValue("proxykey36");
            ((ElytronRecorder)out[0]).runLoadTask((Runnable) task);
    }
}
