package org.alnovel.entities.system;

import com.querydsl.core.types.PathMetadata;
import com.querydsl.core.types.PathMetadataFactory;
import com.querydsl.core.types.dsl.EntityPathBase;

public class QExportFormat extends EntityPathBase<ExportFormat> {

    private static final long serialVersionUID = 1L;

    public static final QExportFormat exportFormat = new QExportFormat("exportFormat");

    public QExportFormat(String variable) {
        super(ExportFormat.class, PathMetadataFactory.forVariable(variable));
    }

    public QExportFormat(PathMetadata metadata) {
        super(ExportFormat.class, metadata);
    }
}
