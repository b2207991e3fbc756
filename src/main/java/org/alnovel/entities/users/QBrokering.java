/*
 * Describes the Brokering entity as a Querydsl path tree: two dates, a main flag and two relations
 * to QUser named broker and user. Base-entity paths come from a QBaseEntity built over this same
 * object. The constructor creates the two user relations at once when the inits allow it, and
 * otherwise broker() and user() build and cache them on first use.
 */
package org.alnovel.entities.users;

import com.querydsl.core.types.Path;
import com.querydsl.core.types.PathMetadata;
import com.querydsl.core.types.PathMetadataFactory;
import com.querydsl.core.types.dsl.BooleanPath;
import com.querydsl.core.types.dsl.EntityPathBase;
import com.querydsl.core.types.dsl.NumberPath;
import com.querydsl.core.types.dsl.PathInits;

import ext.java.util.QDate;

import org.alnovel.entities.QBaseEntity;

/**
 * QBrokering is a Querydsl query type for Brokering
 */
public class QBrokering extends EntityPathBase<Brokering> {

    private static final long serialVersionUID = -875943506L;

    private static final PathInits INITS = PathInits.DIRECT2;

    /**
     * Shared root path named brokering; a second alias is needed to join this entity with itself.
     */
    public static final QBrokering brokering = new QBrokering("brokering");

    /**
     * Must stay declared before id and version, because their initializers read _super and Java
     * runs field initializers in declaration order; moved lower, _super would still be null there.
     */
    public final QBaseEntity _super = new QBaseEntity(this);

    /**
     * Date path on this object, used for range conditions together with endDate.
     */
    public final QDate beginDate = new QDate(forProperty("beginDate"));

    protected QUser broker;

    public final QDate endDate = new QDate(forProperty("endDate"));

    //inherited
    public final NumberPath<Long> id = _super.id;

    public final BooleanPath main = createBoolean("main");

    protected QUser user;

    //inherited
    public final ext.java.lang.QInteger version = new ext.java.lang.QInteger(_super.version);

    public QBrokering(String variable) {
        this(Brokering.class, PathMetadataFactory.forVariable(variable), INITS);
    }

    public QBrokering(Path<? extends Brokering> path) {
        this(path.getType(), path.getMetadata(), PathInits.getFor(path.getMetadata(), INITS));
    }

    public QBrokering(PathMetadata metadata) {
        this(metadata, PathInits.getFor(metadata, INITS));
    }

    public QBrokering(PathMetadata metadata, PathInits inits) {
        this(Brokering.class, metadata, inits);
    }

    public QBrokering(Class<? extends Brokering> type, PathMetadata metadata, PathInits inits) {
        super(type, metadata, inits);
        // broker and user are separate properties of the same type, so each gets its own metadata
        // and its own nested init.
        this.broker = inits.isInitialized("broker") ? new QUser(forProperty("broker"), inits.get("broker")) : null;
        this.user = inits.isInitialized("user") ? new QUser(forProperty("user"), inits.get("user")) : null;
    }

    /**
     * Lazily builds the broker path with default inits when the constructor left it null, then
     * returns the cached instance.
     */
    public QUser broker() {
        if (broker == null) {
            broker = new QUser(forProperty("broker"));
        }
        return broker;
    }

    public QUser user() {
        if (user == null) {
            user = new QUser(forProperty("user"));
        }
        return user;
    }

}
