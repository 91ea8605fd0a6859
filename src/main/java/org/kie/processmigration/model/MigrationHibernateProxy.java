/*
 * Stands in for a Migration row that Hibernate has not loaded. Every overridden method forwards
 * its Method, its arguments and a stub value to Hibernate's InterceptorDispatcher through the
 * private intercept helper; this covers the field accessors, the start, complete, fail and cancel
 * transitions, and Panache's persist, persistAndFlush, delete and isPersistent. The Method handles
 * are resolved once in the static initializer and shared across instances, and the per-instance
 * interceptor field is the only state each call consults. Hibernate must install the interceptor
 * through $$_hibernate_set_interceptor before use. Until then, each call returns its stub (false,
 * 0 or null) and Migration's own code is not reached.
 */
package org.kie.processmigration.model;

import io.quarkus.hibernate.orm.panache.PanacheEntityBase;

import java.lang.reflect.Method;
import java.time.Instant;
import java.util.List;

import org.hibernate.proxy.HibernateProxy;
import org.hibernate.proxy.LazyInitializer;
import org.hibernate.proxy.ProxyConfiguration;

/**
 * Hibernate lazy-loading proxy for {@link Migration}: every call is forwarded
 * to the interceptor installed by Hibernate.
 */
public class MigrationHibernateProxy extends Migration implements HibernateProxy, ProxyConfiguration {

    /**
     * Null from construction until $$_hibernate_set_interceptor runs; every forwarding method
     * passes it to the dispatcher, which uses it to decide whether the call reaches the loaded
     * Migration.
     */
    private ProxyConfiguration.Interceptor $$_hibernate_interceptor;
    private static final Method persistMethod;
    private static final Method setReportsMethod;
    private static final Method hashCodeMethod;
    private static final Method isPersistentMethod;
    private static final Method setCancelledAtMethod;
    private static final Method equalsMethod;
    private static final Method getDefinitionMethod;
    private static final Method getFinishedAtMethod;
    private static final Method persistAndFlushMethod;
    private static final Method setStatusMethod;
    private static final Method canEqualMethod;
    private static final Method writeReplaceMethod;
    private static final Method getErrorMessageMethod;
    private static final Method setDefinitionMethod;
    private static final Method getIdMethod;
    private static final Method getStartedAtMethod;
    private static final Method getHibernateLazyInitializerMethod;
    private static final Method getReportsMethod;
    private static final Method completeMethod;
    private static final Method setFinishedAtMethod;
    private static final Method getCancelledAtMethod;
    private static final Method startMethod;
    private static final Method setIdMethod;
    private static final Method cloneMethod;
    private static final Method setStartedAtMethod;
    private static final Method getCreatedAtMethod;
    private static final Method toStringMethod;
    private static final Method failMethod;
    private static final Method setErrorMessageMethod;
    private static final Method setCreatedAtMethod;
    private static final Method cancelMethod;
    private static final Method getStatusMethod;
    private static final Method deleteMethod;

    static {
        // Every lookup must match an overridden method's exact signature: complete is found with
        // Boolean.class rather than boolean.class, and fail with Exception.class. Altering either
        // parameter type in Migration without editing its lookup breaks class initialization.
        try {
            // persist, persistAndFlush, isPersistent and delete are looked up on
            // PanacheEntityBase, the type that declares them, rather than on Migration.
            persistMethod = PanacheEntityBase.class.getMethod("persist");
            setReportsMethod = Migration.class.getMethod("setReports", List.class);
            hashCodeMethod = Migration.class.getMethod("hashCode");
            isPersistentMethod = PanacheEntityBase.class.getMethod("isPersistent");
            setCancelledAtMethod = Migration.class.getMethod("setCancelledAt", Instant.class);
            equalsMethod = Migration.class.getMethod("equals", Object.class);
            getDefinitionMethod = Migration.class.getMethod("getDefinition");
            getFinishedAtMethod = Migration.class.getMethod("getFinishedAt");
            persistAndFlushMethod = PanacheEntityBase.class.getMethod("persistAndFlush");
            setStatusMethod = Migration.class.getMethod("setStatus", Execution.ExecutionStatus.class);
            // canEqual is protected and so invisible to getMethod; getDeclaredMethod on Migration
            // finds it only if Migration itself declares it.
            canEqualMethod = Migration.class.getDeclaredMethod("canEqual", Object.class);
            writeReplaceMethod = HibernateProxy.class.getMethod("writeReplace");
            getErrorMessageMethod = Migration.class.getMethod("getErrorMessage");
            setDefinitionMethod = Migration.class.getMethod("setDefinition", MigrationDefinition.class);
            getIdMethod = Migration.class.getMethod("getId");
            getStartedAtMethod = Migration.class.getMethod("getStartedAt");
            getHibernateLazyInitializerMethod = HibernateProxy.class.getMethod("getHibernateLazyInitializer");
            getReportsMethod = Migration.class.getMethod("getReports");
            completeMethod = Migration.class.getMethod("complete", Boolean.class);
            setFinishedAtMethod = Migration.class.getMethod("setFinishedAt", Instant.class);
            getCancelledAtMethod = Migration.class.getMethod("getCancelledAt");
            startMethod = Migration.class.getMethod("start");
            setIdMethod = Migration.class.getMethod("setId", Long.class);
            // clone is protected on Object, so it is taken from Object's declared methods for the
            // same reason.
            cloneMethod = Object.class.getDeclaredMethod("clone");
            setStartedAtMethod = Migration.class.getMethod("setStartedAt", Instant.class);
            getCreatedAtMethod = Migration.class.getMethod("getCreatedAt");
            toStringMethod = Migration.class.getMethod("toString");
            failMethod = Migration.class.getMethod("fail", Exception.class);
            setErrorMessageMethod = Migration.class.getMethod("setErrorMessage", String.class);
            setCreatedAtMethod = Migration.class.getMethod("setCreatedAt", Instant.class);
            cancelMethod = Migration.class.getMethod("cancel");
            getStatusMethod = Migration.class.getMethod("getStatus");
            deleteMethod = PanacheEntityBase.class.getMethod("delete");
        } catch (Throwable e) {
            // A missing method leaves the initializer through rethrow, so the proxy class fails to
            // initialize rather than leaving a null Method for some forwarding call.
            throw rethrow(e);
        }
    }

