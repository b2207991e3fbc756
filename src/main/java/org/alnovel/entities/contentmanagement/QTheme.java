/*
 * Querydsl query type that mirrors the Theme entity: each public field is a typed path that query
 * code uses to build predicates and projections over themes. The static theme instance serves
 * ordinary queries, and the other constructors build paths for joins, subqueries or nested
 * properties. Every constructor ends in the three-argument one, which creates all property paths.
 * Properties declared by the parent entity are taken from the _super path, so both refer to the
 * same expression. The configuration association is built in the constructor only when the init
 * settings ask for it; otherwise configuration() builds it on its first call.
 */
package org.alnovel.entities.contentmanagement;

import com.querydsl.core.types.Path;
import com.querydsl.core.types.PathMetadata;
import com.querydsl.core.types.PathMetadataFactory;
import com.querydsl.core.types.dsl.EntityPathBase;
import com.querydsl.core.types.dsl.EnumPath;
import com.querydsl.core.types.dsl.NumberPath;
import com.querydsl.core.types.dsl.PathInits;
import com.querydsl.core.types.dsl.StringPath;

import org.alnovel.entities.QNamedEntity;
import org.alnovel.entities.system.QConfiguration;
import org.alnovel.model.contentmanagement.themes.ThemeType;

/**
 * QTheme is a Querydsl query type for Theme
 */
public class QTheme extends EntityPathBase<Theme> {

    private static final long serialVersionUID = -1987730025L;

    /**
     * Default init settings, passed down by the shorter constructors, that decide how many levels
     * of association paths the constructor creates up front.
     */
    private static final PathInits INITS = PathInits.DIRECT2;

    public static final QTheme theme = new QTheme("theme");

    /**
     * Path view of the parent entity over this same path; id, name and version are copied from it.
     */
    public final QNamedEntity _super;

    public final StringPath advancedStyles;

    /**
     * Null unless the constructor initialized it; read it through configuration(), which fills it
     * on demand.
     */
    protected QConfiguration configuration;

    public final StringPath definitions;

    public final StringPath description;

    public final StringPath fileName;

    // inherited
    public final NumberPath<Long> id;

    public final ext.java.util.QDate lastModified;

    // inherited
    public final StringPath name;

    public final EnumPath<ThemeType> type;

    // inherited
    public final NumberPath<Integer> version;

    public QTheme(String variable) {
        this(Theme.class, PathMetadataFactory.forVariable(variable), INITS);
    }

    public QTheme(Path<? extends Theme> path) {
        this(path.getType(), path.getMetadata(), PathInits.getFor(path.getMetadata(), INITS));
    }

    public QTheme(PathMetadata metadata) {
        this(metadata, PathInits.getFor(metadata, INITS));
    }

    public QTheme(PathMetadata metadata, PathInits inits) {
        this(Theme.class, metadata, inits);
    }

    public QTheme(Class<? extends Theme> type, PathMetadata metadata, PathInits inits) {
        super(type, metadata, inits);
        this._super = new QNamedEntity(this);
        this.advancedStyles = createString("advancedStyles");
        this.configuration = inits.isInitialized("configuration") ? new QConfiguration(forProperty("configuration"), inits.get("configuration")) : null;
        this.definitions = createString("definitions");
        this.description = createString("description");
        this.fileName = createString("fileName");
        this.id = _super.id;
        this.lastModified = new ext.java.util.QDate(forProperty("lastModified"));
        this.name = _super.name;
        this.type = createEnum("type", ThemeType.class);
        this.version = _super.version;
    }

    public QConfiguration configuration() {
        if (configuration == null) {
            configuration = new QConfiguration(forProperty("configuration"));
        }
        return configuration;
    }

}
