/*
 * Typed Querydsl path for AuthorizationRole, with its name, its network and the set of
 * authorization levels it contains. Id, name and version come from a QNamedEntity built over this
 * path. The network association is created lazily by network().
 */
package org.alnovel.entities.banking;

import com.querydsl.core.types.Path;
import com.querydsl.core.types.PathMetadata;
import com.querydsl.core.types.PathMetadataFactory;
import com.querydsl.core.types.dsl.EntityPathBase;
import com.querydsl.core.types.dsl.NumberPath;
import com.querydsl.core.types.dsl.PathInits;
import com.querydsl.core.types.dsl.SetPath;
import com.querydsl.core.types.dsl.StringPath;

import org.alnovel.entities.QNamedEntity;
import org.alnovel.entities.system.QNetwork;

/**
 * QAuthorizationRole is a Querydsl query type for AuthorizationRole
 */
public class QAuthorizationRole extends EntityPathBase<AuthorizationRole> {

    private static final long serialVersionUID = 1510424425L;

    private static final PathInits INITS = PathInits.DIRECT2;

    public static final QAuthorizationRole authorizationRole = new QAuthorizationRole("authorizationRole");

    /**
     * Placed before id, name and version so they can copy from it during field initialization.
     */
    public final QNamedEntity _super = new QNamedEntity(this);

    public final NumberPath<Long> id = _super.id;

    /**
     * Set of AuthorizationLevel elements. Single members are reached through QAuthorizationLevel
     * paths with PathInits.DIRECT2.
     */
    public final SetPath<AuthorizationLevel, QAuthorizationLevel> levels = this.<AuthorizationLevel, QAuthorizationLevel>createSet("levels", AuthorizationLevel.class, QAuthorizationLevel.class, PathInits.DIRECT2);

    public final StringPath name = _super.name;

    protected QNetwork network;

    public final NumberPath<Integer> version = _super.version;

    /**
     * Every overload ends in the three-argument form, which passes type, metadata and inits
     * straight to EntityPathBase.
     */
    public QAuthorizationRole(String variable) {
        this(AuthorizationRole.class, PathMetadataFactory.forVariable(variable), INITS);
    }

    public QAuthorizationRole(Path<? extends AuthorizationRole> path) {
        this(path.getType(), path.getMetadata(), PathInits.getFor(path.getMetadata(), INITS));
    }

    public QAuthorizationRole(PathMetadata metadata) {
        this(metadata, PathInits.getFor(metadata, INITS));
    }

    public QAuthorizationRole(PathMetadata metadata, PathInits inits) {
        this(AuthorizationRole.class, metadata, inits);
    }

    public QAuthorizationRole(Class<? extends AuthorizationRole> type, PathMetadata metadata, PathInits inits) {
        super(type, metadata, inits);
    }

    /**
     * Creates the network path under this one when it is first asked for, and returns the cached
     * object after that.
     */
    public QNetwork network() {
        if (network == null) {
            network = new QNetwork(forProperty("network"));
        }
        return network;
    }

}
