/*
 * Creates the LDAP security realm from the LDAP realm runtime config held in Config. It stores the
 * realm under "proxykey124", where the domain build task adds it as "pim_ldap". No checked
 * exceptions are wrapped, because deploy_0 declares none.
 */
package io.quarkus.deployment.steps;

import io.quarkus.elytron.security.ldap.LdapRecorder;
import io.quarkus.elytron.security.ldap.config.LdapSecurityRealmRuntimeConfig;
import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;
import io.quarkus.runtime.generated.Config;

public class ElytronSecurityLdapProcessor$configureLdapRealmAuthConfig1882363507 implements StartupTask {
    @Override
    public void deploy(StartupContext startupContext) {
        startupContext.setCurrentBuildStepName("ElytronSecurityLdapProcessor.configureLdapRealmAuthConfig");
        Object[] out = new Object[2];
        deploy_0(startupContext, out);
    }

    public void deploy_0(StartupContext startupContext, Object[] out) {
            // The config goes into slot 1 before the recorder is created in slot 0, and it is cast
            // to its config type when passed to createRealm.
            out[1] = Config.LdapSecurityRealmRuntimeConfig;
        out[0] = new LdapRecorder();
            Object config = out[1];
            Object instance = ((LdapRecorder)out[0]).createRealm((LdapSecurityRealmRuntimeConfig) config);
            // The domain build task reads this key, so this task must run before it.
            startupContext.putValue("proxykey124", instance);
    }
}
