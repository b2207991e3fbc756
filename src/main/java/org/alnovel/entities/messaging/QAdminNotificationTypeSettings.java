package org.alnovel.entities.messaging;

import com.querydsl.core.types.PathMetadata;
import com.querydsl.core.types.PathMetadataFactory;
import com.querydsl.core.types.dsl.EntityPathBase;

public class QAdminNotificationTypeSettings extends EntityPathBase<AdminNotificationTypeSettings> {

    private static final long serialVersionUID = 1L;

    public static final QAdminNotificationTypeSettings adminNotificationTypeSettings = new QAdminNotificationTypeSettings("adminNotificationTypeSettings");

    public QAdminNotificationTypeSettings(String variable) {
        super(AdminNotificationTypeSettings.class, PathMetadataFactory.forVariable(variable));
    }

    public QAdminNotificationTypeSettings(PathMetadata metadata) {
        super(AdminNotificationTypeSettings.class, metadata);
    }
}
