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
 * QContactInfoField is a Querydsl query type for ContactInfoField
 */
public class QContactInfoField extends EntityPathBase<ContactInfoField> {

    private static final long serialVersionUID = -676043326L;

    private static final PathInits INITS = PathInits.DIRECT2;

    public static final QContactInfoField contactInfoField = new QContactInfoField("contactInfoField");

    public final QCustomField _super;

    public final SetPath<ContactInfoFieldPossibleValueCategory, QContactInfoFieldPossibleValueCategory> possibleValueCategories = this.<ContactInfoFieldPossibleValueCategory, QContactInfoFieldPossibleValueCategory>createSet("possibleValueCategories", ContactInfoFieldPossibleValueCategory.class, QContactInfoFieldPossibleValueCategory.class, PathInits.DIRECT2);

    public final SetPath<ContactInfoFieldPossibleValue, QContactInfoFieldPossibleValue> possibleValues = this.<ContactInfoFieldPossibleValue, QContactInfoFieldPossibleValue>createSet("possibleValues", ContactInfoFieldPossibleValue.class, QContactInfoFieldPossibleValue.class, PathInits.DIRECT2);

    public final BooleanPath showInMap = createBoolean("showInMap");

    public QContactInfoField(String variable) {
        this(ContactInfoField.class, PathMetadataFactory.forVariable(variable), INITS);
    }

    public QContactInfoField(Path<? extends ContactInfoField> path) {
        this(path.getType(), path.getMetadata(), PathInits.getFor(path.getMetadata(), INITS));
    }

    public QContactInfoField(PathMetadata metadata) {
        this(metadata, PathInits.getFor(metadata, INITS));
    }

    public QContactInfoField(PathMetadata metadata, PathInits inits) {
        this(ContactInfoField.class, metadata, inits);
    }

    public QContactInfoField(Class<? extends ContactInfoField> type, PathMetadata metadata, PathInits inits) {
        super(type, metadata, inits);
        this._super = new QCustomField(type, metadata, inits);
    }

}
