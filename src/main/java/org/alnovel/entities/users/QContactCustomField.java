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
 * QContactCustomField is a Querydsl query type for ContactCustomField
 */
public class QContactCustomField extends EntityPathBase<ContactCustomField> {

    private static final long serialVersionUID = 234102250L;

    private static final PathInits INITS = PathInits.DIRECT2;

    public static final QContactCustomField contactCustomField = new QContactCustomField("contactCustomField");

    public final QCustomField _super;

    public final SetPath<ContactCustomFieldPossibleValueCategory, QContactCustomFieldPossibleValueCategory> possibleValueCategories = this.<ContactCustomFieldPossibleValueCategory, QContactCustomFieldPossibleValueCategory>createSet("possibleValueCategories", ContactCustomFieldPossibleValueCategory.class, QContactCustomFieldPossibleValueCategory.class, PathInits.DIRECT2);

    public final SetPath<ContactCustomFieldPossibleValue, QContactCustomFieldPossibleValue> possibleValues = this.<ContactCustomFieldPossibleValue, QContactCustomFieldPossibleValue>createSet("possibleValues", ContactCustomFieldPossibleValue.class, QContactCustomFieldPossibleValue.class, PathInits.DIRECT2);

    public final BooleanPath showInList = createBoolean("showInList");

    public final BooleanPath showInSearch = createBoolean("showInSearch");

    public QContactCustomField(String variable) {
        this(ContactCustomField.class, PathMetadataFactory.forVariable(variable), INITS);
    }

    public QContactCustomField(Path<? extends ContactCustomField> path) {
        this(path.getType(), path.getMetadata(), PathInits.getFor(path.getMetadata(), INITS));
    }

    public QContactCustomField(PathMetadata metadata) {
        this(metadata, PathInits.getFor(metadata, INITS));
    }

    public QContactCustomField(PathMetadata metadata, PathInits inits) {
        this(ContactCustomField.class, metadata, inits);
    }

    public QContactCustomField(Class<? extends ContactCustomField> type, PathMetadata metadata, PathInits inits) {
        super(type, metadata, inits);
        this._super = new QCustomField(type, metadata, inits);
    }

}
