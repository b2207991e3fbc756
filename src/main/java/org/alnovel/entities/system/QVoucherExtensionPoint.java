/*
 * Describes the voucher extension point entity as Querydsl paths. Unlike the user extension point
 * types, the delegate is a QExtensionPoint, so there is no groups path; instead there is a set of
 * voucher configurations. The final constructor copies the enabled, id, name, nature, script
 * parameter and version paths from that delegate. The network and script references are created
 * during construction when the inits allow it, and otherwise by their accessors on first use.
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

import org.alnovel.entities.banking.QVoucherConfiguration;
import org.alnovel.entities.banking.VoucherConfiguration;
import org.alnovel.model.system.extensionpoints.ExtensionPointNature;
import org.alnovel.model.system.extensionpoints.VoucherExtensionPointEvent;

/**
 * QVoucherExtensionPoint is a Querydsl query type for VoucherExtensionPoint
 */
public class QVoucherExtensionPoint extends EntityPathBase<VoucherExtensionPoint> {

    private static final long serialVersionUID = 493524474L;

    /**
     * DIRECT2 lets a root instance create its references two levels deep while it is constructed.
     */
    private static final PathInits INITS = PathInits.DIRECT2;

    /**
     * Root instance whose variable name becomes the query alias.
     */
    public static final QVoucherExtensionPoint voucherExtensionPoint = new QVoucherExtensionPoint("voucherExtensionPoint");

    /**
     * Parent-class view; inherited fields reuse its paths so both views resolve to the same
     * properties.
     */
    public final QExtensionPoint _super;

    //inherited
    public final BooleanPath enabled;

    /**
     * Set of voucher event enum values, built in a field initializer after super() has set this
     * path's metadata.
     */
    public final SetPath<VoucherExtensionPointEvent, EnumPath<VoucherExtensionPointEvent>> events = this.<VoucherExtensionPointEvent, EnumPath<VoucherExtensionPointEvent>>createSet("events", VoucherExtensionPointEvent.class, EnumPath.class, PathInits.DIRECT2);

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

    /**
     * Set of related voucher configurations whose elements are QVoucherConfiguration paths, so
     * queries can join it or match its elements on their own properties.
     */
    public final SetPath<VoucherConfiguration, QVoucherConfiguration> voucherConfigurations = this.<VoucherConfiguration, QVoucherConfiguration>createSet("voucherConfigurations", VoucherConfiguration.class, QVoucherConfiguration.class, PathInits.DIRECT2);

    public QVoucherExtensionPoint(String variable) {
        this(VoucherExtensionPoint.class, PathMetadataFactory.forVariable(variable), INITS);
    }

    public QVoucherExtensionPoint(Path<? extends VoucherExtensionPoint> path) {
        // Passes the path's own type through and lets getFor derive the inits for its metadata
        // from INITS.
        this(path.getType(), path.getMetadata(), PathInits.getFor(path.getMetadata(), INITS));
    }

    public QVoucherExtensionPoint(PathMetadata metadata) {
        this(metadata, PathInits.getFor(metadata, INITS));
    }

    public QVoucherExtensionPoint(PathMetadata metadata, PathInits inits) {
        this(VoucherExtensionPoint.class, metadata, inits);
    }

    public QVoucherExtensionPoint(Class<? extends VoucherExtensionPoint> type, PathMetadata metadata, PathInits inits) {
        super(type, metadata, inits);
        // Built first because the copy lines that follow read their paths from it.
        this._super = new QExtensionPoint(type, metadata, inits);
        this.enabled = _super.enabled;
        this.id = _super.id;
        this.name = _super.name;
        this.nature = _super.nature;
        // Created now only when the inits name network; inits.get gives the child its narrower
        // inits.
        this.network = inits.isInitialized("network") ? new QNetwork(forProperty("network"), inits.get("network")) : null;
        this.script = inits.isInitialized("script") ? new QCustomScript(forProperty("script"), inits.get("script")) : null;
        this.scriptParameters = _super.scriptParameters;
        this.version = _super.version;
    }

    public QNetwork network() {
        // Builds the reference when construction skipped it and caches it in the field.
        if (network == null) {
            network = new QNetwork(forProperty("network"));
        }
        return network;
    }

    public QCustomScript script() {
        // The same on-demand pattern as network(), bound to the "script" property.
        if (script == null) {
            script = new QCustomScript(forProperty("script"));
        }
        return script;
    }

}
