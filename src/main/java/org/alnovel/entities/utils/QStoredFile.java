/*
 * Querydsl entity path for StoredFile, making its content type, key, last modification time,
 * length and name typed paths. The id and version of the base entity are taken from _super, a
 * QBaseEntity wrapping this same path, so they resolve against this instance and can be used as if
 * declared here.
 */
package org.alnovel.entities.utils;

import com.querydsl.core.types.Path;
import com.querydsl.core.types.PathMetadata;
import com.querydsl.core.types.PathMetadataFactory;
import com.querydsl.core.types.dsl.EntityPathBase;
import com.querydsl.core.types.dsl.NumberPath;
import com.querydsl.core.types.dsl.StringPath;

import org.alnovel.entities.QBaseEntity;

/**
 * QStoredFile is a Querydsl query type for StoredFile
 */
public class QStoredFile extends EntityPathBase<StoredFile> {

    private static final long serialVersionUID = -1283617754L;

    public static final QStoredFile storedFile = new QStoredFile("storedFile");

    /**
     * Must stay above id and version: field initializers run in textual order, and those two read
     * _super, so moving it below them would leave them null.
     */
    public final QBaseEntity _super = new QBaseEntity(this);

    public final StringPath contentType = createString("contentType");

    //inherited
    public final NumberPath<Long> id = _super.id;

    public final StringPath key = createString("key");

    /**
     * Written with fully qualified type names, unlike the imported path types above.
     */
    public final ext.java.util.QDate lastModified = new ext.java.util.QDate(forProperty("lastModified"));

    /**
     * An integer path, matching the Integer length property of the entity.
     */
    public final ext.java.lang.QInteger length = new ext.java.lang.QInteger(forProperty("length"));

    public final StringPath name = createString("name");

    //inherited
    public final NumberPath<Integer> version = _super.version;

    public QStoredFile(String variable) {
        super(StoredFile.class, PathMetadataFactory.forVariable(variable));
    }

    public QStoredFile(Path<? extends StoredFile> path) {
        super(path.getType(), path.getMetadata());
    }

    public QStoredFile(PathMetadata metadata) {
        super(StoredFile.class, metadata);
    }

}
