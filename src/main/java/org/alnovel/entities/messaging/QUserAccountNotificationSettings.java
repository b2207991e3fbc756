/*
 * Exposes query paths for UserAccountNotificationSettings, which ties one account type to a user's
 * notification settings. id and version come from a QBaseAccountNotificationSettings built on the
 * same metadata. accountType and notificationSettings are nested query types, created in the
 * constructor when the inits cover them and by their accessors otherwise. notificationSettings
 * leads to QUserNotificationSettings, whose set path leads back here, so filters can start from
 * either side.
 */
package org.alnovel.entities.messaging;

import com.querydsl.core.types.Path;
import com.querydsl.core.types.PathMetadata;
import com.querydsl.core.types.PathMetadataFactory;
import com.querydsl.core.types.dsl.EntityPathBase;
import com.querydsl.core.types.dsl.NumberPath;
import com.querydsl.core.types.dsl.PathInits;

import org.alnovel.entities.banking.QUserAccountType;

/**
 * QUserAccountNotificationSettings is a Querydsl query type for UserAccountNotificationSettings
 */
public class QUserAccountNotificationSettings extends EntityPathBase<UserAccountNotificationSettings> {

    private static final long serialVersionUID = 303394965L;

    private static final PathInits INITS = PathInits.DIRECT2;

    public static final QUserAccountNotificationSettings userAccountNotificationSettings = new QUserAccountNotificationSettings("userAccountNotificationSettings");

    public final QBaseAccountNotificationSettings _super;

    /**
     * Protected and possibly null; code outside the constructor should read it through
     * accountType(), which fills it when needed.
     */
    protected QUserAccountType accountType;

    //inherited
    public final NumberPath<Long> id;

    protected QUserNotificationSettings notificationSettings;

    //inherited
    public final ext.java.lang.QInteger version;

    public QUserAccountNotificationSettings(String variable) {
        this(UserAccountNotificationSettings.class, PathMetadataFactory.forVariable(variable), INITS);
    }

    public QUserAccountNotificationSettings(Path<? extends UserAccountNotificationSettings> path) {
        this(path.getType(), path.getMetadata(), PathInits.getFor(path.getMetadata(), INITS));
    }

    public QUserAccountNotificationSettings(PathMetadata metadata) {
        this(metadata, PathInits.getFor(metadata, INITS));
    }

    public QUserAccountNotificationSettings(PathMetadata metadata, PathInits inits) {
        this(UserAccountNotificationSettings.class, metadata, inits);
    }

    public QUserAccountNotificationSettings(Class<? extends UserAccountNotificationSettings> type, PathMetadata metadata, PathInits inits) {
        super(type, metadata, inits);
        this._super = new QBaseAccountNotificationSettings(type, metadata, inits);
        // The default DIRECT2 inits make this branch build the path; a caller passing narrower
        // inits gets null here and relies on accountType().
        this.accountType = inits.isInitialized("accountType") ? new QUserAccountType(forProperty("accountType"), inits.get("accountType")) : null;
        this.id = _super.id;
        // The nested QUserNotificationSettings receives one level less of the inits, so its own
        // associations are built only one step further and construction does not loop back into
        // this type.
        this.notificationSettings = inits.isInitialized("notificationSettings") ? new QUserNotificationSettings(forProperty("notificationSettings"), inits.get("notificationSettings")) : null;
        this.version = _super.version;
    }

    public QUserAccountType accountType() {
        if (accountType == null) {
            accountType = new QUserAccountType(forProperty("accountType"));
        }
        return accountType;
    }

    /**
     * Built with default inits on the first call and cached, so repeated navigation reuses one
     * path object.
     */
    public QUserNotificationSettings notificationSettings() {
        if (notificationSettings == null) {
            notificationSettings = new QUserNotificationSettings(forProperty("notificationSettings"));
        }
        return notificationSettings;
    }

}
