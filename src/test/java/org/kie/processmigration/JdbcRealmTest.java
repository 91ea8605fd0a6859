/*
 * Runs the application with pim.auth.realm set to pim_jdbc. It checks that a user inserted
 * directly into the users table can sign in and carries the role from that row.
 */
package org.kie.processmigration;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import io.quarkus.security.identity.IdentityProviderManager;
import io.quarkus.security.identity.SecurityIdentity;
import io.quarkus.test.junit.QuarkusTest;
import io.quarkus.test.junit.QuarkusTestProfile;
import io.quarkus.test.junit.TestProfile;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.util.Map;

import javax.inject.Inject;
import javax.sql.DataSource;

import org.junit.jupiter.api.Test;

@QuarkusTest
@TestProfile(JdbcRealmTest.JdbcRealm.class)
class JdbcRealmTest {

    public static class JdbcRealm implements QuarkusTestProfile {
        @Override
        public Map<String, String> getConfigOverrides() {
            return Map.of("pim.auth.realm", "pim_jdbc");
        }
    }

    @Inject
    IdentityProviderManager identityProviderManager;

    @Inject
    DataSource dataSource;

    @Test
    void jdbcRealmSignsInUserOfUsersTable() throws Exception {
        // The row is written through the application's own data source, and the try block closes
        // the connection before the sign-in. The password is stored exactly as given.
        try (Connection connection = dataSource.getConnection();
                PreparedStatement insert = connection.prepareStatement("INSERT INTO users (username, password, role) VALUES (?, ?, ?)")) {
            insert.setString(1, "jdoe");
            insert.setString(2, "s3cret");
            insert.setString(3, "requester");
            insert.executeUpdate();
        }
        SecurityIdentity identity = ApplicationStartTest.signIn(identityProviderManager, "jdoe", "s3cret");
        assertEquals("jdoe", identity.getPrincipal().getName());
        // The value in the role column must come back as a role on the identity.
        assertTrue(identity.hasRole("requester"));
    }
}
