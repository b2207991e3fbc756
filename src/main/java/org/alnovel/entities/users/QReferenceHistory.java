/*
 * Gives query paths for ReferenceHistory. It covers the ReferenceLevel enum, id and version from
 * QBaseEntity, QUser paths for from and to, and a QDatePeriod for period. The full constructor
 * pre-builds each of the three associations when the inits mark it and leaves the rest null for
 * the accessors to create on the first call.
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
import org.alnovel.entities.utils.QDatePeriod;
import org.alnovel.model.users.references.ReferenceLevel;

/**
 * QReferenceHistory is a Querydsl query type for ReferenceHistory
 */
public class QReferenceHistory extends EntityPathBase<ReferenceHistory> {

    private static final long serialVersionUID = 1938811151L;

    private static final PathInits INITS = PathInits.DIRECT2;

    public static final QReferenceHistory referenceHistory = new QReferenceHistory("referenceHistory");

    /**
     * This must stay above id and version, because their initializers read it in declaration
     * order.
     */
    public final QBaseEntity _super = new QBaseEntity(this);

    protected QUser from;

    //inherited
    public final NumberPath<Long> id = _super.id;

    public final EnumPath<ReferenceLevel> level = createEnum("level", ReferenceLevel.class);

    /**
     * This stays null unless the inits marked period; read it through period().
     */
    protected QDatePeriod period;

    protected QUser to;

    //inherited
    public final ext.java.lang.QInteger version = new ext.java.lang.QInteger(_super.version);

    public QReferenceHistory(String variable) {
        this(ReferenceHistory.class, PathMetadataFactory.forVariable(variable), INITS);
    }

    public QReferenceHistory(Path<? extends ReferenceHistory> path) {
        this(path.getType(), path.getMetadata(), PathInits.getFor(path.getMetadata(), INITS));
    }

    public QReferenceHistory(PathMetadata metadata) {
        this(metadata, PathInits.getFor(metadata, INITS));
    }

    public QReferenceHistory(PathMetadata metadata, PathInits inits) {
        this(ReferenceHistory.class, metadata, inits);
    }

    public QReferenceHistory(Class<? extends ReferenceHistory> type, PathMetadata metadata, PathInits inits) {
        super(type, metadata, inits);
        this.from = inits.isInitialized("from") ? new QUser(forProperty("from"), inits.get("from")) : null;
        // Unlike from and to, period is built from its property metadata alone, with no nested
        // inits passed on. The same applies in period().
        this.period = inits.isInitialized("period") ? new QDatePeriod(forProperty("period")) : null;
        this.to = inits.isInitialized("to") ? new QUser(forProperty("to"), inits.get("to")) : null;
    }

    public QUser from() {
        if (from == null) {
            from = new QUser(forProperty("from"));
        }
        return from;
    }

    /**
     * Returns the cached period path, creating it on the first call when the constructor did not,
     * so repeated calls give the same instance.
     */
    public QDatePeriod period() {
        if (period == null) {
            period = new QDatePeriod(forProperty("period"));
        }
        return period;
    }

    /**
     * Builds the to path from its property metadata on the first call and caches it, just as
     * from() does for the other side.
     */
    public QUser to() {
        if (to == null) {
            to = new QUser(forProperty("to"));
        }
        return to;
    }

}
