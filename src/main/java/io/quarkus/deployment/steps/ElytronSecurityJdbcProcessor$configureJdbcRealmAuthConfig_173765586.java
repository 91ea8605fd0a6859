/*
 * Creates the JDBC security realm from the JDBC realm runtime config held in Config. It stores the
 * realm under "proxykey121", where the domain build task adds it as "pim_jdbc". No checked
 * exceptions are wrapped, because deploy_0 declares none.
 */
package io.quarkus.deployment.steps;

import io.quarkus.elytron.security.jdbc.JdbcRecorder;
import io.quarkus.elytron.security.jdbc.JdbcSecurityRealmRuntimeConfig;
import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;
import io.quarkus.runtime.generated.Config;

public class ElytronSecurityJdbcProcessor$configureJdbcRealmAuthConfig_173765586 implements StartupTask {
    @Override
    public void deploy(StartupContext startupContext) {
        startupContext.setCurrentBuildStepName("ElytronSecurityJdbcProcessor.configureJdbcRealmAuthConfig");
        Object[] out = new Object[2];
        deploy_0(startupContext, out);
    }

    public void deploy_0(StartupContext startupContext, Object[] out) {
            // The config goes into slot 1 before the recorder is created in slot 0. Only the
            // config is read back, and it is cast to its config type when passed to createRealm.
            out[1] = Config.JdbcSecurityRealmRuntimeConfig;
        out[0] = new JdbcRecorder();
            Object config = out[1];
            Object instance = ((JdbcRecorder)out[0]).createRealm((JdbcSecurityRealmRuntimeConfig) config);
            // The domain build task reads this key, so this task must run before it.
            startupContext.putValue("proxykey121", instance);
    }
}
