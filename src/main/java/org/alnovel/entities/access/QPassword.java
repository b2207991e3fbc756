/*
 * Querydsl path model of the Password entity. It exposes the dates, status and value, plus id and
 * version from the base-entity superclass path. The two entity references, type and user, are
 * created in the constructor when the PathInits selects them, with their own nested inits, or
 * otherwise lazily on the first accessor call. Each accessor caches its result in the same field,
 * so later calls return the same path.
 */
package org.alnovel.entities.access;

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
import org.alnovel.entities.users.QBasicUser;
import org.alnovel.model.access.passwords.PasswordStatus;

/**
 * QPassword is a Querydsl query type for Password
 */
public class QPassword extends EntityPathBase<Password> {

    private static final long serialVersionUID = 1977205417L;

    private static final PathInits INITS = PathInits.DIRECT2;

    public static final QPassword password = new QPassword("password");

    public final org.alnovel.entities.QBaseEntity _super = new org.alnovel.entities.QBaseEntity(this);

    public final ext.java.util.QDate blockedUntil = new ext.java.util.QDate(forProperty("blockedUntil"));

    public final ext.java.util.QDate date = new ext.java.util.QDate(forProperty("date"));

    //inherited
    public final NumberPath<Long> id = _super.id;

    public final EnumPath<PasswordStatus> status = createEnum("status", PasswordStatus.class);

    /**
     * Nullable until initialized by the constructor or by type(); read it only through the
     * accessor.
     */
    protected QPasswordType type;

    protected QBasicUser user;

    public final StringPath value = createString("value");

    //inherited
    public final ext.java.lang.QInteger version = new ext.java.lang.QInteger(_super.version);

    public QPassword(String variable) {
        this(Password.class, PathMetadataFactory.forVariable(variable), INITS);
    }

    public QPassword(Path<? extends Password> path) {
        this(path.getType(), path.getMetadata(), PathInits.getFor(path.getMetadata(), INITS));
    }

    public QPassword(PathMetadata metadata) {
        this(metadata, PathInits.getFor(metadata, INITS));
    }

    public QPassword(PathMetadata metadata, PathInits inits) {
        this(Password.class, metadata, inits);
    }

    /**
     * Every constructor ends here. With the default DIRECT2 inits from the variable constructor,
     * both type and user are created at once together with their direct children.
     */
    public QPassword(Class<? extends Password> type, PathMetadata metadata, PathInits inits) {
        super(type, metadata, inits);
        this.type = inits.isInitialized("type") ? new QPasswordType(forProperty("type"), inits.get("type")) : null;
        this.user = inits.isInitialized("user") ? new QBasicUser(forProperty("user"), inits.get("user")) : null;
    }

    public QPasswordType type() {
        if (type == null) {
            type = new QPasswordType(forProperty("type"));
        }
        return type;
    }

    /**
     * Fallback creation builds QBasicUser from the property metadata only, without the nested
     * inits passed by the constructor.
     */
    public QBasicUser user() {
        if (user == null) {
            user = new QBasicUser(forProperty("user"));
        }
        return user;
    }

}
