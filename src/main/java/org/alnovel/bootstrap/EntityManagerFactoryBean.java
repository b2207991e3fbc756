/*
 * Extends Spring's JPA factory bean. It installs a custom JPA dialect, forces three EclipseLink
 * properties and builds the factory from the Alnovel properties. Once the factory exists, it
 * passes it to DatabaseManager for schema checks. When the DataSource is a CachingDataSource, it
 * then walks the JPA metamodel and registers on it the tables of @Cacheable entities, their
 * element-collection and one-to-many tables, and the join tables of many-to-many relations between
 * cacheable entities. setDatabaseManager has to be called before the factory is created, because
 * postProcessEntityManagerFactory uses it straight away.
 */
package org.alnovel.bootstrap;

import java.lang.reflect.Field;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import javax.annotation.PostConstruct;
import javax.persistence.Cacheable;
import javax.persistence.CollectionTable;
import javax.persistence.EntityManagerFactory;
import javax.persistence.JoinColumn;
import javax.persistence.JoinTable;
import javax.persistence.ManyToMany;
import javax.persistence.OneToMany;
import javax.persistence.PersistenceException;
import javax.persistence.Table;
import javax.persistence.metamodel.Attribute;
import javax.persistence.metamodel.EntityType;
import javax.persistence.metamodel.PluralAttribute;
import javax.persistence.spi.PersistenceUnitInfo;
import javax.sql.DataSource;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.alnovel.impl.sql.CachingDataSource;
import org.alnovel.server.utils.AlnovelProperties;
import org.alnovel.utils.CollectionHelper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.core.annotation.AnnotationUtils;
import org.springframework.orm.jpa.LocalContainerEntityManagerFactoryBean;

/**
 * Extension for {@link LocalContainerEntityManagerFactoryBean} with some additional customizations
 */
public class EntityManagerFactoryBean extends LocalContainerEntityManagerFactoryBean {

    private static final Logger LOG = LogManager.getLogger(EntityManagerFactoryBean.class);

    private DatabaseManager databaseManager;

    @Autowired
    private AlnovelProperties alnovelProperties;
    @Autowired
    private DataSource dataSource;

    @PostConstruct
    public void initialize() {
        // The dialect is given the injected DataSource, which may be the caching wrapper.
        this.setJpaDialect(new AlnovelEclipseLinkJpaDialect(dataSource));
    }

    public void setDatabaseManager(final DatabaseManager databaseManager) {
        this.databaseManager = databaseManager;
    }

    @Override
    public void setJpaProperties(final Properties jpaProperties) {
        // These three values are written into whatever Properties object is passed in, overwriting
        // the caller's values for the same keys. Because createNativeEntityManagerFactory routes
        // the Alnovel properties through this setter, they are forced there too.
        jpaProperties.setProperty("eclipselink.weaving", "static");
        jpaProperties.setProperty("eclipselink.ddl-generation.index-foreign-keys", "true");
        jpaProperties.setProperty("eclipselink.cache.shared.default", "false");
        super.setJpaProperties(jpaProperties);
    }

    @Override
    protected EntityManagerFactory createNativeEntityManagerFactory() throws PersistenceException {
        // Alnovel properties are applied right before creation, so they replace any JPA properties
        // set earlier.
        setJpaProperties(alnovelProperties.getProperties());
        return super.createNativeEntityManagerFactory();
    }

