/*
 * Runs when Quarkus fires StartupEvent. It puts the bean container into one StartupContext and
 * passes that same context through each security deploy step and then the Flyway step, in a fixed
 * order. After that it creates the Quartz scheduler and resumes it. It also produces the
 * RealmMapper that the security domain consults, with the realm name taken from configuration.
 */
package org.kie.processmigration;

import io.quarkus.arc.Arc;
import io.quarkus.arc.InjectableReferenceProvider;
import io.quarkus.arc.Unremovable;
import io.quarkus.arc.impl.CreationalContextImpl;
import io.quarkus.arc.runtime.ArcRecorder;
import io.quarkus.deployment.steps.ElytronDeploymentProcessor$build_1720347412;
import io.quarkus.deployment.steps.ElytronDeploymentProcessor$identityManager_1083663394;
import io.quarkus.deployment.steps.ElytronDeploymentProcessor$loadRealm_1854033922;
import io.quarkus.deployment.steps.ElytronPropertiesProcessor$configureFileRealmAuthConfig1255023268;
import io.quarkus.deployment.steps.ElytronSecurityJdbcProcessor$configureJdbcRealmAuthConfig_173765586;
import io.quarkus.deployment.steps.ElytronSecurityLdapProcessor$configureLdapRealmAuthConfig1882363507;
import io.quarkus.deployment.steps.FlywayProcessor$createBeansAndStartActions_1520831253;
import io.quarkus.quartz.runtime.QuartzScheduler_Bean;
import io.quarkus.quartz.runtime.QuartzSupport;
import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupEvent;
import io.quarkus.runtime.generated.Config;
import io.quarkus.scheduler.runtime.SchedulerContext;

import java.util.Collections;

import javax.enterprise.context.ApplicationScoped;
import javax.enterprise.event.Observes;
import javax.enterprise.inject.Produces;
import javax.inject.Singleton;

import org.eclipse.microprofile.config.inject.ConfigProperty;
import org.wildfly.security.auth.server.RealmMapper;

/**
 * The service's start: runs the project's own startup steps, then builds and starts the Quartz
 * scheduler through the project's QuartzScheduler_Bean.
 */
@ApplicationScoped
public class ApplicationStart {

    void onStart(@Observes StartupEvent event) throws Exception {
        // All the deploy steps below share this one context, and the bean container is stored in
        // it before any of them runs.
        StartupContext startupContext = new StartupContext();
        startupContext.putValue("proxykey111", new ArcRecorder().initBeanContainer(Arc.container(), Collections.emptyList()));
        // The realms first, then the domain that joins them, its load task and its identity manager.
        new ElytronPropertiesProcessor$configureFileRealmAuthConfig1255023268().deploy(startupContext);
        new ElytronSecurityJdbcProcessor$configureJdbcRealmAuthConfig_173765586().deploy(startupContext);
        new ElytronSecurityLdapProcessor$configureLdapRealmAuthConfig1882363507().deploy(startupContext);
        new ElytronDeploymentProcessor$build_1720347412().deploy(startupContext);
        new ElytronDeploymentProcessor$loadRealm_1854033922().deploy(startupContext);
        new ElytronDeploymentProcessor$identityManager_1083663394().deploy(startupContext);
        // Flyway runs after the security steps and is the last deploy step before the scheduler is
        // built.
        new FlywayProcessor$createBeansAndStartActions_1520831253().deploy(startupContext);

        // Each argument is a lambda, so the scheduler context and Quartz support beans are looked
        // up in the container only when the supplier is called. The runtime configuration is
        // likewise read from the Config static field at that moment.
        QuartzScheduler_Bean schedulerBean = new QuartzScheduler_Bean(
                () -> Arc.container().instance(SchedulerContext.class).getBean(),
                () -> Arc.container().instance(QuartzSupport.class).getBean(),
                () -> (InjectableReferenceProvider<Object>) context -> Config.SchedulerRuntimeConfig);
        // The singleton context keeps the scheduler and destroys it through the bean at shutdown.
        schedulerBean.get(new CreationalContextImpl<>(schedulerBean)).resume();
    }

    /**
     * The security domain sends every sign-in to the realm named by pim.auth.realm.
     */
    @Produces
    @Singleton
    @Unremovable
    RealmMapper realmMapper(@ConfigProperty(name = "pim.auth.realm", defaultValue = "pim_file") String realm) {
        // Because the bean is a singleton, the realm name is read once, when the bean is produced.
        // The lambda ignores principal and evidence, and the test profiles switch the name from
        // the default pim_file to pim_jdbc or pim_ldap.
        return (principal, evidence) -> realm;
    }
}
