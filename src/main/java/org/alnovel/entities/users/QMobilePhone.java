/*
 * Typed Querydsl paths for MobilePhone entities that add an enabledForSms flag to the property
 * paths of Phone. The main constructor builds a QPhone over the same type, metadata and inits,
 * then copies its simple paths into final fields. It builds the user association itself when the
 * PathInits cover it and otherwise leaves it for user() to create on first call and cache. The
 * other constructors all delegate to that one.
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

import org.alnovel.model.users.phones.PhoneNature;

/**
 * QMobilePhone is a Querydsl query type for MobilePhone
 */
public class QMobilePhone extends EntityPathBase<MobilePhone> {

    private static final long serialVersionUID = -1953939945L;

    private static final PathInits INITS = PathInits.DIRECT2;

    /**
     * Shared root named mobilePhone, so mobilePhone.normalizedNumber.eq(x) refers to that alias.
     */
    public static final QMobilePhone mobilePhone = new QMobilePhone("mobilePhone");

    /**
     * Shares this path's type and metadata, so mobilePhone.id and _super.id are the same path
     * object.
     */
    public final QPhone _super;

    /**
     * The only path declared here rather than taken from QPhone; for example,
     * enabledForSms.isTrue() limits a query to phones that allow SMS.
     */
    public final BooleanPath enabledForSms = createBoolean("enabledForSms");

    // inherited
    public final ext.java.lang.QInteger failedVerificationAttempts;

    // inherited
    public final BooleanPath hidden;

    // inherited
    public final NumberPath<Long> id;

    // inherited
    public final StringPath name;

    // inherited
    public final EnumPath<PhoneNature> nature;

    // inherited
    public final StringPath normalizedNumber;

    // inherited
    public final StringPath rawNumber;

    // inherited
    protected QBasicUser user;

    // inherited
    public final StringPath verificationCode;

    // inherited
    public final QDate verificationCodeSendDate;

    // inherited
    public final QDate verificationDate;

    // inherited
    public final ext.java.lang.QInteger version;

    public QMobilePhone(String variable) {
        this(MobilePhone.class, PathMetadataFactory.forVariable(variable), INITS);
    }

    public QMobilePhone(Path<? extends MobilePhone> path) {
        // Derives the init settings from the given path's metadata through PathInits.getFor,
        // starting from INITS.
        this(path.getType(), path.getMetadata(), PathInits.getFor(path.getMetadata(), INITS));
    }

    public QMobilePhone(PathMetadata metadata) {
        this(metadata, PathInits.getFor(metadata, INITS));
    }

    public QMobilePhone(PathMetadata metadata, PathInits inits) {
        this(MobilePhone.class, metadata, inits);
    }

    public QMobilePhone(Class<? extends MobilePhone> type, PathMetadata metadata, PathInits inits) {
        super(type, metadata, inits);
        // Has to be assigned before the copies below, because every inherited field points at a
        // path owned by _super.
        this._super = new QPhone(type, metadata, inits);
        this.failedVerificationAttempts = _super.failedVerificationAttempts;
        this.hidden = _super.hidden;
        this.id = _super.id;
        this.name = _super.name;
        this.nature = _super.nature;
        this.normalizedNumber = _super.normalizedNumber;
        this.rawNumber = _super.rawNumber;
        this.verificationCode = _super.verificationCode;
        this.verificationCodeSendDate = _super.verificationCodeSendDate;
        this.verificationDate = _super.verificationDate;
        this.version = _super.version;
        // The user association is rebuilt on this path, not copied from _super, and gets the
        // nested settings only when the inits include user.
        this.user = inits.isInitialized("user") ? new QBasicUser(forProperty("user"), inits.get("user")) : null;
    }

    /**
     * Creates the user path without explicit inits when it is still null, stores it and returns
     * the same instance on every later call.
     */
    public QBasicUser user() {
        if (user == null) {
            user = new QBasicUser(forProperty("user"));
        }
        return user;
    }

}
