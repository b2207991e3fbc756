package org.alnovel.entities.system;

import com.querydsl.core.types.PathMetadata;
import com.querydsl.core.types.PathMetadataFactory;
import com.querydsl.core.types.dsl.EntityPathBase;

public class QImportedFile extends EntityPathBase<ImportedFile> {

    private static final long serialVersionUID = 1L;

    public static final QImportedFile importedFile = new QImportedFile("importedFile");

    public QImportedFile(String variable) {
        super(ImportedFile.class, PathMetadataFactory.forVariable(variable));
    }

    public QImportedFile(PathMetadata metadata) {
        super(ImportedFile.class, metadata);
    }
}
