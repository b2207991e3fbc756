package org.alnovel.entities.messaging;

import com.querydsl.core.types.PathMetadata;
import com.querydsl.core.types.PathMetadataFactory;
import com.querydsl.core.types.dsl.EntityPathBase;

public class QUserAlert extends EntityPathBase<UserAlert> {

    private static final long serialVersionUID = 1L;

    public static final QUserAlert userAlert = new QUserAlert("userAlert");

    public QUserAlert(String variable) {
        super(UserAlert.class, PathMetadataFactory.forVariable(variable));
    }

    public QUserAlert(PathMetadata metadata) {
        super(UserAlert.class, metadata);
    }
}
