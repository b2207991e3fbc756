package org.alnovel.entities.system;

import com.querydsl.core.types.PathMetadata;
import com.querydsl.core.types.PathMetadataFactory;
import com.querydsl.core.types.dsl.EntityPathBase;

public class QExtensionPointWithGroup extends EntityPathBase<ExtensionPointWithGroup> {

    private static final long serialVersionUID = 1L;

    public static final QExtensionPointWithGroup extensionPointWithGroup = new QExtensionPointWithGroup("extensionPointWithGroup");

    public QExtensionPointWithGroup(String variable) {
        super(ExtensionPointWithGroup.class, PathMetadataFactory.forVariable(variable));
    }

    public QExtensionPointWithGroup(PathMetadata metadata) {
        super(ExtensionPointWithGroup.class, metadata);
    }
}
