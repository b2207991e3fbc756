/*
 * Querydsl query type for building type-safe predicates over BaseHelpContent. Each instance is a
 * path rooted at a variable or nested under a parent path, and its field paths render as that
 * prefix plus the property name; for the static instance, content renders as
 * baseHelpContent.content. Every constructor ends in the three-argument one, which builds a
 * QBaseStaticContent over the same metadata and reuses its paths, adding only definitionType. The
 * configuration association is built lazily by its accessor.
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
 * QBaseHelpContent is a Querydsl query type for BaseHelpContent
 */
public class QBaseHelpContent extends EntityPathBase<BaseHelpContent> {

    private static final long serialVersionUID = 1844553404L;

    /**
     * DIRECT2 asks for association paths to be created eagerly two levels below a root; it is the
     * default for constructors given no explicit inits.
     */
    private static final PathInits INITS = PathInits.DIRECT2;

    /**
     * Shared root instance; its variable name, baseHelpContent, prefixes every path built from it.
     */
    public static final QBaseHelpContent baseHelpContent = new QBaseHelpContent("baseHelpContent");

    /**
     * Parent query type built on the same type, metadata and inits, so each inherited field below
     * is the very path object it created.
     */
    public final QBaseStaticContent _super;

    // inherited
    protected QConfiguration configuration;

    // inherited
    public final StringPath content;

    // inherited
    public final BooleanPath customized;

    /**
     * The one path this type adds over its parent query type.
     */
    public final EnumPath<HelpContentDefinitionType> definitionType;

    // inherited
    public final NumberPath<Long> id;

    // inherited
    public final ext.java.util.QDate lastModified;

    // inherited
    public final EnumPath<StaticContentNature> nature;

    // inherited
    public final NumberPath<Integer> version;

    public QBaseHelpContent(String variable) {
        this(BaseHelpContent.class, PathMetadataFactory.forVariable(variable), INITS);
    }

    /**
     * PathInits.getFor chooses inits by the given path's position, returning INITS when that path
     * is a root.
     */
    public QBaseHelpContent(Path<? extends BaseHelpContent> path) {
        this(path.getType(), path.getMetadata(), PathInits.getFor(path.getMetadata(), INITS));
    }

    public QBaseHelpContent(PathMetadata metadata) {
        this(metadata, PathInits.getFor(metadata, INITS));
    }

    public QBaseHelpContent(PathMetadata metadata, PathInits inits) {
        this(BaseHelpContent.class, metadata, inits);
    }

    public QBaseHelpContent(Class<? extends BaseHelpContent> type, PathMetadata metadata, PathInits inits) {
        super(type, metadata, inits);
        // configuration is never assigned here, so the protected field stays null until
        // configuration() is called; code reading the field directly must allow for null.
        this._super = new QBaseStaticContent(type, metadata, inits);
        this.content = _super.content;
        this.customized = _super.customized;
        // Created on this path rather than taken from _super, because QBaseStaticContent has no
        // such property.
        this.definitionType = createEnum("definitionType", HelpContentDefinitionType.class);
        this.id = _super.id;
        this.lastModified = _super.lastModified;
        this.nature = _super.nature;
        this.version = _super.version;
    }

    /**
     * Builds the configuration path on the first call and caches it, so later calls return the
     * same instance.
     */
    public QConfiguration configuration() {
        if (configuration == null) {
            configuration = new QConfiguration(forProperty("configuration"));
        }
        return configuration;
    }

}
