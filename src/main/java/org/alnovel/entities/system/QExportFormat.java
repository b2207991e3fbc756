/*
 * Describes an export format for queries. It covers content type, encoding, file extension, binary
 * and enabled flags, the set of contexts it applies to, script parameters, and references to a
 * network and a custom script. Name, internal name, description, id and version come from the
 * configuration-entity base in _super. The constructor builds network and script when the inits
 * name them; otherwise network() and script() build and cache them on the first call. Through
 * script, the path reaches QCustomScript, whose dependencies and own network can be followed
 * further.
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

import org.alnovel.model.system.exportformats.ExportFormatContext;

/**
 * QExportFormat is a Querydsl query type for ExportFormat
 */
public class QExportFormat extends EntityPathBase<ExportFormat> {

    private static final long serialVersionUID = 226797532L;

    private static final PathInits INITS = PathInits.DIRECT2;

    public static final QExportFormat exportFormat = new QExportFormat("exportFormat");

    /**
     * Configuration base with this as parent, which supplies the five inherited paths below on
     * this same variable.
     */
    public final org.alnovel.entities.QConfigurationEntity _super = new org.alnovel.entities.QConfigurationEntity(this);

    /**
     * Boolean path usable directly as a predicate, such as binary.isTrue(); enabled below works
     * the same way.
     */
    public final BooleanPath binary = createBoolean("binary");

    public final StringPath contentType = createString("contentType");

    /**
     * A set of enum values rather than entities, so EnumPath serves as the element query type; a
     * filter such as contexts.contains(value) tests membership.
     */
    public final SetPath<ExportFormatContext, EnumPath<ExportFormatContext>> contexts = this.<ExportFormatContext, EnumPath<ExportFormatContext>>createSet("contexts", ExportFormatContext.class, EnumPath.class, PathInits.DIRECT2);

    //inherited
    public final StringPath description = _super.description;

    public final BooleanPath enabled = createBoolean("enabled");

    public final StringPath encoding = createString("encoding");

    public final StringPath fileExtension = createString("fileExtension");

    //inherited
    public final NumberPath<Long> id = _super.id;

    //inherited
    public final StringPath internalName = _super.internalName;

    //inherited
    public final StringPath name = _super.name;

    protected QNetwork network;

    protected QCustomScript script;

    public final StringPath scriptParameters = createString("scriptParameters");

    //inherited
    public final ext.java.lang.QInteger version = new ext.java.lang.QInteger(_super.version);

    public QExportFormat(String variable) {
        this(ExportFormat.class, PathMetadataFactory.forVariable(variable), INITS);
    }

    /**
     * Reuses the type and metadata of an existing path, so the new object is another view of that
     * variable.
     */
    public QExportFormat(Path<? extends ExportFormat> path) {
        this(path.getType(), path.getMetadata(), PathInits.getFor(path.getMetadata(), INITS));
    }

    public QExportFormat(PathMetadata metadata) {
        this(metadata, PathInits.getFor(metadata, INITS));
    }

    public QExportFormat(PathMetadata metadata, PathInits inits) {
        this(ExportFormat.class, metadata, inits);
    }

    public QExportFormat(Class<? extends ExportFormat> type, PathMetadata metadata, PathInits inits) {
        super(type, metadata, inits);
        // Network and script are checked separately, and either may be left null for its accessor.
        this.network = inits.isInitialized("network") ? new QNetwork(forProperty("network"), inits.get("network")) : null;
        this.script = inits.isInitialized("script") ? new QCustomScript(forProperty("script"), inits.get("script")) : null;
    }

    /**
     * Creates the network path on the first call if absent, then returns the same object.
     */
    public QNetwork network() {
        if (network == null) {
            network = new QNetwork(forProperty("network"));
        }
        return network;
    }

    /**
     * Builds the script path on first use and caches it; its network is a deeper path distinct
     * from network() above.
     */
    public QCustomScript script() {
        if (script == null) {
            script = new QCustomScript(forProperty("script"));
        }
        return script;
    }

}
