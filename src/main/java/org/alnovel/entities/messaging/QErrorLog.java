package org.alnovel.entities.messaging;

import com.querydsl.core.types.PathMetadata;
import com.querydsl.core.types.PathMetadataFactory;
import com.querydsl.core.types.dsl.EntityPathBase;

public class QErrorLog extends EntityPathBase<ErrorLog> {

    private static final long serialVersionUID = 1L;

    public static final QErrorLog errorLog = new QErrorLog("errorLog");

    public QErrorLog(String variable) {
        super(ErrorLog.class, PathMetadataFactory.forVariable(variable));
    }

    public QErrorLog(PathMetadata metadata) {
        super(ErrorLog.class, metadata);
    }
}
