/*
 * A lazy-loading proxy type for PanacheEntityBase: every overridden method forwards its reflected
 * Method handle, its arguments and a stub return value to Hibernate's InterceptorDispatcher
 * through the private intercept helper, and never runs the superclass body. The only state is the
 * interceptor field, which $$_hibernate_set_interceptor installs and each forwarding method reads
 * at call time. The static block resolves all ten Method handles once, at class initialization.
 */
package io.quarkus.hibernate.orm.panache;

import java.lang.reflect.Method;

import org.hibernate.proxy.HibernateProxy;
import org.hibernate.proxy.LazyInitializer;
import org.hibernate.proxy.ProxyConfiguration;

public class PanacheEntityBaseHibernateProxy
extends PanacheEntityBase
implements HibernateProxy,
ProxyConfiguration {
    /**
     * Replaced by $$_hibernate_set_interceptor and passed unchanged to the dispatcher on each
     * call, so any call made before it is set passes null.
     */
    private ProxyConfiguration.Interceptor $$_hibernate_interceptor;
    /**
     * Resolved in the static block; toString is looked up on Object here.
     */
    private static final Method objectToStringMethod;
    private static final Method persistMethod;
    private static final Method getLazyInitializerMethod;
    private static final Method persistAndFlushMethod;
    private static final Method equalsMethod;
    private static final Method writeReplaceMethod;
    private static final Method cloneMethod;
    private static final Method hashCodeMethod;
    private static final Method deleteMethod;
    private static final Method isPersistentMethod;

    @Override
    public boolean equals(Object object) {
        // false is the stub value handed to the dispatcher. The cast to Boolean is then unboxed
        // for the boolean return, so a null result would throw NullPointerException.
        return (Boolean)intercept(this, equalsMethod, new Object[]{object}, false, this.$$_hibernate_interceptor);
    }

    @Override
    public String toString() {
        return (String)intercept(this, objectToStringMethod, new Object[0], null, this.$$_hibernate_interceptor);
    }

    @Override
    public int hashCode() {
        // The Integer result is unboxed, so the same null rule as equals applies.
        return (Integer)intercept(this, hashCodeMethod, new Object[0], 0, this.$$_hibernate_interceptor);
    }

    @Override
    protected Object clone() throws CloneNotSupportedException {
        // Object.clone is protected, so its handle comes from getDeclaredMethod in the static
        // block, since getMethod finds only public methods.
        return intercept(this, cloneMethod, new Object[0], null, this.$$_hibernate_interceptor);
    }

    public void delete() {
        // The Panache operations delete, persistAndFlush, isPersistent and persist are forwarded
        // the same way, so on a proxy they reach the interceptor instead of PanacheEntityBase's
        // own code.
        intercept(this, deleteMethod, new Object[0], null, this.$$_hibernate_interceptor);
    }

    public void persistAndFlush() {
        intercept(this, persistAndFlushMethod, new Object[0], null, this.$$_hibernate_interceptor);
    }

    public boolean isPersistent() {
        // The cast to primitive boolean unboxes the result directly.
        return (boolean)intercept(this, isPersistentMethod, new Object[0], false, this.$$_hibernate_interceptor);
    }

    public void persist() {
        intercept(this, persistMethod, new Object[0], null, this.$$_hibernate_interceptor);
    }

    public Object writeReplace() {
        return intercept(this, writeReplaceMethod, new Object[0], null, this.$$_hibernate_interceptor);
    }

    public LazyInitializer getHibernateLazyInitializer() {
        return (LazyInitializer)intercept(this, getLazyInitializerMethod, new Object[0], null, this.$$_hibernate_interceptor);
    }

    public void $$_hibernate_set_interceptor(ProxyConfiguration.Interceptor proxyConfiguration$Interceptor) {
        // Overwrites any earlier interceptor without checking for null.
        this.$$_hibernate_interceptor = proxyConfiguration$Interceptor;
    }

    // rethrows any throwable unchecked
    private static <T extends Throwable> RuntimeException rethrow(Throwable throwable) throws T {
        // The cast to T is erased at runtime, so the original throwable, checked or not, is thrown
        // as it is. The RuntimeException return type exists only so callers can write throw
        // rethrow(...).
        throw (T)throwable;
    }

    // Calls Hibernate's dispatcher, whose checked Throwable leaves unchecked through rethrow.
    private static Object intercept(Object proxy, Method method, Object[] arguments, Object stubValue, ProxyConfiguration.Interceptor interceptor) {
        try {
            return ProxyConfiguration.InterceptorDispatcher.intercept(proxy, method, arguments, stubValue, interceptor);
        } catch (Throwable throwable) {
            // rethrow never returns; the throw keyword only satisfies Java's rule that every path
            // return or throw.
            throw rethrow(throwable);
        }
    }

    static {
        try {
            // Each final field must be assigned here. If any lookup fails, the throwable leaves
            // the initializer and class initialization fails.
            objectToStringMethod = Object.class.getMethod("toString", new Class[0]);
            // getMethod also finds inherited public methods, so the Panache handles are resolved
            // against PanacheEntityBase.
            persistMethod = PanacheEntityBase.class.getMethod("persist", new Class[0]);
            getLazyInitializerMethod = HibernateProxy.class.getMethod("getHibernateLazyInitializer", new Class[0]);
            persistAndFlushMethod = PanacheEntityBase.class.getMethod("persistAndFlush", new Class[0]);
            equalsMethod = Object.class.getMethod("equals", Object.class);
            writeReplaceMethod = HibernateProxy.class.getMethod("writeReplace", new Class[0]);
            cloneMethod = Object.class.getDeclaredMethod("clone", new Class[0]);
            hashCodeMethod = Object.class.getMethod("hashCode", new Class[0]);
            deleteMethod = PanacheEntityBase.class.getMethod("delete", new Class[0]);
            isPersistentMethod = PanacheEntityBase.class.getMethod("isPersistent", new Class[0]);
        }
        catch (Throwable throwable) {
            throw PanacheEntityBaseHibernateProxy.rethrow(throwable);
        }
    }
}
