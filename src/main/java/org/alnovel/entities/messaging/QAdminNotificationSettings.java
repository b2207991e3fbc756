/*
 * Querydsl path type for AdminNotificationSettings. It lets queries reach the transfer types,
 * voucher configurations, message categories, user groups, alert kinds and per-type settings held
 * by the settings, each as a set path. The set paths are field initializers, so they exist as soon
 * as construction finishes. The user relation follows the PathInits, and otherwise user() creates
 * it lazily. The id and version paths come from a QNotificationSettings over the same metadata, so
 * both objects share them.
 */
package org.alnovel.entities.messaging;

import com.querydsl.core.types.Path;
import com.querydsl.core.types.PathMetadata;
import com.querydsl.core.types.PathMetadataFactory;
import com.querydsl.core.types.dsl.EntityPathBase;
import com.querydsl.core.types.dsl.EnumPath;
import com.querydsl.core.types.dsl.NumberPath;
import com.querydsl.core.types.dsl.PathInits;
import com.querydsl.core.types.dsl.SetPath;

import org.alnovel.entities.banking.QTransferType;
import org.alnovel.entities.banking.QVoucherConfiguration;
import org.alnovel.entities.banking.TransferType;
import org.alnovel.entities.banking.VoucherConfiguration;
import org.alnovel.entities.users.Group;
import org.alnovel.entities.users.QBasicUser;
import org.alnovel.entities.users.QGroup;
import org.alnovel.model.messaging.alerts.SystemAlertType;
import org.alnovel.model.messaging.alerts.UserAlertType;

/**
 * QAdminNotificationSettings is a Querydsl query type for AdminNotificationSettings
 */
public class QAdminNotificationSettings extends EntityPathBase<AdminNotificationSettings> {

    private static final long serialVersionUID = 1621961987L;

    /**
     * DIRECT2 is also passed to each createSet call, and it fixes how deep the element paths of
     * every set are initialized.
     */
    private static final PathInits INITS = PathInits.DIRECT2;

    public static final QAdminNotificationSettings adminNotificationSettings = new QAdminNotificationSettings("adminNotificationSettings");

    public final QNotificationSettings _super;

    /**
     * Each collection is a SetPath typed with the element entity and its query type, so any()
     * yields a QTransferType whose fields can be filtered on.
     */
    public final SetPath<TransferType, QTransferType> authorizablePayments = this.<TransferType, QTransferType>createSet("authorizablePayments", TransferType.class, QTransferType.class, PathInits.DIRECT2);

    public final SetPath<TransferType, QTransferType> externalPaymentsExpired = this.<TransferType, QTransferType>createSet("externalPaymentsExpired", TransferType.class, QTransferType.class, PathInits.DIRECT2);

    public final SetPath<TransferType, QTransferType> externalPaymentsFailed = this.<TransferType, QTransferType>createSet("externalPaymentsFailed", TransferType.class, QTransferType.class, PathInits.DIRECT2);

    public final SetPath<MessageCategory, QMessageCategory> fwdMessageCategoriesToEmail = this.<MessageCategory, QMessageCategory>createSet("fwdMessageCategoriesToEmail", MessageCategory.class, QMessageCategory.class, PathInits.DIRECT2);

    //inherited
    public final NumberPath<Long> id;

    public final SetPath<AdminNotificationTypeSettings, QAdminNotificationTypeSettings> notificationTypeSettings = this.<AdminNotificationTypeSettings, QAdminNotificationTypeSettings>createSet("notificationTypeSettings", AdminNotificationTypeSettings.class, QAdminNotificationTypeSettings.class, PathInits.DIRECT2);

    public final SetPath<TransferType, QTransferType> payments = this.<TransferType, QTransferType>createSet("payments", TransferType.class, QTransferType.class, PathInits.DIRECT2);

    /**
     * Enum sets use the raw EnumPath class as their query type, so their elements are compared as
     * enum values rather than navigated.
     */
    public final SetPath<SystemAlertType, EnumPath<SystemAlertType>> systemAlerts = this.<SystemAlertType, EnumPath<SystemAlertType>>createSet("systemAlerts", SystemAlertType.class, EnumPath.class, PathInits.DIRECT2);

    /**
     * Left null unless the inits ask for user, so read it through user().
     */
    protected QBasicUser user;

    public final SetPath<UserAlertType, EnumPath<UserAlertType>> userAlerts = this.<UserAlertType, EnumPath<UserAlertType>>createSet("userAlerts", UserAlertType.class, EnumPath.class, PathInits.DIRECT2);

    public final SetPath<Group, QGroup> userGroups = this.<Group, QGroup>createSet("userGroups", Group.class, QGroup.class, PathInits.DIRECT2);

    //inherited
    public final ext.java.lang.QInteger version;

    public final SetPath<VoucherConfiguration, QVoucherConfiguration> voucherConfigurations = this.<VoucherConfiguration, QVoucherConfiguration>createSet("voucherConfigurations", VoucherConfiguration.class, QVoucherConfiguration.class, PathInits.DIRECT2);

    public final SetPath<VoucherConfiguration, QVoucherConfiguration> voucherConfigurationsBuying = this.<VoucherConfiguration, QVoucherConfiguration>createSet("voucherConfigurationsBuying", VoucherConfiguration.class, QVoucherConfiguration.class, PathInits.DIRECT2);

    public QAdminNotificationSettings(String variable) {
        this(AdminNotificationSettings.class, PathMetadataFactory.forVariable(variable), INITS);
    }

    public QAdminNotificationSettings(Path<? extends AdminNotificationSettings> path) {
        this(path.getType(), path.getMetadata(), PathInits.getFor(path.getMetadata(), INITS));
    }

    public QAdminNotificationSettings(PathMetadata metadata) {
        this(metadata, PathInits.getFor(metadata, INITS));
    }

    public QAdminNotificationSettings(PathMetadata metadata, PathInits inits) {
        this(AdminNotificationSettings.class, metadata, inits);
    }

    /**
     * Field initializers have already run once super returns, so the set paths exist before _super
     * is built here.
     */
    public QAdminNotificationSettings(Class<? extends AdminNotificationSettings> type, PathMetadata metadata, PathInits inits) {
        super(type, metadata, inits);
        // _super wraps the same type, metadata and inits, so its paths point at the same entity
        // alias as this object's paths.
        this._super = new QNotificationSettings(type, metadata, inits);
        this.id = _super.id;
        // Building QBasicUser with the nested inits limits how far eager creation reaches.
        this.user = inits.isInitialized("user") ? new QBasicUser(forProperty("user"), inits.get("user")) : null;
        this.version = _super.version;
    }

    public QBasicUser user() {
        // On the first call it builds the user path with default inits and keeps it, so repeated
        // calls return the same path.
        if (user == null) {
            user = new QBasicUser(forProperty("user"));
        }
        return user;
    }

}
