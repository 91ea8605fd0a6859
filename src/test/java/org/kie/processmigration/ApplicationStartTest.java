/*
 * Checks the startup wiring inside a running Quarkus application: sign-in through the default file
 * realm, the schema version Flyway reached, and the Quartz scheduler bean.
 */
package org.kie.processmigration;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import io.quarkus.quartz.runtime.QuartzScheduler;
import io.quarkus.quartz.runtime.QuartzScheduler_Bean;
import io.quarkus.security.AuthenticationFailedException;
import io.quarkus.security.credential.PasswordCredential;
import io.quarkus.security.identity.IdentityProviderManager;
import io.quarkus.security.identity.SecurityIdentity;
import io.quarkus.security.identity.request.UsernamePasswordAuthenticationRequest;
import io.quarkus.test.junit.QuarkusTest;

import javax.inject.Inject;

import org.flywaydb.core.Flyway;
import org.junit.jupiter.api.Test;

@QuarkusTest
class ApplicationStartTest {

    @Inject
    IdentityProviderManager identityProviderManager;

    @Inject
    Flyway flyway;

    /**
     * Shared with the JDBC and LDAP realm tests. The blocking call either returns the identity or
     * throws when the credentials are refused.
     */
    static SecurityIdentity signIn(IdentityProviderManager manager, String user, String password) {
        return manager.authenticateBlocking(new UsernamePasswordAuthenticationRequest(user,
                new PasswordCredential(password.toCharArray())));
    }

    @Test
    void fileRealmSignsInWithRolesAndRefusesWrongPassword() {
        SecurityIdentity identity = signIn(identityProviderManager, "admin", "admin");
        assertEquals("admin", identity.getPrincipal().getName());
        assertTrue(identity.hasRole("admin"));
        // The same user with a wrong password must fail with AuthenticationFailedException instead
        // of returning an identity.
        assertThrows(AuthenticationFailedException.class, () -> signIn(identityProviderManager, "admin", "wrong"));
    }

    @Test
    void flywayMigratedSchemaToVersionOne() {
        // The migrated schema must be exactly at version 1, compared as a version string.
        assertEquals("1", flyway.info().current().getVersion().getVersion());
    }

    @Test
    void schedulerRunsAsOneSingleton() {
        // The suppliers are null and get receives no creational context, yet the scheduler must be
        // running and both calls must return the same instance.
        QuartzScheduler_Bean bean = new QuartzScheduler_Bean(null, null, null);
        QuartzScheduler scheduler = bean.get(null);
        assertTrue(scheduler.isRunning());
        assertSame(scheduler, bean.get(null));
    }
}
