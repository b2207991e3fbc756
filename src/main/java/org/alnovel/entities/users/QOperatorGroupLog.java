/*
 * Gives queries typed Querydsl paths for OperatorGroupLog rows. Each row holds an operator, an
 * operator group, a by user, start and end dates and a comment. Field initializers create the
 * scalar paths and a QBaseEntity that supplies id and version. The constructor then builds the
 * three associations when the PathInits mark them, and otherwise each accessor builds its path on
 * the first call.
 */
package org.alnovel.entities.users;

import com.querydsl.core.types.Path;
import com.querydsl.core.types.PathMetadata;
import com.querydsl.core.types.PathMetadataFactory;
import com.querydsl.core.types.dsl.EntityPathBase;
import com.querydsl.core.types.dsl.NumberPath;
import com.querydsl.core.types.dsl.PathInits;
import com.querydsl.core.types.dsl.StringPath;

import ext.java.util.QDate;

import org.alnovel.entities.QBaseEntity;

/**
 * QOperatorGroupLog is a Querydsl query type for OperatorGroupLog
 */
public class QOperatorGroupLog extends EntityPathBase<OperatorGroupLog> {

    private static final long serialVersionUID = 1086758725L;

    /**
     * With DIRECT2 the root operatorGroupLog builds by, group and operator at once, and each of
     * those builds its own associations one level further, such as operator.group; below that, the
     * accessors create paths on demand.
     */
    private static final PathInits INITS = PathInits.DIRECT2;

    public static final QOperatorGroupLog operatorGroupLog = new QOperatorGroupLog("operatorGroupLog");

    public final QBaseEntity _super = new QBaseEntity(this);

    /**
     * Typed as the base user path, so only QBasicUser properties can be queried through by.
     */
    protected QBasicUser by;

    public final StringPath comment = createString("comment");

    public final QDate endDate = new QDate(forProperty("endDate"));

    protected QOperatorGroup group;

    //inherited
    public final NumberPath<Long> id = _super.id;

    protected QOperator operator;

    public final QDate startDate = new QDate(forProperty("startDate"));

    //inherited
    public final ext.java.lang.QInteger version = new ext.java.lang.QInteger(_super.version);

    public QOperatorGroupLog(String variable) {
        this(OperatorGroupLog.class, PathMetadataFactory.forVariable(variable), INITS);
    }

    public QOperatorGroupLog(Path<? extends OperatorGroupLog> path) {
        this(path.getType(), path.getMetadata(), PathInits.getFor(path.getMetadata(), INITS));
    }

    public QOperatorGroupLog(PathMetadata metadata) {
        this(metadata, PathInits.getFor(metadata, INITS));
    }

    public QOperatorGroupLog(PathMetadata metadata, PathInits inits) {
        this(OperatorGroupLog.class, metadata, inits);
    }

    public QOperatorGroupLog(Class<? extends OperatorGroupLog> type, PathMetadata metadata, PathInits inits) {
        super(type, metadata, inits);
        this.by = inits.isInitialized("by") ? new QBasicUser(forProperty("by"), inits.get("by")) : null;
        this.group = inits.isInitialized("group") ? new QOperatorGroup(forProperty("group"), inits.get("group")) : null;
        this.operator = inits.isInitialized("operator") ? new QOperator(forProperty("operator"), inits.get("operator")) : null;
    }

    /**
     * Returns the constructor-built instance or, when that step was skipped, a path built and
     * cached on the first call.
     */
    public QBasicUser by() {
        if (by == null) {
            by = new QBasicUser(forProperty("by"));
        }
        return by;
    }

    public QOperatorGroup group() {
        if (group == null) {
            group = new QOperatorGroup(forProperty("group"));
        }
        return group;
    }

    public QOperator operator() {
        if (operator == null) {
            operator = new QOperator(forProperty("operator"));
        }
        return operator;
    }

}
