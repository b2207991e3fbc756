/*
 * Querydsl path type mirroring `ConfigurationEntity`. Only description and internalName are
 * created here. Id, name and version are copied from the `QNamedEntity` parent held in `_super`,
 * which in turn takes id and version from `QBaseEntity`.
 */
package org.alnovel.entities;

import com.querydsl.core.types.Path;
import com.querydsl.core.types.PathMetadata;
import com.querydsl.core.types.PathMetadataFactory;
import com.querydsl.core.types.dsl.EntityPathBase;
import com.querydsl.core.types.dsl.NumberPath;
import com.querydsl.core.types.dsl.StringPath;

/**
 * QConfigurationEntity is a Querydsl query type for ConfigurationEntity
 */
public class QConfigurationEntity extends EntityPathBase<ConfigurationEntity> {

    private static final long serialVersionUID = 1016440353L;

    public static final QConfigurationEntity configurationEntity = new QConfigurationEntity("configurationEntity");

    /**
     * The parent is built over this instance, so the inherited paths belong to the same variable
     * or metadata as this one.
     */
    public final QNamedEntity _super = new QNamedEntity(this);

    public final StringPath description = createString("description");

    public final NumberPath<Long> id = _super.id;

    public final StringPath internalName = createString("internalName");

    public final StringPath name = _super.name;

    public final NumberPath<Integer> version = _super.version;

    /**
     * Creates a root path for a query variable, so each alias used in a query gets its own set of
     * property paths.
     */
    public QConfigurationEntity(String variable) {
        super(ConfigurationEntity.class, PathMetadataFactory.forVariable(variable));
    }

    public QConfigurationEntity(Path<? extends ConfigurationEntity> path) {
        super(path.getType(), path.getMetadata());
    }

    public QConfigurationEntity(PathMetadata metadata) {
        super(ConfigurationEntity.class, metadata);
    }

}
