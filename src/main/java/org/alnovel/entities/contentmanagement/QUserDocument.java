/*
 * Querydsl query type for UserDocument, the user-owned kind of static document. Inherited
 * properties come from a QStaticDocument built over the same type, metadata and inits, so paths
 * taken from the parent and paths taken here name the same columns. The three visibility flags and
 * the user association belong to this type, and user is created in the constructor when the inits
 * allow it. The category, file and network associations marked as inherited are created only by
 * their accessor methods, each of which caches the new path in its field on the first call.
 */
package org.alnovel.entities.contentmanagement;

import com.querydsl.core.types.Path;
import com.querydsl.core.types.PathMetadata;
import com.querydsl.core.types.PathMetadataFactory;
import com.querydsl.core.types.dsl.BooleanPath;
import com.querydsl.core.types.dsl.EntityPathBase;
import com.querydsl.core.types.dsl.EnumPath;
import com.querydsl.core.types.dsl.NumberPath;
import com.querydsl.core.types.dsl.PathInits;
import com.querydsl.core.types.dsl.StringPath;

import org.alnovel.entities.system.QNetwork;
import org.alnovel.entities.users.QUser;
import org.alnovel.model.contentmanagement.documents.DocumentNature;

/**
 * QUserDocument is a Querydsl query type for UserDocument
 */
public class QUserDocument extends EntityPathBase<UserDocument> {

    private static final long serialVersionUID = 89665062L;

    private static final PathInits INITS = PathInits.DIRECT2;

    public static final QUserDocument userDocument = new QUserDocument("userDocument");

    /**
     * A separate parent path that shares this path's metadata rather than wrapping this; the
     * inherited fields below point into it.
     */
    public final QStaticDocument _super;

    public final BooleanPath brokerManageable;

    public final BooleanPath brokerVisible;

    // inherited
    protected QDocumentCategory category;

    // inherited
    public final StringPath description;

    // inherited
    public final EnumPath<DocumentNature> discriminator;

    // inherited
    public final BooleanPath enable;

    // inherited
    protected QDocumentFile file;

    // inherited
    public final NumberPath<Long> id;

    public final BooleanPath memberVisible;

    // inherited
    public final StringPath name;

    // inherited
    protected QNetwork network;

    protected QUser user;

    // inherited
    public final NumberPath<Integer> version;

    public QUserDocument(String variable) {
        this(UserDocument.class, PathMetadataFactory.forVariable(variable), INITS);
    }

    public QUserDocument(Path<? extends UserDocument> path) {
        this(path.getType(), path.getMetadata(), PathInits.getFor(path.getMetadata(), INITS));
    }

    public QUserDocument(PathMetadata metadata) {
        this(metadata, PathInits.getFor(metadata, INITS));
    }

    public QUserDocument(PathMetadata metadata, PathInits inits) {
        this(UserDocument.class, metadata, inits);
    }

    public QUserDocument(Class<? extends UserDocument> type, PathMetadata metadata, PathInits inits) {
        super(type, metadata, inits);
        // Passing type, metadata and inits keeps the parent path bound to the same variable, so
        // _super.id and this.id render alike in queries.
        this._super = new QStaticDocument(type, metadata, inits);
        this.brokerManageable = createBoolean("brokerManageable");
        this.brokerVisible = createBoolean("brokerVisible");
        this.description = _super.description;
        this.discriminator = _super.discriminator;
        this.enable = _super.enable;
        this.id = _super.id;
        this.memberVisible = createBoolean("memberVisible");
        this.name = _super.name;
        // Created here under the default DIRECT2 inits; with narrower inits it stays null until
        // user() is called.
        this.user = inits.isInitialized("user") ? new QUser(forProperty("user"), inits.get("user")) : null;
        this.version = _super.version;
    }

    public QDocumentCategory category() {
        if (category == null) {
            category = new QDocumentCategory(forProperty("category"));
        }
        return category;
    }

    public QDocumentFile file() {
        if (file == null) {
            file = new QDocumentFile(forProperty("file"));
        }
        return file;
    }

    public QNetwork network() {
        if (network == null) {
            network = new QNetwork(forProperty("network"));
        }
        return network;
    }

    public QUser user() {
        if (user == null) {
            user = new QUser(forProperty("user"));
        }
        return user;
    }

}
