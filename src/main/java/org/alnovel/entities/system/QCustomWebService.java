package org.alnovel.entities.system;

import com.querydsl.core.types.PathMetadata;
import com.querydsl.core.types.PathMetadataFactory;
import com.querydsl.core.types.dsl.EntityPathBase;

public class QCustomWebService extends EntityPathBase<CustomWebService> {

    private static final long serialVersionUID = 1L;

    public static final QCustomWebService customWebService = new QCustomWebService("customWebService");

    public QCustomWebService(String variable) {
        super(CustomWebService.class, PathMetadataFactory.forVariable(variable));
    }

    public QCustomWebService(PathMetadata metadata) {
        super(CustomWebService.class, metadata);
    }
}
