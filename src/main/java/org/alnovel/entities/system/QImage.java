package org.alnovel.entities.system;

import com.querydsl.core.types.PathMetadata;
import com.querydsl.core.types.PathMetadataFactory;
import com.querydsl.core.types.dsl.EntityPathBase;

public class QImage extends EntityPathBase<Image> {

    private static final long serialVersionUID = 1L;

    public static final QImage image = new QImage("image");

    public QImage(String variable) {
        super(Image.class, PathMetadataFactory.forVariable(variable));
    }

    public QImage(PathMetadata metadata) {
        super(Image.class, metadata);
    }
}
