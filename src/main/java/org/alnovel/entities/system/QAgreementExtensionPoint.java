/*
 * Exposes the properties of AgreementExtensionPoint as Querydsl paths, so queries can filter and
 * join on them. Properties shared with the parent type are copied from a QExtensionPointWithGroup
 * built over the same type, metadata and inits, so both objects hand out the same path instances.
 * The agreements and events collection paths are created as the object is built. The network and
 * script paths start null and are created on the first call to their accessors.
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
import org.alnovel.model.system.extensionpoints.AgreementExtensionPointEvent;
import org.alnovel.model.system.extensionpoints.ExtensionPointNature;

/**
 * QAgreementExtensionPoint is a Querydsl query type for AgreementExtensionPoint
 */
public class QAgreementExtensionPoint extends EntityPathBase<AgreementExtensionPoint> {

    private static final long serialVersionUID = 663837960L;

    /**
     * Inits used by the variable-name constructor, and passed as the root spec when the other
     * constructors derive inits from metadata.
     */
    private static final PathInits INITS = PathInits.DIRECT2;

    /**
     * Ready-made root path under the alias agreementExtensionPoint. A query that needs this entity
     * twice must build a second instance with another variable name.
     */
    public static final QAgreementExtensionPoint agreementExtensionPoint = new QAgreementExtensionPoint("agreementExtensionPoint");

    /**
     * Path object of the parent type, and the source of every field marked inherited below.
     */
    public final QExtensionPointWithGroup _super;

    /**
     * Collection path whose elements are QAgreement paths, used to join or test the linked
     * agreements.
     */
    public final SetPath<org.alnovel.entities.access.Agreement, org.alnovel.entities.access.QAgreement> agreements = this.<org.alnovel.entities.access.Agreement, org.alnovel.entities.access.QAgreement>createSet("agreements", org.alnovel.entities.access.Agreement.class, org.alnovel.entities.access.QAgreement.class, PathInits.DIRECT2);

    //inherited
    public final BooleanPath enabled;

    /**
     * The events enum values are a set path, so queries test membership rather than compare a
     * single value.
     */
    public final SetPath<AgreementExtensionPointEvent, EnumPath<AgreementExtensionPointEvent>> events = this.<AgreementExtensionPointEvent, EnumPath<AgreementExtensionPointEvent>>createSet("events", AgreementExtensionPointEvent.class, EnumPath.class, PathInits.DIRECT2);

    //inherited
    public final SetPath<BasicGroup, org.alnovel.entities.users.QBasicGroup> groups;

    //inherited
    public final NumberPath<Long> id;

    //inherited
    public final StringPath name;

    //inherited
    public final EnumPath<ExtensionPointNature> nature;

    /**
     * The constructor never sets this field, so it stays null until network() is first called,
     * whatever the inits say. The same holds for script.
     */
    protected QNetwork network;

    protected QCustomScript script;

    //inherited
    public final StringPath scriptParameters;

    //inherited
    public final ext.java.lang.QInteger version;

    public QAgreementExtensionPoint(String variable) {
        this(AgreementExtensionPoint.class, PathMetadataFactory.forVariable(variable), INITS);
    }

    public QAgreementExtensionPoint(Path<? extends AgreementExtensionPoint> path) {
        this(path.getType(), path.getMetadata(), PathInits.getFor(path.getMetadata(), INITS));
    }

    public QAgreementExtensionPoint(PathMetadata metadata) {
        this(metadata, PathInits.getFor(metadata, INITS));
    }

    public QAgreementExtensionPoint(PathMetadata metadata, PathInits inits) {
        this(AgreementExtensionPoint.class, metadata, inits);
    }

    /**
     * Every other constructor ends here. _super must be built before the inherited fields are
     * assigned, because each of them is read from it, and as final fields they can only be set in
     * this constructor.
     */
    public QAgreementExtensionPoint(Class<? extends AgreementExtensionPoint> type, PathMetadata metadata, PathInits inits) {
        super(type, metadata, inits);
        this._super = new QExtensionPointWithGroup(type, metadata, inits);
        this.enabled = _super.enabled;
        this.groups = _super.groups;
        this.id = _super.id;
        this.name = _super.name;
        this.nature = _super.nature;
        this.scriptParameters = _super.scriptParameters;
        this.version = _super.version;
    }

    /**
     * Creates the network path on first use and caches it, so later calls return the same object.
     */
    public QNetwork network() {
        if (network == null) {
            network = new QNetwork(forProperty("network"));
        }
        return network;
    }

    /**
     * Works like network(): the script path is built on the first call and reused afterwards.
     */
    public QCustomScript script() {
        if (script == null) {
            script = new QCustomScript(forProperty("script"));
        }
        return script;
    }

}
