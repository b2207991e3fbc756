/*
 * Querydsl path type for Alert, which has five string argument paths, a date, a removed flag, an
 * id and a version. It has no relation paths, so every path is made by a field initializer, and
 * the constructors only pass type, metadata and inits on to the base class.
 */
package org.alnovel.entities.messaging;

import com.querydsl.core.types.Path;
import com.querydsl.core.types.PathMetadata;
import com.querydsl.core.types.PathMetadataFactory;
import com.querydsl.core.types.dsl.BooleanPath;
import com.querydsl.core.types.dsl.EntityPathBase;
import com.querydsl.core.types.dsl.NumberPath;
import com.querydsl.core.types.dsl.PathInits;
import com.querydsl.core.types.dsl.StringPath;

/**
 * QAlert is a Querydsl query type for Alert
 */
public class QAlert extends EntityPathBase<Alert> {

    private static final long serialVersionUID = 1511971509L;

    private static final PathInits INITS = PathInits.DIRECT2;

    public static final QAlert alert = new QAlert("alert");

    /**
     * Built over this object, so _super shares this alias and its id path is reused directly
     * below.
     */
    public final org.alnovel.entities.QBaseEntity _super = new org.alnovel.entities.QBaseEntity(this);

    public final StringPath arg0 = createString("arg0");

    public final StringPath arg1 = createString("arg1");

    public final StringPath arg2 = createString("arg2");

    public final StringPath arg3 = createString("arg3");

    public final StringPath arg4 = createString("arg4");

    /**
     * Uses a QDate path built on forProperty rather than createDate.
     */
    public final ext.java.util.QDate date = new ext.java.util.QDate(forProperty("date"));

    //inherited
    public final NumberPath<Long> id = _super.id;

    public final BooleanPath removed = createBoolean("removed");

    //inherited
    public final ext.java.lang.QInteger version = new ext.java.lang.QInteger(_super.version);

    public QAlert(String variable) {
        this(Alert.class, PathMetadataFactory.forVariable(variable), INITS);
    }

    public QAlert(Path<? extends Alert> path) {
        this(path.getType(), path.getMetadata(), PathInits.getFor(path.getMetadata(), INITS));
    }

    public QAlert(PathMetadata metadata) {
        this(metadata, PathInits.getFor(metadata, INITS));
    }

    public QAlert(PathMetadata metadata, PathInits inits) {
        this(Alert.class, metadata, inits);
    }

    public QAlert(Class<? extends Alert> type, PathMetadata metadata, PathInits inits) {
        super(type, metadata, inits);
    }

}
