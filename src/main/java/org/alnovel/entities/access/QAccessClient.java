/*
 * Gives typed paths to each AccessClient property for building type-checked queries, with the
 * static accessClient as the default variable. id and version are taken from the base entity paths
 * in _super. The type and user relations are built in the constructor when the inits ask for them,
 * and otherwise on the first call of type() or user().
 */
package org.alnovel.entities.access;

import com.querydsl.core.types.Path;
import com.querydsl.core.types.PathMetadata;
import com.querydsl.core.types.PathMetadataFactory;
import com.querydsl.core.types.dsl.EntityPathBase;
import com.querydsl.core.types.dsl.EnumPath;
import com.querydsl.core.types.dsl.ListPath;
import com.querydsl.core.types.dsl.NumberPath;
import com.querydsl.core.types.dsl.PathInits;
import com.querydsl.core.types.dsl.SimplePath;
import com.querydsl.core.types.dsl.StringPath;
import org.alnovel.entities.QBaseEntity;
import org.alnovel.entities.users.QBasicUser;

/**
 * QAccessClient is a Querydsl query type for AccessClient
 */
public class QAccessClient extends EntityPathBase<AccessClient> {

    private static final long serialVersionUID = 1468363388L;

    /**
     * DIRECT2 asks for relations two levels deep, so the root instance builds type and user, and
     * their own relations, in the constructor.
     */
    private static final PathInits INITS = PathInits.DIRECT2;

    public static final QAccessClient accessClient = new QAccessClient("accessClient");

    /**
     * Holds the base entity's paths; id and version below reuse them, so both names refer to the
     * same path objects.
     */
    public final org.alnovel.entities.QBaseEntity _super = new org.alnovel.entities.QBaseEntity(this);

    public final StringPath activationCode = createString("activationCode");

    //inherited
    public final NumberPath<Long> id = _super.id;

    public final StringPath ipWhitelist = createString("ipWhitelist");

    public final ListPath<AccessClientLog, SimplePath<AccessClientLog>> logs = this.<AccessClientLog, SimplePath<AccessClientLog>>createList("logs", AccessClientLog.class, SimplePath.class, PathInits.DIRECT2);

    public final StringPath name = createString("name");

    public final EnumPath<org.alnovel.model.access.clients.AccessClientStatus> status = createEnum("status", org.alnovel.model.access.clients.AccessClientStatus.class);

    public final StringPath token = createString("token");

    protected QAccessClientPrincipalType type;

    protected QBasicUser user;

    //inherited
    public final ext.java.lang.QInteger version = new ext.java.lang.QInteger(_super.version);

    public QAccessClient(String variable) {
        this(AccessClient.class, PathMetadataFactory.forVariable(variable), INITS);
    }

    public QAccessClient(Path<? extends AccessClient> path) {
        // PathInits.getFor picks the inits from where the path sits, so a path nested in another
        // may leave type and user to the lazy accessors.
        this(path.getType(), path.getMetadata(), PathInits.getFor(path.getMetadata(), INITS));
    }

    public QAccessClient(PathMetadata metadata) {
        this(metadata, PathInits.getFor(metadata, INITS));
    }

    public QAccessClient(PathMetadata metadata, PathInits inits) {
        this(AccessClient.class, metadata, inits);
    }

    public QAccessClient(Class<? extends AccessClient> type, PathMetadata metadata, PathInits inits) {
        super(type, metadata, inits);
        // Each relation is built only when the inits list it, passing on its own nested inits;
        // otherwise it stays null until its accessor runs.
        this.type = inits.isInitialized("type") ? new QAccessClientPrincipalType(forProperty("type"), inits.get("type")) : null;
        this.user = inits.isInitialized("user") ? new QBasicUser(forProperty("user"), inits.get("user")) : null;
    }

    public QAccessClientPrincipalType type() {
        // Created on first use and cached in the field, so later calls return the same object.
        if (type == null) {
            type = new QAccessClientPrincipalType(forProperty("type"));
        }
        return type;
    }

    public QBasicUser user() {
        if (user == null) {
            user = new QBasicUser(forProperty("user"));
        }
        return user;
    }

}
