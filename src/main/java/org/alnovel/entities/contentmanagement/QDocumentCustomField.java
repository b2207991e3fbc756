/*
 * Querydsl query type for DocumentCustomField, used to build type-safe query paths for that
 * entity. The three-argument constructor, which every other constructor reaches, builds a
 * QCustomField over the same type, metadata and inits and copies its many scalar paths. The only
 * property paths it creates itself are the possibleValues list and the possibleValueCategories
 * set. The document association may be built in the constructor depending on the inits. The
 * linkedEntityRecordType, loadValuesScript and validationScript associations are never set there
 * and exist only through their accessors.
 */
package org.alnovel.entities.contentmanagement;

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
import org.alnovel.entities.system.QCustomScript;
import org.alnovel.entities.users.QRecordType;
import org.alnovel.model.system.fields.CustomFieldControl;
import org.alnovel.model.system.fields.CustomFieldSize;
import org.alnovel.model.system.fields.CustomFieldType;
import org.alnovel.model.system.fields.LinkedEntityType;
import org.alnovel.model.system.fields.ValueMatch;
import org.alnovel.model.utils.FileMimeType;

/**
 * QDocumentCustomField is a Querydsl query type for DocumentCustomField
 */
public class QDocumentCustomField extends EntityPathBase<DocumentCustomField> {

    private static final long serialVersionUID = -733349999L;

    /**
     * DIRECT2 bounds eager construction to two levels below a root, which keeps the cycle from
     * possibleValues back through field to this type finite.
     */
    private static final PathInits INITS = PathInits.DIRECT2;

    public static final QDocumentCustomField documentCustomField = new QDocumentCustomField("documentCustomField");

    /**
     * Parent query type built on the same metadata, so each copied field is the identical path
     * object it holds.
     */
    public final QCustomField _super;

    // inherited
    public final StringPath allSelectedLabel;

    // inherited
    public final SetPath<FileMimeType, EnumPath<FileMimeType>> allowedMimeTypes;

    // inherited
    public final EnumPath<CustomFieldControl> control;

    // inherited
    public final ext.java.lang.QInteger decimalDigits;

    // inherited
    public final BooleanPath defaultBooleanValue;

    // inherited
    public final BooleanPath defaultDateToday;

    // inherited
    public final ext.java.util.QDate defaultDateValue;

    // inherited
    public final ext.java.math.QBigDecimal defaultDecimalValue;

    // inherited
    public final ext.java.lang.QInteger defaultIntegerValue;

    // inherited
    public final StringPath defaultRichTextValue;

    // inherited
    public final StringPath defaultStringValue;

    // inherited
    public final StringPath defaultTextValue;

    // inherited
    public final StringPath description;

    /**
     * Association built in the constructor only when the inits include document; otherwise null
     * until document() is called.
     */
    protected QDynamicDocument document;

    // inherited
    public final BooleanPath expandedCategories;

    // inherited
    public final NumberPath<Long> id;

    // inherited
    public final BooleanPath ignoreSanitizer;

    // inherited
    public final BooleanPath includeInExport;

    // inherited
    public final StringPath informationText;

    // inherited
    public final StringPath internalName;

    // inherited
    protected QRecordType linkedEntityRecordType;

    // inherited
    public final EnumPath<LinkedEntityType> linkedEntityType;

    // inherited
    protected QCustomScript loadValuesScript;

    // inherited
    public final StringPath loadValuesScriptParameters;

    // inherited
    public final ext.java.lang.QInteger maxFiles;

    // inherited
    public final ext.java.lang.QInteger maxWordSize;

    // inherited
    public final StringPath name;

    // inherited
    public final NumberPath<Integer> order;

    // inherited
    public final StringPath otherMimeTypes;

    // inherited
    public final StringPath pattern;

    /**
     * Set of possible value categories; its element query type is
     * QDocumentCustomFieldPossibleValueCategory.
     */
    public final SetPath<DocumentCustomFieldPossibleValueCategory, QDocumentCustomFieldPossibleValueCategory> possibleValueCategories;

    /**
     * Ordered list of possible values; it is a ListPath, so elements can be addressed by index.
     */
    public final ListPath<DocumentCustomFieldPossibleValue, QDocumentCustomFieldPossibleValue> possibleValues;

    // inherited
    public final BooleanPath required;

    // inherited
    public final EnumPath<CustomFieldSize> size;

    // inherited
    public final StringPath storageDirectory;

    // inherited
    public final EnumPath<CustomFieldType> type;

    // inherited
    public final BooleanPath unique;

    // inherited
    protected QCustomScript validationScript;

    // inherited
    public final StringPath validationScriptParameters;

    // inherited
    public final EnumPath<ValueMatch> valueMatch;

    // inherited
    public final ext.java.lang.QInteger version;

    public QDocumentCustomField(String variable) {
        this(DocumentCustomField.class, PathMetadataFactory.forVariable(variable), INITS);
    }

