/*
 * Stands in for a MigrationDefinition row that Hibernate has not loaded yet: each overridden
 * accessor, as well as equals, hashCode, toString, canEqual and clone, hands its Method, its
 * arguments and a stub value to Hibernate's InterceptorDispatcher through the private intercept
 * helper. The Method objects are resolved once in the static initializer and shared by all
 * instances. The per-instance interceptor field is the only state the calls read. Hibernate must
 * call $$_hibernate_set_interceptor before use, because until then the dispatcher answers with the
 * stub values instead of reaching the real entity.
 */
package org.kie.processmigration.model;

import java.lang.reflect.Method;
import java.util.List;

import org.hibernate.proxy.HibernateProxy;
import org.hibernate.proxy.LazyInitializer;
import org.hibernate.proxy.ProxyConfiguration;

/**
 * Hibernate lazy-loading proxy for {@link MigrationDefinition}: every call is forwarded
 * to the interceptor installed by Hibernate.
 */
public class MigrationDefinitionHibernateProxy extends MigrationDefinition implements HibernateProxy, ProxyConfiguration {

    /**
     * Set only through $$_hibernate_set_interceptor and read by every forwarding method; while it
     * is null, the dispatcher returns each call's stub value, so an unconfigured proxy reports
     * false, 0 or null.
     */
    private ProxyConfiguration.Interceptor $$_hibernate_interceptor;
    private static final Method equalsMethod;
    private static final Method setRequesterMethod;
    private static final Method getHibernateLazyInitializerMethod;
    private static final Method getKieServerIdMethod;
    private static final Method setExecutionMethod;
    private static final Method canEqualMethod;
    private static final Method getProcessInstanceIdsMethod;
    private static final Method cloneMethod;
    private static final Method setKieServerIdMethod;
    private static final Method setProcessInstanceIdsMethod;
    private static final Method writeReplaceMethod;
    private static final Method toStringMethod;
    private static final Method getPlanIdMethod;
    private static final Method getRequesterMethod;
    private static final Method setPlanIdMethod;
    private static final Method hashCodeMethod;
    private static final Method getExecutionMethod;

    static {
        // Each lookup names the exact parameter type of the overridden method, so changing a
        // signature in MigrationDefinition without changing the matching lookup makes getMethod
        // fail here.
        try {
            equalsMethod = MigrationDefinition.class.getMethod("equals", Object.class);
            setRequesterMethod = MigrationDefinition.class.getMethod("setRequester", String.class);
            getHibernateLazyInitializerMethod = HibernateProxy.class.getMethod("getHibernateLazyInitializer");
            getKieServerIdMethod = MigrationDefinition.class.getMethod("getKieServerId");
            setExecutionMethod = MigrationDefinition.class.getMethod("setExecution", Execution.class);
            // canEqual is protected, and getMethod cannot see it, so it is read from the declared
            // methods of MigrationDefinition itself.
            canEqualMethod = MigrationDefinition.class.getDeclaredMethod("canEqual", Object.class);
            getProcessInstanceIdsMethod = MigrationDefinition.class.getMethod("getProcessInstanceIds");
            // clone is protected on Object, so it is likewise taken from Object's declared methods
            // rather than the entity's.
            cloneMethod = Object.class.getDeclaredMethod("clone");
            setKieServerIdMethod = MigrationDefinition.class.getMethod("setKieServerId", String.class);
            setProcessInstanceIdsMethod = MigrationDefinition.class.getMethod("setProcessInstanceIds", List.class);
            // writeReplace and getHibernateLazyInitializer belong to the HibernateProxy contract,
            // so they are resolved on that interface.
            writeReplaceMethod = HibernateProxy.class.getMethod("writeReplace");
            toStringMethod = MigrationDefinition.class.getMethod("toString");
            getPlanIdMethod = MigrationDefinition.class.getMethod("getPlanId");
            getRequesterMethod = MigrationDefinition.class.getMethod("getRequester");
            setPlanIdMethod = MigrationDefinition.class.getMethod("setPlanId", Long.class);
            hashCodeMethod = MigrationDefinition.class.getMethod("hashCode");
            getExecutionMethod = MigrationDefinition.class.getMethod("getExecution");
        } catch (Throwable e) {
            // A failed lookup leaves the initializer through rethrow without being wrapped, so the
            // proxy class cannot initialize and no instance ever holds a null Method.
            throw rethrow(e);
        }
    }

    protected Object clone() throws CloneNotSupportedException {
        return intercept(this, cloneMethod, new Object[0], (Object)null, this.$$_hibernate_interceptor);
    }

