package org.alnovel.entities.users;

import com.querydsl.core.types.Path;
import com.querydsl.core.types.PathMetadata;
import com.querydsl.core.types.PathMetadataFactory;
import com.querydsl.core.types.dsl.BooleanPath;
import com.querydsl.core.types.dsl.EntityPathBase;
import com.querydsl.core.types.dsl.NumberPath;
import com.querydsl.core.types.dsl.PathInits;

import ext.java.math.QBigDecimal;

import org.alnovel.entities.QBaseEntity;
import org.alnovel.entities.banking.QUserAccountType;

/**
 * QOperatorGroupAccountNotificationSettings is a Querydsl query type for OperatorGroupAccountNotificationSettings
 */
public class QOperatorGroupAccountNotificationSettings extends EntityPathBase<OperatorGroupAccountNotificationSettings> {

    private static final long serialVersionUID = -1797186300L;

    private static final PathInits INITS = PathInits.DIRECT2;

    public static final QOperatorGroupAccountNotificationSettings operatorGroupAccountNotificationSettings = new QOperatorGroupAccountNotificationSettings("operatorGroupAccountNotificationSettings");

    public final QBaseEntity _super = new QBaseEntity(this);

    protected QUserAccountType accountType;

    protected QOperatorGroup group;

    //inherited
    public final NumberPath<Long> id = _super.id;

    public final QBigDecimal maxAmount = new QBigDecimal(forProperty("maxAmount"));

    public final QBigDecimal minAmount = new QBigDecimal(forProperty("minAmount"));

    public final BooleanPath paymentNotifications = createBoolean("paymentNotifications");

    //inherited
    public final ext.java.lang.QInteger version = new ext.java.lang.QInteger(_super.version);

    public QOperatorGroupAccountNotificationSettings(String variable) {
        this(OperatorGroupAccountNotificationSettings.class, PathMetadataFactory.forVariable(variable), INITS);
    }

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
        super(type, metadata, inits);
        this.accountType = inits.isInitialized("accountType") ? new QUserAccountType(forProperty("accountType"), inits.get("accountType")) : null;
        this.group = inits.isInitialized("group") ? new QOperatorGroup(forProperty("group"), inits.get("group")) : null;
    }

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
