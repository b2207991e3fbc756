/*
 * Describes TransactionCustomField as Querydsl paths, layered over the QCustomField paths of its
 * parent type. The five-argument constructor, which every other constructor reaches, builds a
 * QCustomField from this path's own type, metadata and inits, then copies each inherited property
 * path from it. As a result, a name such as name refers to the same object here and on _super, and
 * both point at the same property of the same variable. Properties that only this subtype has,
 * hideInForm and the two possible-value collections, are built by field initializers. The network
 * association is built lazily on first request.
 */
package org.alnovel.entities.banking;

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
import org.alnovel.model.system.fields.CustomFieldControl;
import org.alnovel.model.system.fields.CustomFieldSize;
import org.alnovel.model.system.fields.CustomFieldType;
import org.alnovel.model.system.fields.LinkedEntityType;
import org.alnovel.model.system.fields.ValueMatch;
import org.alnovel.model.utils.FileMimeType;

/**
 * QTransactionCustomField is a Querydsl query type for TransactionCustomField
 */
public class QTransactionCustomField extends EntityPathBase<TransactionCustomField> {

    private static final long serialVersionUID = -994506649L;

    /**
     * Passed to the superclass and to the QCustomField delegate as the default for root variables;
     * the collection paths below fix their own DIRECT2 setting instead.
     */
    private static final PathInits INITS = PathInits.DIRECT2;

    public static final QTransactionCustomField transactionCustomField = new QTransactionCustomField("transactionCustomField");

    /**
     * Assigned in the constructor rather than at declaration because it needs the type, metadata
     * and inits that only the constructor receives.
     */
    public final QCustomField _super;

    public final BooleanPath hideInForm = createBoolean("hideInForm");

    protected QNetwork network;

    /**
     * Set of categories typed as QTransactionCustomFieldPossibleValueCategory, whose own field()
     * accessor leads back to this type, so a field can be reached again through one of its
     * categories.
     */
    public final SetPath<TransactionCustomFieldPossibleValueCategory, QTransactionCustomFieldPossibleValueCategory> possibleValueCategories = this.<TransactionCustomFieldPossibleValueCategory, QTransactionCustomFieldPossibleValueCategory>createSet("possibleValueCategories", TransactionCustomFieldPossibleValueCategory.class, QTransactionCustomFieldPossibleValueCategory.class, PathInits.DIRECT2);

    /**
     * Unlike the category set, this is a ListPath, so queries can also address elements by
     * position.
     */
    public final ListPath<TransactionCustomFieldPossibleValue, QTransactionCustomFieldPossibleValue> possibleValues = this.<TransactionCustomFieldPossibleValue, QTransactionCustomFieldPossibleValue>createList("possibleValues", TransactionCustomFieldPossibleValue.class, QTransactionCustomFieldPossibleValue.class, PathInits.DIRECT2);

    /**
     * This field and each final field below it down to version start unassigned and receive the
     * delegate's path in the constructor. Java requires each to be set exactly once, which the
     * single constructor body guarantees.
     */
    public final StringPath allSelectedLabel;

    public final SetPath<FileMimeType, EnumPath<FileMimeType>> allowedMimeTypes;

    public final EnumPath<CustomFieldControl> control;

    public final ext.java.lang.QInteger decimalDigits;

    public final BooleanPath defaultBooleanValue;

    public final BooleanPath defaultDateToday;

    public final ext.java.util.QDate defaultDateValue;

    public final ext.java.math.QBigDecimal defaultDecimalValue;

    public final ext.java.lang.QInteger defaultIntegerValue;

    public final StringPath defaultRichTextValue;

    public final StringPath defaultStringValue;

    public final StringPath defaultTextValue;

    public final StringPath description;

    public final BooleanPath expandedCategories;

    public final NumberPath<Long> id;

    public final BooleanPath ignoreSanitizer;

    public final BooleanPath includeInExport;

    public final StringPath informationText;

    public final StringPath internalName;

    public final EnumPath<LinkedEntityType> linkedEntityType;

    public final StringPath loadValuesScriptParameters;

    public final ext.java.lang.QInteger maxFiles;

    public final ext.java.lang.QInteger maxWordSize;

    public final StringPath name;

    public final NumberPath<Integer> order;

    public final StringPath otherMimeTypes;

    public final StringPath pattern;

    public final BooleanPath required;

    public final EnumPath<CustomFieldSize> size;

    public final StringPath storageDirectory;

    public final EnumPath<CustomFieldType> type;

    public final BooleanPath unique;

    public final StringPath validationScriptParameters;

    public final EnumPath<ValueMatch> valueMatch;

    public final ext.java.lang.QInteger version;

    public QTransactionCustomField(String variable) {
        this(TransactionCustomField.class, PathMetadataFactory.forVariable(variable), INITS);
    }

    public QTransactionCustomField(Path<? extends TransactionCustomField> path) {
        this(path.getType(), path.getMetadata(), PathInits.getFor(path.getMetadata(), INITS));
    }

    public QTransactionCustomField(PathMetadata metadata) {
        this(metadata, PathInits.getFor(metadata, INITS));
    }

    public QTransactionCustomField(PathMetadata metadata, PathInits inits) {
        this(TransactionCustomField.class, metadata, inits);
    }

    /**
     * Field initializers such as hideInForm have already run by the time super returns. The copies
     * below then alias every inherited path, so a property added to QCustomField needs both a new
     * field and a copy line here, or it stays reachable only through _super.
     */
    public QTransactionCustomField(Class<? extends TransactionCustomField> type, PathMetadata metadata, PathInits inits) {
        super(type, metadata, inits);
        // Built with the same metadata as this path, so its properties name this variable rather
        // than a separate alias.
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
        this.linkedEntityType = _super.linkedEntityType;
        this.loadValuesScriptParameters = _super.loadValuesScriptParameters;
        this.maxFiles = _super.maxFiles;
        this.maxWordSize = _super.maxWordSize;
        this.name = _super.name;
        this.order = _super.order;
        this.otherMimeTypes = _super.otherMimeTypes;
        this.pattern = _super.pattern;
        this.required = _super.required;
        this.size = _super.size;
        this.storageDirectory = _super.storageDirectory;
        this.type = _super.type;
        this.unique = _super.unique;
        this.validationScriptParameters = _super.validationScriptParameters;
        this.valueMatch = _super.valueMatch;
        this.version = _super.version;
    }

    public QNetwork network() {
        // Kept lazy so that building a field path does not also build a network path and
        // everything under it; the instance is cached after the first call.
        if (network == null) {
            network = new QNetwork(forProperty("network"));
        }
        return network;
    }

}
