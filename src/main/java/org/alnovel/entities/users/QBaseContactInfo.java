/*
 * Querydsl path model of a base contact info record, covering its name, email and phone strings,
 * collection paths for custom values and images, the base id and version, and an owning user
 * association. The collection paths are fixed at construction. The user path is built by the main
 * constructor when the init set asks for it, or by user() on first call, which stores it for
 * reuse.
 */
package org.alnovel.entities.users;

import com.querydsl.core.types.Path;
import com.querydsl.core.types.PathMetadata;
import com.querydsl.core.types.PathMetadataFactory;
import com.querydsl.core.types.dsl.EntityPathBase;
import com.querydsl.core.types.dsl.NumberPath;
import com.querydsl.core.types.dsl.PathInits;
import com.querydsl.core.types.dsl.SetPath;
import com.querydsl.core.types.dsl.StringPath;

import org.alnovel.entities.QBaseEntity;

/**
 * QBaseContactInfo is a Querydsl query type for BaseContactInfo
 */
public class QBaseContactInfo extends EntityPathBase<BaseContactInfo> {

    private static final long serialVersionUID = -132422191L;

    private static final PathInits INITS = PathInits.DIRECT2;

    public static final QBaseContactInfo baseContactInfo = new QBaseContactInfo("baseContactInfo");

    /**
     * Must come before id and version, since field initializers run in order and those two copy
     * paths from it.
     */
    public final QBaseEntity _super = new QBaseEntity(this);

    /**
     * Each set element is modelled by QContactInfoFieldValue built with DIRECT2 inits, the same
     * setting this class uses for root paths.
     */
    public final SetPath<ContactInfoFieldValue, QContactInfoFieldValue> customValues = this.<ContactInfoFieldValue, QContactInfoFieldValue>createSet("customValues", ContactInfoFieldValue.class, QContactInfoFieldValue.class, PathInits.DIRECT2);

    public final StringPath email = createString("email");

    //inherited
    public final NumberPath<Long> id = _super.id;

    public final SetPath<ContactInfoImage, QContactInfoImage> images = this.<ContactInfoImage, QContactInfoImage>createSet("images", ContactInfoImage.class, QContactInfoImage.class, PathInits.DIRECT2);

    public final StringPath landLineExtension = createString("landLineExtension");

    public final StringPath landLinePhone = createString("landLinePhone");

    public final StringPath mobilePhone = createString("mobilePhone");

    public final StringPath name = createString("name");

    protected QUser user;

    //inherited
    public final ext.java.lang.QInteger version = new ext.java.lang.QInteger(_super.version);

    public QBaseContactInfo(String variable) {
        this(BaseContactInfo.class, PathMetadataFactory.forVariable(variable), INITS);
    }

    /**
     * Reuses the given path's type and metadata, so the result addresses the same alias.
     */
    public QBaseContactInfo(Path<? extends BaseContactInfo> path) {
        this(path.getType(), path.getMetadata(), PathInits.getFor(path.getMetadata(), INITS));
    }

    public QBaseContactInfo(PathMetadata metadata) {
        this(metadata, PathInits.getFor(metadata, INITS));
    }

    public QBaseContactInfo(PathMetadata metadata, PathInits inits) {
        this(BaseContactInfo.class, metadata, inits);
    }

    public QBaseContactInfo(Class<? extends BaseContactInfo> type, PathMetadata metadata, PathInits inits) {
        super(type, metadata, inits);
        // Field initializers have already run here, so the collection and string paths exist
        // before the user path is considered.
        this.user = inits.isInitialized("user") ? new QUser(forProperty("user"), inits.get("user")) : null;
    }

    /**
     * Builds the user path on first call when the constructor left it null, and then returns that
     * same cached instance.
     */
    public QUser user() {
        if (user == null) {
            user = new QUser(forProperty("user"));
        }
        return user;
    }

}
