/*
 * Querydsl query type for ProductTokenType, with a boolean path per flag property, id and version
 * from the shared base entity, and two relation paths. Field initializers build the scalar paths
 * in declaration order. The constructor then sets product and tokenType when inits covers them;
 * otherwise their accessors create them on first call. QProductUserTokenType builds one of these
 * internally and copies its paths.
 */
package org.alnovel.entities.users;

import com.querydsl.core.types.Path;
import com.querydsl.core.types.PathMetadata;
import com.querydsl.core.types.PathMetadataFactory;
import com.querydsl.core.types.dsl.BooleanPath;
import com.querydsl.core.types.dsl.EntityPathBase;
import com.querydsl.core.types.dsl.NumberPath;
import com.querydsl.core.types.dsl.PathInits;

import org.alnovel.entities.QBaseEntity;
import org.alnovel.entities.access.QTokenPrincipalType;

/**
 * QProductTokenType is a Querydsl query type for ProductTokenType
 */
public class QProductTokenType extends EntityPathBase<ProductTokenType> {

    private static final long serialVersionUID = -1594619974L;

    private static final PathInits INITS = PathInits.DIRECT2;

    public static final QProductTokenType productTokenType = new QProductTokenType("productTokenType");

    /**
     * Declared before id and version because field initializers run in textual order. Placed after
     * them, _super would still be null when they read it, and construction would throw a
     * NullPointerException.
     */
    public final QBaseEntity _super = new QBaseEntity(this);

    /**
     * createBoolean registers a child path named after the entity property, so activate.isTrue()
     * tests that property on the aliased entity.
     */
    public final BooleanPath activate = createBoolean("activate");

    public final BooleanPath block = createBoolean("block");

    public final BooleanPath cancel = createBoolean("cancel");

    public final BooleanPath changeDates = createBoolean("changeDates");

    public final BooleanPath create = createBoolean("create");

    //inherited
    public final NumberPath<Long> id = _super.id;

    public final BooleanPath initialize = createBoolean("initialize");

    public final BooleanPath personalize = createBoolean("personalize");

    protected QProduct product;

    protected QTokenPrincipalType tokenType;

    public final BooleanPath unblock = createBoolean("unblock");

    //inherited
    public final ext.java.lang.QInteger version = new ext.java.lang.QInteger(_super.version);

    public final BooleanPath view = createBoolean("view");

    public QProductTokenType(String variable) {
        this(ProductTokenType.class, PathMetadataFactory.forVariable(variable), INITS);
    }

    public QProductTokenType(Path<? extends ProductTokenType> path) {
        this(path.getType(), path.getMetadata(), PathInits.getFor(path.getMetadata(), INITS));
    }

    public QProductTokenType(PathMetadata metadata) {
        this(metadata, PathInits.getFor(metadata, INITS));
    }

    public QProductTokenType(PathMetadata metadata, PathInits inits) {
        this(ProductTokenType.class, metadata, inits);
    }

    public QProductTokenType(Class<? extends ProductTokenType> type, PathMetadata metadata, PathInits inits) {
        super(type, metadata, inits);
        this.product = inits.isInitialized("product") ? new QProduct(forProperty("product"), inits.get("product")) : null;
        this.tokenType = inits.isInitialized("tokenType") ? new QTokenPrincipalType(forProperty("tokenType"), inits.get("tokenType")) : null;
    }

    public QProduct product() {
        if (product == null) {
            product = new QProduct(forProperty("product"));
        }
        return product;
    }

    public QTokenPrincipalType tokenType() {
        if (tokenType == null) {
            // Lazily built and cached; a null here means the constructor's inits did not include
            // tokenType.
            tokenType = new QTokenPrincipalType(forProperty("tokenType"));
        }
        return tokenType;
    }

}
