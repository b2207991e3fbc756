package org.alnovel.entities.messaging;

import com.querydsl.core.types.PathMetadata;
import com.querydsl.core.types.PathMetadataFactory;
import com.querydsl.core.types.dsl.EntityPathBase;

public class QAdminNotification extends EntityPathBase<AdminNotification> {

    private static final long serialVersionUID = 1L;

    public static final QAdminNotification adminNotification = new QAdminNotification("adminNotification");

    public QAdminNotification(String variable) {
        super(AdminNotification.class, PathMetadataFactory.forVariable(variable));
    }

    public QAdminNotification(PathMetadata metadata) {
        super(AdminNotification.class, metadata);
    }
}
