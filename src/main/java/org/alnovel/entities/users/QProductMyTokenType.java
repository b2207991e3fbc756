/*
 * Describes ProductMyTokenType as typed Querydsl paths. Nearly every flag, plus id and version, is
 * copied from an inner QProductTokenType built on the same type, metadata and inits, so those
 * paths name the same properties here and through _super. enable is the one path this class
 * declares itself. The product and tokenType references are built by this class, in the
 * constructor when the PathInits asks for them and otherwise on first accessor call.
 */
package org.alnovel.entities.users;

import com.querydsl.core.types.Path;
import com.querydsl.core.types.PathMetadata;
import com.querydsl.core.types.PathMetadataFactory;
import com.querydsl.core.types.dsl.BooleanPath;
import com.querydsl.core.types.dsl.EntityPathBase;
import com.querydsl.core.types.dsl.NumberPath;
import com.querydsl.core.types.dsl.PathInits;

import org.alnovel.entities.access.QTokenPrincipalType;

/**
 * QProductMyTokenType is a Querydsl query type for ProductMyTokenType
 */
public class QProductMyTokenType extends EntityPathBase<ProductMyTokenType> {

    private static final long serialVersionUID = -1182677039L;

    /**
     * The String constructor passes this straight to the full constructor, so it has to be
     * declared before the static instance below; static fields initialise in textual order.
     */
    private static final PathInits INITS = PathInits.DIRECT2;

    public static final QProductMyTokenType productMyTokenType = new QProductMyTokenType("productMyTokenType");

    public final QProductTokenType _super;

    // inherited
    public final BooleanPath activate;

    // inherited
    public final BooleanPath block;

    // inherited
    public final BooleanPath cancel;

    // inherited
    public final BooleanPath changeDates;

    // inherited
    public final BooleanPath create;

    /**
     * Not copied from _super like its neighbours but created on this object, as the one instance
     * field initialiser in the class.
     */
    public final BooleanPath enable = createBoolean("enable");

    // inherited
    public final NumberPath<Long> id;

    // inherited
    public final BooleanPath initialize;

    // inherited
    public final BooleanPath personalize;

    // inherited
    protected QProduct product;

    // inherited
    protected QTokenPrincipalType tokenType;

    // inherited
    public final BooleanPath unblock;

    // inherited
    public final ext.java.lang.QInteger version;

    // inherited
    public final BooleanPath view;

    public QProductMyTokenType(String variable) {
        this(ProductMyTokenType.class, PathMetadataFactory.forVariable(variable), INITS);
    }

    public QProductMyTokenType(Path<? extends ProductMyTokenType> path) {
        this(path.getType(), path.getMetadata(), PathInits.getFor(path.getMetadata(), INITS));
    }

    public QProductMyTokenType(PathMetadata metadata) {
        this(metadata, PathInits.getFor(metadata, INITS));
    }

    public QProductMyTokenType(PathMetadata metadata, PathInits inits) {
        this(ProductMyTokenType.class, metadata, inits);
    }

    public QProductMyTokenType(Class<? extends ProductMyTokenType> type, PathMetadata metadata, PathInits inits) {
        super(type, metadata, inits);
        // Must run before the copies below, which all read from _super.
        this._super = new QProductTokenType(type, metadata, inits);
        this.activate = _super.activate;
        this.block = _super.block;
        this.cancel = _super.cancel;
        this.changeDates = _super.changeDates;
        this.create = _super.create;
        this.id = _super.id;
        this.initialize = _super.initialize;
        this.personalize = _super.personalize;
        this.unblock = _super.unblock;
        this.version = _super.version;
        this.view = _super.view;
        // Built on this object's own forProperty rather than copied from _super; null here when
        // inits leaves them out, in which case the accessors create them.
        this.product = inits.isInitialized("product") ? new QProduct(forProperty("product"), inits.get("product")) : null;
        this.tokenType = inits.isInitialized("tokenType") ? new QTokenPrincipalType(forProperty("tokenType"), inits.get("tokenType")) : null;
    }

    public QProduct product() {
        if (product == null) {
            product = new QProduct(forProperty("product"));
        }
        return product;
    }

    /**
     * Creates the tokenType path with default inits on first call and caches it for later calls.
     */
    public QTokenPrincipalType tokenType() {
        if (tokenType == null) {
            tokenType = new QTokenPrincipalType(forProperty("tokenType"));
        }
        return tokenType;
    }

}
