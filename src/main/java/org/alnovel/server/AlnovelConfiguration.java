/*
 * Builds the shared beans in dependency order: the settings give the data source, wrapped in a
 * CachingDataSource, on which the entity manager factory, the JDBC template and the transaction
 * manager are built. The cluster handler lends its cache, lock and push notification handlers as
 * factory beans. A post processor marks service implementations as primary, so unqualified
 * injection gets them rather than their security classes. The dataSource method keeps the provider
 * and its raw data source in fields, which destroy reads on shutdown. After the root context is
 * refreshed, populate fills a just-created schema.
 */
package org.alnovel.server;

import java.util.Properties;
import java.util.function.Supplier;

import javax.annotation.PreDestroy;
import javax.persistence.EntityManagerFactory;
import javax.sql.DataSource;

import org.alnovel.bootstrap.AlnovelPropertiesFactoryBean;
import org.alnovel.bootstrap.BeanHandler;
import org.alnovel.bootstrap.C3P0DataSourceProvider;
import org.alnovel.bootstrap.DataSourceProvider;
import org.alnovel.bootstrap.DatabaseManager;
import org.alnovel.bootstrap.EntityManagerFactoryBean;
import org.alnovel.db.BasicPopulator;
import org.alnovel.impl.InvokerHandler;
import org.alnovel.impl.access.SessionDataFactory;
import org.alnovel.impl.locks.LockHandler;
import org.alnovel.impl.sql.CachingDataSource;
import org.alnovel.impl.sql.NativeQueryHandler;
import org.alnovel.impl.sql.postgresql.PostgresqlQueryHandlerImpl;
import org.alnovel.impl.utils.PushNotificationHandler;
import org.alnovel.impl.utils.cache.CacheHandlerImplementor;
import org.alnovel.impl.utils.cluster.ClusterHandler;
import org.alnovel.impl.utils.cluster.NoClusterHandlerImpl;
import org.alnovel.model.utils.TransactionLevel;
import org.alnovel.security.Security;
import org.alnovel.server.utils.AlnovelProperties;
import org.alnovel.services.Service;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.eclipse.persistence.jpa.PersistenceProvider;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.FactoryBean;
import org.springframework.beans.factory.annotation.AnnotatedBeanDefinition;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.config.BeanDefinition;
import org.springframework.beans.factory.config.BeanFactoryPostProcessor;
import org.springframework.context.ApplicationContext;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.ComponentScan;
import org.springframework.context.annotation.ComponentScan.Filter;
import org.springframework.context.annotation.Configuration;
import org.springframework.context.annotation.FilterType;
import org.springframework.context.event.ContextRefreshedEvent;
import org.springframework.context.event.EventListener;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.orm.jpa.JpaTransactionManager;
import org.springframework.scheduling.TaskScheduler;
import org.springframework.scheduling.concurrent.ThreadPoolTaskScheduler;
import org.springframework.stereotype.Controller;
import org.springframework.util.ClassUtils;
import org.springframework.web.client.RestTemplate;

/**
 * The program's Spring context: the beans of all org.alnovel packages but the MVC controllers (which belong to the dispatcher
 * servlets of {@link AlnovelServer}), the settings, the data source of the settings' {@link DataSourceProvider}, the entity
 * manager factory, whose {@link DatabaseManager} creates or upgrades the database, and the transactions. A newly created database
 * is filled with the basic data of {@link BasicPopulator}.
 */
@Configuration
@ComponentScan(basePackages = "org.alnovel", excludeFilters = { @Filter(Controller.class),
        @Filter(type = FilterType.ASSIGNABLE_TYPE, classes = AlnovelWebConfiguration.class) })
public class AlnovelConfiguration {

    // Used only by populate, to report what was filled in.
    private static final Logger LOG = LogManager.getLogger(AlnovelConfiguration.class);

    /**
     * The setting with the class of the {@link DataSourceProvider}; the settings under it, without this prefix, are the provider's
     */
    private static final String DATA_SOURCE = "alnovel.dataSource";

