package org.alnovel.entities.users;

import com.querydsl.core.types.Path;
import com.querydsl.core.types.PathMetadata;
import com.querydsl.core.types.PathMetadataFactory;
import com.querydsl.core.types.dsl.BooleanPath;
import com.querydsl.core.types.dsl.EntityPathBase;
import com.querydsl.core.types.dsl.PathInits;
import com.querydsl.core.types.dsl.SetPath;

import org.alnovel.entities.system.QCustomField;

/**
 * QRecordCustomField is a Querydsl query type for RecordCustomField
 */
public class QRecordCustomField extends EntityPathBase<RecordCustomField> {

    private static final long serialVersionUID = 316542839L;

    private static final PathInits INITS = PathInits.DIRECT2;

    public static final QRecordCustomField recordCustomField = new QRecordCustomField("recordCustomField");

    public final QCustomField _super;

    public final ext.java.lang.QInteger colspan = new ext.java.lang.QInteger(forProperty("colspan"));

    public final SetPath<RecordCustomFieldPossibleValueCategory, QRecordCustomFieldPossibleValueCategory> possibleValueCategories = this.<RecordCustomFieldPossibleValueCategory, QRecordCustomFieldPossibleValueCategory>createSet("possibleValueCategories", RecordCustomFieldPossibleValueCategory.class, QRecordCustomFieldPossibleValueCategory.class, PathInits.DIRECT2);

    public final SetPath<RecordCustomFieldPossibleValue, QRecordCustomFieldPossibleValue> possibleValues = this.<RecordCustomFieldPossibleValue, QRecordCustomFieldPossibleValue>createSet("possibleValues", RecordCustomFieldPossibleValue.class, QRecordCustomFieldPossibleValue.class, PathInits.DIRECT2);

    protected QRecordType recordType;

    public final BooleanPath showInList = createBoolean("showInList");

    public final BooleanPath showInSearch = createBoolean("showInSearch");

    public QRecordCustomField(String variable) {
        this(RecordCustomField.class, PathMetadataFactory.forVariable(variable), INITS);
    }

    public QRecordCustomField(Path<? extends RecordCustomField> path) {
        this(path.getType(), path.getMetadata(), PathInits.getFor(path.getMetadata(), INITS));
    }

    public QRecordCustomField(PathMetadata metadata) {
        this(metadata, PathInits.getFor(metadata, INITS));
    }

    public QRecordCustomField(PathMetadata metadata, PathInits inits) {
        this(RecordCustomField.class, metadata, inits);
    }

    public QRecordCustomField(Class<? extends RecordCustomField> type, PathMetadata metadata, PathInits inits) {
        super(type, metadata, inits);
        this._super = new QCustomField(type, metadata, inits);
        this.recordType = inits.isInitialized("recordType") ? new QRecordType(forProperty("recordType"), inits.get("recordType")) : null;
    }

    public QRecordType recordType() {
        if (recordType == null) {
            recordType = new QRecordType(forProperty("recordType"));
        }
        return recordType;
    }

}
