/*
 * Typed Querydsl path for AuthorizationLevel. It covers the level number, the payer, receiver and
 * broker flags, a comment-visibility flag, the internal name, the set of roles and the payment
 * transfer type. Paths for id and version are shared from a QBaseEntity built over this path.
 * internalName is its own path here rather than one taken from _super. The transferType
 * association is built lazily.
 */
package org.alnovel.entities.banking;

import com.querydsl.core.types.Path;
import com.querydsl.core.types.PathMetadata;
import com.querydsl.core.types.PathMetadataFactory;
import com.querydsl.core.types.dsl.BooleanPath;
import com.querydsl.core.types.dsl.EntityPathBase;
import com.querydsl.core.types.dsl.NumberPath;
import com.querydsl.core.types.dsl.PathInits;
import com.querydsl.core.types.dsl.SetPath;
import com.querydsl.core.types.dsl.StringPath;

import ext.java.lang.QInteger;

import org.alnovel.entities.QBaseEntity;

/**
 * QAuthorizationLevel is a Querydsl query type for AuthorizationLevel
 */
public class QAuthorizationLevel extends EntityPathBase<AuthorizationLevel> {

    private static final long serialVersionUID = -2089880804L;

    private static final PathInits INITS = PathInits.DIRECT2;

    public static final QAuthorizationLevel authorizationLevel = new QAuthorizationLevel("authorizationLevel");

    /**
     * Must precede id and version, whose initializers read from it.
     */
    public final QBaseEntity _super = new QBaseEntity(this);

    public final BooleanPath broker = createBoolean("broker");

    public final NumberPath<Long> id = _super.id;

    public final StringPath internalName = createString("internalName");

    public final QInteger level = new QInteger(forProperty("level"));

    public final BooleanPath payer = createBoolean("payer");

    public final BooleanPath receiver = createBoolean("receiver");

    /**
     * Set-valued path over AuthorizationRole elements. Single members are reached through
     * QAuthorizationRole paths set up with PathInits.DIRECT2.
     */
    public final SetPath<AuthorizationRole, QAuthorizationRole> roles = this.<AuthorizationRole, QAuthorizationRole>createSet("roles", AuthorizationRole.class, QAuthorizationRole.class, PathInits.DIRECT2);

    public final BooleanPath showCommentsToUsers = createBoolean("showCommentsToUsers");

    protected QPaymentTransferType transferType;

    public final NumberPath<Integer> version = _super.version;

    /**
     * Starts from a variable name, with INITS as the default initialization spec.
     */
    public QAuthorizationLevel(String variable) {
        this(AuthorizationLevel.class, PathMetadataFactory.forVariable(variable), INITS);
    }

    public QAuthorizationLevel(Path<? extends AuthorizationLevel> path) {
        this(path.getType(), path.getMetadata(), PathInits.getFor(path.getMetadata(), INITS));
    }

    public QAuthorizationLevel(PathMetadata metadata) {
        this(metadata, PathInits.getFor(metadata, INITS));
    }

    public QAuthorizationLevel(PathMetadata metadata, PathInits inits) {
        this(AuthorizationLevel.class, metadata, inits);
    }

    public QAuthorizationLevel(Class<? extends AuthorizationLevel> type, PathMetadata metadata, PathInits inits) {
        super(type, metadata, inits);
    }

    /**
     * The first call creates the transferType child path and caches it; later calls reuse it.
     */
    public QPaymentTransferType transferType() {
        if (transferType == null) {
            transferType = new QPaymentTransferType(forProperty("transferType"));
        }
        return transferType;
    }

}
