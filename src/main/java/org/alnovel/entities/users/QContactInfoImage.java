package org.alnovel.entities.users;

import com.querydsl.core.types.Path;
import com.querydsl.core.types.PathMetadata;
import com.querydsl.core.types.PathMetadataFactory;
import com.querydsl.core.types.dsl.EntityPathBase;
import com.querydsl.core.types.dsl.PathInits;

import org.alnovel.entities.system.QOwnedImage;

/**
 * QContactInfoImage is a Querydsl query type for ContactInfoImage
 */
public class QContactInfoImage extends EntityPathBase<ContactInfoImage> {

    private static final long serialVersionUID = 1232872645L;

    private static final PathInits INITS = PathInits.DIRECT2;

    public static final QContactInfoImage contactInfoImage = new QContactInfoImage("contactInfoImage");

    public final QOwnedImage _super;

    protected QBaseContactInfo contactInfo;

    public QContactInfoImage(String variable) {
        this(ContactInfoImage.class, PathMetadataFactory.forVariable(variable), INITS);
    }

    public QContactInfoImage(Path<? extends ContactInfoImage> path) {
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
        this._super = new QOwnedImage(type, metadata, inits);
        this.contactInfo = inits.isInitialized("contactInfo") ? new QBaseContactInfo(forProperty("contactInfo"), inits.get("contactInfo")) : null;
    }

    public QBaseContactInfo contactInfo() {
        if (contactInfo == null) {
            contactInfo = new QBaseContactInfo(forProperty("contactInfo"));
        }
        return contactInfo;
    }

}
