/*
 * Exposes ImportedFileInfo's columns and errors strings, plus the id taken over from the
 * simple-entity base, as typed paths for Querydsl predicates and projections. The static instance
 * gives a ready root alias. Every constructor funnels into the three-argument form. The entity has
 * no associations, so that form only hands the inits to the base class and builds no nested paths.
 */
package org.alnovel.entities.system;

import com.querydsl.core.types.Path;
import com.querydsl.core.types.PathMetadata;
import com.querydsl.core.types.PathMetadataFactory;
import com.querydsl.core.types.dsl.EntityPathBase;
import com.querydsl.core.types.dsl.NumberPath;
import com.querydsl.core.types.dsl.PathInits;
import com.querydsl.core.types.dsl.StringPath;

/**
 * QImportedFileInfo is a Querydsl query type for ImportedFileInfo
 */
public class QImportedFileInfo extends EntityPathBase<ImportedFileInfo> {

    private static final long serialVersionUID = 120054749L;

    private static final PathInits INITS = PathInits.DIRECT2;

    /**
     * Shared root path whose alias is "importedFileInfo". A query that needs this entity twice,
     * such as a self join, must create a second instance with a different variable name.
     */
    public static final QImportedFileInfo importedFileInfo = new QImportedFileInfo("importedFileInfo");

    /**
     * Built in a field initializer with this as parent, so its paths address the same query
     * variable. It must stay above id because field initializers run in the order written, and id
     * reads from it.
     */
    public final org.alnovel.entities.QSimpleEntity _super = new org.alnovel.entities.QSimpleEntity(this);

    public final StringPath columns = createString("columns");

    public final StringPath errors = createString("errors");

    //inherited
    public final NumberPath<Long> id = _super.id;

    public QImportedFileInfo(String variable) {
        this(ImportedFileInfo.class, PathMetadataFactory.forVariable(variable), INITS);
    }

    public QImportedFileInfo(Path<? extends ImportedFileInfo> path) {
        this(path.getType(), path.getMetadata(), PathInits.getFor(path.getMetadata(), INITS));
    }

    public QImportedFileInfo(PathMetadata metadata) {
        this(metadata, PathInits.getFor(metadata, INITS));
    }

    public QImportedFileInfo(PathMetadata metadata, PathInits inits) {
        this(ImportedFileInfo.class, metadata, inits);
    }

    public QImportedFileInfo(Class<? extends ImportedFileInfo> type, PathMetadata metadata, PathInits inits) {
        super(type, metadata, inits);
    }

}