    @Override
    protected void postProcessEntityManagerFactory(final EntityManagerFactory emf, final PersistenceUnitInfo pui) {
        try {
            // Schema creation or upgrade finishes before the metamodel is scanned. An SQLException
            // is wrapped in PersistenceException, which aborts factory creation.
            databaseManager.manageDatabase(emf);
        } catch (final SQLException e) {
            throw new PersistenceException("Error while performing the database checks", e);
        }

        // Collect the cacheable tables info
        final DataSource ds = getDataSource();
        // If the DataSource is not a CachingDataSource, the scan and the debug listing are both
        // skipped.
        if (ds instanceof CachingDataSource) {
            final CachingDataSource cds = (CachingDataSource) ds;
            for (final EntityType<?> entityType : emf.getMetamodel().getEntities()) {
                final Class<?> clazz = entityType.getJavaType();
                // Only entities marked @Cacheable(true) contribute; collections of non-cacheable
                // entities are not examined, even when their element class is cacheable.
                if (isCacheable(clazz)) {
                    final String table = getTable(clazz);
                    // An entity without @Table is not registered itself, but its collection
                    // attributes are still examined.
                    if (table != null) {
                        cds.addCacheableTable(table);
                    }
                    // Find collection attributes whose tables are also cacheable
                    for (final Attribute<?, ?> attribute : entityType.getAttributes()) {
                        if (attribute instanceof PluralAttribute) {
                            final PluralAttribute<?, ?, ?> plural = (PluralAttribute<?, ?, ?>) attribute;
                            final Class<?> elementClass = plural.getElementType().getJavaType();
                            try {
                                // Ignore unsupported attributes
                                final Field field = (Field) attribute.getJavaMember();
                                final CollectionTable collectionTable = field.getAnnotation(CollectionTable.class);
                                if (collectionTable != null) {
                                    // Element collection tables are cacheable along with the owner
                                    cds.addCacheableTable(collectionTable.name());
                                } else {
                                    // Apart from element collections, the element entity must
                                    // itself be cacheable, or the attribute is skipped.
                                    if (!isCacheable(elementClass)) {
                                        continue;
                                    }
                                    // When the element class has no @Table, elementTable is null.
                                    // In the one-to-many branch, reading its name throws, and the
                                    // catch below skips the attribute.
                                    final Table elementTable = AnnotationUtils.findAnnotation(elementClass, Table.class);
                                    final OneToMany oneToMany = field.getAnnotation(OneToMany.class);
                                    if (oneToMany != null) {
                                        // This is also a cacheable table, if the source is
                                        cds.addCacheableTable(elementTable.name());
                                    } else {
                                        // Collect any many-to-many relations, when both sides (this side and the element class) are cacheable
                                        final ManyToMany manyToMany = field.getAnnotation(ManyToMany.class);
                                        if (manyToMany != null) {
                                            final JoinTable joinTable = field.getAnnotation(JoinTable.class);
                                            if (joinTable != null) {
                                                final JoinColumn[] joinColumns = joinTable.joinColumns();
                                                // Only join tables with exactly one join column
                                                // qualify. The registered relation is the owner
                                                // table and then the element table, for example join
                                                // table "a_b" mapped to ["a", "b"].
                                                if (joinColumns.length == 1 && elementTable != null) {
                                                    final List<String> relations = new ArrayList<String>();
                                                    relations.add(table);
                                                    relations.add(elementTable.name());
                                                    cds.addManyToManyCacheableTable(joinTable.name(), relations);
                                                }
                                            }
                                        }
                                    }
                                }
                            } catch (final Exception e) {
                                // Ignore
                            }
                        }
                    }
                }
            }
            // The listing is built only when debug is on; orEmpty lets a null set or map produce
            // an empty section.
            if (LOG.isDebugEnabled()) {
                final StringBuilder sb = new StringBuilder();
                sb.append("Cacheable tables:\n");
                for (final String table : CollectionHelper.orEmpty(cds.getCacheableTables())) {
                    sb.append(" * ").append(table).append("\n");
                }
                sb.append("-----------------\n");

                sb.append("Many-to-many tables:\n");
                final Map<String, List<String>> manyToManyTables = CollectionHelper.orEmpty(cds.getManyToManyTables());
                for (final Map.Entry<String, List<String>> entry : manyToManyTables.entrySet()) {
                    sb.append(" * ").append(entry.getKey()).append(": ").append(entry.getValue()).append("\n");
                }
                sb.append("-----------------\n");
                LOG.debug(sb.toString());
            }
        }
    }

    private String getTable(final Class<?> clazz) {
        final Table table = AnnotationUtils.findAnnotation(clazz, Table.class);
        return table == null ? null : table.name();
    }

    private boolean isCacheable(final Class<?> clazz) {
        final Cacheable cacheable = AnnotationUtils.findAnnotation(clazz, Cacheable.class);
        if (cacheable != null && cacheable.value()) {
            return true;
        }
        return false;
    }

}
