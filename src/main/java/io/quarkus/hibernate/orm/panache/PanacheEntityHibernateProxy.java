/*
 * A lazy-loading proxy type for PanacheEntity. Each overridden method hands its reflected Method,
 * its arguments and a stub return value to Hibernate's InterceptorDispatcher through the private
 * intercept helper, and skips the superclass body. The interceptor field, installed by
 * $$_hibernate_set_interceptor, is the only per-instance state and is read on every forwarded
 * call. All ten Method handles are resolved once in the static block, where toString is taken from
 * PanacheEntity rather than Object.
 */
package io.quarkus.hibernate.orm.panache;

import java.lang.reflect.Method;

import org.hibernate.proxy.HibernateProxy;
import org.hibernate.proxy.LazyInitializer;
import org.hibernate.proxy.ProxyConfiguration;

public class PanacheEntityHibernateProxy
extends PanacheEntity
implements HibernateProxy,
ProxyConfiguration {
    /**
     * Read at call time by every forwarding method; until $$_hibernate_set_interceptor runs, it is
     * null and is passed on as such.
     */
    private ProxyConfiguration.Interceptor $$_hibernate_interceptor;
    private static final Method persistMethod;
    private static final Method getLazyInitializerMethod;
    private static final Method toStringMethod;
    private static final Method persistAndFlushMethod;
    private static final Method equalsMethod;
    private static final Method writeReplaceMethod;
    private static final Method cloneMethod;
    private static final Method hashCodeMethod;
    private static final Method deleteMethod;
    private static final Method isPersistentMethod;

    @Override
    public boolean equals(Object object) {
        // false is the dispatcher's stub value. Unboxing the Boolean means a null result throws
        // NullPointerException.
        return (Boolean)intercept(this, equalsMethod, new Object[]{object}, false, this.$$_hibernate_interceptor);
    }

    @Override
    public int hashCode() {
        // Same unboxing rule as equals, with stub 0.
        return (Integer)intercept(this, hashCodeMethod, new Object[0], 0, this.$$_hibernate_interceptor);
    }

    @Override
    protected Object clone() throws CloneNotSupportedException {
        // Forwards the protected Object.clone, whose handle needs getDeclaredMethod in the static
        // block.
        return intercept(this, cloneMethod, new Object[0], null, this.$$_hibernate_interceptor);
    }

    public void delete() {
        // The Panache operations delete, persistAndFlush, isPersistent and persist go to the
        // interceptor instead of PanacheEntityBase's own code.
        intercept(this, deleteMethod, new Object[0], null, this.$$_hibernate_interceptor);
    }

    public void persistAndFlush() {
        intercept(this, persistAndFlushMethod, new Object[0], null, this.$$_hibernate_interceptor);
    }

    public boolean isPersistent() {
        return (boolean)intercept(this, isPersistentMethod, new Object[0], false, this.$$_hibernate_interceptor);
    }

    public void persist() {
        intercept(this, persistMethod, new Object[0], null, this.$$_hibernate_interceptor);
    }

    @Override
    public String toString() {
        // Uses the handle resolved on PanacheEntity, so the dispatcher sees whichever public
        // toString that class exposes.
        return (String)intercept(this, toStringMethod, new Object[0], null, this.$$_hibernate_interceptor);
    }

    public Object writeReplace() {
        return intercept(this, writeReplaceMethod, new Object[0], null, this.$$_hibernate_interceptor);
    }

    public LazyInitializer getHibernateLazyInitializer() {
        return (LazyInitializer)intercept(this, getLazyInitializerMethod, new Object[0], null, this.$$_hibernate_interceptor);
    }

    public void $$_hibernate_set_interceptor(ProxyConfiguration.Interceptor proxyConfiguration$Interceptor) {
        // Replaces any earlier interceptor; no null check is made.
        this.$$_hibernate_interceptor = proxyConfiguration$Interceptor;
    }

    // rethrows any throwable unchecked
    private static <T extends Throwable> RuntimeException rethrow(Throwable throwable) throws T {
        // The cast to T is erased, so the throwable is thrown unchanged even when checked. The
        // return type only allows callers to write throw rethrow(...).
        throw (T)throwable;
    }

    // Calls Hibernate's dispatcher, whose checked Throwable leaves unchecked through rethrow.
    private static Object intercept(Object proxy, Method method, Object[] arguments, Object stubValue, ProxyConfiguration.Interceptor interceptor) {
        try {
            return ProxyConfiguration.InterceptorDispatcher.intercept(proxy, method, arguments, stubValue, interceptor);
        } catch (Throwable throwable) {
            // rethrow never returns; the throw only satisfies Java's rule that every path return
            // or throw.
            throw rethrow(throwable);
        }
    }

    static {
        // A failed lookup leaves the final fields unassigned, so the throwable escapes and class
        // initialization fails.
        try {
            persistMethod = PanacheEntityBase.class.getMethod("persist", new Class[0]);
            getLazyInitializerMethod = HibernateProxy.class.getMethod("getHibernateLazyInitializer", new Class[0]);
            // getMethod on PanacheEntity returns that class's public toString, or the inherited
            // one if it declares none.
            toStringMethod = PanacheEntity.class.getMethod("toString", new Class[0]);
            persistAndFlushMethod = PanacheEntityBase.class.getMethod("persistAndFlush", new Class[0]);
            equalsMethod = Object.class.getMethod("equals", Object.class);
            writeReplaceMethod = HibernateProxy.class.getMethod("writeReplace", new Class[0]);
            cloneMethod = Object.class.getDeclaredMethod("clone", new Class[0]);
            hashCodeMethod = Object.class.getMethod("hashCode", new Class[0]);
            deleteMethod = PanacheEntityBase.class.getMethod("delete", new Class[0]);
            isPersistentMethod = PanacheEntityBase.class.getMethod("isPersistent", new Class[0]);
        }
        catch (Throwable throwable) {
            throw PanacheEntityHibernateProxy.rethrow(throwable);
        }
    }
}
