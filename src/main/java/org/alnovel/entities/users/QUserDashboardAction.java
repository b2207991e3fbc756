/*
 * Provides query paths for UserDashboardAction: an enum-valued dashboard action, an ordering
 * integer, the owning user, and the id and version columns taken from QBaseEntity. Constructors
 * funnel into the three-argument form, which creates the user path eagerly when the PathInits name
 * it; user() otherwise builds it lazily and caches it.
 */
package org.alnovel.entities.users;

import com.querydsl.core.types.Path;
import com.querydsl.core.types.PathMetadata;
import com.querydsl.core.types.PathMetadataFactory;
import com.querydsl.core.types.dsl.EntityPathBase;
import com.querydsl.core.types.dsl.EnumPath;
import com.querydsl.core.types.dsl.NumberPath;
import com.querydsl.core.types.dsl.PathInits;

import org.alnovel.entities.QBaseEntity;
import org.alnovel.model.users.dashboard.DashboardAction;

/**
 * QUserDashboardAction is a Querydsl query type for UserDashboardAction
 */
public class QUserDashboardAction extends EntityPathBase<UserDashboardAction> {

    private static final long serialVersionUID = -663167824L;

    private static final PathInits INITS = PathInits.DIRECT2;

    public static final QUserDashboardAction userDashboardAction = new QUserDashboardAction("userDashboardAction");

    /**
     * Wraps this very path instead of building a separate one; it must stay declared above id and
     * version, because field initializers run in textual order and both of those read _super.
     */
    public final QBaseEntity _super = new QBaseEntity(this);

    public final EnumPath<DashboardAction> dashboardAction = createEnum("dashboardAction", DashboardAction.class);

    //inherited
    public final NumberPath<Long> id = _super.id;

    /**
     * An integer path on the order property, usable in orderBy as well as in comparisons.
     */
    public final ext.java.lang.QInteger order = new ext.java.lang.QInteger(forProperty("order"));

    protected QUser user;

    //inherited
    public final ext.java.lang.QInteger version = new ext.java.lang.QInteger(_super.version);

    public QUserDashboardAction(String variable) {
        this(UserDashboardAction.class, PathMetadataFactory.forVariable(variable), INITS);
    }

    public QUserDashboardAction(Path<? extends UserDashboardAction> path) {
        this(path.getType(), path.getMetadata(), PathInits.getFor(path.getMetadata(), INITS));
    }

    public QUserDashboardAction(PathMetadata metadata) {
        this(metadata, PathInits.getFor(metadata, INITS));
    }

    public QUserDashboardAction(PathMetadata metadata, PathInits inits) {
        this(UserDashboardAction.class, metadata, inits);
    }

    public QUserDashboardAction(Class<? extends UserDashboardAction> type, PathMetadata metadata, PathInits inits) {
        super(type, metadata, inits);
        // Built only if the spec names user; with the root's DIRECT2 it is, and QUser then
        // receives the remaining one level of depth.
        this.user = inits.isInitialized("user") ? new QUser(forProperty("user"), inits.get("user")) : null;
    }

    /**
     * Lazily creates and caches the user path when construction left it null; its own depth comes
     * from PathInits.getFor.
     */
    public QUser user() {
        if (user == null) {
            user = new QUser(forProperty("user"));
        }
        return user;
    }

}
