/*
 * Describes the RecordCustomField entity as typed query paths. These cover its scalar properties,
 * such as name, internalName, order, colspan and the CustomFieldType enum, plus collections of
 * possible values and value categories and associations to network, record type and section. Every
 * scalar here is created directly on this path, and _super is a separate QCustomField built over
 * the same metadata. The full constructor first sets _super and then pre-builds each association
 * the inits mark. The others stay null until their accessor builds and caches them.
 */
package org.alnovel.entities.users;

import com.querydsl.core.types.Path;
import com.querydsl.core.types.PathMetadata;
import com.querydsl.core.types.PathMetadataFactory;
import com.querydsl.core.types.dsl.BooleanPath;
import com.querydsl.core.types.dsl.EntityPathBase;
import com.querydsl.core.types.dsl.EnumPath;
import com.querydsl.core.types.dsl.ListPath;
import com.querydsl.core.types.dsl.NumberPath;
import com.querydsl.core.types.dsl.PathInits;
import com.querydsl.core.types.dsl.SetPath;
import com.querydsl.core.types.dsl.StringPath;

import org.alnovel.entities.system.QCustomField;
import org.alnovel.entities.system.QNetwork;
import org.alnovel.model.system.fields.CustomFieldType;

/**
 * QRecordCustomField is a Querydsl query type for RecordCustomField
 */
public class QRecordCustomField extends EntityPathBase<RecordCustomField> {

    private static final long serialVersionUID = 316542839L;

    private static final PathInits INITS = PathInits.DIRECT2;

    public static final QRecordCustomField recordCustomField = new QRecordCustomField("recordCustomField");

    /**
     * This is assigned in the constructor rather than at declaration because it needs the
     * constructor's class, metadata and inits. Because it shares this path's metadata, its
     * properties name the same query variable.
     */
    public final QCustomField _super;

    public final ext.java.lang.QInteger colspan = new ext.java.lang.QInteger(forProperty("colspan"));

    public final NumberPath<Long> id = createNumber("id", Long.class);

    public final StringPath internalName = createString("internalName");

    public final StringPath name = createString("name");

    protected QNetwork network;

    public final ext.java.lang.QInteger order = new ext.java.lang.QInteger(forProperty("order"));

    /**
     * Categories are held in a set while possible values below are held in a list. ListPath keeps
     * an index, so possibleValues allows positional access that this set does not, and elements of
     * both are built with DIRECT2.
     */
    public final SetPath<RecordCustomFieldPossibleValueCategory, QRecordCustomFieldPossibleValueCategory> possibleValueCategories = this.<RecordCustomFieldPossibleValueCategory, QRecordCustomFieldPossibleValueCategory>createSet("possibleValueCategories", RecordCustomFieldPossibleValueCategory.class, QRecordCustomFieldPossibleValueCategory.class, PathInits.DIRECT2);

    public final ListPath<RecordCustomFieldPossibleValue, QRecordCustomFieldPossibleValue> possibleValues = this.<RecordCustomFieldPossibleValue, QRecordCustomFieldPossibleValue>createList("possibleValues", RecordCustomFieldPossibleValue.class, QRecordCustomFieldPossibleValue.class, PathInits.DIRECT2);

    protected QRecordType recordType;

    protected QRecordSection section;

    public final BooleanPath showInList = createBoolean("showInList");

    public final BooleanPath showInSearch = createBoolean("showInSearch");

    /**
     * This enum path is named type, and the full constructor's Class parameter of the same name
     * hides it. Code inside that constructor that means this path must write this.type.
     */
    public final EnumPath<CustomFieldType> type = createEnum("type", CustomFieldType.class);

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
        // This passes the Class parameter, not the enum path, so the parent view is typed to the
        // same entity subclass as this path.
        this._super = new QCustomField(type, metadata, inits);
        this.network = inits.isInitialized("network") ? new QNetwork(forProperty("network"), inits.get("network")) : null;
        this.recordType = inits.isInitialized("recordType") ? new QRecordType(forProperty("recordType"), inits.get("recordType")) : null;
        this.section = inits.isInitialized("section") ? new QRecordSection(forProperty("section"), inits.get("section")) : null;
    }

    /**
     * Builds and caches the path on the first call, or returns the instance the constructor
     * pre-built. recordType() and section() follow the same pattern.
     */
    public QNetwork network() {
        if (network == null) {
            network = new QNetwork(forProperty("network"));
        }
        return network;
    }

    public QRecordType recordType() {
        if (recordType == null) {
            recordType = new QRecordType(forProperty("recordType"));
        }
        return recordType;
    }

    public QRecordSection section() {
        if (section == null) {
            section = new QRecordSection(forProperty("section"));
        }
        return section;
    }

}
