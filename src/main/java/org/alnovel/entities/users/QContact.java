/*
 * Describes the Contact entity as a typed query path. A root alias or a nested path goes through
 * one constructor chain, and that chain decides which user references are built up front and which
 * wait for their accessor. Id and version come from a QBaseEntity view over this same path.
 * customValues leads to the contact's custom field values.
 */
package org.alnovel.entities.users;

import com.querydsl.core.types.Path;
import com.querydsl.core.types.PathMetadata;
import com.querydsl.core.types.PathMetadataFactory;
import com.querydsl.core.types.dsl.EntityPathBase;
import com.querydsl.core.types.dsl.NumberPath;
import com.querydsl.core.types.dsl.PathInits;
import com.querydsl.core.types.dsl.SetPath;

import org.alnovel.entities.QBaseEntity;

/**
 * QContact is a Querydsl query type for Contact
 */
public class QContact extends EntityPathBase<Contact> {

    private static final long serialVersionUID = 1646079211L;

    /**
     * DIRECT2 makes a root instance build its references eagerly, and their references too, two
     * levels deep. Anything deeper is created only when its accessor is called.
     */
    private static final PathInits INITS = PathInits.DIRECT2;

    /**
     * Default root alias with the variable name "contact1". It is built once, when the class
     * loads, through the String constructor.
     */
    public static final QContact contact1 = new QContact("contact1");

    /**
     * Declared before id and version because their field initializers read from it. If it were
     * moved below them, those reads would see null.
     */
    public final QBaseEntity _super = new QBaseEntity(this);

    protected QUser contact;

    public final SetPath<ContactCustomFieldValue, QContactCustomFieldValue> customValues = this.<ContactCustomFieldValue, QContactCustomFieldValue>createSet("customValues", ContactCustomFieldValue.class, QContactCustomFieldValue.class, PathInits.DIRECT2);

    //inherited
    public final NumberPath<Long> id = _super.id;

    protected QUser owner;

    //inherited
    public final ext.java.lang.QInteger version = new ext.java.lang.QInteger(_super.version);

    public QContact(String variable) {
        this(Contact.class, PathMetadataFactory.forVariable(variable), INITS);
    }

    public QContact(Path<? extends Contact> path) {
        // PathInits.getFor returns INITS only when the given metadata is a root variable. A path
        // nested under another gets shallower settings, which keeps chains of references from
        // growing without end.
        this(path.getType(), path.getMetadata(), PathInits.getFor(path.getMetadata(), INITS));
    }

    public QContact(PathMetadata metadata) {
        this(metadata, PathInits.getFor(metadata, INITS));
    }

    public QContact(PathMetadata metadata, PathInits inits) {
        this(Contact.class, metadata, inits);
    }

    public QContact(Class<? extends Contact> type, PathMetadata metadata, PathInits inits) {
        super(type, metadata, inits);
        // Built now only when the init settings cover "contact"; otherwise it stays null until
        // contact() is called. inits.get hands the remaining depth down to the nested user path.
        this.contact = inits.isInitialized("contact") ? new QUser(forProperty("contact"), inits.get("contact")) : null;
        this.owner = inits.isInitialized("owner") ? new QUser(forProperty("owner"), inits.get("owner")) : null;
    }

    /**
     * Returns the eagerly built path if there is one. Otherwise it builds the path once and keeps
     * it, so later calls return the same object.
     */
    public QUser contact() {
        if (contact == null) {
            contact = new QUser(forProperty("contact"));
        }
        return contact;
    }

    public QUser owner() {
        if (owner == null) {
            owner = new QUser(forProperty("owner"));
        }
        return owner;
    }

}
