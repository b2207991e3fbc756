package org.alnovel.entities.system;

import com.querydsl.core.types.PathMetadata;
import com.querydsl.core.types.PathMetadataFactory;
import com.querydsl.core.types.dsl.EntityPathBase;

public class QCustomScript extends EntityPathBase<CustomScript> {

    private static final long serialVersionUID = 1L;

    public static final QCustomScript customScript = new QCustomScript("customScript");

    public QCustomScript(String variable) {
        super(CustomScript.class, PathMetadataFactory.forVariable(variable));
    }

    public QCustomScript(PathMetadata metadata) {
        super(CustomScript.class, metadata);
    }
}
