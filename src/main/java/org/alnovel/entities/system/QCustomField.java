/*
 * Exposes the CustomField entity's properties as Querydsl paths: scalar flags, default values,
 * limits and enum settings, a set of allowed MIME types, and three single associations to a record
 * type and two scripts. Properties shared with the orderable configuration base come from _super,
 * which wraps this path so they resolve under the same variable. The three association fields are
 * filled in the constructor only when the init rules cover them, and each has a getter that fills
 * it on demand. The entity's three type parameters stay as wildcards, which is why raw casts to
 * CustomField.class appear and unchecked warnings are suppressed.
 */
package org.alnovel.entities.system;

import com.querydsl.core.types.Path;
import com.querydsl.core.types.PathMetadata;
import com.querydsl.core.types.PathMetadataFactory;
import com.querydsl.core.types.dsl.BooleanPath;
import com.querydsl.core.types.dsl.EntityPathBase;
import com.querydsl.core.types.dsl.EnumPath;
import com.querydsl.core.types.dsl.NumberPath;
import com.querydsl.core.types.dsl.PathInits;
import com.querydsl.core.types.dsl.SetPath;
import com.querydsl.core.types.dsl.StringPath;

import org.alnovel.entities.users.QRecordType;
import org.alnovel.model.system.fields.CustomFieldControl;
import org.alnovel.model.system.fields.CustomFieldSize;
import org.alnovel.model.system.fields.CustomFieldType;
import org.alnovel.model.system.fields.LinkedEntityType;
import org.alnovel.model.system.fields.ValueMatch;
import org.alnovel.model.utils.FileMimeType;

/**
 * QCustomField is a Querydsl query type for CustomField
 */
@SuppressWarnings({ "rawtypes", "unchecked" })
public class QCustomField extends EntityPathBase<CustomField<?, ?, ?>> {

    private static final long serialVersionUID = 74358054L;

    // Applied to root instances: the associations of this entity and their own direct associations
    // are built in the constructor.
    private static final PathInits INITS = PathInits.DIRECT2;

    public static final QCustomField customField = new QCustomField("customField");

    // Constructed from this, so its description, id, internalName, name and order paths are
    // children of this path. It is declared above every field that reads from it, because field
    // initializers run in textual order and a field placed above it would read null.
    public final org.alnovel.entities.QConfigurationOrderableEntity _super = new org.alnovel.entities.QConfigurationOrderableEntity(this);

    public final StringPath allSelectedLabel = createString("allSelectedLabel");

    // Each element is an EnumPath, so a query can test whether the set contains a single
    // FileMimeType value.
    public final SetPath<FileMimeType, EnumPath<FileMimeType>> allowedMimeTypes = this.<FileMimeType, EnumPath<FileMimeType>>createSet("allowedMimeTypes", FileMimeType.class, EnumPath.class, PathInits.DIRECT2);

    public final EnumPath<CustomFieldControl> control = createEnum("control", CustomFieldControl.class);

    public final ext.java.lang.QInteger decimalDigits = new ext.java.lang.QInteger(forProperty("decimalDigits"));

    public final BooleanPath defaultBooleanValue = createBoolean("defaultBooleanValue");

    public final BooleanPath defaultDateToday = createBoolean("defaultDateToday");

    public final ext.java.util.QDate defaultDateValue = new ext.java.util.QDate(forProperty("defaultDateValue"));

    public final ext.java.math.QBigDecimal defaultDecimalValue = new ext.java.math.QBigDecimal(forProperty("defaultDecimalValue"));

    public final ext.java.lang.QInteger defaultIntegerValue = new ext.java.lang.QInteger(forProperty("defaultIntegerValue"));

    public final StringPath defaultRichTextValue = createString("defaultRichTextValue");

    public final StringPath defaultStringValue = createString("defaultStringValue");

    public final StringPath defaultTextValue = createString("defaultTextValue");

    //inherited
    public final StringPath description = _super.description;

    public final BooleanPath expandedCategories = createBoolean("expandedCategories");

    //inherited
    public final NumberPath<Long> id = _super.id;

    public final BooleanPath ignoreSanitizer = createBoolean("ignoreSanitizer");

    public final BooleanPath includeInExport = createBoolean("includeInExport");

