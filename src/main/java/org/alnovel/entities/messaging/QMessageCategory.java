package org.alnovel.entities.messaging;

import com.querydsl.core.types.PathMetadata;
import com.querydsl.core.types.PathMetadataFactory;
import com.querydsl.core.types.dsl.EntityPathBase;

public class QMessageCategory extends EntityPathBase<MessageCategory> {

    private static final long serialVersionUID = 1L;

    public static final QMessageCategory messageCategory = new QMessageCategory("messageCategory");

    public QMessageCategory(String variable) {
        super(MessageCategory.class, PathMetadataFactory.forVariable(variable));
    }

    public QMessageCategory(PathMetadata metadata) {
        super(MessageCategory.class, metadata);
    }
}
