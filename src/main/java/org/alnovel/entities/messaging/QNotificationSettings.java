package org.alnovel.entities.messaging;

import com.querydsl.core.types.PathMetadata;
import com.querydsl.core.types.PathMetadataFactory;
import com.querydsl.core.types.dsl.EntityPathBase;

public class QNotificationSettings extends EntityPathBase<NotificationSettings> {

    private static final long serialVersionUID = 1L;

    public static final QNotificationSettings notificationSettings = new QNotificationSettings("notificationSettings");

    public QNotificationSettings(String variable) {
        super(NotificationSettings.class, PathMetadataFactory.forVariable(variable));
    }

    public QNotificationSettings(PathMetadata metadata) {
        super(NotificationSettings.class, metadata);
    }
}