    public QDocumentCustomField(Path<? extends DocumentCustomField> path) {
        // PathInits.getFor returns INITS when the given path is a root.
        this(path.getType(), path.getMetadata(), PathInits.getFor(path.getMetadata(), INITS));
    }

    public QDocumentCustomField(PathMetadata metadata) {
        this(metadata, PathInits.getFor(metadata, INITS));
    }

    public QDocumentCustomField(PathMetadata metadata, PathInits inits) {
        this(DocumentCustomField.class, metadata, inits);
    }

    public QDocumentCustomField(Class<? extends DocumentCustomField> type, PathMetadata metadata, PathInits inits) {
        super(type, metadata, inits);
        // Passing the full type, metadata and inits lets the parent render its paths under this
        // path's variable; for the static instance, name renders as documentCustomField.name.
        this._super = new QCustomField(type, metadata, inits);
        this.allSelectedLabel = _super.allSelectedLabel;
        this.allowedMimeTypes = _super.allowedMimeTypes;
        this.control = _super.control;
        this.decimalDigits = _super.decimalDigits;
        this.defaultBooleanValue = _super.defaultBooleanValue;
        this.defaultDateToday = _super.defaultDateToday;
        this.defaultDateValue = _super.defaultDateValue;
        this.defaultDecimalValue = _super.defaultDecimalValue;
        this.defaultIntegerValue = _super.defaultIntegerValue;
        this.defaultRichTextValue = _super.defaultRichTextValue;
        this.defaultStringValue = _super.defaultStringValue;
        this.defaultTextValue = _super.defaultTextValue;
        this.description = _super.description;
        // Under DIRECT2 at a root, isInitialized("document") is true, so QDynamicDocument is built
        // here with the child inits from inits.get.
        this.document = inits.isInitialized("document") ? new QDynamicDocument(forProperty("document"), inits.get("document")) : null;
        this.expandedCategories = _super.expandedCategories;
        this.id = _super.id;
        this.ignoreSanitizer = _super.ignoreSanitizer;
        this.includeInExport = _super.includeInExport;
        this.informationText = _super.informationText;
        this.internalName = _super.internalName;
        // linkedEntityRecordType, loadValuesScript and validationScript are skipped in this
        // sequence, so their protected fields stay null until the matching accessor runs.
        this.linkedEntityType = _super.linkedEntityType;
        this.loadValuesScriptParameters = _super.loadValuesScriptParameters;
        this.maxFiles = _super.maxFiles;
        this.maxWordSize = _super.maxWordSize;
        this.name = _super.name;
        this.order = _super.order;
        this.otherMimeTypes = _super.otherMimeTypes;
        this.pattern = _super.pattern;
        // Element paths for this set are given DIRECT2 inits rather than inits derived from this
        // path's own.
        this.possibleValueCategories = this.<DocumentCustomFieldPossibleValueCategory, QDocumentCustomFieldPossibleValueCategory>createSet("possibleValueCategories", DocumentCustomFieldPossibleValueCategory.class, QDocumentCustomFieldPossibleValueCategory.class, PathInits.DIRECT2);
        // Element paths for the list are also given DIRECT2 inits.
        this.possibleValues = this.<DocumentCustomFieldPossibleValue, QDocumentCustomFieldPossibleValue>createList("possibleValues", DocumentCustomFieldPossibleValue.class, QDocumentCustomFieldPossibleValue.class, PathInits.DIRECT2);
        this.required = _super.required;
        this.size = _super.size;
        this.storageDirectory = _super.storageDirectory;
        this.type = _super.type;
        this.unique = _super.unique;
        this.validationScriptParameters = _super.validationScriptParameters;
        this.valueMatch = _super.valueMatch;
        this.version = _super.version;
    }

    /**
     * Creates and caches the document path when the constructor did not.
     */
    public QDynamicDocument document() {
        if (document == null) {
            document = new QDynamicDocument(forProperty("document"));
        }
        return document;
    }

    /**
     * The only place linkedEntityRecordType is assigned; the path is built on this query type, not
     * on _super, and is cached after the first call.
     */
    public QRecordType linkedEntityRecordType() {
        if (linkedEntityRecordType == null) {
            linkedEntityRecordType = new QRecordType(forProperty("linkedEntityRecordType"));
        }
        return linkedEntityRecordType;
    }

    /**
     * The only place loadValuesScript is assigned; it is created under this path and cached.
     */
    public QCustomScript loadValuesScript() {
        if (loadValuesScript == null) {
            loadValuesScript = new QCustomScript(forProperty("loadValuesScript"));
        }
        return loadValuesScript;
    }

    /**
     * The only place validationScript is assigned; it is created under this path and cached.
     */
    public QCustomScript validationScript() {
        if (validationScript == null) {
            validationScript = new QCustomScript(forProperty("validationScript"));
        }
        return validationScript;
    }

}
