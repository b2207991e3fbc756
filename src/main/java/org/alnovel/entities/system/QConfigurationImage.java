/*
 * Describes the ConfigurationImage entity as a Querydsl path, so queries can refer to its image
 * properties and to its configuration association with type checking. Every constructor funnels
 * into the last one. That constructor builds a QOwnedImage over the same type and metadata and
 * copies its paths into the fields marked inherited, so both objects name the same properties of
 * the same variable. The configuration path is built eagerly when the init rules include it, and
 * otherwise on the first call to configuration().
 */
package org.alnovel.entities.system;

import com.querydsl.core.types.Path;
import com.querydsl.core.types.PathMetadata;
import com.querydsl.core.types.PathMetadataFactory;
import com.querydsl.core.types.dsl.BooleanPath;
import com.querydsl.core.types.dsl.EntityPathBase;
import com.querydsl.core.types.dsl.NumberPath;
import com.querydsl.core.types.dsl.PathInits;
import com.querydsl.core.types.dsl.StringPath;

import com.querydsl.core.types.dsl.EnumPath;

import org.alnovel.model.system.configurations.ConfigurationImageType;

/**
 * QConfigurationImage is a Querydsl query type for ConfigurationImage
 */
public class QConfigurationImage extends EntityPathBase<ConfigurationImage> {

    private static final long serialVersionUID = 1252142170L;

    /**
     * Root instances initialize their direct associations and one level beneath them. Paths nested
     * under another get narrower rules through PathInits.getFor, which bounds how far eager
     * construction descends.
     */
    private static final PathInits INITS = PathInits.DIRECT2;

    /**
     * Shared root alias whose variable name is configurationImage. A query that needs two aliases
     * of this entity must construct a second instance with another variable name.
     */
    public static final QConfigurationImage configurationImage = new QConfigurationImage("configurationImage");

    public final QOwnedImage _super;

    /**
     * Left null when the init rules do not cover it, so read it through configuration() rather
     * than directly.
     */
    protected QConfiguration configuration;

    // inherited
    public final StringPath contentType;

    // inherited
    public final BooleanPath convertedToJpeg;

    // inherited
    public final ext.java.lang.QInteger height;

    // inherited
    public final NumberPath<Long> id;

    // inherited
    public final StringPath key;

    // inherited
    public final ext.java.util.QDate lastModified;

    // inherited
    public final ext.java.lang.QInteger length;

    // inherited
    public final StringPath name;

    /**
     * Created with createEnum on this path itself, not copied from _super like the inherited
     * fields.
     */
    public final EnumPath<ConfigurationImageType> type = createEnum("type", ConfigurationImageType.class);

    // inherited
    public final ext.java.lang.QInteger order;

    // inherited
    public final ext.java.lang.QInteger version;

    // inherited
    public final ext.java.lang.QInteger width;

    public QConfigurationImage(String variable) {
        this(ConfigurationImage.class, PathMetadataFactory.forVariable(variable), INITS);
    }

    public QConfigurationImage(Path<? extends ConfigurationImage> path) {
        this(path.getType(), path.getMetadata(), PathInits.getFor(path.getMetadata(), INITS));
    }

    public QConfigurationImage(PathMetadata metadata) {
        this(metadata, PathInits.getFor(metadata, INITS));
    }

    public QConfigurationImage(PathMetadata metadata, PathInits inits) {
        this(ConfigurationImage.class, metadata, inits);
    }

    public QConfigurationImage(Class<? extends ConfigurationImage> type, PathMetadata metadata, PathInits inits) {
        super(type, metadata, inits);
        // Built on the same type, metadata and rules as this path. It must be assigned before the
        // copies below, because they read its fields and Java rejects reading a blank final before
        // it is assigned.
        this._super = new QOwnedImage(type, metadata, inits);
        // inits.get hands down the rules left for this property, so the nested QConfiguration
        // initializes one level less than this path.
        this.configuration = inits.isInitialized("configuration") ? new QConfiguration(forProperty("configuration"), inits.get("configuration")) : null;
        this.contentType = _super.contentType;
        this.convertedToJpeg = _super.convertedToJpeg;
        this.height = _super.height;
        this.id = _super.id;
        this.key = _super.key;
        this.lastModified = _super.lastModified;
        this.length = _super.length;
        this.name = _super.name;
        this.order = _super.order;
        this.version = _super.version;
        this.width = _super.width;
    }

    /**
     * When the constructor left the field null, creates the path with default rules on the first
     * call and caches it. Later calls return that same instance.
     */
    public QConfiguration configuration() {
        if (configuration == null) {
            configuration = new QConfiguration(forProperty("configuration"));
        }
        return configuration;
    }

}
