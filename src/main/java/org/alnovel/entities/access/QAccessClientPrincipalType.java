/*
 * Gives typed paths to the properties of AccessClientPrincipalType for building queries. Inherited
 * paths are not created here: they are copied from a QActivatablePrincipalType built over the same
 * metadata in _super, so both refer to the same properties. Only allowIpWhitelist and permission
 * are created on this class. The network relation is built in the constructor when the inits ask
 * for it, and otherwise on the first network() call.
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
import com.querydsl.core.types.dsl.SetPath;
import com.querydsl.core.types.dsl.StringPath;
import org.alnovel.entities.system.ChannelConfiguration;
import org.alnovel.entities.system.QChannelConfiguration;
import org.alnovel.entities.system.QNetwork;
import org.alnovel.model.access.principaltypes.MemberAccessClientPermission;
import org.alnovel.model.access.principaltypes.PrincipalTypeNature;

/**
 * QAccessClientPrincipalType is a Querydsl query type for AccessClientPrincipalType
 */
public class QAccessClientPrincipalType extends EntityPathBase<AccessClientPrincipalType> {

    private static final long serialVersionUID = 857505677L;

    /**
     * DIRECT2 makes the static root instance build its network path, and that path's own
     * relations, in the constructor.
     */
    private static final PathInits INITS = PathInits.DIRECT2;

    public static final QAccessClientPrincipalType accessClientPrincipalType = new QAccessClientPrincipalType("accessClientPrincipalType");

    /**
     * Built with the same type, metadata and inits, so its paths refer to the same properties of
     * this entity.
     */
    public final QActivatablePrincipalType _super;

    /**
     * Created here because the property belongs to this class; inherited paths are assigned from
     * _super instead.
     */
    public final BooleanPath allowIpWhitelist = createBoolean("allowIpWhitelist");

    public final SetPath<ChannelConfiguration, QChannelConfiguration> channelConfigurations;

    public final StringPath description;

    public final NumberPath<Long> id;

    public final StringPath internalName;

    public final ext.java.lang.QInteger maximumPerUser;

    public final StringPath name;

    public final EnumPath<PrincipalTypeNature> nature;

    /**
     * Protected and possibly null: callers should go through network(), which creates it when
     * missing.
     */
    protected QNetwork network;

    public final ext.java.lang.QInteger order;

    public final EnumPath<MemberAccessClientPermission> permission = createEnum("permission", MemberAccessClientPermission.class);

    public final SetPath<Pin, QPin> pin;

    public final StringPath pluralName;

    public final ext.java.lang.QInteger version;

    public QAccessClientPrincipalType(String variable) {
        this(AccessClientPrincipalType.class, PathMetadataFactory.forVariable(variable), INITS);
    }

    public QAccessClientPrincipalType(Path<? extends AccessClientPrincipalType> path) {
        this(path.getType(), path.getMetadata(), PathInits.getFor(path.getMetadata(), INITS));
    }

    public QAccessClientPrincipalType(PathMetadata metadata) {
        this(metadata, PathInits.getFor(metadata, INITS));
    }

    public QAccessClientPrincipalType(PathMetadata metadata, PathInits inits) {
        this(AccessClientPrincipalType.class, metadata, inits);
    }

    public QAccessClientPrincipalType(Class<? extends AccessClientPrincipalType> type, PathMetadata metadata, PathInits inits) {
        super(type, metadata, inits);
        // _super must be built before the copies below, since each one reads a field of it.
        this._super = new QActivatablePrincipalType(type, metadata, inits);
        this.channelConfigurations = _super.channelConfigurations;
        this.description = _super.description;
        this.id = _super.id;
        this.internalName = _super.internalName;
        this.maximumPerUser = _super.maximumPerUser;
        this.name = _super.name;
        this.nature = _super.nature;
        // network is built on this path rather than copied, and it stays null when the inits leave
        // it out.
        this.network = inits.isInitialized("network") ? new QNetwork(forProperty("network"), inits.get("network")) : null;
        this.order = _super.order;
        this.pin = _super.pin;
        this.pluralName = _super.pluralName;
        this.version = _super.version;
    }

    public QNetwork network() {
        // The first call creates and caches the path; later calls return the same object.
        if (network == null) {
            network = new QNetwork(forProperty("network"));
        }
        return network;
    }

}
