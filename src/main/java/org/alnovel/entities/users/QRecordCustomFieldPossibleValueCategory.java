/*
 * Supplies query paths for RecordCustomFieldPossibleValueCategory, whose only association of its
 * own is the field it belongs to. The constructors narrow down to the one taking class, metadata
 * and inits. That constructor builds _super as a QCustomFieldPossibleValueCategory over the same
 * metadata and pre-builds field when the inits mark it; otherwise field() creates it on first
 * call.
 */
package org.alnovel.entities.users;

import com.querydsl.core.types.Path;
import com.querydsl.core.types.PathMetadata;
import com.querydsl.core.types.PathMetadataFactory;
import com.querydsl.core.types.dsl.EntityPathBase;
import com.querydsl.core.types.dsl.PathInits;

import org.alnovel.entities.system.QCustomFieldPossibleValueCategory;

/**
 * QRecordCustomFieldPossibleValueCategory is a Querydsl query type for RecordCustomFieldPossibleValueCategory
 */
public class QRecordCustomFieldPossibleValueCategory extends EntityPathBase<RecordCustomFieldPossibleValueCategory> {

    private static final long serialVersionUID = 1119790292L;

    private static final PathInits INITS = PathInits.DIRECT2;

    /**
     * This is the static root path. Its field path exists from class load because DIRECT2 marks
     * every direct association.
     */
    public static final QRecordCustomFieldPossibleValueCategory recordCustomFieldPossibleValueCategory = new QRecordCustomFieldPossibleValueCategory("recordCustomFieldPossibleValueCategory");

    /**
     * This class declares no scalar paths of its own, so conditions on any other property of the
     * entity have to go through this parent view.
     */
    public final QCustomFieldPossibleValueCategory _super;

    protected QRecordCustomField field;

    public QRecordCustomFieldPossibleValueCategory(String variable) {
        this(RecordCustomFieldPossibleValueCategory.class, PathMetadataFactory.forVariable(variable), INITS);
    }

    public QRecordCustomFieldPossibleValueCategory(Path<? extends RecordCustomFieldPossibleValueCategory> path) {
        this(path.getType(), path.getMetadata(), PathInits.getFor(path.getMetadata(), INITS));
    }

    public QRecordCustomFieldPossibleValueCategory(PathMetadata metadata) {
        this(metadata, PathInits.getFor(metadata, INITS));
    }

    public QRecordCustomFieldPossibleValueCategory(PathMetadata metadata, PathInits inits) {
        this(RecordCustomFieldPossibleValueCategory.class, metadata, inits);
    }

    public QRecordCustomFieldPossibleValueCategory(Class<? extends RecordCustomFieldPossibleValueCategory> type, PathMetadata metadata, PathInits inits) {
        super(type, metadata, inits);
        this._super = new QCustomFieldPossibleValueCategory(type, metadata, inits);
        this.field = inits.isInitialized("field") ? new QRecordCustomField(forProperty("field"), inits.get("field")) : null;
    }

    /**
     * Caches the first instance it builds, so repeated calls return the same path object.
     */
    public QRecordCustomField field() {
        if (field == null) {
            field = new QRecordCustomField(forProperty("field"));
        }
        return field;
    }

}
