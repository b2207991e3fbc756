/*
 * Describes the AdCustomFieldPossibleValue entity as typed Querydsl paths so queries can filter
 * and sort on it. Every constructor funnels into the five-argument one. That constructor builds a
 * QCustomFieldPossibleValue over the same metadata and reuses its paths for the inherited
 * properties. The category and field associations are built there only when the init spec names
 * them; otherwise their accessor methods build them on first use.
 */
package org.alnovel.entities.marketplace;

import com.querydsl.core.types.Path;
import com.querydsl.core.types.PathMetadata;
import com.querydsl.core.types.PathMetadataFactory;
import com.querydsl.core.types.dsl.BooleanPath;
import com.querydsl.core.types.dsl.EntityPathBase;
import com.querydsl.core.types.dsl.NumberPath;
import com.querydsl.core.types.dsl.PathInits;
import com.querydsl.core.types.dsl.StringPath;

import org.alnovel.entities.system.QCustomFieldPossibleValue;

/**
 * QAdCustomFieldPossibleValue is a Querydsl query type for AdCustomFieldPossibleValue
 */
public class QAdCustomFieldPossibleValue extends EntityPathBase<AdCustomFieldPossibleValue> {

    private static final long serialVersionUID = -506130153L;

    /**
     * DIRECT2 makes a root instance build its association paths plus one more level beneath them;
     * deeper associations stay null until their accessors are called.
     */
    private static final PathInits INITS = PathInits.DIRECT2;

    /**
     * Shared default instance rooted at this variable name; a query that needs the entity twice,
     * such as a self-join, must create a second instance with another name.
     */
    public static final QAdCustomFieldPossibleValue adCustomFieldPossibleValue = new QAdCustomFieldPossibleValue("adCustomFieldPossibleValue");

    public final QCustomFieldPossibleValue _super;

    protected QAdCustomFieldPossibleValueCategory category;

    // inherited
    public final BooleanPath defaultValue;

    protected QAdCustomField field;

    // inherited
    public final NumberPath<Long> id;

    // inherited
    public final StringPath internalName;

    // inherited
    public final ext.java.lang.QInteger order;

    // inherited
    public final StringPath value;

    // inherited
    public final ext.java.lang.QInteger version;

    public QAdCustomFieldPossibleValue(String variable) {
        this(AdCustomFieldPossibleValue.class, PathMetadataFactory.forVariable(variable), INITS);
    }

    public QAdCustomFieldPossibleValue(Path<? extends AdCustomFieldPossibleValue> path) {
        // PathInits.getFor keeps INITS only when the given metadata is a root; a path nested under
        // a root gets a shallower spec, so fewer associations are built up front.
        this(path.getType(), path.getMetadata(), PathInits.getFor(path.getMetadata(), INITS));
    }

    public QAdCustomFieldPossibleValue(PathMetadata metadata) {
        this(metadata, PathInits.getFor(metadata, INITS));
    }

    public QAdCustomFieldPossibleValue(PathMetadata metadata, PathInits inits) {
        this(AdCustomFieldPossibleValue.class, metadata, inits);
    }

    public QAdCustomFieldPossibleValue(Class<? extends AdCustomFieldPossibleValue> type, PathMetadata metadata, PathInits inits) {
        super(type, metadata, inits);
        // The parent view shares type, metadata and inits, so its id, value and other paths name
        // the same properties of the same variable and can be copied below rather than rebuilt.
        this._super = new QCustomFieldPossibleValue(type, metadata, inits);
        this.category = inits.isInitialized("category") ? new QAdCustomFieldPossibleValueCategory(forProperty("category"), inits.get("category")) : null;
        this.defaultValue = _super.defaultValue;
        this.field = inits.isInitialized("field") ? new QAdCustomField(forProperty("field"), inits.get("field")) : null;
        this.id = _super.id;
        this.internalName = _super.internalName;
        this.order = _super.order;
        this.value = _super.value;
        this.version = _super.version;
    }

    public QAdCustomFieldPossibleValueCategory category() {
        // Reached when the constructor's spec skipped category; the path is built once here and
        // the same object is returned on later calls.
        if (category == null) {
            category = new QAdCustomFieldPossibleValueCategory(forProperty("category"));
        }
        return category;
    }

    public QAdCustomField field() {
        if (field == null) {
            field = new QAdCustomField(forProperty("field"));
        }
        return field;
    }

}