    public final StringPath informationText = createString("informationText");

    //inherited
    public final StringPath internalName = _super.internalName;

    // Null unless the init rules name this property, so access it through
    // linkedEntityRecordType().
    protected QRecordType linkedEntityRecordType;

    public final EnumPath<LinkedEntityType> linkedEntityType = createEnum("linkedEntityType", LinkedEntityType.class);

    protected QCustomScript loadValuesScript;

    public final StringPath loadValuesScriptParameters = createString("loadValuesScriptParameters");

    public final ext.java.lang.QInteger maxFiles = new ext.java.lang.QInteger(forProperty("maxFiles"));

    public final ext.java.lang.QInteger maxWordSize = new ext.java.lang.QInteger(forProperty("maxWordSize"));

    //inherited
    public final StringPath name = _super.name;

    //inherited
    public final NumberPath<Integer> order = _super.order;

    public final StringPath otherMimeTypes = createString("otherMimeTypes");

    public final StringPath pattern = createString("pattern");

    public final BooleanPath required = createBoolean("required");

    public final EnumPath<CustomFieldSize> size = createEnum("size", CustomFieldSize.class);

    public final StringPath storageDirectory = createString("storageDirectory");

    public final EnumPath<CustomFieldType> type = createEnum("type", CustomFieldType.class);

    public final BooleanPath unique = createBoolean("unique");

    protected QCustomScript validationScript;

    public final StringPath validationScriptParameters = createString("validationScriptParameters");

    public final EnumPath<ValueMatch> valueMatch = createEnum("valueMatch", ValueMatch.class);

    //inherited
    public final ext.java.lang.QInteger version = new ext.java.lang.QInteger(_super.version);

    public QCustomField(String variable) {
        // The raw Class cast is needed because CustomField.class cannot be typed as Class<?
        // extends CustomField<?, ?, ?>>.
        this((Class) CustomField.class, PathMetadataFactory.forVariable(variable), INITS);
    }

    public QCustomField(Path<? extends CustomField<?, ?, ?>> path) {
        // PathInits.getFor chooses the rules by depth: the full set for a root variable and
        // narrower ones for a path nested under another.
        this(path.getType(), path.getMetadata(), PathInits.getFor(path.getMetadata(), INITS));
    }

    public QCustomField(PathMetadata metadata) {
        this(metadata, PathInits.getFor(metadata, INITS));
    }

    public QCustomField(PathMetadata metadata, PathInits inits) {
        this((Class) CustomField.class, metadata, inits);
    }

    // All other constructors delegate here. Each association is built only when the rules include
    // it, and inits.get passes the nested path the rules one level down. With the root's DIRECT2
    // rules, eager construction therefore stops two levels below this path.
    public QCustomField(Class<? extends CustomField<?, ?, ?>> type, PathMetadata metadata, PathInits inits) {
        super(type, metadata, inits);
        this.linkedEntityRecordType = inits.isInitialized("linkedEntityRecordType") ? new QRecordType(forProperty("linkedEntityRecordType"), inits.get("linkedEntityRecordType")) : null;
        this.loadValuesScript = inits.isInitialized("loadValuesScript") ? new QCustomScript(forProperty("loadValuesScript"), inits.get("loadValuesScript")) : null;
        this.validationScript = inits.isInitialized("validationScript") ? new QCustomScript(forProperty("validationScript"), inits.get("validationScript")) : null;
    }

    // On the first call, if the constructor left the field null, creates the path with default
    // rules. It then returns the cached instance, so repeated calls give the same object.
    public QRecordType linkedEntityRecordType() {
        if (linkedEntityRecordType == null) {
            linkedEntityRecordType = new QRecordType(forProperty("linkedEntityRecordType"));
        }
        return linkedEntityRecordType;
    }

    // Same lazy pattern as linkedEntityRecordType(). This getter and validationScript() both build
    // QCustomScript paths that differ only by property name.
    public QCustomScript loadValuesScript() {
        if (loadValuesScript == null) {
            loadValuesScript = new QCustomScript(forProperty("loadValuesScript"));
        }
        return loadValuesScript;
    }

    public QCustomScript validationScript() {
        if (validationScript == null) {
            validationScript = new QCustomScript(forProperty("validationScript"));
        }
        return validationScript;
    }

}