    /**
     * Where a service interface is injected, the service implementation is given, and its security aspect where the field is marked
     * with {@link Security}
     */
    @Bean
    public static BeanFactoryPostProcessor serviceImplementationsFirst() {
        // The method is static so Spring can run this post processor before the configuration
        // instance and its autowired fields exist. It works on definitions alone, before any bean
        // is created.
        return beanFactory -> {
            for (final String name : beanFactory.getBeanDefinitionNames()) {
                final BeanDefinition definition = beanFactory.getBeanDefinition(name);
                // Definitions without a class name, such as factory method beans, are skipped, and
                // so are classes carrying @Security. Example: where a scanned class that
                // implements Service and lacks the annotation shares a service interface with a
                // @Security class like UserGroupServiceSecurity, only the former is primary, so an
                // unqualified field of that interface gets it.
                if (definition instanceof AnnotatedBeanDefinition && definition.getBeanClassName() != null
                        && !((AnnotatedBeanDefinition) definition).getMetadata().hasAnnotation(Security.class.getName())
                        && Service.class.isAssignableFrom(ClassUtils.resolveClassName(definition.getBeanClassName(), beanFactory.getBeanClassLoader()))) {
                    definition.setPrimary(true);
                }
            }
        };
    }

    @Autowired
    private ApplicationContext applicationContext;
    // Set by dataSource and read by destroy. Both fields stay null if the dataSource bean was
    // never created.
    private DataSourceProvider dataSourceProvider;
    // Kept unwrapped, so that destroy hands the provider the object it created, not the
    // CachingDataSource.
    private DataSource providedDataSource;

    @Bean
    public AlnovelPropertiesFactoryBean alnovelProperties() {
        return new AlnovelPropertiesFactoryBean();
    }

    @Bean
    public FactoryBean<CacheHandlerImplementor> cacheHandler(final ClusterHandler clusterHandler) {
        // The handler is taken from the cluster handler rather than built here, so the cache, lock
        // and push beans all follow the one ClusterHandler bean.
        return clusterHandlerPart(CacheHandlerImplementor.class, clusterHandler::getCacheHandler);
    }

    /**
     * The program runs on a single machine
     */
    @Bean
    public ClusterHandler clusterHandler() {
        return new NoClusterHandlerImpl();
    }

    @Bean
    public FactoryBean<LockHandler> lockHandler(final ClusterHandler clusterHandler) {
        return clusterHandlerPart(LockHandler.class, clusterHandler::getLockHandler);
    }

    @Bean
    public NativeQueryHandler nativeQueryHandler() {
        // Native SQL always goes through the PostgreSQL handler, whichever data source provider
        // the settings name.
        return new PostgresqlQueryHandlerImpl();
    }

    @Bean
    public FactoryBean<PushNotificationHandler> pushNotificationHandler(final ClusterHandler clusterHandler) {
        return clusterHandlerPart(PushNotificationHandler.class, clusterHandler::getPushNotificationHandler);
    }

    @Bean
    public DataSource dataSource(final AlnovelProperties alnovelProperties) throws Exception {
        final Properties all = alnovelProperties.getProperties();
        // Without the setting the C3P0 provider is used. The value is trimmed, so trailing spaces
        // in the settings do not break the class lookup.
        final String providerClass = all.getProperty(DATA_SOURCE, C3P0DataSourceProvider.class.getName()).trim();
        // An unknown class name throws ClassNotFoundException, and instantiateClass rejects a
        // class that is not a DataSourceProvider, so a bad setting fails the bean's creation.
        dataSourceProvider = BeanUtils.instantiateClass(Class.forName(providerClass), DataSourceProvider.class);
        final Properties properties = new Properties();
        for (final String name : all.stringPropertyNames()) {
            // The trailing dot keeps the provider setting itself out: alnovel.dataSource.jdbcUrl =
            // x becomes jdbcUrl = x, while alnovel.dataSource and alnovel.dataSourceX are not
            // copied.
            if (name.startsWith(DATA_SOURCE + ".")) {
                properties.setProperty(name.substring(DATA_SOURCE.length() + 1), all.getProperty(name).trim());
            }
        }
        providedDataSource = dataSourceProvider.create(properties);
        return new CachingDataSource(providedDataSource);
    }

