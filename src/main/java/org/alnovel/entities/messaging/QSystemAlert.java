package org.alnovel.entities.messaging;

import com.querydsl.core.types.PathMetadata;
import com.querydsl.core.types.PathMetadataFactory;
import com.querydsl.core.types.dsl.EntityPathBase;

public class QSystemAlert extends EntityPathBase<SystemAlert> {

    private static final long serialVersionUID = 1L;

    public static final QSystemAlert systemAlert = new QSystemAlert("systemAlert");

    public QSystemAlert(String variable) {
        super(SystemAlert.class, PathMetadataFactory.forVariable(variable));
    }

    public QSystemAlert(PathMetadata metadata) {
        super(SystemAlert.class, metadata);
    }
}
