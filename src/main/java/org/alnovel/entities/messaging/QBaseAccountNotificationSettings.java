/*
 * Querydsl path type for BaseAccountNotificationSettings. It takes id and version from a
 * QBaseEntity over this object and adds a path to the account type. That relation is the only one,
 * so it is the only path whose creation follows the PathInits: it is built in the constructor when
 * allowed, and otherwise by accountType() on first use.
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
 * QBaseAccountNotificationSettings is a Querydsl query type for BaseAccountNotificationSettings
 */
public class QBaseAccountNotificationSettings extends EntityPathBase<BaseAccountNotificationSettings> {

    private static final long serialVersionUID = 394929054L;

    private static final PathInits INITS = PathInits.DIRECT2;

    public static final QBaseAccountNotificationSettings baseAccountNotificationSettings = new QBaseAccountNotificationSettings("baseAccountNotificationSettings");

    public final org.alnovel.entities.QBaseEntity _super = new org.alnovel.entities.QBaseEntity(this);

    /**
     * Null until the inits request it or accountType() runs, so reading the field directly may
     * give null.
     */
    protected QUserAccountType accountType;

    //inherited
    public final NumberPath<Long> id = _super.id;

    //inherited
    public final ext.java.lang.QInteger version = new ext.java.lang.QInteger(_super.version);

    public QBaseAccountNotificationSettings(String variable) {
        this(BaseAccountNotificationSettings.class, PathMetadataFactory.forVariable(variable), INITS);
    }

    public QBaseAccountNotificationSettings(Path<? extends BaseAccountNotificationSettings> path) {
        this(path.getType(), path.getMetadata(), PathInits.getFor(path.getMetadata(), INITS));
    }

    public QBaseAccountNotificationSettings(PathMetadata metadata) {
        this(metadata, PathInits.getFor(metadata, INITS));
    }

    public QBaseAccountNotificationSettings(PathMetadata metadata, PathInits inits) {
        this(BaseAccountNotificationSettings.class, metadata, inits);
    }

    public QBaseAccountNotificationSettings(Class<? extends BaseAccountNotificationSettings> type, PathMetadata metadata, PathInits inits) {
        super(type, metadata, inits);
        // The nested inits for accountType pass on the remaining depth, so the DIRECT2 default
        // stops eager creation two levels down.
        this.accountType = inits.isInitialized("accountType") ? new QUserAccountType(forProperty("accountType"), inits.get("accountType")) : null;
    }

    public QUserAccountType accountType() {
        // Builds the path with default inits once and caches it, so later calls return the same
        // instance.
        if (accountType == null) {
            accountType = new QUserAccountType(forProperty("accountType"));
        }
        return accountType;
    }

}
