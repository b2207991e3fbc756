/*
 * Querydsl path model for LandLinePhone, adding an extension path to the phone paths of QPhone.
 * The constructor builds a QPhone over the same metadata as _super and copies eleven of its paths,
 * among them normalizedNumber, the verification fields and version. Each copy is the same object
 * as in _super. The user association is rebuilt against this object: eagerly when the inits select
 * it, otherwise by user() on the first call.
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
 * QLandLinePhone is a Querydsl query type for LandLinePhone
 */
public class QLandLinePhone extends EntityPathBase<LandLinePhone> {

    private static final long serialVersionUID = -1831866567L;

    private static final PathInits INITS = PathInits.DIRECT2;

    public static final QLandLinePhone landLinePhone = new QLandLinePhone("landLinePhone");

    public final QPhone _super;

    /**
     * extension is declared on LandLinePhone only, so neither QPhone nor _super has this path.
     */
    public final StringPath extension = createString("extension");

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

    public QLandLinePhone(String variable) {
        this(LandLinePhone.class, PathMetadataFactory.forVariable(variable), INITS);
    }

    public QLandLinePhone(Path<? extends LandLinePhone> path) {
        this(path.getType(), path.getMetadata(), PathInits.getFor(path.getMetadata(), INITS));
    }

    public QLandLinePhone(PathMetadata metadata) {
        this(metadata, PathInits.getFor(metadata, INITS));
    }

    public QLandLinePhone(PathMetadata metadata, PathInits inits) {
        this(LandLinePhone.class, metadata, inits);
    }

    public QLandLinePhone(Class<? extends LandLinePhone> type, PathMetadata metadata, PathInits inits) {
        super(type, metadata, inits);
        // The eleven copies below read _super, so it must be assigned first. A new copied field
        // needs its own assignment here, since an unassigned final field does not compile.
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
        // user is typed QBasicUser and gets the narrower inits for its property. It stays null
        // after construction unless the inits name it.
        this.user = inits.isInitialized("user") ? new QBasicUser(forProperty("user"), inits.get("user")) : null;
    }

    /**
     * Returns the cached user path, or creates it with default inits on the first call so later
     * calls share one object.
     */
    public QBasicUser user() {
        if (user == null) {
            user = new QBasicUser(forProperty("user"));
        }
        return user;
    }

}
