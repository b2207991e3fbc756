/*
 * Describes the properties of DeviceConfirmation as QueryDSL paths. approved, qrContent and type
 * are created directly. id and version come from a QBaseEntity built over this path. creatorUser,
 * trustedDevice and user are built in the constructor only when the inits ask for them. Otherwise
 * each is made on the first call to the matching accessor and then reused.
 */
package org.alnovel.entities.access;

import com.querydsl.core.types.Path;
import com.querydsl.core.types.PathMetadata;
import com.querydsl.core.types.PathMetadataFactory;
import com.querydsl.core.types.dsl.BooleanPath;
import com.querydsl.core.types.dsl.EntityPathBase;
import com.querydsl.core.types.dsl.EnumPath;
import com.querydsl.core.types.dsl.NumberPath;
import com.querydsl.core.types.dsl.PathInits;
import com.querydsl.core.types.dsl.StringPath;

import org.alnovel.entities.users.QBasicUser;

public class QDeviceConfirmation extends EntityPathBase<DeviceConfirmation> {

    private static final long serialVersionUID = -1632599959;

    private static final PathInits INITS = PathInits.DIRECT2;

    public static final QDeviceConfirmation deviceConfirmation = new QDeviceConfirmation("deviceConfirmation");

    /**
     * Field initializers run after the superclass constructor, so this object is already usable as
     * the parent. It must be declared before id and version, which read from it in textual order.
     */
    public final org.alnovel.entities.QBaseEntity _super = new org.alnovel.entities.QBaseEntity(this);

    public final BooleanPath approved = createBoolean("approved");

    protected QBasicUser creatorUser;

    public final ext.java.util.QDate date;

    public final NumberPath<Long> id = _super.id;

    public final StringPath qrContent = createString("qrContent");

    protected QTrustedDevice trustedDevice;

    /**
     * The enum class is passed so that the path carries DeviceConfirmationType as its value type.
     */
    public final EnumPath<org.alnovel.model.access.devices.DeviceConfirmationType> type = createEnum("type", org.alnovel.model.access.devices.DeviceConfirmationType.class);

    protected QBasicUser user;

    /**
     * Wraps the inherited version path in the project's integer path type instead of reusing it as
     * is.
     */
    public final ext.java.lang.QInteger version = new ext.java.lang.QInteger(_super.version);

    public QDeviceConfirmation(String variable) {
        this(DeviceConfirmation.class, PathMetadataFactory.forVariable(variable), INITS);
    }

    public QDeviceConfirmation(Path<? extends DeviceConfirmation> path) {
        this(path.getType(), path.getMetadata(), PathInits.getFor(path.getMetadata(), INITS));
    }

    public QDeviceConfirmation(PathMetadata metadata) {
        this(metadata, PathInits.getFor(metadata, INITS));
    }

    public QDeviceConfirmation(PathMetadata metadata, PathInits inits) {
        this(DeviceConfirmation.class, metadata, inits);
    }

    /**
     * creatorUser and user have the same path type but different property names, so a query can
     * tell the two users apart. Each is built only when its own name appears in the inits.
     */
    public QDeviceConfirmation(Class<? extends DeviceConfirmation> type, PathMetadata metadata, PathInits inits) {
        super(type, metadata, inits);
        this.creatorUser = inits.isInitialized("creatorUser") ? new QBasicUser(forProperty("creatorUser"), inits.get("creatorUser")) : null;
        // date is always built here, whatever the inits contain.
        this.date = new ext.java.util.QDate(forProperty("date"));
        this.trustedDevice = inits.isInitialized("trustedDevice") ? new QTrustedDevice(forProperty("trustedDevice"), inits.get("trustedDevice")) : null;
        this.user = inits.isInitialized("user") ? new QBasicUser(forProperty("user"), inits.get("user")) : null;
    }

    public QBasicUser creatorUser() {
        if (creatorUser == null) {
            creatorUser = new QBasicUser(forProperty("creatorUser"));
        }
        return creatorUser;
    }

    /**
     * Same pattern as creatorUser(): the path is built once from the property name and then
     * reused.
     */
    public QTrustedDevice trustedDevice() {
        if (trustedDevice == null) {
            trustedDevice = new QTrustedDevice(forProperty("trustedDevice"));
        }
        return trustedDevice;
    }

    public QBasicUser user() {
        if (user == null) {
            user = new QBasicUser(forProperty("user"));
        }
        return user;
    }

}
