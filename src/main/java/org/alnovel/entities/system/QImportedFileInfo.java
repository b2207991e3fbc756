package org.alnovel.entities.system;

import com.querydsl.core.types.PathMetadata;
import com.querydsl.core.types.PathMetadataFactory;
import com.querydsl.core.types.dsl.EntityPathBase;

public class QImportedFileInfo extends EntityPathBase<ImportedFileInfo> {

    private static final long serialVersionUID = 1L;

    public static final QImportedFileInfo importedFileInfo = new QImportedFileInfo("importedFileInfo");

    public QImportedFileInfo(String variable) {
        super(ImportedFileInfo.class, PathMetadataFactory.forVariable(variable));
    }

    public QImportedFileInfo(PathMetadata metadata) {
        super(ImportedFileInfo.class, metadata);
    }
}
