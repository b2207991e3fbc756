package org.alnovel.entities.system;

import com.querydsl.core.types.PathMetadata;
import com.querydsl.core.types.PathMetadataFactory;
import com.querydsl.core.types.dsl.EntityPathBase;

public class QEntityLog extends EntityPathBase<EntityLog> {

    private static final long serialVersionUID = 1L;

    public static final QEntityLog entityLog = new QEntityLog("entityLog");

    public QEntityLog(String variable) {
        super(EntityLog.class, PathMetadataFactory.forVariable(variable));
    }

    public QEntityLog(PathMetadata metadata) {
        super(EntityLog.class, metadata);
    }
}
