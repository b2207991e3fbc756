/*
 * Exposes typed query paths for UserCustomFieldValue: one path per kind of stored value (boolean,
 * date, decimal, integer, string, text), the enumerated, file and image collections, and the field
 * and owner associations. All constructors lead to the three-argument one. It builds a parallel
 * QCustomFieldValue over the same metadata, then creates field and owner eagerly only if the
 * PathInits allow. Otherwise the field() and owner() accessors create and cache them on first
 * call.
 */
package org.alnovel.entities.users;

import com.querydsl.core.types.Path;
import com.querydsl.core.types.PathMetadata;
import com.querydsl.core.types.PathMetadataFactory;
import com.querydsl.core.types.dsl.BooleanPath;
import com.querydsl.core.types.dsl.EntityPathBase;
import com.querydsl.core.types.dsl.ListPath;
import com.querydsl.core.types.dsl.NumberPath;
import com.querydsl.core.types.dsl.PathInits;
import com.querydsl.core.types.dsl.SetPath;
import com.querydsl.core.types.dsl.StringPath;

import ext.java.math.QBigDecimal;
import ext.java.util.QDate;

import org.alnovel.entities.system.CustomFieldValueFile;
import org.alnovel.entities.system.CustomFieldValueImage;
import org.alnovel.entities.system.QCustomFieldValue;
import org.alnovel.entities.system.QCustomFieldValueFile;
import org.alnovel.entities.system.QCustomFieldValueImage;

/**
 * QUserCustomFieldValue is a Querydsl query type for UserCustomFieldValue
 */
public class QUserCustomFieldValue extends EntityPathBase<UserCustomFieldValue> {

    private static final long serialVersionUID = 1450088810L;

    private static final PathInits INITS = PathInits.DIRECT2;

    /**
     * Shared root path whose variable is the entity name; a query that needs this entity twice
     * under different aliases must construct a second instance with another variable string.
     */
    public static final QUserCustomFieldValue userCustomFieldValue = new QUserCustomFieldValue("userCustomFieldValue");

    /**
     * The value paths below are declared directly on this class, not copied from this _super
     * instance, so both sets exist over the same metadata.
     */
    public final QCustomFieldValue _super;

    public final BooleanPath booleanValue = createBoolean("booleanValue");

    /**
     * Date, decimal and integer columns are wrapped in dedicated path classes built from
     * forProperty metadata, instead of the create* helpers used for booleans and strings.
     */
    public final QDate dateValue = new QDate(forProperty("dateValue"));

    public final QBigDecimal decimalValue = new QBigDecimal(forProperty("decimalValue"));

    /**
     * The element query type given to createSet is what any() returns, so element properties are
     * reachable in joins and predicates; those element paths start from DIRECT2.
     */
    public final SetPath<UserCustomFieldPossibleValue, QUserCustomFieldPossibleValue> enumeratedValues = this.<UserCustomFieldPossibleValue, QUserCustomFieldPossibleValue>createSet("enumeratedValues", UserCustomFieldPossibleValue.class, QUserCustomFieldPossibleValue.class, PathInits.DIRECT2);

    /**
     * Protected and possibly null; callers reach it through field(), which fills it when needed.
     */
    protected QUserCustomField field;

    /**
     * A ListPath, unlike the enumerated SetPath, also supports positional element access through
     * get(index).
     */
    public final ListPath<CustomFieldValueFile, QCustomFieldValueFile> fileValues = this.<CustomFieldValueFile, QCustomFieldValueFile>createList("fileValues", CustomFieldValueFile.class, QCustomFieldValueFile.class, PathInits.DIRECT2);

    public final BooleanPath hidden = createBoolean("hidden");

    public final NumberPath<Long> id = createNumber("id", Long.class);

    public final ListPath<CustomFieldValueImage, QCustomFieldValueImage> imageValues = this.<CustomFieldValueImage, QCustomFieldValueImage>createList("imageValues", CustomFieldValueImage.class, QCustomFieldValueImage.class, PathInits.DIRECT2);

    public final ext.java.lang.QInteger integerValue = new ext.java.lang.QInteger(forProperty("integerValue"));

    protected QBasicUser owner;

    public final StringPath stringValue = createString("stringValue");

    public final StringPath textValue = createString("textValue");

    public QUserCustomFieldValue(String variable) {
        this(UserCustomFieldValue.class, PathMetadataFactory.forVariable(variable), INITS);
    }

    public QUserCustomFieldValue(Path<? extends UserCustomFieldValue> path) {
        // Adopts the type and metadata of an existing path, such as a join alias; PathInits.getFor
        // returns INITS only when that metadata is a root variable, and a shallower spec for
        // nested positions.
        this(path.getType(), path.getMetadata(), PathInits.getFor(path.getMetadata(), INITS));
    }

    public QUserCustomFieldValue(PathMetadata metadata) {
        this(metadata, PathInits.getFor(metadata, INITS));
    }

    public QUserCustomFieldValue(PathMetadata metadata, PathInits inits) {
        this(UserCustomFieldValue.class, metadata, inits);
    }

    public QUserCustomFieldValue(Class<? extends UserCustomFieldValue> type, PathMetadata metadata, PathInits inits) {
        // super must run first, and the declared value paths are initialized right after it,
        // before the assignments below.
        super(type, metadata, inits);
        this._super = new QCustomFieldValue(type, metadata, inits);
        // At the root, DIRECT2 names every property, so field and owner are both built here; under
        // a shallower spec, either may stay null until its accessor runs.
        this.field = inits.isInitialized("field") ? new QUserCustomField(forProperty("field"), inits.get("field")) : null;
        this.owner = inits.isInitialized("owner") ? new QBasicUser(forProperty("owner"), inits.get("owner")) : null;
    }

    public QUserCustomField field() {
        if (field == null) {
            field = new QUserCustomField(forProperty("field"));
        }
        return field;
    }

    /**
     * owner() follows the same create-once pattern as field(), typed as QBasicUser.
     */
    public QBasicUser owner() {
        if (owner == null) {
            owner = new QBasicUser(forProperty("owner"));
        }
        return owner;
    }

}
