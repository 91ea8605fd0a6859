/*
 * Hands the built security domain to the identity provider. It reads the bean container stored
 * under "proxykey111" and the domain stored under "proxykey128" by the domain build task, so it
 * needs that task to have run first. Unlike the build task, nothing here is wrapped in a
 * RuntimeException.
 */
package io.quarkus.deployment.steps;

import io.quarkus.arc.runtime.BeanContainer;
import io.quarkus.elytron.security.runtime.ElytronRecorder;
import io.quarkus.runtime.RuntimeValue;
import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;

public class ElytronDeploymentProcessor$identityManager_1083663394 implements StartupTask {
    @Override
    public void deploy(StartupContext startupContext) {
        startupContext.setCurrentBuildStepName("ElytronDeploymentProcessor.identityManager");
        Object[] out = new Object[1];
        deploy_0(startupContext, out);
    }

    public void deploy_0(StartupContext startupContext, Object[] out) {
        out[0] = new ElytronRecorder();
            Object beanContainer = startupContext.getValue("proxykey111");
            Object domain = startupContext.getValue("proxykey128");
            ((ElytronRecorder)out[0]).setDomainForIdentityProvider((BeanContainer) beanContainer,  (RuntimeValue) domain);
    }
}
