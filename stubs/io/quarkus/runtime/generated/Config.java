package io.quarkus.runtime.generated;

import io.quarkus.elytron.security.jdbc.JdbcSecurityRealmRuntimeConfig;
import io.quarkus.elytron.security.ldap.config.LdapSecurityRealmRuntimeConfig;
import io.quarkus.scheduler.runtime.SchedulerRuntimeConfig;

/**
 * Compile-time stand-in for the class that the Quarkus build generates under this name: only the
 * runtime configuration roots that the project's code reads. At run time the generated class,
 * filled from application.properties, is loaded instead.
 */
public class Config {
    public static volatile JdbcSecurityRealmRuntimeConfig JdbcSecurityRealmRuntimeConfig;
    public static volatile LdapSecurityRealmRuntimeConfig LdapSecurityRealmRuntimeConfig;
    public static volatile SchedulerRuntimeConfig SchedulerRuntimeConfig;
}
