package org.alnovel.entities.system;

import com.querydsl.core.types.PathMetadata;
import com.querydsl.core.types.PathMetadataFactory;
import com.querydsl.core.types.dsl.EntityPathBase;

public class QCustomOperationAction extends EntityPathBase<CustomOperationAction> {

    private static final long serialVersionUID = 1L;

    public static final QCustomOperationAction customOperationAction = new QCustomOperationAction("customOperationAction");

    public QCustomOperationAction(String variable) {
        super(CustomOperationAction.class, PathMetadataFactory.forVariable(variable));
    }

    public QCustomOperationAction(PathMetadata metadata) {
        super(CustomOperationAction.class, metadata);
    }
}