    protected Object clone() throws CloneNotSupportedException {
        return intercept(this, cloneMethod, new Object[0], (Object)null, this.$$_hibernate_interceptor);
    }

    public void delete() {
        // The void Panache operations discard the dispatcher's result; with no interceptor, the
        // dispatcher returns the null stub and Panache's own delete, persist or persistAndFlush is
        // not run.
        intercept(this, deleteMethod, new Object[0], (Object)null, this.$$_hibernate_interceptor);
    }

    public void persistAndFlush() {
        intercept(this, persistAndFlushMethod, new Object[0], (Object)null, this.$$_hibernate_interceptor);
    }

    public boolean isPersistent() {
        // The false stub gives isPersistent a value to unbox when no interceptor is set, so an
        // unconfigured proxy reports itself as not persistent.
        return (Boolean)intercept(this, isPersistentMethod, new Object[0], (Object)false, this.$$_hibernate_interceptor);
    }

    public void persist() {
        intercept(this, persistMethod, new Object[0], (Object)null, this.$$_hibernate_interceptor);
    }

    public boolean equals(final Object o) {
        return (Boolean)intercept(this, equalsMethod, new Object[]{o}, (Object)false, this.$$_hibernate_interceptor);
    }

    public String toString() {
        return (String)intercept(this, toStringMethod, new Object[0], (Object)null, this.$$_hibernate_interceptor);
    }

    public int hashCode() {
        // Worked case: on a proxy with no interceptor, hashCode gets the stub 0 back as an Integer
        // and unboxes it to 0, and equals above likewise returns false for any argument, including
        // the proxy itself.
        return (Integer)intercept(this, hashCodeMethod, new Object[0], (Object)0, this.$$_hibernate_interceptor);
    }

    public Migration start() {
        // The state transitions return whatever Migration the interceptor produces, cast here; it
        // need not be this proxy, and with no interceptor it is null.
        return (Migration)intercept(this, startMethod, new Object[0], (Object)null, this.$$_hibernate_interceptor);
    }

    public Long getId() {
        return (Long)intercept(this, getIdMethod, new Object[0], (Object)null, this.$$_hibernate_interceptor);
    }

    public Migration fail(Exception e) {
        return (Migration)intercept(this, failMethod, new Object[]{e}, (Object)null, this.$$_hibernate_interceptor);
    }

    public MigrationDefinition getDefinition() {
        return (MigrationDefinition)intercept(this, getDefinitionMethod, new Object[0], (Object)null, this.$$_hibernate_interceptor);
    }

    public Migration complete(Boolean hasErrors) {
        // The Boolean argument goes into the array as given, so a null hasErrors reaches the
        // interceptor unchanged.
        return (Migration)intercept(this, completeMethod, new Object[]{hasErrors}, (Object)null, this.$$_hibernate_interceptor);
    }

    public Migration cancel() {
        return (Migration)intercept(this, cancelMethod, new Object[0], (Object)null, this.$$_hibernate_interceptor);
    }

    public String getErrorMessage() {
        return (String)intercept(this, getErrorMessageMethod, new Object[0], (Object)null, this.$$_hibernate_interceptor);
    }

    protected boolean canEqual(final Object other) {
        return (Boolean)intercept(this, canEqualMethod, new Object[]{other}, (Object)false, this.$$_hibernate_interceptor);
    }

    public Migration setCreatedAt(final Instant createdAt) {
        return (Migration)intercept(this, setCreatedAtMethod, new Object[]{createdAt}, (Object)null, this.$$_hibernate_interceptor);
    }

