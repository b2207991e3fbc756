/*
 * Describes the ConfigurationGuestProfileField entity as typed query paths: an id and version from
 * the base-entity delegate, several Boolean flag paths, and one association to a Configuration.
 * The five-argument constructor builds the association eagerly when its inits allow, and
 * configuration() builds it lazily otherwise. The other constructors all delegate to the
 * five-argument one.
 */
package org.alnovel.entities.system;

import com.querydsl.core.types.Path;
import com.querydsl.core.types.PathMetadata;
import com.querydsl.core.types.PathMetadataFactory;
import com.querydsl.core.types.dsl.BooleanPath;
import com.querydsl.core.types.dsl.EntityPathBase;
import com.querydsl.core.types.dsl.NumberPath;
import com.querydsl.core.types.dsl.PathInits;

/**
 * QConfigurationGuestProfileField is a Querydsl query type for ConfigurationGuestProfileField
 */
public class QConfigurationGuestProfileField extends EntityPathBase<ConfigurationGuestProfileField> {

    private static final long serialVersionUID = 451645501L;

    /**
     * With DIRECT2, a root instance builds configuration at construction and passes it the
     * one-level setting. That QConfiguration's own associations therefore exist, but theirs are
     * left null.
     */
    private static final PathInits INITS = PathInits.DIRECT2;

    public static final QConfigurationGuestProfileField configurationGuestProfileField = new QConfigurationGuestProfileField("configurationGuestProfileField");

    public final org.alnovel.entities.QBaseEntity _super = new org.alnovel.entities.QBaseEntity(this);

    public final BooleanPath adFilter = createBoolean("adFilter");

    public final BooleanPath adKeywords = createBoolean("adKeywords");

    protected QConfiguration configuration;

    //inherited
    public final NumberPath<Long> id = _super.id;

    public final BooleanPath mapFilter = createBoolean("mapFilter");

    public final BooleanPath mapResult = createBoolean("mapResult");

    public final BooleanPath userFilter = createBoolean("userFilter");

    public final BooleanPath userKeywords = createBoolean("userKeywords");

    public final BooleanPath userList = createBoolean("userList");

    //inherited
    public final ext.java.lang.QInteger version = new ext.java.lang.QInteger(_super.version);

    public final BooleanPath visible = createBoolean("visible");

    public QConfigurationGuestProfileField(String variable) {
        this(ConfigurationGuestProfileField.class, PathMetadataFactory.forVariable(variable), INITS);
    }

    public QConfigurationGuestProfileField(Path<? extends ConfigurationGuestProfileField> path) {
        this(path.getType(), path.getMetadata(), PathInits.getFor(path.getMetadata(), INITS));
    }

    public QConfigurationGuestProfileField(PathMetadata metadata) {
        this(metadata, PathInits.getFor(metadata, INITS));
    }

    public QConfigurationGuestProfileField(PathMetadata metadata, PathInits inits) {
        this(ConfigurationGuestProfileField.class, metadata, inits);
    }

    public QConfigurationGuestProfileField(Class<? extends ConfigurationGuestProfileField> type, PathMetadata metadata, PathInits inits) {
        super(type, metadata, inits);
        this.configuration = inits.isInitialized("configuration") ? new QConfiguration(forProperty("configuration"), inits.get("configuration")) : null;
    }

    /**
     * Returns the eager path when there is one; otherwise it builds one from the property
     * metadata, lets PathInits.getFor choose its inits, and keeps it for later calls.
     */
    public QConfiguration configuration() {
        if (configuration == null) {
            configuration = new QConfiguration(forProperty("configuration"));
        }
        return configuration;
    }

}
