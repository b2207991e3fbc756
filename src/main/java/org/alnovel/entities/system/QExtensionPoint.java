/*
 * Gives Querydsl queries typed paths to the columns of the ExtensionPoint entity. Each scalar path
 * is created under this object's metadata. The id, name and version paths come from a QNamedEntity
 * view that shares that same metadata. The network and script associations are built in the
 * constructor when the init set names them; otherwise their accessors build them on first call and
 * cache them.
 */
package org.alnovel.entities.system;

import com.querydsl.core.types.Path;
import com.querydsl.core.types.PathMetadata;
import com.querydsl.core.types.PathMetadataFactory;
import com.querydsl.core.types.dsl.BooleanPath;
import com.querydsl.core.types.dsl.EntityPathBase;
import com.querydsl.core.types.dsl.EnumPath;
import com.querydsl.core.types.dsl.NumberPath;
import com.querydsl.core.types.dsl.PathInits;
import com.querydsl.core.types.dsl.StringPath;

import org.alnovel.model.system.extensionpoints.ExtensionPointNature;

/**
 * QExtensionPoint is a Querydsl query type for ExtensionPoint
 */
public class QExtensionPoint extends EntityPathBase<ExtensionPoint> {

    private static final long serialVersionUID = 117303869L;

    /**
     * DIRECT2 is the pattern "*.*". A root instance therefore builds its associations eagerly,
     * together with those associations' own direct associations, and anything deeper starts as
     * null.
     */
    private static final PathInits INITS = PathInits.DIRECT2;

    /**
     * Ready-made root path whose variable name is extensionPoint. It serves queries that need only
     * one alias for this entity.
     */
    public static final QExtensionPoint extensionPoint = new QExtensionPoint("extensionPoint");

    /**
     * Must stay declared above id and name, because their initializers read it and Java rejects a
     * forward reference to a field declared later.
     */
    public final org.alnovel.entities.QNamedEntity _super = new org.alnovel.entities.QNamedEntity(this);

    public final BooleanPath enabled = createBoolean("enabled");

    //inherited
    public final NumberPath<Long> id = _super.id;

    //inherited
    public final StringPath name = _super.name;

    public final EnumPath<ExtensionPointNature> nature = createEnum("nature", ExtensionPointNature.class);

    /**
     * Null until the constructor or network() fills it in, so read it through the accessor rather
     * than directly.
     */
    protected QNetwork network;

    protected QCustomScript script;

    public final StringPath scriptParameters = createString("scriptParameters");

    //inherited
    public final ext.java.lang.QInteger version = new ext.java.lang.QInteger(_super.version);

    public QExtensionPoint(String variable) {
        this(ExtensionPoint.class, PathMetadataFactory.forVariable(variable), INITS);
    }

    public QExtensionPoint(Path<? extends ExtensionPoint> path) {
        this(path.getType(), path.getMetadata(), PathInits.getFor(path.getMetadata(), INITS));
    }

    public QExtensionPoint(PathMetadata metadata) {
        this(metadata, PathInits.getFor(metadata, INITS));
    }

    public QExtensionPoint(PathMetadata metadata, PathInits inits) {
        this(ExtensionPoint.class, metadata, inits);
    }

    /**
     * Every other constructor ends here. An association path is created only when inits marks its
     * name as initialized. The nested init set from inits.get is passed down, so each level of
     * nesting initializes less.
     */
    public QExtensionPoint(Class<? extends ExtensionPoint> type, PathMetadata metadata, PathInits inits) {
        super(type, metadata, inits);
        this.network = inits.isInitialized("network") ? new QNetwork(forProperty("network"), inits.get("network")) : null;
        this.script = inits.isInitialized("script") ? new QCustomScript(forProperty("script"), inits.get("script")) : null;
    }

    /**
     * On first use, builds the path under the network property with default inits and stores it.
     * Later calls return that same object.
     */
    public QNetwork network() {
        if (network == null) {
            network = new QNetwork(forProperty("network"));
        }
        return network;
    }

    public QCustomScript script() {
        if (script == null) {
            script = new QCustomScript(forProperty("script"));
        }
        return script;
    }

}
