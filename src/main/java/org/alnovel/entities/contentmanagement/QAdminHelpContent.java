/*
 * Builds type-checked Querydsl query paths for admin help content. Every inherited path is taken
 * from a QBaseHelpContent built over the same metadata, so both objects refer to the same
 * properties. The configuration path is created lazily on the first call. The static instance is a
 * ready root variable named adminHelpContent.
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
 * QAdminHelpContent is a Querydsl query type for AdminHelpContent
 */
public class QAdminHelpContent extends EntityPathBase<AdminHelpContent> {

    private static final long serialVersionUID = -1098546041L;

    /**
     * Initialisation passed on by the constructors that are not given one.
     */
    private static final PathInits INITS = PathInits.DIRECT2;

    /**
     * Shared root path; new instances with other variable names are needed to join the same entity
     * twice in one query.
     */
    public static final QAdminHelpContent adminHelpContent = new QAdminHelpContent("adminHelpContent");

    /**
     * Parent query type over the same type, metadata and inits. The inherited fields below reuse
     * its paths.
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

    public QAdminHelpContent(String variable) {
        this(AdminHelpContent.class, PathMetadataFactory.forVariable(variable), INITS);
    }

    public QAdminHelpContent(Path<? extends AdminHelpContent> path) {
        // Reuses the type and metadata of an existing path and derives inits for it from INITS.
        this(path.getType(), path.getMetadata(), PathInits.getFor(path.getMetadata(), INITS));
    }

    public QAdminHelpContent(PathMetadata metadata) {
        this(metadata, PathInits.getFor(metadata, INITS));
    }

    public QAdminHelpContent(PathMetadata metadata, PathInits inits) {
        this(AdminHelpContent.class, metadata, inits);
    }

    public QAdminHelpContent(Class<? extends AdminHelpContent> type, PathMetadata metadata, PathInits inits) {
        super(type, metadata, inits);
        // Built before the copies below, which read its paths. Because it uses the same metadata,
        // a path such as id is the same on both.
        this._super = new QBaseHelpContent(type, metadata, inits);
        this.content = _super.content;
        this.customized = _super.customized;
        this.definitionType = _super.definitionType;
        this.id = _super.id;
        this.lastModified = _super.lastModified;
        this.nature = _super.nature;
        this.version = _super.version;
    }

    public QConfiguration configuration() {
        // Built on the first call, then cached, so later calls return the same instance, which
        // wraps this path's configuration property.
        if (configuration == null) {
            configuration = new QConfiguration(forProperty("configuration"));
        }
        return configuration;
    }

}
