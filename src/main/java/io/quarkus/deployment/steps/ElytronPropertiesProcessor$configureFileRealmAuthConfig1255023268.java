/*
 * Sets up the properties file realm named "pim_file" from a config object filled in here. It
 * creates the realm and stores it under "proxykey33" for the domain build task. It then asks the
 * recorder for a load task for that realm and stores it under "proxykey36", where the load task
 * step picks it up. Slot 0 of out holds the recorder, and slots 1 and 2 both hold the config.
 */
package io.quarkus.deployment.steps;

import io.quarkus.elytron.security.runtime.ElytronPropertiesFileRecorder;
import io.quarkus.elytron.security.runtime.PropertiesRealmConfig;
import io.quarkus.runtime.RuntimeValue;
import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;

public class ElytronPropertiesProcessor$configureFileRealmAuthConfig1255023268 implements StartupTask {
    @Override
    public void deploy(StartupContext startupContext) {
        startupContext.setCurrentBuildStepName("ElytronPropertiesProcessor.configureFileRealmAuthConfig");
        Object[] out = new Object[3];
        try {
            deploy_0(startupContext, out);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public void deploy_0(StartupContext startupContext, Object[] out) throws Exception {
            PropertiesRealmConfig realmConfig = new PropertiesRealmConfig();
            // The realm name must match the name the domain build task registers first,
            // "pim_file".
            realmConfig.realmName = "pim_file";
            realmConfig.enabled = true;
            realmConfig.plainText = true;
            realmConfig.users = "users.properties";
            realmConfig.roles = "roles.properties";
            // Slots 1 and 2 hold the same config instance; only slot 2 is read below.
            out[1] = realmConfig;
            out[2] = realmConfig;
        out[0] = new ElytronPropertiesFileRecorder();
            Object config = out[2];
            Object instance = ((ElytronPropertiesFileRecorder)out[0]).createRealm((PropertiesRealmConfig) config);
            // The realm must be stored before loadRealm, because the next line reads it back from
            // the context rather than using the local variable.
            startupContext.putValue("proxykey33", instance);
            Object realm = startupContext.getValue("proxykey33");
            Object config0 = out[2];
            // The returned load task is only stored here; the loadRealm startup task runs it
            // through runLoadTask.
            Object loadTask = ((ElytronPropertiesFileRecorder)out[0]).loadRealm( (RuntimeValue) realm, (PropertiesRealmConfig) config0);
            startupContext.putValue("proxykey36", loadTask);
    }
}
