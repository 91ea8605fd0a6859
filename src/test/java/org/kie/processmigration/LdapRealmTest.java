/*
 * Runs the application against the pim_ldap realm with an in-memory LDAP directory that this test
 * starts itself. The test resource builds the directory, publishes its address as the LDAP URL
 * setting, and shuts it down after the tests. The test then signs alice in and expects her group
 * as a role.
 */
package org.kie.processmigration;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.unboundid.ldap.listener.InMemoryDirectoryServer;
import com.unboundid.ldap.listener.InMemoryDirectoryServerConfig;
import com.unboundid.ldap.listener.InMemoryListenerConfig;

import io.quarkus.security.identity.IdentityProviderManager;
import io.quarkus.security.identity.SecurityIdentity;
import io.quarkus.test.common.QuarkusTestResourceLifecycleManager;
import io.quarkus.test.junit.QuarkusTest;
import io.quarkus.test.junit.QuarkusTestProfile;
import io.quarkus.test.junit.TestProfile;

import java.net.InetAddress;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import org.junit.jupiter.api.Test;

@QuarkusTest
@TestProfile(LdapRealmTest.LdapRealm.class)
class LdapRealmTest {

    /**
     * The realm override and the directory resource both belong to this profile, so only tests
     * that use it start the server.
     */
    public static class LdapRealm implements QuarkusTestProfile {
        @Override
        public Map<String, String> getConfigOverrides() {
            return Map.of("pim.auth.realm", "pim_ldap");
        }

        @Override
        public List<TestResourceEntry> testResources() {
            return List.of(new TestResourceEntry(LdapServer.class));
        }
    }

    /**
     * An in-memory LDAP server on this machine, with one user in one group.
     */
    public static class LdapServer implements QuarkusTestResourceLifecycleManager {
        /**
         * Set by start and read by stop, so stop shuts down the same server.
         */
        private InMemoryDirectoryServer server;

        @Override
        public Map<String, String> start() {
            try {
                InMemoryDirectoryServerConfig config = new InMemoryDirectoryServerConfig("dc=pim,dc=org");
                // Port 0 lets the system pick any free port on the loopback address, so the real
                // port is known only after listening starts.
                config.setListenerConfigs(InMemoryListenerConfig.createLDAPConfig("ldap", InetAddress.getLoopbackAddress(), 0, null));
                server = new InMemoryDirectoryServer(config);
                // Entries are added parent first, because each entry's parent must already exist
                // in the directory.
                server.add("dn: dc=pim,dc=org", "objectClass: domain", "dc: pim");
                server.add("dn: ou=Users,dc=pim,dc=org", "objectClass: organizationalUnit", "ou: Users");
                server.add("dn: ou=Roles,dc=pim,dc=org", "objectClass: organizationalUnit", "ou: Roles");
                server.add("dn: uid=alice,ou=Users,dc=pim,dc=org", "objectClass: inetOrgPerson", "uid: alice",
                        "cn: Alice", "sn: Smith", "userPassword: wonderland");
                // Alice's role comes from this group, which lists her entry as a member; the test
                // expects the group's cn as the role name.
                server.add("dn: cn=operators,ou=Roles,dc=pim,dc=org", "objectClass: groupOfNames", "cn: operators",
                        "member: uid=alice,ou=Users,dc=pim,dc=org");
                server.startListening();
            } catch (Exception e) {
                // Any failure while building or starting the directory is wrapped in an unchecked
                // exception, because start declares none.
                throw new IllegalStateException(e);
            }
            return Map.of("quarkus.security.ldap.dir-context.url", "ldap://127.0.0.1:" + server.getListenPort());
        }

        @Override
        public void stop() {
            server.shutDown(true);
        }
    }

    @Inject
    IdentityProviderManager identityProviderManager;

    @Test
    void ldapRealmSignsInWithGroups() {
        SecurityIdentity identity = ApplicationStartTest.signIn(identityProviderManager, "alice", "wonderland");
        assertEquals("alice", identity.getPrincipal().getName());
        assertTrue(identity.hasRole("operators"));
    }
}
