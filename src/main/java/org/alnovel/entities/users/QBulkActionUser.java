/*
 * Describes the BulkActionUser entity as a Querydsl path tree: one entry's status, message and
 * process date, plus relations to its QBulkAction and a QUser. Base-entity paths come from a
 * QBaseEntity over this object. The constructor builds the relations at once when the inits allow
 * it, and otherwise the accessors create them on first call and cache them.
 */
package org.alnovel.entities.users;

import com.querydsl.core.types.Path;
import com.querydsl.core.types.PathMetadata;
import com.querydsl.core.types.PathMetadataFactory;
import com.querydsl.core.types.dsl.EntityPathBase;
import com.querydsl.core.types.dsl.EnumPath;
import com.querydsl.core.types.dsl.NumberPath;
import com.querydsl.core.types.dsl.PathInits;
import com.querydsl.core.types.dsl.StringPath;

import ext.java.util.QDate;

import org.alnovel.entities.QBaseEntity;
import org.alnovel.model.users.bulkactions.BulkActionUserStatus;

/**
 * QBulkActionUser is a Querydsl query type for BulkActionUser
 */
public class QBulkActionUser extends EntityPathBase<BulkActionUser> {

    private static final long serialVersionUID = -923310744L;

    private static final PathInits INITS = PathInits.DIRECT2;

    /**
     * Shared root path named bulkActionUser; self-joins need a second instance with its own
     * variable.
     */
    public static final QBulkActionUser bulkActionUser = new QBulkActionUser("bulkActionUser");

    /**
     * Declared before id and version, because their initializers read _super in declaration order.
     */
    public final QBaseEntity _super = new QBaseEntity(this);

    protected QBulkAction bulkAction;

    //inherited
    public final NumberPath<Long> id = _super.id;

    public final StringPath message = createString("message");

    public final QDate processDate = new QDate(forProperty("processDate"));

    /**
     * Enum path over BulkActionUserStatus values.
     */
    public final EnumPath<BulkActionUserStatus> status = createEnum("status", BulkActionUserStatus.class);

    protected QUser user;

    //inherited
    public final ext.java.lang.QInteger version = new ext.java.lang.QInteger(_super.version);

    public QBulkActionUser(String variable) {
        this(BulkActionUser.class, PathMetadataFactory.forVariable(variable), INITS);
    }

    public QBulkActionUser(Path<? extends BulkActionUser> path) {
        this(path.getType(), path.getMetadata(), PathInits.getFor(path.getMetadata(), INITS));
    }

    public QBulkActionUser(PathMetadata metadata) {
        this(metadata, PathInits.getFor(metadata, INITS));
    }

    public QBulkActionUser(PathMetadata metadata, PathInits inits) {
        this(BulkActionUser.class, metadata, inits);
    }

    public QBulkActionUser(Class<? extends BulkActionUser> type, PathMetadata metadata, PathInits inits) {
        super(type, metadata, inits);
        // The cycle back to QBulkAction stays finite because inits shrink per level: from a
        // DIRECT2 root, bulkAction gets a single-level init, so its by and network are built but
        // their relations, and the set back to entries, are not.
        this.bulkAction = inits.isInitialized("bulkAction") ? new QBulkAction(forProperty("bulkAction"), inits.get("bulkAction")) : null;
        this.user = inits.isInitialized("user") ? new QUser(forProperty("user"), inits.get("user")) : null;
    }

    /**
     * Builds the path with default inits if the constructor skipped it, stores it, and returns the
     * same instance on every later call.
     */
    public QBulkAction bulkAction() {
        if (bulkAction == null) {
            bulkAction = new QBulkAction(forProperty("bulkAction"));
        }
        return bulkAction;
    }

    public QUser user() {
        if (user == null) {
            user = new QUser(forProperty("user"));
        }
        return user;
    }

}
