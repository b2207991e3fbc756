/*
 * Exposes the Phone entity's properties as typed Querydsl paths, so queries can filter on phone
 * columns and join to the owning user. Scalar properties are path fields built with the object,
 * each named after the entity property it targets. id and version come through the base-entity
 * delegate. The four shorter constructors all end in the five-argument one, which decides whether
 * the user path is built at once or left for user() to create.
 */
package org.alnovel.entities.users;

import com.querydsl.core.types.Path;
import com.querydsl.core.types.PathMetadata;
import com.querydsl.core.types.PathMetadataFactory;
import com.querydsl.core.types.dsl.BooleanPath;
import com.querydsl.core.types.dsl.EntityPathBase;
import com.querydsl.core.types.dsl.EnumPath;
import com.querydsl.core.types.dsl.NumberPath;
import com.querydsl.core.types.dsl.PathInits;
import com.querydsl.core.types.dsl.StringPath;

import ext.java.util.QDate;

import org.alnovel.entities.QBaseEntity;
import org.alnovel.model.users.phones.PhoneNature;

/**
 * QPhone is a Querydsl query type for Phone
 */
public class QPhone extends EntityPathBase<Phone> {

    private static final long serialVersionUID = -1245956811L;

    private static final PathInits INITS = PathInits.DIRECT2;

    /**
     * Default root path with query variable "phone". A query that needs two phones at once must
     * create another instance with a different variable name, or both would bind to the same
     * alias.
     */
    public static final QPhone phone = new QPhone("phone");

    /**
     * Base-entity properties are read from this delegate, so id is the very path object the base
     * type holds.
     */
    public final QBaseEntity _super = new QBaseEntity(this);

    public final ext.java.lang.QInteger failedVerificationAttempts = new ext.java.lang.QInteger(forProperty("failedVerificationAttempts"));

    public final BooleanPath hidden = createBoolean("hidden");

    //inherited
    public final NumberPath<Long> id = _super.id;

    public final StringPath name = createString("name");

    public final EnumPath<PhoneNature> nature = createEnum("nature", PhoneNature.class);

    public final StringPath normalizedNumber = createString("normalizedNumber");

    public final StringPath rawNumber = createString("rawNumber");

    protected QBasicUser user;

    public final StringPath verificationCode = createString("verificationCode");

    public final QDate verificationCodeSendDate = new QDate(forProperty("verificationCodeSendDate"));

    public final QDate verificationDate = new QDate(forProperty("verificationDate"));

    //inherited
    public final ext.java.lang.QInteger version = new ext.java.lang.QInteger(_super.version);

    public QPhone(String variable) {
        this(Phone.class, PathMetadataFactory.forVariable(variable), INITS);
    }

    public QPhone(Path<? extends Phone> path) {
        this(path.getType(), path.getMetadata(), PathInits.getFor(path.getMetadata(), INITS));
    }

    public QPhone(PathMetadata metadata) {
        this(metadata, PathInits.getFor(metadata, INITS));
    }

    public QPhone(PathMetadata metadata, PathInits inits) {
        this(Phone.class, metadata, inits);
    }

    public QPhone(Class<? extends Phone> type, PathMetadata metadata, PathInits inits) {
        super(type, metadata, inits);
        // The user path is built here, with the nested inits from inits.get("user"), only when the
        // inits mark that property initialized; otherwise the field stays null until user() fills
        // it.
        this.user = inits.isInitialized("user") ? new QBasicUser(forProperty("user"), inits.get("user")) : null;
    }

    /**
     * Returns the cached user path. On the first call after the constructor left it null, it
     * builds and stores it, so later calls share one object.
     */
    public QBasicUser user() {
        if (user == null) {
            user = new QBasicUser(forProperty("user"));
        }
        return user;
    }

}