    public Migration setFinishedAt(final Instant finishedAt) {
        return (Migration)intercept(this, setFinishedAtMethod, new Object[]{finishedAt}, (Object)null, this.$$_hibernate_interceptor);
    }

    public Migration setStartedAt(final Instant startedAt) {
        return (Migration)intercept(this, setStartedAtMethod, new Object[]{startedAt}, (Object)null, this.$$_hibernate_interceptor);
    }

    public Migration setCancelledAt(final Instant cancelledAt) {
        return (Migration)intercept(this, setCancelledAtMethod, new Object[]{cancelledAt}, (Object)null, this.$$_hibernate_interceptor);
    }

    public Migration setErrorMessage(final String errorMessage) {
        return (Migration)intercept(this, setErrorMessageMethod, new Object[]{errorMessage}, (Object)null, this.$$_hibernate_interceptor);
    }

    public Instant getCreatedAt() {
        return (Instant)intercept(this, getCreatedAtMethod, new Object[0], (Object)null, this.$$_hibernate_interceptor);
    }

    public Instant getFinishedAt() {
        return (Instant)intercept(this, getFinishedAtMethod, new Object[0], (Object)null, this.$$_hibernate_interceptor);
    }

    public Instant getStartedAt() {
        return (Instant)intercept(this, getStartedAtMethod, new Object[0], (Object)null, this.$$_hibernate_interceptor);
    }

    public Instant getCancelledAt() {
        return (Instant)intercept(this, getCancelledAtMethod, new Object[0], (Object)null, this.$$_hibernate_interceptor);
    }

    public Migration setDefinition(final MigrationDefinition definition) {
        return (Migration)intercept(this, setDefinitionMethod, new Object[]{definition}, (Object)null, this.$$_hibernate_interceptor);
    }

    public Migration setId(final Long id) {
        return (Migration)intercept(this, setIdMethod, new Object[]{id}, (Object)null, this.$$_hibernate_interceptor);
    }

    public List<MigrationReport> getReports() {
        // The cast to raw List is unchecked, so the element type is not verified here; a wrong
        // element would only show up where it is read as a MigrationReport.
        return (List)intercept(this, getReportsMethod, new Object[0], (Object)null, this.$$_hibernate_interceptor);
    }

    public Execution.ExecutionStatus getStatus() {
        return (Execution.ExecutionStatus)intercept(this, getStatusMethod, new Object[0], (Object)null, this.$$_hibernate_interceptor);
    }

    public Migration setReports(final List<MigrationReport> reports) {
        return (Migration)intercept(this, setReportsMethod, new Object[]{reports}, (Object)null, this.$$_hibernate_interceptor);
    }

    public Migration setStatus(final Execution.ExecutionStatus status) {
        return (Migration)intercept(this, setStatusMethod, new Object[]{status}, (Object)null, this.$$_hibernate_interceptor);
    }

    public Object writeReplace() {
        // Routed through the interceptor, so the object it returns is what Java serialization
        // writes in place of this proxy.
        return intercept(this, writeReplaceMethod, new Object[0], (Object)null, this.$$_hibernate_interceptor);
    }

    public LazyInitializer getHibernateLazyInitializer() {
        // When no interceptor is set, the dispatcher matches this method by name and returns the
        // proxy itself instead of the null stub.
        return (LazyInitializer)intercept(this, getHibernateLazyInitializerMethod, new Object[0], (Object)null, this.$$_hibernate_interceptor);
    }

    public void $$_hibernate_set_interceptor(ProxyConfiguration.Interceptor interceptor) {
        // Installs the interceptor that all forwarding methods read; calls made before this point
        // are answered with stubs.
        this.$$_hibernate_interceptor = interceptor;
    }

    /**
     * Leaves the interceptor null, so the proxy answers with stubs until it is set.
     */
    public MigrationHibernateProxy() {
    }

    public MigrationHibernateProxy(MigrationDefinition definition) {
        // The interceptor is still null while Migration's constructor runs, so any method
        // overridden here that the constructor calls gets its stub value instead of running
        // Migration's version.
        super(definition);
    }

    // Rethrows any throwable unchanged, without declaring or wrapping it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The erased cast lets a checked Throwable through unchanged, and T is inferred as
        // RuntimeException at the call site; the RuntimeException return type lets callers write
        // throw rethrow(e) so the compiler treats the path as ended.
        throw (T) thrown;
    }

    // Calls Hibernate's dispatcher, whose checked Throwable leaves unchecked through rethrow.
    private static Object intercept(Object proxy, Method method, Object[] arguments, Object stubValue, ProxyConfiguration.Interceptor interceptor) {
        try {
            // The dispatcher is declared to throw Throwable, so the catch is needed to compile;
            // whatever the interceptor or the entity throws reaches the caller as the same object,
            // undeclared.
            return ProxyConfiguration.InterceptorDispatcher.intercept(proxy, method, arguments, stubValue, interceptor);
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }
}
