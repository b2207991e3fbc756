/*
 * Gives queries typed paths for ExtensionPointWithGroup, which has all the ExtensionPoint columns
 * plus a groups set. The inherited paths are not built here. The constructor creates a
 * QExtensionPoint over the same type, metadata and inits, then copies its enabled, id, name,
 * nature, scriptParameters and version fields. The network and script paths are built again on
 * this object, eagerly when the inits name them and otherwise lazily through their accessors.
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
import org.alnovel.model.system.extensionpoints.ExtensionPointNature;

/**
 * QExtensionPointWithGroup is a Querydsl query type for ExtensionPointWithGroup
 */
public class QExtensionPointWithGroup extends EntityPathBase<ExtensionPointWithGroup> {

    private static final long serialVersionUID = 1317069519L;

    private static final PathInits INITS = PathInits.DIRECT2;

    /**
     * Default root path whose variable name is extensionPointWithGroup.
     */
    public static final QExtensionPointWithGroup extensionPointWithGroup = new QExtensionPointWithGroup("extensionPointWithGroup");

    /**
     * Shares this path's metadata, so its property paths resolve against the same query variable.
     * It is the source of every field marked inherited.
     */
    public final QExtensionPoint _super;

    //inherited
    public final BooleanPath enabled;

    /**
     * Each element of the groups set is queried as a QBasicGroup, and element paths get the
     * DIRECT2 init depth.
     */
    public final SetPath<BasicGroup, QBasicGroup> groups = this.<BasicGroup, QBasicGroup>createSet("groups", BasicGroup.class, QBasicGroup.class, PathInits.DIRECT2);

    //inherited
    public final NumberPath<Long> id;

    //inherited
    public final StringPath name;

    //inherited
    public final EnumPath<ExtensionPointNature> nature;

    /**
     * Distinct from _super.network: both name the network property of the same variable, but they
     * are separate objects, and only this one is what network() returns.
     */
    protected QNetwork network;

    protected QCustomScript script;

    //inherited
    public final StringPath scriptParameters;

    //inherited
    public final ext.java.lang.QInteger version;

    public QExtensionPointWithGroup(String variable) {
        this(ExtensionPointWithGroup.class, PathMetadataFactory.forVariable(variable), INITS);
    }

    public QExtensionPointWithGroup(Path<? extends ExtensionPointWithGroup> path) {
        this(path.getType(), path.getMetadata(), PathInits.getFor(path.getMetadata(), INITS));
    }

    public QExtensionPointWithGroup(PathMetadata metadata) {
        this(metadata, PathInits.getFor(metadata, INITS));
    }

    public QExtensionPointWithGroup(PathMetadata metadata, PathInits inits) {
        this(ExtensionPointWithGroup.class, metadata, inits);
    }

    /**
     * _super is assigned first because the copies below read it. Each copy reuses the parent's
     * path object instead of creating a new one, so for example this.id == _super.id.
     */
    public QExtensionPointWithGroup(Class<? extends ExtensionPointWithGroup> type, PathMetadata metadata, PathInits inits) {
        super(type, metadata, inits);
        this._super = new QExtensionPoint(type, metadata, inits);
        this.enabled = _super.enabled;
        this.id = _super.id;
        this.name = _super.name;
        this.nature = _super.nature;
        this.network = inits.isInitialized("network") ? new QNetwork(forProperty("network"), inits.get("network")) : null;
        this.script = inits.isInitialized("script") ? new QCustomScript(forProperty("script"), inits.get("script")) : null;
        this.scriptParameters = _super.scriptParameters;
        this.version = _super.version;
    }

    /**
     * Covers the case where the inits left the path null: it creates the path once with default
     * inits and caches it.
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
