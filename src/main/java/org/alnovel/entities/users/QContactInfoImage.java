/*
 * Querydsl path model for ContactInfoImage: each public field is a typed path for one property,
 * used to build checked predicates and orderings such as contactInfoImage.width.gt(100). A root
 * instance comes from a variable name and a nested one from a parent path's metadata, and every
 * constructor ends in the three-argument one. That constructor keeps a QOwnedImage over the same
 * metadata as _super. It also builds contactInfo if the inits select it; otherwise contactInfo()
 * creates it on first use.
 */
package org.alnovel.entities.users;

import com.querydsl.core.types.Path;
import com.querydsl.core.types.PathMetadata;
import com.querydsl.core.types.PathMetadataFactory;
import com.querydsl.core.types.dsl.BooleanPath;
import com.querydsl.core.types.dsl.EntityPathBase;
import com.querydsl.core.types.dsl.NumberPath;
import com.querydsl.core.types.dsl.PathInits;
import com.querydsl.core.types.dsl.StringPath;

import ext.java.util.QDate;

import org.alnovel.entities.system.QOwnedImage;

/**
 * QContactInfoImage is a Querydsl query type for ContactInfoImage
 */
public class QContactInfoImage extends EntityPathBase<ContactInfoImage> {

    private static final long serialVersionUID = 1232872645L;

    /**
     * DIRECT2 makes the root instance build its associations, and theirs in turn, eagerly down to
     * two levels; anything deeper is left to the lazy accessors.
     */
    private static final PathInits INITS = PathInits.DIRECT2;

    /**
     * Default root alias. A query that uses this entity twice needs a second instance with another
     * variable name, or both sides would render the same alias.
     */
    public static final QContactInfoImage contactInfoImage = new QContactInfoImage("contactInfoImage");

    public final QOwnedImage _super;

    protected QBaseContactInfo contactInfo;

    public final StringPath contentType = createString("contentType");

    public final BooleanPath convertedToJpeg = createBoolean("convertedToJpeg");

    public final ext.java.lang.QInteger height = new ext.java.lang.QInteger(forProperty("height"));

    public final NumberPath<Long> id = createNumber("id", Long.class);

    public final StringPath key = createString("key");

    public final QDate lastModified = new QDate(forProperty("lastModified"));

    public final ext.java.lang.QInteger length = new ext.java.lang.QInteger(forProperty("length"));

    public final StringPath name = createString("name");

    public final ext.java.lang.QInteger order = new ext.java.lang.QInteger(forProperty("order"));

    public final ext.java.lang.QInteger width = new ext.java.lang.QInteger(forProperty("width"));

    public QContactInfoImage(String variable) {
        // The variable name becomes the root path, and the class default INITS decides which
        // associations are built now.
        this(ContactInfoImage.class, PathMetadataFactory.forVariable(variable), INITS);
    }

    public QContactInfoImage(Path<? extends ContactInfoImage> path) {
        // Reuses the given path's type and metadata, so the new object renders the same
        // expression. PathInits.getFor returns INITS only when that metadata is a root variable.
        this(path.getType(), path.getMetadata(), PathInits.getFor(path.getMetadata(), INITS));
    }

    public QContactInfoImage(PathMetadata metadata) {
        this(metadata, PathInits.getFor(metadata, INITS));
    }

    public QContactInfoImage(PathMetadata metadata, PathInits inits) {
        this(ContactInfoImage.class, metadata, inits);
    }

    public QContactInfoImage(Class<? extends ContactInfoImage> type, PathMetadata metadata, PathInits inits) {
        super(type, metadata, inits);
        // _super is built on the same metadata, so its paths render the same as this object's. The
        // raw Class cast skips generic checks on the type argument. The properties declared above
        // are built separately and are not copied from _super.
        this._super = new QOwnedImage((Class) type, metadata, inits);
        // The association is built here only when the inits name contactInfo, and it receives the
        // narrower inits for that property. Otherwise the field stays null until contactInfo()
        // fills it.
        this.contactInfo = inits.isInitialized("contactInfo") ? new QBaseContactInfo(forProperty("contactInfo"), inits.get("contactInfo")) : null;
    }

    /**
     * Returns the eager instance or, on the first call, creates and caches one with default inits.
     * Later calls return that same object.
     */
    public QBaseContactInfo contactInfo() {
        if (contactInfo == null) {
            contactInfo = new QBaseContactInfo(forProperty("contactInfo"));
        }
        return contactInfo;
    }

}
