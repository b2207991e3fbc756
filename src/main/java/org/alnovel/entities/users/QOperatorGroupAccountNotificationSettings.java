/*
 * Gives queries typed Querydsl paths for OperatorGroupAccountNotificationSettings. The constructor
 * builds a QBaseAccountNotificationSettings over the same type, metadata and inits and takes id
 * and version from it. The accountType and group associations are built at construction when the
 * PathInits mark them, and otherwise lazily by their accessors. Through group() a query can
 * continue into any QOperatorGroup property.
 */
package org.alnovel.entities.users;

import com.querydsl.core.types.Path;
import com.querydsl.core.types.PathMetadata;
import com.querydsl.core.types.PathMetadataFactory;
import com.querydsl.core.types.dsl.EntityPathBase;
import com.querydsl.core.types.dsl.NumberPath;
import com.querydsl.core.types.dsl.PathInits;

import org.alnovel.entities.banking.QUserAccountType;
import org.alnovel.entities.messaging.QBaseAccountNotificationSettings;

/**
 * QOperatorGroupAccountNotificationSettings is a Querydsl query type for OperatorGroupAccountNotificationSettings
 */
public class QOperatorGroupAccountNotificationSettings extends EntityPathBase<OperatorGroupAccountNotificationSettings> {

    private static final long serialVersionUID = -1797186300L;

    private static final PathInits INITS = PathInits.DIRECT2;

    public static final QOperatorGroupAccountNotificationSettings operatorGroupAccountNotificationSettings = new QOperatorGroupAccountNotificationSettings("operatorGroupAccountNotificationSettings");

    /**
     * Assigned in the constructor rather than at the field, because it needs the constructor's
     * type and inits.
     */
    public final QBaseAccountNotificationSettings _super;

    protected QUserAccountType accountType;

    protected QOperatorGroup group;

    //inherited
    public final NumberPath<Long> id;

    //inherited
    public final ext.java.lang.QInteger version;

    public QOperatorGroupAccountNotificationSettings(String variable) {
        this(OperatorGroupAccountNotificationSettings.class, PathMetadataFactory.forVariable(variable), INITS);
    }

    /**
     * Reuses an existing path's type and metadata, choosing inits for it through PathInits.getFor.
     */
    public QOperatorGroupAccountNotificationSettings(Path<? extends OperatorGroupAccountNotificationSettings> path) {
        this(path.getType(), path.getMetadata(), PathInits.getFor(path.getMetadata(), INITS));
    }

    public QOperatorGroupAccountNotificationSettings(PathMetadata metadata) {
        this(metadata, PathInits.getFor(metadata, INITS));
    }

    public QOperatorGroupAccountNotificationSettings(PathMetadata metadata, PathInits inits) {
        this(OperatorGroupAccountNotificationSettings.class, metadata, inits);
    }

    public QOperatorGroupAccountNotificationSettings(Class<? extends OperatorGroupAccountNotificationSettings> type, PathMetadata metadata, PathInits inits) {
        // id and version are read from _super, so its assignment has to come before theirs; the
        // association lines between them do not depend on _super.
        super(type, metadata, inits);
        this._super = new QBaseAccountNotificationSettings(type, metadata, inits);
        this.accountType = inits.isInitialized("accountType") ? new QUserAccountType(forProperty("accountType"), inits.get("accountType")) : null;
        this.group = inits.isInitialized("group") ? new QOperatorGroup(forProperty("group"), inits.get("group")) : null;
        this.id = _super.id;
        this.version = _super.version;
    }

    /**
     * Returns the constructor-built path when there is one; otherwise it builds one from
     * forProperty on the first call and keeps it.
     */
    public QUserAccountType accountType() {
        if (accountType == null) {
            accountType = new QUserAccountType(forProperty("accountType"));
        }
        return accountType;
    }

    public QOperatorGroup group() {
        if (group == null) {
            group = new QOperatorGroup(forProperty("group"));
        }
        return group;
    }

}
