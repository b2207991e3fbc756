/*
 * Query type for OutgoingMessage, a subtype of Message. It keeps a QMessage view named _super over
 * the same path metadata and copies the inherited property paths from it. It adds its own
 * destination enum and the toGroups and toUsers recipient collections. The category, fromUser,
 * network and owner references are built against this path in the main constructor when the
 * PathInits depth covers them, and by their accessors otherwise. Every constructor ends in the
 * three-argument one, which must assign _super before any inherited field is copied from it.
 */
package org.alnovel.entities.messaging;

import com.querydsl.core.types.Path;
import com.querydsl.core.types.PathMetadata;
import com.querydsl.core.types.PathMetadataFactory;
import com.querydsl.core.types.dsl.EntityPathBase;
import com.querydsl.core.types.dsl.EnumPath;
import com.querydsl.core.types.dsl.NumberPath;
import com.querydsl.core.types.dsl.PathInits;
import com.querydsl.core.types.dsl.SetPath;
import com.querydsl.core.types.dsl.StringPath;

import org.alnovel.entities.system.QNetwork;
import org.alnovel.entities.users.Group;
import org.alnovel.entities.users.QGroup;
import org.alnovel.entities.users.QUser;
import org.alnovel.entities.users.User;
import org.alnovel.model.messaging.messages.MessageDestination;
import org.alnovel.model.messaging.messages.MessageOwner;

/**
 * QOutgoingMessage is a Querydsl query type for OutgoingMessage
 */
public class QOutgoingMessage extends EntityPathBase<OutgoingMessage> {

    private static final long serialVersionUID = 1233820905L;

    private static final PathInits INITS = PathInits.DIRECT2;

    /**
     * Default root instance with variable name outgoingMessage.
     */
    public static final QOutgoingMessage outgoingMessage = new QOutgoingMessage("outgoingMessage");

    /**
     * Assigned in the constructor because it needs that constructor's type, metadata and inits;
     * the final inherited fields below depend on it.
     */
    public final QMessage _super;

    //inherited
    public final StringPath body;

    protected QMessageCategory category;

    //inherited
    public final StringPath conversationId;

    //inherited
    public final ext.java.util.QDate date;

    /**
     * Compared against MessageDestination constants; it belongs to OutgoingMessage only and is not
     * reachable through _super.
     */
    public final EnumPath<MessageDestination> destination = createEnum("destination", MessageDestination.class);

    //inherited
    public final EnumPath<MessageOwner> fromOwner;

    protected QUser fromUser;

    //inherited
    public final NumberPath<Long> id;

    //inherited
    public final EnumPath<MessageOwner> messageOwner;

    protected QNetwork network;

    protected QUser owner;

    //inherited
    public final StringPath subject;

    /**
     * Recipient groups as a collection path; element paths taken from it, for example through
     * any(), are created with DIRECT2 depth.
     */
    public final SetPath<Group, QGroup> toGroups = this.<Group, QGroup>createSet("toGroups", Group.class, QGroup.class, PathInits.DIRECT2);

    /**
     * Same as toGroups for individual recipients; a query joins on it to reach each user.
     */
    public final SetPath<User, QUser> toUsers = this.<User, QUser>createSet("toUsers", User.class, QUser.class, PathInits.DIRECT2);

    //inherited
    public final ext.java.lang.QInteger version;

    public QOutgoingMessage(String variable) {
        this(OutgoingMessage.class, PathMetadataFactory.forVariable(variable), INITS);
    }

    public QOutgoingMessage(Path<? extends OutgoingMessage> path) {
        // PathInits.getFor picks the depth from where the metadata sits, so INITS applies only to
        // a root variable.
        this(path.getType(), path.getMetadata(), PathInits.getFor(path.getMetadata(), INITS));
    }

    public QOutgoingMessage(PathMetadata metadata) {
        this(metadata, PathInits.getFor(metadata, INITS));
    }

    public QOutgoingMessage(PathMetadata metadata, PathInits inits) {
        this(OutgoingMessage.class, metadata, inits);
    }

    /**
     * The order is fixed: the superclass first, then _super, then the inherited copies, each final
     * field assigned once.
     */
    public QOutgoingMessage(Class<? extends OutgoingMessage> type, PathMetadata metadata, PathInits inits) {
        super(type, metadata, inits);
        // Using the same type, metadata and inits makes _super.subject and this.subject the same
        // path on the same root.
        this._super = new QMessage(type, metadata, inits);
        // Reading from _super here works only because _super is assigned just before; an inherited
        // copy placed before that assignment would read null and throw.
        this.body = _super.body;
        // For the static outgoingMessage instance inits is DIRECT2, so category is built now with
        // one further level; otherwise it stays null until category() is called.
        this.category = inits.isInitialized("category") ? new QMessageCategory(forProperty("category"), inits.get("category")) : null;
        this.conversationId = _super.conversationId;
        this.date = _super.date;
        this.fromOwner = _super.fromOwner;
        this.fromUser = inits.isInitialized("fromUser") ? new QUser(forProperty("fromUser"), inits.get("fromUser")) : null;
        this.id = _super.id;
        this.messageOwner = _super.messageOwner;
        this.network = inits.isInitialized("network") ? new QNetwork(forProperty("network"), inits.get("network")) : null;
        // owner and fromUser are separate QUser paths built against this path, not copied from
        // _super, so they are distinct objects from _super.owner and _super.fromUser.
        this.owner = inits.isInitialized("owner") ? new QUser(forProperty("owner"), inits.get("owner")) : null;
        this.subject = _super.subject;
        this.version = _super.version;
    }

    /**
     * Builds the category path on the first call when the constructor left it null and returns
     * that same object afterwards.
     */
    public QMessageCategory category() {
        if (category == null) {
            category = new QMessageCategory(forProperty("category"));
        }
        return category;
    }

    /**
     * Builds the fromUser path on demand; later calls return the same object.
     */
    public QUser fromUser() {
        if (fromUser == null) {
            fromUser = new QUser(forProperty("fromUser"));
        }
        return fromUser;
    }

    /**
     * Builds the network path on the first call when needed and then keeps returning it.
     */
    public QNetwork network() {
        if (network == null) {
            network = new QNetwork(forProperty("network"));
        }
        return network;
    }

    /**
     * Builds the owner path on demand, using the single-argument QUser constructor, which picks
     * its depth from the child metadata.
     */
    public QUser owner() {
        if (owner == null) {
            owner = new QUser(forProperty("owner"));
        }
        return owner;
    }

}
