package org.alnovel.entities.system;

import com.querydsl.core.types.PathMetadata;
import com.querydsl.core.types.PathMetadataFactory;
import com.querydsl.core.types.dsl.EntityPathBase;

public class QExternalRedirectExecution extends EntityPathBase<ExternalRedirectExecution> {

    private static final long serialVersionUID = 1L;

    public static final QExternalRedirectExecution externalRedirectExecution = new QExternalRedirectExecution("externalRedirectExecution");

    public QExternalRedirectExecution(String variable) {
        super(ExternalRedirectExecution.class, PathMetadataFactory.forVariable(variable));
    }

    public QExternalRedirectExecution(PathMetadata metadata) {
        super(ExternalRedirectExecution.class, metadata);
    }
}
