/*
 * Builds query paths for Language: name, template enum and last-modified date, the base entity's
 * id and version, and two associations, the owning network and a parent language. The parent
 * association refers back to QLanguage. The constructor therefore builds nested parents only as
 * deep as the PathInits allow and leaves the next level null. parent() and network() create
 * missing levels on demand and cache them.
 */
package org.alnovel.entities.system;

import com.querydsl.core.types.Path;
import com.querydsl.core.types.PathMetadata;
import com.querydsl.core.types.PathMetadataFactory;
import com.querydsl.core.types.dsl.EntityPathBase;
import com.querydsl.core.types.dsl.EnumPath;
import com.querydsl.core.types.dsl.NumberPath;
import com.querydsl.core.types.dsl.PathInits;
import com.querydsl.core.types.dsl.StringPath;

import org.alnovel.model.system.languages.BuiltinLanguage;

/**
 * QLanguage is a Querydsl query type for Language
 */
public class QLanguage extends EntityPathBase<Language> {

    private static final long serialVersionUID = 1878625309L;

    private static final PathInits INITS = PathInits.DIRECT2;

    public static final QLanguage language = new QLanguage("language");

    public final org.alnovel.entities.QBaseEntity _super = new org.alnovel.entities.QBaseEntity(this);

    //inherited
    public final NumberPath<Long> id = _super.id;

    /**
     * Date property wrapped in the ext.java.util.QDate type and built on this path's
     * "lastModified" property.
     */
    public final ext.java.util.QDate lastModified = new ext.java.util.QDate(forProperty("lastModified"));

    public final StringPath name = createString("name");

    protected QNetwork network;

    /**
     * Self-referencing association. Building it in every constructor call would recurse without
     * end, which is why it is conditional and lazy.
     */
    protected QLanguage parent;

    public final EnumPath<BuiltinLanguage> template = createEnum("template", BuiltinLanguage.class);

    //inherited
    public final ext.java.lang.QInteger version = new ext.java.lang.QInteger(_super.version);

    public QLanguage(String variable) {
        this(Language.class, PathMetadataFactory.forVariable(variable), INITS);
    }

    public QLanguage(Path<? extends Language> path) {
        this(path.getType(), path.getMetadata(), PathInits.getFor(path.getMetadata(), INITS));
    }

    public QLanguage(PathMetadata metadata) {
        this(metadata, PathInits.getFor(metadata, INITS));
    }

    public QLanguage(PathMetadata metadata, PathInits inits) {
        this(Language.class, metadata, inits);
    }

    public QLanguage(Class<? extends Language> type, PathMetadata metadata, PathInits inits) {
        super(type, metadata, inits);
        this.network = inits.isInitialized("network") ? new QNetwork(forProperty("network"), inits.get("network")) : null;
        // Worked example: the static root uses DIRECT2, so language.parent is created here with
        // nested inits "*". That parent builds its own parent with empty inits.
        // language.parent.parent.parent is left null until parent() is called on that level.
        this.parent = inits.isInitialized("parent") ? new QLanguage(forProperty("parent"), inits.get("parent")) : null;
    }

    /**
     * Creates the network path from this path's "network" property on first call and returns the
     * cached one afterwards.
     */
    public QNetwork network() {
        if (network == null) {
            network = new QNetwork(forProperty("network"));
        }
        return network;
    }

    /**
     * Returns the cached nested path once it exists, so repeated calls on one instance yield the
     * same object.
     */
    public QLanguage parent() {
        if (parent == null) {
            parent = new QLanguage(forProperty("parent"));
        }
        return parent;
    }

}
