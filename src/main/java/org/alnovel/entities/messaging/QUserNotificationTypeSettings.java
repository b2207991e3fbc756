package org.alnovel.entities.messaging;

import com.querydsl.core.types.PathMetadata;
import com.querydsl.core.types.PathMetadataFactory;
import com.querydsl.core.types.dsl.EntityPathBase;

public class QUserNotificationTypeSettings extends EntityPathBase<UserNotificationTypeSettings> {

    private static final long serialVersionUID = 1L;

    public static final QUserNotificationTypeSettings userNotificationTypeSettings = new QUserNotificationTypeSettings("userNotificationTypeSettings");

    public QUserNotificationTypeSettings(String variable) {
        super(UserNotificationTypeSettings.class, PathMetadataFactory.forVariable(variable));
    }

    public QUserNotificationTypeSettings(PathMetadata metadata) {
        super(UserNotificationTypeSettings.class, metadata);
    }
}
