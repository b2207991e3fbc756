/*
 * Query type for IncomingMessage, a subtype of Message: it keeps a QMessage view named _super over
 * the same path metadata and copies the inherited property paths from it. It adds its own read,
 * replied and pendingEmail flags. The category, fromUser, network and owner references are built
 * against this path in the main constructor when the PathInits depth covers them, and by their
 * accessors otherwise. Every constructor ends in the three-argument one, which must assign _super
 * before any field that reads from it.
 */
package org.alnovel.entities.messaging;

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
import org.alnovel.model.messaging.messages.MessageOwner;

/**
 * QIncomingMessage is a Querydsl query type for IncomingMessage
 */
public class QIncomingMessage extends EntityPathBase<IncomingMessage> {

    private static final long serialVersionUID = 125228931L;

    private static final PathInits INITS = PathInits.DIRECT2;

    public static final QIncomingMessage incomingMessage = new QIncomingMessage("incomingMessage");

    /**
     * Assigned in the constructor because it needs that constructor's type, metadata and inits;
     * the inherited fields below are final and left unassigned for the same reason.
     */
    public final QMessage _super;

    //inherited
    public final StringPath body;

    /**
     * Built on this path rather than taken from _super, so it is a separate object from
     * _super.category even though both name the category property.
     */
    protected QMessageCategory category;

    //inherited
    public final StringPath conversationId;

    //inherited
    public final ext.java.util.QDate date;

    //inherited
    public final EnumPath<MessageOwner> fromOwner;

    protected QUser fromUser;

    //inherited
    public final NumberPath<Long> id;

    //inherited
    public final EnumPath<MessageOwner> messageOwner;

    protected QNetwork network;

    protected QUser owner;

    /**
     * The property names given to createBoolean must match the entity's property names; renaming a
     * field on the entity means renaming the string here too.
     */
    public final BooleanPath pendingEmail = createBoolean("pendingEmail");

    public final BooleanPath read = createBoolean("read");

    public final BooleanPath replied = createBoolean("replied");

    //inherited
    public final StringPath subject;

    //inherited
    public final ext.java.lang.QInteger version;

    public QIncomingMessage(String variable) {
        this(IncomingMessage.class, PathMetadataFactory.forVariable(variable), INITS);
    }

    public QIncomingMessage(Path<? extends IncomingMessage> path) {
        // PathInits.getFor chooses the depth from where the given metadata sits, so INITS applies
        // only when the path is a root variable.
        this(path.getType(), path.getMetadata(), PathInits.getFor(path.getMetadata(), INITS));
    }

    public QIncomingMessage(PathMetadata metadata) {
        this(metadata, PathInits.getFor(metadata, INITS));
    }

    public QIncomingMessage(PathMetadata metadata, PathInits inits) {
        this(IncomingMessage.class, metadata, inits);
    }

    public QIncomingMessage(Class<? extends IncomingMessage> type, PathMetadata metadata, PathInits inits) {
        super(type, metadata, inits);
        // Passing the same type, metadata and inits makes _super.id and this.id the same path
        // expression on the same root variable.
        this._super = new QMessage(type, metadata, inits);
        // Each inherited path can be copied only after _super exists; placing one of these
        // assignments before _super is set would read a null _super and throw.
        this.body = _super.body;
        // For the static incomingMessage instance inits is DIRECT2, so isInitialized("category")
        // is true and the category path is built now with one further level. Under inits that do
        // not cover category, the field is null and category() builds it later.
        this.category = inits.isInitialized("category") ? new QMessageCategory(forProperty("category"), inits.get("category")) : null;
        this.conversationId = _super.conversationId;
        this.date = _super.date;
        this.fromOwner = _super.fromOwner;
        this.fromUser = inits.isInitialized("fromUser") ? new QUser(forProperty("fromUser"), inits.get("fromUser")) : null;
        this.id = _super.id;
        this.messageOwner = _super.messageOwner;
        this.network = inits.isInitialized("network") ? new QNetwork(forProperty("network"), inits.get("network")) : null;
        this.owner = inits.isInitialized("owner") ? new QUser(forProperty("owner"), inits.get("owner")) : null;
        this.subject = _super.subject;
        this.version = _super.version;
    }

    /**
     * Builds the category path on the first call when the constructor left it null and returns
     * that same object afterwards; the single-argument QMessageCategory constructor picks its own
     * depth from the child metadata.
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
     * The owner and fromUser references are separate QUser paths on different properties, so a
     * condition on one does not constrain the other.
     */
    public QUser owner() {
        if (owner == null) {
            owner = new QUser(forProperty("owner"));
        }
        return owner;
    }

}
