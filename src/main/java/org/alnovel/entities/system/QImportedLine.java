package org.alnovel.entities.system;

import com.querydsl.core.types.PathMetadata;
import com.querydsl.core.types.PathMetadataFactory;
import com.querydsl.core.types.dsl.EntityPathBase;

public class QImportedLine extends EntityPathBase<ImportedLine> {

    private static final long serialVersionUID = 1L;

    public static final QImportedLine importedLine = new QImportedLine("importedLine");

    public QImportedLine(String variable) {
        super(ImportedLine.class, PathMetadataFactory.forVariable(variable));
    }

    public QImportedLine(PathMetadata metadata) {
        super(ImportedLine.class, metadata);
    }
}
