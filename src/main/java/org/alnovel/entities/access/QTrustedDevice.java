/*
 * Query model for TrustedDevice entities, giving typed paths for its own columns, its pin, session
 * and confirmation collections, and the user and target mobile phone associations. The inherited
 * id, name and version paths come from a QNamedEntity view bound to this same path. The user and
 * targetMobilePhone paths are built in the constructor when inits marks them, with the nested
 * inits passed on. Otherwise they are created lazily by their accessor methods.
 */
package org.alnovel.entities.access;

import com.querydsl.core.types.Path;
import com.querydsl.core.types.PathMetadata;
import com.querydsl.core.types.PathMetadataFactory;
import com.querydsl.core.types.dsl.EntityPathBase;
import com.querydsl.core.types.dsl.NumberPath;
import com.querydsl.core.types.dsl.PathInits;
import com.querydsl.core.types.dsl.SetPath;
import com.querydsl.core.types.dsl.StringPath;

import ext.java.util.QDate;

import org.alnovel.entities.QNamedEntity;
import org.alnovel.entities.users.QBasicUser;
import org.alnovel.entities.users.QMobilePhone;

/**
 * QTrustedDevice is a Querydsl query type for TrustedDevice
 */
public class QTrustedDevice extends EntityPathBase<TrustedDevice> {

    private static final long serialVersionUID = -1003702097L;

    private static final PathInits INITS = PathInits.DIRECT2;

    public static final QTrustedDevice trustedDevice = new QTrustedDevice("trustedDevice");

    /**
     * Must stay declared above id, name and version, because field initializers run in declaration
     * order and those three read from _super.
     */
    public final QNamedEntity _super = new QNamedEntity(this);

    public final StringPath activationCode = createString("activationCode");

    public final QDate date = new QDate(forProperty("date"));

    public final SetPath<DeviceConfirmation, QDeviceConfirmation> deviceConfirmations = this.<DeviceConfirmation, QDeviceConfirmation>createSet("deviceConfirmations", DeviceConfirmation.class, QDeviceConfirmation.class, PathInits.DIRECT2);

    // inherited
    public final NumberPath<Long> id = _super.id;

    public final StringPath key = createString("key");

    // inherited
    public final StringPath name = _super.name;

    public final SetPath<Pin, QPin> pins = this.<Pin, QPin>createSet("pins", Pin.class, QPin.class, PathInits.DIRECT2);

    public final SetPath<Session, QSession> sessions = this.<Session, QSession>createSet("sessions", Session.class, QSession.class, PathInits.DIRECT2);

    protected QMobilePhone targetMobilePhone;

    protected QBasicUser user;

    // inherited
    public final ext.java.lang.QInteger version = new ext.java.lang.QInteger(_super.version);

    public QTrustedDevice(String variable) {
        this(TrustedDevice.class, PathMetadataFactory.forVariable(variable), INITS);
    }

    public QTrustedDevice(Path<? extends TrustedDevice> path) {
        this(path.getType(), path.getMetadata(), PathInits.getFor(path.getMetadata(), INITS));
    }

    public QTrustedDevice(PathMetadata metadata) {
        this(metadata, PathInits.getFor(metadata, INITS));
    }

    public QTrustedDevice(PathMetadata metadata, PathInits inits) {
        this(TrustedDevice.class, metadata, inits);
    }

    public QTrustedDevice(Class<? extends TrustedDevice> type, PathMetadata metadata, PathInits inits) {
        super(type, metadata, inits);
        // inits.get passes the nested init spec down, so under DIRECT2 the associated phone's own
        // associations can also be built eagerly.
        this.targetMobilePhone = inits.isInitialized("targetMobilePhone") ? new QMobilePhone(forProperty("targetMobilePhone"), inits.get("targetMobilePhone")) : null;
        this.user = inits.isInitialized("user") ? new QBasicUser(forProperty("user"), inits.get("user")) : null;
    }

    public QMobilePhone targetMobilePhone() {
        if (targetMobilePhone == null) {
            targetMobilePhone = new QMobilePhone(forProperty("targetMobilePhone"));
        }
        return targetMobilePhone;
    }

    /**
     * Fallback for when the constructor skipped user: the path is built without nested inits and
     * cached in the field for later calls.
     */
    public QBasicUser user() {
        if (user == null) {
            user = new QBasicUser(forProperty("user"));
        }
        return user;
    }

}