    public boolean equals(final Object o) {
        // The stub false gives the Boolean cast something to unbox before an interceptor is set:
        // equals(x) on a fresh proxy yields false, and hashCode below likewise yields 0.
        return (Boolean)intercept(this, equalsMethod, new Object[]{o}, (Object)false, this.$$_hibernate_interceptor);
    }

    public String toString() {
        return (String)intercept(this, toStringMethod, new Object[0], (Object)null, this.$$_hibernate_interceptor);
    }

    public int hashCode() {
        return (Integer)intercept(this, hashCodeMethod, new Object[0], (Object)0, this.$$_hibernate_interceptor);
    }

    protected boolean canEqual(final Object other) {
        return (Boolean)intercept(this, canEqualMethod, new Object[]{other}, (Object)false, this.$$_hibernate_interceptor);
    }

    public Long getPlanId() {
        return (Long)intercept(this, getPlanIdMethod, new Object[0], (Object)null, this.$$_hibernate_interceptor);
    }

    public List<Long> getProcessInstanceIds() {
        return (List)intercept(this, getProcessInstanceIdsMethod, new Object[0], (Object)null, this.$$_hibernate_interceptor);
    }

    public String getKieServerId() {
        return (String)intercept(this, getKieServerIdMethod, new Object[0], (Object)null, this.$$_hibernate_interceptor);
    }

    public String getRequester() {
        return (String)intercept(this, getRequesterMethod, new Object[0], (Object)null, this.$$_hibernate_interceptor);
    }

    public MigrationDefinition setPlanId(final Long planId) {
        // The setters return whatever the interceptor hands back, cast to MigrationDefinition;
        // with no interceptor set, the returned value is the null stub rather than this proxy.
        return (MigrationDefinition)intercept(this, setPlanIdMethod, new Object[]{planId}, (Object)null, this.$$_hibernate_interceptor);
    }

    public MigrationDefinition setProcessInstanceIds(final List<Long> processInstanceIds) {
        return (MigrationDefinition)intercept(this, setProcessInstanceIdsMethod, new Object[]{processInstanceIds}, (Object)null, this.$$_hibernate_interceptor);
    }

    public MigrationDefinition setKieServerId(final String kieServerId) {
        return (MigrationDefinition)intercept(this, setKieServerIdMethod, new Object[]{kieServerId}, (Object)null, this.$$_hibernate_interceptor);
    }

    public MigrationDefinition setRequester(final String requester) {
        return (MigrationDefinition)intercept(this, setRequesterMethod, new Object[]{requester}, (Object)null, this.$$_hibernate_interceptor);
    }

    public MigrationDefinition setExecution(final Execution execution) {
        return (MigrationDefinition)intercept(this, setExecutionMethod, new Object[]{execution}, (Object)null, this.$$_hibernate_interceptor);
    }

    public Execution getExecution() {
        return (Execution)intercept(this, getExecutionMethod, new Object[0], (Object)null, this.$$_hibernate_interceptor);
    }

    public Object writeReplace() {
        // Routed through the interceptor like the entity methods, so the object it returns is what
        // Java serialization writes in the proxy's place.
        return intercept(this, writeReplaceMethod, new Object[0], (Object)null, this.$$_hibernate_interceptor);
    }

    public LazyInitializer getHibernateLazyInitializer() {
        // With no interceptor set, the dispatcher matches this method by name and returns the
        // proxy itself instead of the null stub.
        return (LazyInitializer)intercept(this, getHibernateLazyInitializerMethod, new Object[0], (Object)null, this.$$_hibernate_interceptor);
    }

    public void $$_hibernate_set_interceptor(ProxyConfiguration.Interceptor interceptor) {
        // Installs the interceptor that all forwarding methods read; calls made before this one
        // are answered with stubs.
        this.$$_hibernate_interceptor = interceptor;
    }

    // Rethrows any throwable unchanged, without declaring or wrapping it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to the type parameter is erased, so a checked Throwable passes through
        // unchanged, and T is inferred as RuntimeException at each call site, so no throws clause
        // is needed. The declared return type lets callers write throw rethrow(e) so the compiler
        // sees the path end.
        throw (T) thrown;
    }

    // Calls Hibernate's dispatcher, whose checked Throwable leaves unchecked through rethrow.
    private static Object intercept(Object proxy, Method method, Object[] arguments, Object stubValue, ProxyConfiguration.Interceptor interceptor) {
        try {
            // The dispatcher is declared to throw Throwable, so the catch is needed to compile;
            // whatever the interceptor or the entity throws reaches the caller as the same object.
            return ProxyConfiguration.InterceptorDispatcher.intercept(proxy, method, arguments, stubValue, interceptor);
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }
}
