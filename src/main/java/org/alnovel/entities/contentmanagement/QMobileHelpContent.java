/*
 * Builds Querydsl paths for querying MobileHelpContent entities. Each scalar property comes from
 * an internal QBaseHelpContent path built on the same type, metadata and inits, and is exposed
 * here under the same name. The configuration association is never built by the constructor; its
 * accessor creates and caches it on first use.
 */
package org.alnovel.entities.contentmanagement;

import com.querydsl.core.types.Path;
import com.querydsl.core.types.PathMetadata;
import com.querydsl.core.types.PathMetadataFactory;
import com.querydsl.core.types.dsl.BooleanPath;
import com.querydsl.core.types.dsl.EntityPathBase;
import com.querydsl.core.types.dsl.EnumPath;
import com.querydsl.core.types.dsl.NumberPath;
import com.querydsl.core.types.dsl.PathInits;
import com.querydsl.core.types.dsl.StringPath;

import org.alnovel.entities.system.QConfiguration;
import org.alnovel.model.contentmanagement.staticcontents.HelpContentDefinitionType;
import org.alnovel.model.contentmanagement.staticcontents.StaticContentNature;

/**
 * QMobileHelpContent is a Querydsl query type for MobileHelpContent
 */
public class QMobileHelpContent extends EntityPathBase<MobileHelpContent> {

    private static final long serialVersionUID = -1169085968L;

    private static final PathInits INITS = PathInits.DIRECT2;

    /**
     * Shared root instance with the variable name "mobileHelpContent".
     */
    public static final QMobileHelpContent mobileHelpContent = new QMobileHelpContent("mobileHelpContent");

    /**
     * Built over this path's own metadata, so content, nature and the other copies address this
     * entity's properties rather than a separate root.
     */
    public final QBaseHelpContent _super;

    // inherited
    protected QConfiguration configuration;

    // inherited
    public final StringPath content;

    // inherited
    public final BooleanPath customized;

    // inherited
    public final EnumPath<HelpContentDefinitionType> definitionType;

    // inherited
    public final NumberPath<Long> id;

    // inherited
    public final ext.java.util.QDate lastModified;

    // inherited
    public final EnumPath<StaticContentNature> nature;

    // inherited
    public final NumberPath<Integer> version;

    /**
     * A distinct variable name makes an independent root, which lets one query refer to two
     * help-content aliases at once.
     */
    public QMobileHelpContent(String variable) {
        this(MobileHelpContent.class, PathMetadataFactory.forVariable(variable), INITS);
    }

    public QMobileHelpContent(Path<? extends MobileHelpContent> path) {
        this(path.getType(), path.getMetadata(), PathInits.getFor(path.getMetadata(), INITS));
    }

    public QMobileHelpContent(PathMetadata metadata) {
        this(metadata, PathInits.getFor(metadata, INITS));
    }

    public QMobileHelpContent(PathMetadata metadata, PathInits inits) {
        this(MobileHelpContent.class, metadata, inits);
    }

    public QMobileHelpContent(Class<? extends MobileHelpContent> type, PathMetadata metadata, PathInits inits) {
        super(type, metadata, inits);
        // Must come before the field copies, which all read from it.
        this._super = new QBaseHelpContent(type, metadata, inits);
        this.content = _super.content;
        this.customized = _super.customized;
        this.definitionType = _super.definitionType;
        this.id = _super.id;
        this.lastModified = _super.lastModified;
        this.nature = _super.nature;
        this.version = _super.version;
    }

    /**
     * Creates the configuration path under this one on first call, e.g.
     * mobileHelpContent.configuration, and returns that same object on later calls.
     */
    public QConfiguration configuration() {
        if (configuration == null) {
            configuration = new QConfiguration(forProperty("configuration"));
        }
        return configuration;
    }

}
