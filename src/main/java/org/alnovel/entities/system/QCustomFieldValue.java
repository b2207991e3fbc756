/*
 * Describes the CustomFieldValue entity for Querydsl with one path per storage slot: boolean,
 * date, decimal, integer, rich text, string, plain text and a linked entity id. Id and version
 * come through the QBaseEntity wrapper around this path. No associations are declared, so every
 * path exists as soon as the instance is built and no getter fills anything later.
 */
package org.alnovel.entities.system;

import com.querydsl.core.types.Path;
import com.querydsl.core.types.PathMetadata;
import com.querydsl.core.types.PathMetadataFactory;
import com.querydsl.core.types.dsl.BooleanPath;
import com.querydsl.core.types.dsl.EntityPathBase;
import com.querydsl.core.types.dsl.NumberPath;
import com.querydsl.core.types.dsl.PathInits;
import com.querydsl.core.types.dsl.StringPath;

/**
 * QCustomFieldValue is a Querydsl query type for CustomFieldValue
 */
@SuppressWarnings({ "rawtypes", "unchecked" })
public class QCustomFieldValue extends EntityPathBase<CustomFieldValue<?, ?, ?, ?>> {

    private static final long serialVersionUID = 6262532L;

    private static final PathInits INITS = PathInits.DIRECT2;

    public static final QCustomFieldValue customFieldValue = new QCustomFieldValue("customFieldValue");

    public final org.alnovel.entities.QBaseEntity _super = new org.alnovel.entities.QBaseEntity(this);

    public final BooleanPath booleanValue = createBoolean("booleanValue");

    public final ext.java.util.QDate dateValue = new ext.java.util.QDate(forProperty("dateValue"));

    public final ext.java.math.QBigDecimal decimalValue = new ext.java.math.QBigDecimal(forProperty("decimalValue"));

    //inherited
    public final NumberPath<Long> id = _super.id;

    public final ext.java.lang.QInteger integerValue = new ext.java.lang.QInteger(forProperty("integerValue"));

    // The linked entity is held as a bare Long id, not as an association path. A query can compare
    // it but cannot join through it.
    public final NumberPath<Long> linkedEntityId = createNumber("linkedEntityId", Long.class);

    public final StringPath richTextValue = createString("richTextValue");

    public final StringPath stringValue = createString("stringValue");

    public final StringPath textValue = createString("textValue");

    //inherited
    public final ext.java.lang.QInteger version = new ext.java.lang.QInteger(_super.version);

    public QCustomFieldValue(String variable) {
        // Raw cast, since a class literal cannot express the entity's four type parameters.
        this((Class) CustomFieldValue.class, PathMetadataFactory.forVariable(variable), INITS);
    }

    public QCustomFieldValue(Path<? extends CustomFieldValue<?, ?, ?, ?>> path) {
        this(path.getType(), path.getMetadata(), PathInits.getFor(path.getMetadata(), INITS));
    }

    public QCustomFieldValue(PathMetadata metadata) {
        this(metadata, PathInits.getFor(metadata, INITS));
    }

    public QCustomFieldValue(PathMetadata metadata, PathInits inits) {
        this((Class) CustomFieldValue.class, metadata, inits);
    }

    // Only hands the rules to the base class; nothing in this type reads them.
    public QCustomFieldValue(Class<? extends CustomFieldValue<?, ?, ?, ?>> type, PathMetadata metadata, PathInits inits) {
        super(type, metadata, inits);
    }

}
