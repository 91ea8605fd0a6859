/*
 * Describes QuartzScheduler to the ArC container as a Singleton bean and builds its instances. The
 * constructor prepares one provider supplier for each of the six QuartzScheduler constructor
 * parameters: SchedulerContext and SchedulerRuntimeConfig wrapped with their injection point,
 * QuartzSupport as supplied, an Event<SkippedExecution> provider, and Instance providers for Job
 * and UserTransaction. create resolves each supplier under its own child creational context and
 * calls the constructor in parameter order. get defers to the active Singleton context, and
 * destroy shuts the scheduler down before releasing its context. Bean equality depends only on the
 * identifier string.
 */
package io.quarkus.quartz.runtime;

import io.quarkus.arc.Arc;
import io.quarkus.arc.ArcContainer;
import io.quarkus.arc.InjectableBean;
import io.quarkus.arc.InjectableReferenceProvider;
import io.quarkus.arc.impl.CreationalContextImpl;
import io.quarkus.arc.impl.CurrentInjectionPointProvider;
import io.quarkus.arc.impl.EventProvider;
import io.quarkus.arc.impl.FixedValueSupplier;
import io.quarkus.arc.impl.InstanceProvider;
import io.quarkus.arc.impl.ParameterizedTypeImpl;
import io.quarkus.arc.impl.Qualifiers;
import io.quarkus.arc.impl.Reflections;
import io.quarkus.scheduler.runtime.SchedulerContext;
import io.quarkus.scheduler.runtime.SchedulerRuntimeConfig;

import java.lang.reflect.Constructor;
import java.lang.reflect.Member;
import java.lang.reflect.Type;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import java.util.function.Supplier;

import javax.enterprise.context.spi.CreationalContext;
import javax.enterprise.event.Event;
import javax.enterprise.inject.Default;
import javax.enterprise.inject.Instance;
import javax.inject.Singleton;

