package org.alnovel.entities.messaging;

import com.querydsl.core.types.PathMetadata;
import com.querydsl.core.types.PathMetadataFactory;
import com.querydsl.core.types.dsl.EntityPathBase;

public class QUserNotificationSettings extends EntityPathBase<UserNotificationSettings> {

    private static final long serialVersionUID = 1L;

    public static final QUserNotificationSettings userNotificationSettings = new QUserNotificationSettings("userNotificationSettings");

    public QUserNotificationSettings(String variable) {
        super(UserNotificationSettings.class, PathMetadataFactory.forVariable(variable));
    }

    public QUserNotificationSettings(PathMetadata metadata) {
        super(UserNotificationSettings.class, metadata);
    }
}
