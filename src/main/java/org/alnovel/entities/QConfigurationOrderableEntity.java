/*
 * Querydsl path type mirroring `ConfigurationOrderableEntity`. Only the order path is created
 * here. Description, id, internalName, name and version are copied from the `QConfigurationEntity`
 * parent in `_super`, so each is the same path object found at every level of the chain.
 */
package org.alnovel.entities;

import com.querydsl.core.types.Path;
import com.querydsl.core.types.PathMetadata;
import com.querydsl.core.types.PathMetadataFactory;
import com.querydsl.core.types.dsl.EntityPathBase;
import com.querydsl.core.types.dsl.NumberPath;
import com.querydsl.core.types.dsl.StringPath;

/**
 * QConfigurationOrderableEntity is a Querydsl query type for ConfigurationOrderableEntity
 */
public class QConfigurationOrderableEntity extends EntityPathBase<ConfigurationOrderableEntity> {

    private static final long serialVersionUID = 1703591770L;

    /**
     * Default root instance, bound to the variable name configurationOrderableEntity.
     */
    public static final QConfigurationOrderableEntity configurationOrderableEntity = new QConfigurationOrderableEntity("configurationOrderableEntity");

    public final QConfigurationEntity _super = new QConfigurationEntity(this);

    public final StringPath description = _super.description;

    public final NumberPath<Long> id = _super.id;

    public final StringPath internalName = _super.internalName;

    public final StringPath name = _super.name;

    /**
     * Named after the Java field order rather than its order_index column, since Querydsl paths
     * follow entity properties; an entity without an index has a null here.
     */
    public final NumberPath<Integer> order = createNumber("order", Integer.class);

    public final NumberPath<Integer> version = _super.version;

    public QConfigurationOrderableEntity(String variable) {
        super(ConfigurationOrderableEntity.class, PathMetadataFactory.forVariable(variable));
    }

    /**
     * Reuses the given path's type and metadata, as the other query types do when building their
     * `_super` chain.
     */
    public QConfigurationOrderableEntity(Path<? extends ConfigurationOrderableEntity> path) {
        super(path.getType(), path.getMetadata());
    }

    public QConfigurationOrderableEntity(PathMetadata metadata) {
        super(ConfigurationOrderableEntity.class, metadata);
    }

}
