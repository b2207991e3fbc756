/*
 * Gives queries typed paths for ImportExtensionPoint: the ExtensionPoint columns plus two sets of
 * enum values, events and importTypes. The constructor creates a QExtensionPoint over the same
 * type, metadata and inits, then copies its enabled, id, name, nature, scriptParameters and
 * version paths. The network and script associations are built on this object, eagerly when the
 * inits name them or lazily on the first accessor call.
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

import org.alnovel.model.system.extensionpoints.ExtensionPointNature;
import org.alnovel.model.system.extensionpoints.ImportExtensionPointEvent;
import org.alnovel.model.system.imports.ImportType;

/**
 * QImportExtensionPoint is a Querydsl query type for ImportExtensionPoint
 */
public class QImportExtensionPoint extends EntityPathBase<ImportExtensionPoint> {

    private static final long serialVersionUID = 60294451L;

    private static final PathInits INITS = PathInits.DIRECT2;

    /**
     * Default root path whose variable name is importExtensionPoint.
     */
    public static final QImportExtensionPoint importExtensionPoint = new QImportExtensionPoint("importExtensionPoint");

    /**
     * Shares this path's metadata, so the paths copied from it resolve against the same query
     * variable.
     */
    public final QExtensionPoint _super;

    //inherited
    public final BooleanPath enabled;

    /**
     * A set of enum values. Each element is queried as an EnumPath of ImportExtensionPointEvent,
     * so conditions can compare against the enum constants.
     */
    public final SetPath<ImportExtensionPointEvent, EnumPath<ImportExtensionPointEvent>> events = this.<ImportExtensionPointEvent, EnumPath<ImportExtensionPointEvent>>createSet("events", ImportExtensionPointEvent.class, EnumPath.class, PathInits.DIRECT2);

    //inherited
    public final NumberPath<Long> id;

    /**
     * Same structure as events, but its elements are ImportType constants.
     */
    public final SetPath<ImportType, EnumPath<ImportType>> importTypes = this.<ImportType, EnumPath<ImportType>>createSet("importTypes", ImportType.class, EnumPath.class, PathInits.DIRECT2);

    //inherited
    public final StringPath name;

    //inherited
    public final EnumPath<ExtensionPointNature> nature;

    /**
     * Null unless the constructor or network() has created it. A separate object from
     * _super.network, but it names the same property.
     */
    protected QNetwork network;

    protected QCustomScript script;

    //inherited
    public final StringPath scriptParameters;

    //inherited
    public final ext.java.lang.QInteger version;

    public QImportExtensionPoint(String variable) {
        this(ImportExtensionPoint.class, PathMetadataFactory.forVariable(variable), INITS);
    }

    public QImportExtensionPoint(Path<? extends ImportExtensionPoint> path) {
        this(path.getType(), path.getMetadata(), PathInits.getFor(path.getMetadata(), INITS));
    }

    public QImportExtensionPoint(PathMetadata metadata) {
        this(metadata, PathInits.getFor(metadata, INITS));
    }

    public QImportExtensionPoint(PathMetadata metadata, PathInits inits) {
        this(ImportExtensionPoint.class, metadata, inits);
    }

    /**
     * _super is set before the copies that read it. The association paths are not taken from
     * _super but created here under this path's own properties.
     */
    public QImportExtensionPoint(Class<? extends ImportExtensionPoint> type, PathMetadata metadata, PathInits inits) {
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
     * Creates the network path with default inits on first call and caches it.
     */
    public QNetwork network() {
        if (network == null) {
            network = new QNetwork(forProperty("network"));
        }
        return network;
    }

    /**
     * Caches the script path after its first creation, so later calls return the same object.
     */
    public QCustomScript script() {
        if (script == null) {
            script = new QCustomScript(forProperty("script"));
        }
        return script;
    }

}
