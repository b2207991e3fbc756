/*
 * Query type for MailingList, with paths for its subject, body and date, the sender reference by,
 * the network reference, and the toGroups and toUsers recipient collections. The by and network
 * paths are built in the main constructor when the PathInits depth allows, and otherwise by their
 * accessors on first call. The id and version paths come from the _super base-entity view of the
 * same path.
 */
package org.alnovel.entities.messaging;

import com.querydsl.core.types.Path;
import com.querydsl.core.types.PathMetadata;
import com.querydsl.core.types.PathMetadataFactory;
import com.querydsl.core.types.dsl.EntityPathBase;
import com.querydsl.core.types.dsl.NumberPath;
import com.querydsl.core.types.dsl.PathInits;
import com.querydsl.core.types.dsl.SetPath;
import com.querydsl.core.types.dsl.StringPath;

import org.alnovel.entities.system.QNetwork;
import org.alnovel.entities.users.Group;
import org.alnovel.entities.users.QBasicUser;
import org.alnovel.entities.users.QGroup;
import org.alnovel.entities.users.QUser;
import org.alnovel.entities.users.User;

/**
 * QMailingList is a Querydsl query type for MailingList
 */
public class QMailingList extends EntityPathBase<MailingList> {

    private static final long serialVersionUID = 1317145248L;

    private static final PathInits INITS = PathInits.DIRECT2;

    /**
     * Default root instance with variable name mailingList; a second instance with another
     * variable name is needed to refer to two mailing lists in one query.
     */
    public static final QMailingList mailingList = new QMailingList("mailingList");

    public final org.alnovel.entities.QBaseEntity _super = new org.alnovel.entities.QBaseEntity(this);

    public final StringPath body = createString("body");

    protected QBasicUser by;

    public final ext.java.util.QDate date = new ext.java.util.QDate(forProperty("date"));

    //inherited
    public final NumberPath<Long> id = _super.id;

    protected QNetwork network;

    public final StringPath subject = createString("subject");

    /**
     * Collection path over the recipient groups; element paths taken from it, for example through
     * any(), are created with DIRECT2 depth whatever this instance's own inits are.
     */
    public final SetPath<Group, QGroup> toGroups = this.<Group, QGroup>createSet("toGroups", Group.class, QGroup.class, PathInits.DIRECT2);

    /**
     * Works like toGroups for individual recipients; a query joins on it to reach each user.
     */
    public final SetPath<User, QUser> toUsers = this.<User, QUser>createSet("toUsers", User.class, QUser.class, PathInits.DIRECT2);

    //inherited
    public final ext.java.lang.QInteger version = new ext.java.lang.QInteger(_super.version);

    public QMailingList(String variable) {
        this(MailingList.class, PathMetadataFactory.forVariable(variable), INITS);
    }

    public QMailingList(Path<? extends MailingList> path) {
        this(path.getType(), path.getMetadata(), PathInits.getFor(path.getMetadata(), INITS));
    }

    public QMailingList(PathMetadata metadata) {
        this(metadata, PathInits.getFor(metadata, INITS));
    }

    public QMailingList(PathMetadata metadata, PathInits inits) {
        this(MailingList.class, metadata, inits);
    }

    public QMailingList(Class<? extends MailingList> type, PathMetadata metadata, PathInits inits) {
        super(type, metadata, inits);
        // The key "by" must match the name given to forProperty, otherwise the lookup reports it
        // as not initialized and by stays null until by() is called.
        this.by = inits.isInitialized("by") ? new QBasicUser(forProperty("by"), inits.get("by")) : null;
        this.network = inits.isInitialized("network") ? new QNetwork(forProperty("network"), inits.get("network")) : null;
    }

    /**
     * Builds the sender path on the first call when the constructor left it null, then keeps
     * returning that object.
     */
    public QBasicUser by() {
        if (by == null) {
            by = new QBasicUser(forProperty("by"));
        }
        return by;
    }

    /**
     * Builds the network path on demand and then returns that same object on each later call.
     */
    public QNetwork network() {
        if (network == null) {
            network = new QNetwork(forProperty("network"));
        }
        return network;
    }

}
