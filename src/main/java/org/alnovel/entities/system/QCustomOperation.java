package org.alnovel.entities.system;

import com.querydsl.core.types.PathMetadata;
import com.querydsl.core.types.PathMetadataFactory;
import com.querydsl.core.types.dsl.EntityPathBase;

public class QCustomOperation extends EntityPathBase<CustomOperation> {

    private static final long serialVersionUID = 1L;

    public static final QCustomOperation customOperation = new QCustomOperation("customOperation");

    public QCustomOperation(String variable) {
        super(CustomOperation.class, PathMetadataFactory.forVariable(variable));
    }

    public QCustomOperation(PathMetadata metadata) {
        super(CustomOperation.class, metadata);
    }
}
