/*
 * Exposes NFCToken as Querydsl paths. A QToken built over the same type, metadata and inits
 * supplies the shared token paths (activationDeadline, creationDate, expiryDate, id, status,
 * subclass, value, version), which are copied by reference. label, challengeExpiration and the
 * byte-array fields are declared here. The type and user relations are built in the constructor
 * when the inits cover them, and otherwise by their getters on first call.
 */
package org.alnovel.entities.access;

import com.querydsl.core.types.Path;
import com.querydsl.core.types.PathMetadata;
import com.querydsl.core.types.PathMetadataFactory;
import com.querydsl.core.types.dsl.EntityPathBase;
import com.querydsl.core.types.dsl.EnumPath;
import com.querydsl.core.types.dsl.NumberPath;
import com.querydsl.core.types.dsl.PathInits;
import com.querydsl.core.types.dsl.SimplePath;
import com.querydsl.core.types.dsl.StringPath;
import ext.java.util.QDate;
import org.alnovel.entities.users.QBasicUser;
import org.alnovel.model.access.tokens.TokenStatus;

/**
 * QNFCToken is a Querydsl query type for NFCToken
 */
public class QNFCToken extends EntityPathBase<NFCToken> {

    private static final long serialVersionUID = 334845570L;

    private static final PathInits INITS = PathInits.DIRECT2;

    public static final QNFCToken nFCToken = new QNFCToken("nFCToken");

    public final QToken _super;

    public final ext.java.util.QDate activationDeadline;

    /**
     * Byte-array columns are SimplePath values, which support equality and null checks but no
     * string or numeric operators.
     */
    public final SimplePath<byte[]> amk = createSimple("amk", byte[].class);

    public final SimplePath<byte[]> amk_iv = createSimple("amk_iv", byte[].class);

    public final SimplePath<byte[]> challenge = createSimple("challenge", byte[].class);

    /**
     * Unlike the other date paths, this one is declared here rather than copied from _super.
     */
    public final ext.java.util.QDate challengeExpiration = new ext.java.util.QDate(forProperty("challengeExpiration"));

    public final ext.java.util.QDate creationDate;

    public final ext.java.util.QDate expiryDate;

    public final NumberPath<Long> id;

    public final StringPath label = createString("label");

    public final SimplePath<byte[]> operationalKey = createSimple("operationalKey", byte[].class);

    public final SimplePath<byte[]> operationalKeyIv = createSimple("operationalKeyIv", byte[].class);

    public final EnumPath<TokenStatus> status;

    public final StringPath subclass;

    protected QTokenPrincipalType type;

    protected QBasicUser user;

    public final StringPath value;

    public final ext.java.lang.QInteger version;

    public QNFCToken(String variable) {
        this(NFCToken.class, PathMetadataFactory.forVariable(variable), INITS);
    }

    public QNFCToken(Path<? extends NFCToken> path) {
        this(path.getType(), path.getMetadata(), PathInits.getFor(path.getMetadata(), INITS));
    }

    public QNFCToken(PathMetadata metadata) {
        this(metadata, PathInits.getFor(metadata, INITS));
    }

    public QNFCToken(PathMetadata metadata, PathInits inits) {
        this(NFCToken.class, metadata, inits);
    }

    public QNFCToken(Class<? extends NFCToken> type, PathMetadata metadata, PathInits inits) {
        super(type, metadata, inits);
        // This must be assigned before the copies below, which read its fields; the copies are the
        // same path objects, not new ones.
        this._super = new QToken(type, metadata, inits);
        this.activationDeadline = _super.activationDeadline;
        this.creationDate = _super.creationDate;
        this.expiryDate = _super.expiryDate;
        this.id = _super.id;
        this.status = _super.status;
        this.subclass = _super.subclass;
        // type and user are built here rather than taken from _super. Each stays null when the
        // inits do not name it, and its getter then creates it.
        this.type = inits.isInitialized("type") ? new QTokenPrincipalType(forProperty("type"), inits.get("type")) : null;
        this.user = inits.isInitialized("user") ? new QBasicUser(forProperty("user"), inits.get("user")) : null;
        this.value = _super.value;
        this.version = _super.version;
    }

    /**
     * Returns the type path as a QTokenPrincipalType, creating it with the default nested inits on
     * first call.
     */
    public QTokenPrincipalType type() {
        if (type == null) {
            type = new QTokenPrincipalType(forProperty("type"));
        }
        return type;
    }

    /**
     * Lazily builds and caches the user path; repeated calls return the same QBasicUser.
     */
    public QBasicUser user() {
        if (user == null) {
            user = new QBasicUser(forProperty("user"));
        }
        return user;
    }

}
