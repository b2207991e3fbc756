/*
 * Builds Querydsl paths for querying AdCustomField. Most properties, from default values and
 * validation settings to mime types and script parameters, come from a QCustomField view on the
 * same type and metadata and are copied into fields here so queries can name them directly. The
 * paths declared here are the possible values and their categories, the search visibility, the
 * guest flag and the network reference. Each reference to another entity is either built in the
 * constructor when the inits name it or created on first use by its accessor method.
 */
package org.alnovel.entities.marketplace;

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
import org.alnovel.entities.system.QNetwork;
import org.alnovel.entities.users.QRecordType;
import org.alnovel.model.marketplace.fields.AdCustomFieldSearchVisibility;
import org.alnovel.model.system.fields.CustomFieldControl;
import org.alnovel.model.system.fields.CustomFieldSize;
import org.alnovel.model.system.fields.CustomFieldType;
import org.alnovel.model.system.fields.LinkedEntityType;
import org.alnovel.model.system.fields.ValueMatch;
import org.alnovel.model.utils.FileMimeType;

/**
 * QAdCustomField is a Querydsl query type for AdCustomField
 */
public class QAdCustomField extends EntityPathBase<AdCustomField> {

    private static final long serialVersionUID = -1251865464L;

    /**
     * Default inits for the String constructor and the base that the other constructors derive
     * their inits from.
     */
    private static final PathInits INITS = PathInits.DIRECT2;

    /**
     * Shared root instance for queries that need only one AdCustomField variable; a query joining
     * two custom fields needs a second instance with another variable name.
     */
    public static final QAdCustomField adCustomField = new QAdCustomField("adCustomField");

    /**
     * View of the same path as a QCustomField; the inherited fields below are copied from it.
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

    /**
     * Prepared by the constructor only when the inits name network; otherwise network() creates
     * it.
     */
    protected QNetwork network;

    // inherited
    public final NumberPath<Integer> order;

    // inherited
    public final StringPath otherMimeTypes;

    // inherited
    public final StringPath pattern;

    /**
     * A SetPath, so the property is a set, while possibleValues below is a ListPath for a list.
     */
    public final SetPath<AdCustomFieldPossibleValueCategory, QAdCustomFieldPossibleValueCategory> possibleValueCategories;

    public final ListPath<AdCustomFieldPossibleValue, QAdCustomFieldPossibleValue> possibleValues;

    // inherited
    public final BooleanPath required;

    /**
     * Enum path for a property of AdCustomField itself, not of QCustomField.
     */
    public final EnumPath<AdCustomFieldSearchVisibility> searchVisibility;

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

    /**
     * Boolean path declared on AdCustomField itself.
     */
    public final BooleanPath visibleToGuests;

    /**
     * Root path named by the variable, with the default INITS.
     */
    public QAdCustomField(String variable) {
        this(AdCustomField.class, PathMetadataFactory.forVariable(variable), INITS);
    }

    /**
     * Copies the type and metadata of an existing path, so both refer to one query element.
     */
    public QAdCustomField(Path<? extends AdCustomField> path) {
        this(path.getType(), path.getMetadata(), PathInits.getFor(path.getMetadata(), INITS));
    }

    public QAdCustomField(PathMetadata metadata) {
        this(metadata, PathInits.getFor(metadata, INITS));
    }

    public QAdCustomField(PathMetadata metadata, PathInits inits) {
        this(AdCustomField.class, metadata, inits);
    }

    public QAdCustomField(Class<? extends AdCustomField> type, PathMetadata metadata, PathInits inits) {
        super(type, metadata, inits);
        // Built first because every inherited field assigned below reads from it; moving those
        // copies above this line would read a null _super.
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
        this.expandedCategories = _super.expandedCategories;
        this.id = _super.id;
        this.ignoreSanitizer = _super.ignoreSanitizer;
        this.includeInExport = _super.includeInExport;
        this.informationText = _super.informationText;
        this.internalName = _super.internalName;
        // linkedEntityRecordType, loadValuesScript and validationScript are not copied anywhere in
        // this constructor; they stay null until their accessors build them.
        this.linkedEntityType = _super.linkedEntityType;
        this.loadValuesScriptParameters = _super.loadValuesScriptParameters;
        this.maxFiles = _super.maxFiles;
        this.maxWordSize = _super.maxWordSize;
        this.name = _super.name;
        // The nested QNetwork receives the inits for network, so its own references follow the
        // same depth limit.
        this.network = inits.isInitialized("network") ? new QNetwork(forProperty("network"), inits.get("network")) : null;
        this.order = _super.order;
        this.otherMimeTypes = _super.otherMimeTypes;
        this.pattern = _super.pattern;
        // The element paths of both collections are built with DIRECT2 inits, whatever inits this
        // instance received.
        this.possibleValueCategories = this.<AdCustomFieldPossibleValueCategory, QAdCustomFieldPossibleValueCategory>createSet("possibleValueCategories", AdCustomFieldPossibleValueCategory.class, QAdCustomFieldPossibleValueCategory.class, PathInits.DIRECT2);
        this.possibleValues = this.<AdCustomFieldPossibleValue, QAdCustomFieldPossibleValue>createList("possibleValues", AdCustomFieldPossibleValue.class, QAdCustomFieldPossibleValue.class, PathInits.DIRECT2);
        this.required = _super.required;
        // Created directly on this path, since the property is not part of QCustomField.
        this.searchVisibility = createEnum("searchVisibility", AdCustomFieldSearchVisibility.class);
        this.size = _super.size;
        this.storageDirectory = _super.storageDirectory;
        this.type = _super.type;
        this.unique = _super.unique;
        this.validationScriptParameters = _super.validationScriptParameters;
        this.valueMatch = _super.valueMatch;
        this.version = _super.version;
        this.visibleToGuests = createBoolean("visibleToGuests");
    }

    /**
     * Builds the record type path on the first call and keeps it; the constructor never sets it,
     * so this accessor is the only way to reach it.
     */
    public QRecordType linkedEntityRecordType() {
        if (linkedEntityRecordType == null) {
            linkedEntityRecordType = new QRecordType(forProperty("linkedEntityRecordType"));
        }
        return linkedEntityRecordType;
    }

    /**
     * Same lazy creation for the script that loads values; the parameters path beside it is a
     * plain string path copied from _super.
     */
    public QCustomScript loadValuesScript() {
        if (loadValuesScript == null) {
            loadValuesScript = new QCustomScript(forProperty("loadValuesScript"));
        }
        return loadValuesScript;
    }

    /**
     * Returns the constructor's network path when the inits created one; otherwise it builds and
     * stores the path now.
     */
    public QNetwork network() {
        if (network == null) {
            network = new QNetwork(forProperty("network"));
        }
        return network;
    }

    /**
     * Lazy like loadValuesScript; validationScriptParameters is the matching string path.
     */
    public QCustomScript validationScript() {
        if (validationScript == null) {
            validationScript = new QCustomScript(forProperty("validationScript"));
        }
        return validationScript;
    }

}
