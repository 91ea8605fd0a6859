/*
 * Builds the security domain from three realms that other startup tasks store in the shared
 * context. It reads the file realm under "proxykey33", the JDBC realm under "proxykey121" and the
 * LDAP realm under "proxykey124". It registers them as "pim_file", "pim_jdbc" and "pim_ldap", then
 * stores the finished domain under "proxykey128" for the identity manager task. Those realm tasks
 * must have run first.
 */
package io.quarkus.deployment.steps;

import io.quarkus.elytron.security.runtime.ElytronRecorder;
import io.quarkus.runtime.RuntimeValue;
import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;

public class ElytronDeploymentProcessor$build_1720347412 implements StartupTask {
    @Override
    public void deploy(StartupContext startupContext) {
        // Names this step on the shared context before any recorder call runs.
        startupContext.setCurrentBuildStepName("ElytronDeploymentProcessor.build");
        Object[] out = new Object[1];
        try {
            deploy_0(startupContext, out);
        } catch (Exception e) {
            // The deploy method declares no checked exceptions, so any exception from deploy_0 is
            // rethrown wrapped in a RuntimeException.
            throw new RuntimeException(e);
        }
    }

    public void deploy_0(StartupContext startupContext, Object[] out) throws Exception {
        out[0] = new ElytronRecorder();
            String realmName = "pim_file";
            Object realm = startupContext.getValue("proxykey33");
            // The file realm is the builder's first realm, under the name "pim_file". The builder
            // is put into the context so later steps fetch it by key.
            Object domainBuilder = ((ElytronRecorder)out[0]).configureDomainBuilder(realmName,  (RuntimeValue) realm);
            startupContext.putValue("proxykey127", domainBuilder);
            // Each addRealm call reads the builder back from the context under the same key, so
            // both extra realms land on the one builder.
            Object domainBuilder0 = startupContext.getValue("proxykey127");
            Object realm0 = startupContext.getValue("proxykey121");
            ((ElytronRecorder)out[0]).addRealm( (RuntimeValue) domainBuilder0, "pim_jdbc",  (RuntimeValue) realm0);
            Object domainBuilder1 = startupContext.getValue("proxykey127");
            Object realm1 = startupContext.getValue("proxykey124");
            ((ElytronRecorder)out[0]).addRealm( (RuntimeValue) domainBuilder1, "pim_ldap",  (RuntimeValue) realm1);
            Object domainBuilder2 = startupContext.getValue("proxykey127");
            // The domain is built only after both extra realms are added; realms added after this
            // call would not be part of it.
            Object domain = ((ElytronRecorder)out[0]).buildDomain( (RuntimeValue) domainBuilder2);
            startupContext.putValue("proxykey128", domain);
    }
}
