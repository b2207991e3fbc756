package org.alnovel.entities.system;

import com.querydsl.core.types.PathMetadata;
import com.querydsl.core.types.PathMetadataFactory;
import com.querydsl.core.types.dsl.EntityPathBase;

public class QImportedStoredFile extends EntityPathBase<ImportedStoredFile> {

    private static final long serialVersionUID = 1L;

    public static final QImportedStoredFile importedStoredFile = new QImportedStoredFile("importedStoredFile");

    public QImportedStoredFile(String variable) {
        super(ImportedStoredFile.class, PathMetadataFactory.forVariable(variable));
    }

    public QImportedStoredFile(PathMetadata metadata) {
        super(ImportedStoredFile.class, metadata);
    }
}
