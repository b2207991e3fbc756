/*
 * Exposes OidcAccessToken as Querydsl paths: accessToken and idToken strings, creation and
 * expiration dates, id from a QNetworkedEntity over the same path, and the authorization relation
 * back to QOidcAuthorization, whose accessTokens set holds this type. Because the two types refer
 * to each other, authorization is built at construction only while the inits depth allows it, and
 * otherwise by authorization() on first use.
 */
package org.alnovel.entities.access;

import com.querydsl.core.types.Path;
import com.querydsl.core.types.PathMetadata;
import com.querydsl.core.types.PathMetadataFactory;
import com.querydsl.core.types.dsl.EntityPathBase;
import com.querydsl.core.types.dsl.NumberPath;
import com.querydsl.core.types.dsl.PathInits;
import com.querydsl.core.types.dsl.StringPath;
import ext.java.util.QDate;
import org.alnovel.entities.QNetworkedEntity;

/**
 * QOidcAccessToken is a Querydsl query type for OidcAccessToken
 */
public class QOidcAccessToken extends EntityPathBase<OidcAccessToken> {

    private static final long serialVersionUID = 1124571974L;

    private static final PathInits INITS = PathInits.DIRECT2;

    public static final QOidcAccessToken oidcAccessToken = new QOidcAccessToken("oidcAccessToken");

    /**
     * Built over this path and declared before id, so the inherited read below sees a non-null
     * value.
     */
    public final org.alnovel.entities.QNetworkedEntity _super = new org.alnovel.entities.QNetworkedEntity(this);

    public final StringPath accessToken = createString("accessToken");

    protected QOidcAuthorization authorization;

    public final ext.java.util.QDate creationDate = new ext.java.util.QDate(forProperty("creationDate"));

    public final ext.java.util.QDate expirationDate = new ext.java.util.QDate(forProperty("expirationDate"));

    //inherited
    public final NumberPath<Long> id = _super.id;

    public final StringPath idToken = createString("idToken");

    public QOidcAccessToken(String variable) {
        this(OidcAccessToken.class, PathMetadataFactory.forVariable(variable), INITS);
    }

    public QOidcAccessToken(Path<? extends OidcAccessToken> path) {
        this(path.getType(), path.getMetadata(), PathInits.getFor(path.getMetadata(), INITS));
    }

    public QOidcAccessToken(PathMetadata metadata) {
        this(metadata, PathInits.getFor(metadata, INITS));
    }

    public QOidcAccessToken(PathMetadata metadata, PathInits inits) {
        this(OidcAccessToken.class, metadata, inits);
    }

    public QOidcAccessToken(Class<? extends OidcAccessToken> type, PathMetadata metadata, PathInits inits) {
        super(type, metadata, inits);
        // The inits handed to QOidcAuthorization are one level shallower, which keeps the mutual
        // references from recursing without limit.
        this.authorization = inits.isInitialized("authorization") ? new QOidcAuthorization(forProperty("authorization"), inits.get("authorization")) : null;
    }

    /**
     * Creates the authorization path on first call and caches it in the protected field.
     */
    public QOidcAuthorization authorization() {
        if (authorization == null) {
            authorization = new QOidcAuthorization(forProperty("authorization"));
        }
        return authorization;
    }

}