public class QuartzScheduler_Bean
implements InjectableBean,
Supplier {
    /**
     * Object, QuartzScheduler and Scheduler, loaded in the constructor and unmodifiable
     * afterwards.
     */
    private final Set types;
    /**
     * The number is the constructor parameter position plus one: 1 SchedulerContext, 2
     * QuartzSupport, 3 SchedulerRuntimeConfig, 4 Event, 5 Instance of Job, 6 Instance of
     * UserTransaction.
     */
    private final Supplier injectProviderSupplier1;
    private final Supplier injectProviderSupplier6;
    private final Supplier injectProviderSupplier3;
    private final Supplier injectProviderSupplier4;
    private final Supplier injectProviderSupplier2;
    private final Supplier injectProviderSupplier5;

    /**
     * supplier feeds SchedulerContext, supplier2 QuartzSupport and supplier3
     * SchedulerRuntimeConfig. Any reflection or class-loading failure leaves unchecked through
     * rethrow.
     */
    public QuartzScheduler_Bean(Supplier supplier, Supplier supplier2, Supplier supplier3) {
        try {
            // Classes named by string are loaded through the current thread's context class
            // loader.
            ClassLoader classLoader = Thread.currentThread().getContextClassLoader();
            Set set = Qualifiers.IP_DEFAULT_QUALIFIERS;
            HashSet hashSet = new HashSet();
            Class[] classArray = new Class[]{SchedulerContext.class, QuartzSupport.class, SchedulerRuntimeConfig.class, Event.class, Instance.class, Instance.class};
            // Finds the six-parameter constructor. It is looked up again for each wrapped
            // injection point, which pairs it with a parameter position, here 0.
            Constructor constructor = Reflections.findConstructor(QuartzScheduler.class, classArray);
            Class clazz = Class.forName("io.quarkus.scheduler.runtime.SchedulerContext", true, classLoader);
            // Pairs the delegate supplier with its injection point: the type, the default
            // qualifiers, an empty set, the constructor and position 0.
            CurrentInjectionPointProvider currentInjectionPointProvider = new CurrentInjectionPointProvider(this, supplier, clazz, set, hashSet, constructor, 0);
            // Wraps the already-built provider, so create gets the same provider object on each
            // call.
            this.injectProviderSupplier1 = new FixedValueSupplier(currentInjectionPointProvider);
            // QuartzSupport's supplier is stored as given, with no injection-point wrapper.
            this.injectProviderSupplier2 = supplier2;
            Set set2 = Qualifiers.IP_DEFAULT_QUALIFIERS;
            HashSet hashSet2 = new HashSet();
            Class[] classArray2 = new Class[]{SchedulerContext.class, QuartzSupport.class, SchedulerRuntimeConfig.class, Event.class, Instance.class, Instance.class};
            Constructor constructor2 = Reflections.findConstructor(QuartzScheduler.class, classArray2);
            Class clazz2 = Class.forName("io.quarkus.scheduler.runtime.SchedulerRuntimeConfig", true, classLoader);
            // Position 2 ties this wrapper to the SchedulerRuntimeConfig parameter.
            CurrentInjectionPointProvider currentInjectionPointProvider2 = new CurrentInjectionPointProvider(this, supplier3, clazz2, set2, hashSet2, constructor2, 2);
            this.injectProviderSupplier3 = new FixedValueSupplier(currentInjectionPointProvider2);
            HashSet hashSet3 = new HashSet();
            Default.Literal literal = Default.Literal.INSTANCE;
            // The Event injection point carries only the Default qualifier.
            hashSet3.add(literal);
            Type[] typeArray = new Type[]{Class.forName("io.quarkus.scheduler.SkippedExecution", true, Thread.currentThread().getContextClassLoader())};
            Class clazz3 = Class.forName("javax.enterprise.event.Event", true, Thread.currentThread().getContextClassLoader());
            // Event<SkippedExecution> as a parameterized type; the EventProvider receives it
            // together with the qualifier set.
            ParameterizedTypeImpl parameterizedTypeImpl = new ParameterizedTypeImpl(clazz3, typeArray);
            EventProvider eventProvider = new EventProvider(parameterizedTypeImpl, hashSet3);
            this.injectProviderSupplier4 = new FixedValueSupplier(eventProvider);
            Set set3 = Qualifiers.IP_DEFAULT_QUALIFIERS;
            Type[] typeArray2 = new Type[]{Class.forName("org.quartz.Job", true, Thread.currentThread().getContextClassLoader())};
            Class clazz4 = Class.forName("javax.enterprise.inject.Instance", true, Thread.currentThread().getContextClassLoader());
            ParameterizedTypeImpl parameterizedTypeImpl2 = new ParameterizedTypeImpl(clazz4, typeArray2);
            HashSet hashSet4 = new HashSet();
            Class[] classArray3 = new Class[]{SchedulerContext.class, QuartzSupport.class, SchedulerRuntimeConfig.class, Event.class, Instance.class, Instance.class};
            Constructor constructor3 = Reflections.findConstructor(QuartzScheduler.class, classArray3);
            // Position 4: Instance<Job>, with default qualifiers and this bean passed in.
            InstanceProvider instanceProvider = new InstanceProvider(parameterizedTypeImpl2, set3, this, hashSet4, constructor3, 4);
            this.injectProviderSupplier5 = new FixedValueSupplier(instanceProvider);
            Set set4 = Qualifiers.IP_DEFAULT_QUALIFIERS;
            Type[] typeArray3 = new Type[]{Class.forName("javax.transaction.UserTransaction", true, Thread.currentThread().getContextClassLoader())};
            Class clazz5 = Class.forName("javax.enterprise.inject.Instance", true, Thread.currentThread().getContextClassLoader());
            ParameterizedTypeImpl parameterizedTypeImpl3 = new ParameterizedTypeImpl(clazz5, typeArray3);
            HashSet hashSet5 = new HashSet();
            Class[] classArray4 = new Class[]{SchedulerContext.class, QuartzSupport.class, SchedulerRuntimeConfig.class, Event.class, Instance.class, Instance.class};
            Constructor constructor4 = Reflections.findConstructor(QuartzScheduler.class, classArray4);
            // Position 5: Instance<UserTransaction>. If javax.transaction.UserTransaction cannot
            // be loaded, construction fails.
            InstanceProvider instanceProvider2 = new InstanceProvider(parameterizedTypeImpl3, set4, this, hashSet5, constructor4, 5);
            this.injectProviderSupplier6 = new FixedValueSupplier(instanceProvider2);
            HashSet hashSet6 = new HashSet();
            Class clazz6 = Class.forName("java.lang.Object", true, classLoader);
            hashSet6.add(clazz6);
            Class clazz7 = Class.forName("io.quarkus.quartz.runtime.QuartzScheduler", true, classLoader);
            hashSet6.add(clazz7);
            Class clazz8 = Class.forName("io.quarkus.scheduler.Scheduler", true, classLoader);
            hashSet6.add(clazz8);
            // Wrapped, so callers of getTypes cannot change the set.
            this.types = Collections.unmodifiableSet(hashSet6);
        }
        catch (Throwable throwable) {
            throw QuartzScheduler_Bean.rethrow(throwable);
        }
    }

    @Override
    public String getIdentifier() {
        // Constant identifier that equals compares against; the two literals must stay identical.
        return "a9426a1ed332ba393807c19fdbd8bbeeaab3b464";
    }

    @Override
    public Object get() {
        // As a Supplier the bean hands back itself.
        return this;
    }

    public void destroy(QuartzScheduler quartzScheduler, CreationalContext creationalContext) {
        // The scheduler's own destroy runs first, and only then does the context release what it
        // tracked.
        quartzScheduler.destroy();
        creationalContext.release();
    }

    @Override
    public void destroy(Object object, CreationalContext creationalContext) {
        // Casts to QuartzScheduler, so any other object causes ClassCastException.
        this.destroy((QuartzScheduler)object, creationalContext);
    }

    @Override
    public QuartzScheduler create(CreationalContext creationalContext) {
        // Each parameter is resolved under its own child of the given context, so objects created
        // for it are tied to the parent and released with it.
        Object provider1 = this.injectProviderSupplier1.get();
        CreationalContextImpl creationalContextImpl = CreationalContextImpl.child((InjectableReferenceProvider)provider1, (CreationalContext)creationalContext);
        Object reference1 = ((InjectableReferenceProvider)provider1).get((CreationalContext)creationalContextImpl);
        Object provider2 = this.injectProviderSupplier2.get();
        CreationalContextImpl creationalContextImpl2 = CreationalContextImpl.child((InjectableReferenceProvider)provider2, (CreationalContext)creationalContext);
        Object reference2 = ((InjectableReferenceProvider)provider2).get((CreationalContext)creationalContextImpl2);
        Object provider3 = this.injectProviderSupplier3.get();
        CreationalContextImpl creationalContextImpl3 = CreationalContextImpl.child((InjectableReferenceProvider)provider3, (CreationalContext)creationalContext);
        Object reference3 = ((InjectableReferenceProvider)provider3).get((CreationalContext)creationalContextImpl3);
        Object provider4 = this.injectProviderSupplier4.get();
        CreationalContextImpl creationalContextImpl4 = CreationalContextImpl.child((InjectableReferenceProvider)provider4, (CreationalContext)creationalContext);
        Object reference4 = ((InjectableReferenceProvider)provider4).get((CreationalContext)creationalContextImpl4);
        Object provider5 = this.injectProviderSupplier5.get();
        CreationalContextImpl creationalContextImpl5 = CreationalContextImpl.child((InjectableReferenceProvider)provider5, (CreationalContext)creationalContext);
        Object reference5 = ((InjectableReferenceProvider)provider5).get((CreationalContext)creationalContextImpl5);
        Object provider6 = this.injectProviderSupplier6.get();
        CreationalContextImpl creationalContextImpl6 = CreationalContextImpl.child((InjectableReferenceProvider)provider6, (CreationalContext)creationalContext);
        Object reference6 = ((InjectableReferenceProvider)provider6).get((CreationalContext)creationalContextImpl6);
        // Arguments follow the parameter order of the constructor found in the constructor; each
        // cast is unchecked until the call.
        return new QuartzScheduler((SchedulerContext)reference1, (QuartzSupport)reference2, (SchedulerRuntimeConfig)reference3, (Event)reference4, (Instance)reference5, (Instance)reference6);
    }

    @Override
    public QuartzScheduler get(CreationalContext creationalContext) {
        // Needs a running container. The active Singleton context receives this bean with a fresh
        // creational context and decides whether create is called.
        ArcContainer arcContainer = Arc.container();
        CreationalContextImpl creationalContextImpl = new CreationalContextImpl(this);
        return (QuartzScheduler)arcContainer.getActiveContext(Singleton.class).get(this, creationalContextImpl);
    }

    public Set getTypes() {
        return this.types;
    }

    @Override
    public Class getScope() {
        return Singleton.class;
    }

    public Class getBeanClass() {
        return QuartzScheduler.class;
    }

    @Override
    public boolean equals(Object object) {
        // Identity short-circuits before any identifier comparison.
        if (this == object) {
            return true;
        }
        if (object == null) {
            return false;
        }
        if (object instanceof InjectableBean) {
            // Any InjectableBean reporting the same identifier counts as equal, whatever its
            // class.
            return "a9426a1ed332ba393807c19fdbd8bbeeaab3b464".equals(((InjectableBean)object).getIdentifier());
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Constant, independent of any state, so equal instances of this class always hash alike.
        return 2144368162;
    }

    // rethrows any throwable unchecked
    private static <T extends Throwable> RuntimeException rethrow(Throwable throwable) throws T {
        throw (T)throwable;
    }
}
