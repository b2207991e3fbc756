/*
 * Querydsl path type mirroring `DatabaseHistoryLog`, giving typed paths for each field of the
 * upgrade log. Only the id comes from the parent; the rest are created here.
 */
package org.alnovel.entities;

import com.querydsl.core.types.Path;
import com.querydsl.core.types.PathMetadata;
import com.querydsl.core.types.PathMetadataFactory;
import com.querydsl.core.types.dsl.BooleanPath;
import com.querydsl.core.types.dsl.EntityPathBase;
import com.querydsl.core.types.dsl.NumberPath;
import com.querydsl.core.types.dsl.StringPath;

import ext.java.util.QDate;

/**
 * QDatabaseHistoryLog is a Querydsl query type for DatabaseHistoryLog
 */
public class QDatabaseHistoryLog extends EntityPathBase<DatabaseHistoryLog> {

    private static final long serialVersionUID = 1110893312L;

    public static final QDatabaseHistoryLog databaseHistoryLog = new QDatabaseHistoryLog("databaseHistoryLog");

    /**
     * The parent is `QSimpleEntity` directly, as the log entity extends `SimpleEntity`, so there
     * is no version path.
     */
    public final QSimpleEntity _super = new QSimpleEntity(this);

    public final StringPath applicationVersion = createString("applicationVersion");

    public final NumberPath<Integer> databaseVersion = createNumber("databaseVersion", Integer.class);

    /**
     * The date uses `QDate` from `ext.java.util` rather than a generic date path, created with
     * `forProperty` so it sits under this path's metadata.
     */
    public final QDate date = new QDate(forProperty("date"));

    public final StringPath error = createString("error");

    public final NumberPath<Long> id = _super.id;

    /**
     * The column is a nullable `Boolean`, so in SQL a filter for false leaves out rows where the
     * flag is null.
     */
    public final BooleanPath logGenerated = createBoolean("logGenerated");

    public QDatabaseHistoryLog(String variable) {
        super(DatabaseHistoryLog.class, PathMetadataFactory.forVariable(variable));
    }

    public QDatabaseHistoryLog(Path<? extends DatabaseHistoryLog> path) {
        super(path.getType(), path.getMetadata());
    }

    /**
     * Used when the metadata is already built, for example for a property path of another query
     * type.
     */
    public QDatabaseHistoryLog(PathMetadata metadata) {
        super(DatabaseHistoryLog.class, metadata);
    }

}
