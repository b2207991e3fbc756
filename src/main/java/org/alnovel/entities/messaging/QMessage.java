/*
 * Query type for Message, which the incoming and outgoing message query types wrap as their _super
 * view. It exposes paths for subject, body, conversationId and date, the fromOwner and
 * messageOwner enum values, and the category, fromUser, network and owner references. Those
 * references are built in the main constructor when the PathInits depth covers them, and otherwise
 * on the first accessor call. The id and version paths come from the _super base-entity view.
 */
package org.alnovel.entities.messaging;

import com.querydsl.core.types.Path;
import com.querydsl.core.types.PathMetadata;
import com.querydsl.core.types.PathMetadataFactory;
import com.querydsl.core.types.dsl.EntityPathBase;
import com.querydsl.core.types.dsl.EnumPath;
import com.querydsl.core.types.dsl.NumberPath;
import com.querydsl.core.types.dsl.PathInits;
import com.querydsl.core.types.dsl.StringPath;

import org.alnovel.entities.system.QNetwork;
import org.alnovel.entities.users.QUser;
import org.alnovel.model.messaging.messages.MessageOwner;

/**
 * QMessage is a Querydsl query type for Message
 */
public class QMessage extends EntityPathBase<Message> {

    private static final long serialVersionUID = 1810355181L;

    private static final PathInits INITS = PathInits.DIRECT2;

    /**
     * Default root instance with variable name message, used when a query needs only one message
     * alias.
     */
    public static final QMessage message = new QMessage("message");

    public final org.alnovel.entities.QBaseEntity _super = new org.alnovel.entities.QBaseEntity(this);

    public final StringPath body = createString("body");

    protected QMessageCategory category;

    /**
     * Plain string column; grouping messages by conversation is done by comparing or grouping on
     * this path.
     */
    public final StringPath conversationId = createString("conversationId");

    public final ext.java.util.QDate date = new ext.java.util.QDate(forProperty("date"));

    /**
     * fromOwner and messageOwner are separate properties that share the MessageOwner enum type;
     * each is compared against MessageOwner constants on its own.
     */
    public final EnumPath<MessageOwner> fromOwner = createEnum("fromOwner", MessageOwner.class);

    protected QUser fromUser;

    //inherited
    public final NumberPath<Long> id = _super.id;

    public final EnumPath<MessageOwner> messageOwner = createEnum("messageOwner", MessageOwner.class);

    protected QNetwork network;

    /**
     * owner and fromUser are both QUser paths but on different properties, so joining one does not
     * reach the other.
     */
    protected QUser owner;

    public final StringPath subject = createString("subject");

    //inherited
    public final ext.java.lang.QInteger version = new ext.java.lang.QInteger(_super.version);

    public QMessage(String variable) {
        this(Message.class, PathMetadataFactory.forVariable(variable), INITS);
    }

    /**
     * PathInits.getFor picks the depth from the given metadata, using INITS only for a root
     * variable.
     */
    public QMessage(Path<? extends Message> path) {
        this(path.getType(), path.getMetadata(), PathInits.getFor(path.getMetadata(), INITS));
    }

    public QMessage(PathMetadata metadata) {
        this(metadata, PathInits.getFor(metadata, INITS));
    }

    public QMessage(PathMetadata metadata, PathInits inits) {
        this(Message.class, metadata, inits);
    }

    /**
     * Subtype query types call this with their own class and inits, so which references are built
     * here depends on what they pass.
     */
    public QMessage(Class<? extends Message> type, PathMetadata metadata, PathInits inits) {
        super(type, metadata, inits);
        // Under DIRECT2 each reference gets inits.get(name), one level shallower, so category is
        // built along with its own direct references, such as its network.
        this.category = inits.isInitialized("category") ? new QMessageCategory(forProperty("category"), inits.get("category")) : null;
        this.fromUser = inits.isInitialized("fromUser") ? new QUser(forProperty("fromUser"), inits.get("fromUser")) : null;
        this.network = inits.isInitialized("network") ? new QNetwork(forProperty("network"), inits.get("network")) : null;
        this.owner = inits.isInitialized("owner") ? new QUser(forProperty("owner"), inits.get("owner")) : null;
    }

    /**
     * Builds the category path on the first call when the constructor left it null and returns
     * that object afterwards.
     */
    public QMessageCategory category() {
        if (category == null) {
            category = new QMessageCategory(forProperty("category"));
        }
        return category;
    }

    public QUser fromUser() {
        if (fromUser == null) {
            fromUser = new QUser(forProperty("fromUser"));
        }
        return fromUser;
    }

    public QNetwork network() {
        if (network == null) {
            network = new QNetwork(forProperty("network"));
        }
        return network;
    }

    /**
     * Builds the owner path on demand; later calls return the same object.
     */
    public QUser owner() {
        if (owner == null) {
            owner = new QUser(forProperty("owner"));
        }
        return owner;
    }

}