    @PreDestroy
    public void destroy() throws Exception {
        // Skipped when dataSource never ran, since the provider is then unset too.
        if (providedDataSource != null) {
            dataSourceProvider.destroy(providedDataSource);
            if (dataSourceProvider instanceof C3P0DataSourceProvider) {
                ((C3P0DataSourceProvider) dataSourceProvider).destroy();
            }
        }
    }

    @Bean
    public EntityManagerFactoryBean entityManagerFactory(final DataSource dataSource, final DatabaseManager databaseManager) {
        // The data source is the caching wrapper shared with the JDBC template and the transaction
        // manager; entities are scanned in org.alnovel.entities, with EclipseLink's provider.
        final EntityManagerFactoryBean factory = new EntityManagerFactoryBean();
        factory.setDataSource(dataSource);
        factory.setDatabaseManager(databaseManager);
        factory.setPersistenceProviderClass(PersistenceProvider.class);
        factory.setPackagesToScan("org.alnovel.entities");
        return factory;
    }

    /**
     * Fills the database with the basic data once the context is up, when the database manager has just created its schema
     */
    @EventListener
    public void populate(final ContextRefreshedEvent event) {
        // The dispatcher servlets' child contexts also publish ContextRefreshedEvent to this
        // listener, so the identity check keeps only the root context's event. The schema check
        // skips the fill when the database already existed.
        if (event.getApplicationContext() != applicationContext || !applicationContext.getBean(DatabaseManager.class).isSchemaCreated()) {
            return;
        }
        // The populator is not a bean, so BeanHandler injects its dependencies before use.
        final BasicPopulator populator = applicationContext.getBean(BeanHandler.class).autowire(new BasicPopulator());
        // The fill runs under the system session in one read-write transaction; the callback
        // returns null because it must return a value.
        applicationContext.getBean(InvokerHandler.class).runAsInTransaction(SessionDataFactory.system(), TransactionLevel.READ_WRITE, status -> {
            populator.populate();
            return null;
        });
        LOG.info("Alnovel database populated with: {}", populator.getDisplayName());
    }

    @Bean
    public RestTemplate restTemplate() {
        return new RestTemplate();
    }

    @Bean
    public TaskScheduler taskScheduler() {
        final ThreadPoolTaskScheduler scheduler = new ThreadPoolTaskScheduler();
        // At most four scheduled tasks run at once, on threads named with this prefix.
        scheduler.setPoolSize(4);
        scheduler.setThreadNamePrefix("alnovel-scheduler-");
        return scheduler;
    }

    @Bean
    public JdbcTemplate jdbcTemplate(final DataSource dataSource) {
        // Built on the same DataSource instance that is given to the transaction manager, which is
        // what lets its queries join JPA transactions.
        return new JdbcTemplate(dataSource);
    }

    @Bean
    public JpaTransactionManager transactionManager(final EntityManagerFactory entityManagerFactory, final DataSource dataSource) {
        final JpaTransactionManager transactionManager = new JpaTransactionManager(entityManagerFactory);
        // JDBC code then runs in the JPA transaction's connection
        transactionManager.setDataSource(dataSource);
        return transactionManager;
    }

    /**
     * Returns the given handler of the cluster handler, which creates and autowires it, as a bean
     */
    private static <T> FactoryBean<T> clusterHandlerPart(final Class<T> type, final Supplier<T> part) {
        // isSingleton keeps the interface's default of true, so Spring calls getObject once and
        // shares that handler. getObjectType lets by-type injection match before the handler is
        // made.
        return new FactoryBean<T>() {
            @Override
            public T getObject() {
                return part.get();
            }

            @Override
            public Class<?> getObjectType() {
                return type;
            }
        };
    }
}
