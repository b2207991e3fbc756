package org.alnovel.entities.messaging;

import com.querydsl.core.types.PathMetadata;
import com.querydsl.core.types.PathMetadataFactory;
import com.querydsl.core.types.dsl.EntityPathBase;

public class QAdminNotificationSettings extends EntityPathBase<AdminNotificationSettings> {

    private static final long serialVersionUID = 1L;

    public static final QAdminNotificationSettings adminNotificationSettings = new QAdminNotificationSettings("adminNotificationSettings");

    public QAdminNotificationSettings(String variable) {
        super(AdminNotificationSettings.class, PathMetadataFactory.forVariable(variable));
    }

    public QAdminNotificationSettings(PathMetadata metadata) {
        super(AdminNotificationSettings.class, metadata);
    }
}
