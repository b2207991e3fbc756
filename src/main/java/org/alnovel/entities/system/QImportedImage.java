package org.alnovel.entities.system;

import com.querydsl.core.types.PathMetadata;
import com.querydsl.core.types.PathMetadataFactory;
import com.querydsl.core.types.dsl.EntityPathBase;

public class QImportedImage extends EntityPathBase<ImportedImage> {

    private static final long serialVersionUID = 1L;

    public static final QImportedImage importedImage = new QImportedImage("importedImage");

    public QImportedImage(String variable) {
        super(ImportedImage.class, PathMetadataFactory.forVariable(variable));
    }

    public QImportedImage(PathMetadata metadata) {
        super(ImportedImage.class, metadata);
    }
}
