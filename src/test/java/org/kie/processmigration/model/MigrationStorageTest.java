/*
 * Checks that a Migration survives a round trip through the database and that a lazy proxy loads
 * it on first use. Each test runs in one transaction.
 */
package org.kie.processmigration.model;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import io.quarkus.test.junit.QuarkusTest;

import java.util.List;

import javax.inject.Inject;
import javax.persistence.EntityManager;
import javax.transaction.Transactional;

import org.hibernate.engine.spi.SharedSessionContractImplementor;
import org.hibernate.proxy.HibernateProxy;
import org.hibernate.proxy.pojo.bytebuddy.ByteBuddyInterceptor;
import org.junit.jupiter.api.Test;

@QuarkusTest
class MigrationStorageTest {

    @Inject
    EntityManager entityManager;

    /**
     * The identity key is only filled in when the insert is flushed, so getId is read after
     * persistAndFlush.
     */
    Long storeStartedMigration() {
        Migration migration = new Migration(new MigrationDefinition().setPlanId(3L).setProcessInstanceIds(List.of(10L, 11L))
                .setKieServerId("server-1").setRequester("jdoe")).start();
        migration.persistAndFlush();
        // Clearing the persistence context makes later reads load the row from the database rather
        // than return the cached instance.
        entityManager.clear();
        return migration.getId();
    }

    @Test
    @Transactional
    void migrationIsStoredAndReadBackWhole() {
        Migration found = Migration.findById(storeStartedMigration());
        assertEquals(Execution.ExecutionStatus.STARTED, found.getStatus());
        // execution is null on both sides, so the comparison covers the four fields set here.
        assertEquals(new MigrationDefinition().setPlanId(3L).setProcessInstanceIds(List.of(10L, 11L))
                .setKieServerId("server-1").setRequester("jdoe"), found.getDefinition());
    }

    @Test
    @Transactional
    void proxyLoadsItsMigrationOnFirstCall() throws Exception {
        Long id = storeStartedMigration();
        MigrationHibernateProxy proxy = new MigrationHibernateProxy();
        // The interceptor holds the stored id, the id getter and setter, and the current session,
        // which lets the proxy load the row itself.
        proxy.$$_hibernate_set_interceptor(new ByteBuddyInterceptor(Migration.class.getName(), Migration.class,
                new Class[] {HibernateProxy.class}, id, Migration.class.getMethod("getId"),
                Migration.class.getMethod("setId", Long.class), null,
                entityManager.unwrap(SharedSessionContractImplementor.class), true));
        assertTrue(proxy.getHibernateLazyInitializer().isUninitialized());
        // Reading the definition is the first call that needs the entity's state, and it triggers
        // the load.
        assertEquals("jdoe", proxy.getDefinition().getRequester());
        assertFalse(proxy.getHibernateLazyInitializer().isUninitialized());
        assertEquals(id, proxy.getId());
    }
}
