package org.alnovel.entities.system;

import com.querydsl.core.types.PathMetadata;
import com.querydsl.core.types.PathMetadataFactory;
import com.querydsl.core.types.dsl.EntityPathBase;

public class QEntityPropertyLog extends EntityPathBase<EntityPropertyLog> {

    private static final long serialVersionUID = 1L;

    public static final QEntityPropertyLog entityPropertyLog = new QEntityPropertyLog("entityPropertyLog");

    public QEntityPropertyLog(String variable) {
        super(EntityPropertyLog.class, PathMetadataFactory.forVariable(variable));
    }

    public QEntityPropertyLog(PathMetadata metadata) {
        super(EntityPropertyLog.class, metadata);
    }
}
