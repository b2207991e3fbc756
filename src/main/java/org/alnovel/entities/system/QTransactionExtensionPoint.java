/*
 * Querydsl path for the TransactionExtensionPoint entity. The shared extension point paths come
 * from a QExtensionPoint built over the same metadata and inits. The constructor copies enabled,
 * id, name, nature, scriptParameters and version from that instance. It builds the network and
 * script association paths when the inits include them, and otherwise network() and script()
 * create them on first use. The events and transferTypes collection paths are created as field
 * initializers, ahead of the constructor body.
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

import org.alnovel.entities.banking.QTransferType;
import org.alnovel.entities.banking.TransferType;
import org.alnovel.model.system.extensionpoints.ExtensionPointNature;
import org.alnovel.model.system.extensionpoints.TransactionExtensionPointEvent;

/**
 * QTransactionExtensionPoint is a Querydsl query type for TransactionExtensionPoint
 */
public class QTransactionExtensionPoint extends EntityPathBase<TransactionExtensionPoint> {

    private static final long serialVersionUID = 708726586L;

    private static final PathInits INITS = PathInits.DIRECT2;

    /**
     * Default root instance named "transactionExtensionPoint". Extra aliases need separate
     * instances.
     */
    public static final QTransactionExtensionPoint transactionExtensionPoint = new QTransactionExtensionPoint("transactionExtensionPoint");

    /**
     * Set in the constructor, which must happen before the inherited fields are copied from it.
     */
    public final QExtensionPoint _super;

    //inherited
    public final BooleanPath enabled;

    /**
     * Passing EnumPath.class makes each element path an EnumPath of
     * TransactionExtensionPointEvent. Membership tests such as events.contains(value) or
     * events.any().eq(value) therefore take constants of that enum.
     */
    public final SetPath<TransactionExtensionPointEvent, EnumPath<TransactionExtensionPointEvent>> events = this.<TransactionExtensionPointEvent, EnumPath<TransactionExtensionPointEvent>>createSet("events", TransactionExtensionPointEvent.class, EnumPath.class, PathInits.DIRECT2);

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

    /**
     * Elements use QTransferType as their query type, so properties of a referenced TransferType
     * are reachable through any() or a join on this set.
     */
    public final SetPath<TransferType, QTransferType> transferTypes = this.<TransferType, QTransferType>createSet("transferTypes", TransferType.class, QTransferType.class, PathInits.DIRECT2);

    //inherited
    public final ext.java.lang.QInteger version;

    public QTransactionExtensionPoint(String variable) {
        this(TransactionExtensionPoint.class, PathMetadataFactory.forVariable(variable), INITS);
    }

    public QTransactionExtensionPoint(Path<? extends TransactionExtensionPoint> path) {
        this(path.getType(), path.getMetadata(), PathInits.getFor(path.getMetadata(), INITS));
    }

    public QTransactionExtensionPoint(PathMetadata metadata) {
        this(metadata, PathInits.getFor(metadata, INITS));
    }

    public QTransactionExtensionPoint(PathMetadata metadata, PathInits inits) {
        this(TransactionExtensionPoint.class, metadata, inits);
    }

    public QTransactionExtensionPoint(Class<? extends TransactionExtensionPoint> type, PathMetadata metadata, PathInits inits) {
        super(type, metadata, inits);
        // Built from the actual type argument, so a subtype path passed through the Path
        // constructor keeps its own class here too.
        this._super = new QExtensionPoint(type, metadata, inits);
        this.enabled = _super.enabled;
        this.id = _super.id;
        this.name = _super.name;
        this.nature = _super.nature;
        this.network = inits.isInitialized("network") ? new QNetwork(forProperty("network"), inits.get("network")) : null;
        // A null field here is not final: script() later replaces it with a cached lazily built
        // path.
        this.script = inits.isInitialized("script") ? new QCustomScript(forProperty("script"), inits.get("script")) : null;
        this.scriptParameters = _super.scriptParameters;
        this.version = _super.version;
    }

    public QNetwork network() {
        // Builds the QNetwork path from property metadata on the first call and caches it.
        if (network == null) {
            network = new QNetwork(forProperty("network"));
        }
        return network;
    }

    public QCustomScript script() {
        // Cached after the first call, so every caller sees the same QCustomScript path.
        if (script == null) {
            script = new QCustomScript(forProperty("script"));
        }
        return script;
    }

}
