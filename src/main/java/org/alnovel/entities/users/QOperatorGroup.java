/*
 * Gives queries typed Querydsl paths for OperatorGroup: its description, its boolean permission
 * flags, and its sets of account types, payment types, notification settings, custom operations,
 * operators and restricted payment users. Most paths are created by field initializers while the
 * object is built. Only the user association is left to the constructor body, which builds it when
 * the PathInits ask for it, and to user(), which builds it lazily otherwise. id, name and version
 * come from a QNamedEntity that wraps this path.
 */
package org.alnovel.entities.users;

import com.querydsl.core.types.Path;
import com.querydsl.core.types.PathMetadata;
import com.querydsl.core.types.PathMetadataFactory;
import com.querydsl.core.types.dsl.BooleanPath;
import com.querydsl.core.types.dsl.EntityPathBase;
import com.querydsl.core.types.dsl.NumberPath;
import com.querydsl.core.types.dsl.PathInits;
import com.querydsl.core.types.dsl.SetPath;
import com.querydsl.core.types.dsl.StringPath;

import org.alnovel.entities.QNamedEntity;

/**
 * QOperatorGroup is a Querydsl query type for OperatorGroup
 */
public class QOperatorGroup extends EntityPathBase<OperatorGroup> {

    private static final long serialVersionUID = -1274872050L;

    private static final PathInits INITS = PathInits.DIRECT2;

    public static final QOperatorGroup operatorGroup = new QOperatorGroup("operatorGroup");

    /**
     * Field initializers run top to bottom, so _super must stay declared above id, name and
     * version; moving it below them would make those initializers read null and throw.
     */
    public final QNamedEntity _super = new QNamedEntity(this);

    /**
     * Each set path takes the element entity class and its query type class, with DIRECT2 passed
     * as the inits for the element paths the set creates.
     */
    public final SetPath<OperatorGroupAccountNotificationSettings, QOperatorGroupAccountNotificationSettings> accountNotificationSettings = this.<OperatorGroupAccountNotificationSettings, QOperatorGroupAccountNotificationSettings>createSet("accountNotificationSettings", OperatorGroupAccountNotificationSettings.class, QOperatorGroupAccountNotificationSettings.class, PathInits.DIRECT2);

    public final SetPath<OperatorGroupAccountType, QOperatorGroupAccountType> accountTypes = this.<OperatorGroupAccountType, QOperatorGroupAccountType>createSet("accountTypes", OperatorGroupAccountType.class, QOperatorGroupAccountType.class, PathInits.DIRECT2);

    /**
     * Boolean flags map one-to-one to properties of the same name and can be used directly in
     * conditions, for example operatorGroup.brokering.isTrue().
     */
    public final BooleanPath blockTokenPrincipalType = createBoolean("blockTokenPrincipalType");

    public final BooleanPath brokering = createBoolean("brokering");

    public final BooleanPath cancelTokenPrincipalType = createBoolean("cancelTokenPrincipalType");

    public final BooleanPath chargebackPayments = createBoolean("chargebackPayments");

    public final SetPath<MemberProductCustomOperation, QMemberProductCustomOperation> customOperations = this.<MemberProductCustomOperation, QMemberProductCustomOperation>createSet("customOperations", MemberProductCustomOperation.class, QMemberProductCustomOperation.class, PathInits.DIRECT2);

    public final StringPath description = createString("description");

    public final BooleanPath editOwnProfile = createBoolean("editOwnProfile");

    public final BooleanPath enableTokenPrincipalType = createBoolean("enableTokenPrincipalType");

    //inherited
    public final NumberPath<Long> id = _super.id;

    public final BooleanPath manageAdvertisements = createBoolean("manageAdvertisements");

    public final BooleanPath messages = createBoolean("messages");

    //inherited
    public final StringPath name = _super.name;

    public final BooleanPath notifications = createBoolean("notifications");

    /**
     * Elements are QOperator paths, whose own group association leads back to QOperatorGroup.
     */
    public final SetPath<Operator, QOperator> operators = this.<Operator, QOperator>createSet("operators", Operator.class, QOperator.class, PathInits.DIRECT2);

    public final SetPath<OperatorGroupPaymentType, QOperatorGroupPaymentType> paymentTypes = this.<OperatorGroupPaymentType, QOperatorGroupPaymentType>createSet("paymentTypes", OperatorGroupPaymentType.class, QOperatorGroupPaymentType.class, PathInits.DIRECT2);

    public final BooleanPath receivePayments = createBoolean("receivePayments");

    public final BooleanPath redeemVouchers = createBoolean("redeemVouchers");

    public final BooleanPath requestPayments = createBoolean("requestPayments");

    public final SetPath<User, QUser> restrictPaymentsToUsers = this.<User, QUser>createSet("restrictPaymentsToUsers", User.class, QUser.class, PathInits.DIRECT2);

    public final BooleanPath unblockTokenPrincipalType = createBoolean("unblockTokenPrincipalType");

    /**
     * Protected and possibly null; reach it through user().
     */
    protected QUser user;

    //inherited
    public final ext.java.lang.QInteger version = new ext.java.lang.QInteger(_super.version);

    public final BooleanPath viewAdvertisements = createBoolean("viewAdvertisements");

    /**
     * Root constructor; QOperatorGroup.operatorGroup is built through it with the alias
     * operatorGroup and INITS.
     */
    public QOperatorGroup(String variable) {
        this(OperatorGroup.class, PathMetadataFactory.forVariable(variable), INITS);
    }

    public QOperatorGroup(Path<? extends OperatorGroup> path) {
        this(path.getType(), path.getMetadata(), PathInits.getFor(path.getMetadata(), INITS));
    }

    public QOperatorGroup(PathMetadata metadata) {
        this(metadata, PathInits.getFor(metadata, INITS));
    }

    public QOperatorGroup(PathMetadata metadata, PathInits inits) {
        this(OperatorGroup.class, metadata, inits);
    }

    /**
     * Only user needs the inits check here, because the field initializers have already made every
     * other path by the time this body runs.
     */
    public QOperatorGroup(Class<? extends OperatorGroup> type, PathMetadata metadata, PathInits inits) {
        super(type, metadata, inits);
        this.user = inits.isInitialized("user") ? new QUser(forProperty("user"), inits.get("user")) : null;
    }

    /**
     * Builds the user path on the first call when the constructor left it null, then returns the
     * same object.
     */
    public QUser user() {
        if (user == null) {
            user = new QUser(forProperty("user"));
        }
        return user;
    }

}
