/*
 * Checks the generated proxies with no session behind them. Before an interceptor is set, each
 * call returns the stub value for its return type: null, false or 0. Once it is set, each call
 * returns whatever the interceptor gives.
 */
package org.kie.processmigration.model;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;

import io.quarkus.hibernate.orm.panache.PanacheEntityBaseHibernateProxy;
import io.quarkus.hibernate.orm.panache.PanacheEntityHibernateProxy;

import org.hibernate.proxy.ProxyConfiguration;
import org.junit.jupiter.api.Test;

class ProxyTest {

    /**
     * Answers every call with the intercepted method's name, so each result shows which Method the
     * proxy passed.
     */
    static final ProxyConfiguration.Interceptor METHOD_NAME = (instance, method, arguments) -> method.getName();

    @Test
    void proxiesGiveStubValuesUntilAnInterceptorIsSet() {
        MigrationHibernateProxy migration = new MigrationHibernateProxy();
        assertNull(migration.getStatus());
        assertNull(migration.start());
        assertFalse(migration.isPersistent());
        assertEquals(0, migration.hashCode());
        MigrationDefinitionHibernateProxy definition = new MigrationDefinitionHibernateProxy();
        assertNull(definition.getPlanId());
        // equals on the proxy itself returns false, because the stub false is returned instead of
        // any identity check.
        assertFalse(definition.equals(definition));
        PanacheEntityHibernateProxy entity = new PanacheEntityHibernateProxy();
        assertNull(entity.toString());
        PanacheEntityBaseHibernateProxy entityBase = new PanacheEntityBaseHibernateProxy();
        assertFalse(entityBase.isPersistent());

        migration.$$_hibernate_set_interceptor(METHOD_NAME);
        definition.$$_hibernate_set_interceptor(METHOD_NAME);
        entity.$$_hibernate_set_interceptor(METHOD_NAME);
        entityBase.$$_hibernate_set_interceptor(METHOD_NAME);
        assertEquals("getErrorMessage", migration.getErrorMessage());
        assertEquals("getRequester", definition.getRequester());
        // The PanacheEntity and PanacheEntityBase proxies both report the name toString, whichever
        // class the Method was looked up on.
        assertEquals("toString", entity.toString());
        assertEquals("toString", entityBase.toString());
        assertEquals("writeReplace", entityBase.writeReplace());
    }
}
