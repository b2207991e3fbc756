package org.alnovel.entities.system;

import com.querydsl.core.types.PathMetadata;
import com.querydsl.core.types.PathMetadataFactory;
import com.querydsl.core.types.dsl.EntityPathBase;

public class QTempImage extends EntityPathBase<TempImage> {

    private static final long serialVersionUID = 1L;

    public static final QTempImage tempImage = new QTempImage("tempImage");

    public QTempImage(String variable) {
        super(TempImage.class, PathMetadataFactory.forVariable(variable));
    }

    public QTempImage(PathMetadata metadata) {
        super(TempImage.class, metadata);
    }
}
