/*
 * Provides Querydsl path objects for building type-safe queries over AdExtensionPoint. Every
 * constructor funnels into the last one. It builds a QExtensionPointWithGroup over the same
 * metadata and copies its paths into the fields marked inherited, so both refer to the same query
 * variable. The network and script associations are created eagerly only when the given PathInits
 * asks for them, and otherwise on the first call of their accessor. The static adExtensionPoint
 * instance is the usual root variable for queries.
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
import com.querydsl.core.types.dsl.SetPath;
import com.querydsl.core.types.dsl.StringPath;

import org.alnovel.entities.users.BasicGroup;
import org.alnovel.entities.users.QBasicGroup;
import org.alnovel.model.system.extensionpoints.AdExtensionPointEvent;
import org.alnovel.model.system.extensionpoints.ExtensionPointNature;

/**
 * QAdExtensionPoint is a Querydsl query type for AdExtensionPoint
 */
public class QAdExtensionPoint extends EntityPathBase<AdExtensionPoint> {

    private static final long serialVersionUID = 726269884L;

    private static final PathInits INITS = PathInits.DIRECT2;

    public static final QAdExtensionPoint adExtensionPoint = new QAdExtensionPoint("adExtensionPoint");

    /**
     * Parent query type over the same metadata. It must be assigned before the inherited fields,
     * which read their paths from it.
     */
    public final QExtensionPointWithGroup _super;

    //inherited
    public final BooleanPath enabled;

    /**
     * Event set owned by this type, created when the field initializers run, which is before the
     * constructor body.
     */
    public final SetPath<AdExtensionPointEvent, EnumPath<AdExtensionPointEvent>> events = this.<AdExtensionPointEvent, EnumPath<AdExtensionPointEvent>>createSet("events", AdExtensionPointEvent.class, EnumPath.class, PathInits.DIRECT2);

    //inherited
    public final SetPath<BasicGroup, QBasicGroup> groups;

    //inherited
    public final NumberPath<Long> id;

    //inherited
    public final StringPath name;

    //inherited
    public final EnumPath<ExtensionPointNature> nature;

    protected QNetwork network;

    protected QCustomScript script;

    //inherited
    public final StringPath scriptParameters;

    //inherited
    public final ext.java.lang.QInteger version;

    public QAdExtensionPoint(String variable) {
        this(AdExtensionPoint.class, PathMetadataFactory.forVariable(variable), INITS);
    }

    /**
     * Reuses the type and metadata of an existing path. PathInits.getFor picks the inits that
     * apply from the path metadata, with INITS as the root default.
     */
    public QAdExtensionPoint(Path<? extends AdExtensionPoint> path) {
        this(path.getType(), path.getMetadata(), PathInits.getFor(path.getMetadata(), INITS));
    }

    public QAdExtensionPoint(PathMetadata metadata) {
        this(metadata, PathInits.getFor(metadata, INITS));
    }

    public QAdExtensionPoint(PathMetadata metadata, PathInits inits) {
        this(AdExtensionPoint.class, metadata, inits);
    }

    public QAdExtensionPoint(Class<? extends AdExtensionPoint> type, PathMetadata metadata, PathInits inits) {
        super(type, metadata, inits);
        this._super = new QExtensionPointWithGroup(type, metadata, inits);
        this.enabled = _super.enabled;
        this.groups = _super.groups;
        this.id = _super.id;
        this.name = _super.name;
        this.nature = _super.nature;
        // Eager only when inits marks network as initialized, in which case it passes on the
        // nested inits; otherwise the field is left null for network() to fill.
        this.network = inits.isInitialized("network") ? new QNetwork(forProperty("network"), inits.get("network")) : null;
        this.script = inits.isInitialized("script") ? new QCustomScript(forProperty("script"), inits.get("script")) : null;
        this.scriptParameters = _super.scriptParameters;
        this.version = _super.version;
    }

    /**
     * Creates the path on the first call and returns the same instance afterwards.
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
