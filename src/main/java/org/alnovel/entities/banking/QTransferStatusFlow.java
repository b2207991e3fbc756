/*
 * Describes the TransferStatusFlow entity to Querydsl as typed paths. Shared configuration
 * properties come from a QConfigurationEntity over this path, and scriptParameters is a string
 * path of its own. The network and script joins point to query types in the system package and are
 * built lazily by their accessors. All constructors reach the three-argument form, which passes
 * type, metadata and inits to EntityPathBase.
 */
package org.alnovel.entities.banking;

import com.querydsl.core.types.Path;
import com.querydsl.core.types.PathMetadata;
import com.querydsl.core.types.PathMetadataFactory;
import com.querydsl.core.types.dsl.EntityPathBase;
import com.querydsl.core.types.dsl.NumberPath;
import com.querydsl.core.types.dsl.PathInits;
import com.querydsl.core.types.dsl.StringPath;

import org.alnovel.entities.QConfigurationEntity;
import org.alnovel.entities.system.QCustomScript;
import org.alnovel.entities.system.QNetwork;

/**
 * QTransferStatusFlow is a Querydsl query type for TransferStatusFlow
 */
public class QTransferStatusFlow extends EntityPathBase<TransferStatusFlow> {

    private static final long serialVersionUID = 334959488L;

    private static final PathInits INITS = PathInits.DIRECT2;

    /**
     * Root instance aliased transferStatusFlow, for queries where one occurrence of the entity is
     * enough.
     */
    public static final QTransferStatusFlow transferStatusFlow = new QTransferStatusFlow("transferStatusFlow");

    public final QConfigurationEntity _super = new QConfigurationEntity(this);

    public final StringPath description = _super.description;

    public final NumberPath<Long> id = _super.id;

    public final StringPath internalName = _super.internalName;

    public final StringPath name = _super.name;

    protected QNetwork network;

    protected QCustomScript script;

    /**
     * Created through createString on this path, so it is not one of the paths shared with the
     * configuration parent.
     */
    public final StringPath scriptParameters = createString("scriptParameters");

    public final NumberPath<Integer> version = _super.version;

    public QTransferStatusFlow(String variable) {
        this(TransferStatusFlow.class, PathMetadataFactory.forVariable(variable), INITS);
    }

    public QTransferStatusFlow(Path<? extends TransferStatusFlow> path) {
        this(path.getType(), path.getMetadata(), PathInits.getFor(path.getMetadata(), INITS));
    }

    public QTransferStatusFlow(PathMetadata metadata) {
        this(metadata, PathInits.getFor(metadata, INITS));
    }

    public QTransferStatusFlow(PathMetadata metadata, PathInits inits) {
        this(TransferStatusFlow.class, metadata, inits);
    }

    public QTransferStatusFlow(Class<? extends TransferStatusFlow> type, PathMetadata metadata, PathInits inits) {
        super(type, metadata, inits);
    }

    public QNetwork network() {
        if (network == null) {
            network = new QNetwork(forProperty("network"));
        }
        return network;
    }

    /**
     * Wraps the script property in a QCustomScript on the first call and caches it. network()
     * follows the same pattern for the network property.
     */
    public QCustomScript script() {
        if (script == null) {
            script = new QCustomScript(forProperty("script"));
        }
        return script;
    }

}
