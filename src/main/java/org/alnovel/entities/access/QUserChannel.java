/*
 * Querydsl path model of the UserChannel entity, linking a channel and a user with an enabled
 * flag. The channel and user paths start null unless the PathInits given to the constructor
 * selects them. They are then created either there, with nested inits, or on the first accessor
 * call, and cached in the same field.
 */
package org.alnovel.entities.access;

import com.querydsl.core.types.Path;
import com.querydsl.core.types.PathMetadata;
import com.querydsl.core.types.PathMetadataFactory;
import com.querydsl.core.types.dsl.BooleanPath;
import com.querydsl.core.types.dsl.EntityPathBase;
import com.querydsl.core.types.dsl.NumberPath;
import com.querydsl.core.types.dsl.PathInits;
import org.alnovel.entities.users.QUser;

/**
 * QUserChannel is a Querydsl query type for UserChannel
 */
public class QUserChannel extends EntityPathBase<UserChannel> {

    private static final long serialVersionUID = -1817416123L;

    private static final PathInits INITS = PathInits.DIRECT2;

    public static final QUserChannel userChannel = new QUserChannel("userChannel");

    public final org.alnovel.entities.QSimpleEntity _super = new org.alnovel.entities.QSimpleEntity(this);

    /**
     * Mutable and possibly null after construction; use channel() to obtain it.
     */
    protected QChannel channel;

    public final BooleanPath enabled = createBoolean("enabled");

    //inherited
    public final NumberPath<Long> id = _super.id;

    protected QUser user;

    public QUserChannel(String variable) {
        this(UserChannel.class, PathMetadataFactory.forVariable(variable), INITS);
    }

    public QUserChannel(Path<? extends UserChannel> path) {
        this(path.getType(), path.getMetadata(), PathInits.getFor(path.getMetadata(), INITS));
    }

    public QUserChannel(PathMetadata metadata) {
        this(metadata, PathInits.getFor(metadata, INITS));
    }

    public QUserChannel(PathMetadata metadata, PathInits inits) {
        this(UserChannel.class, metadata, inits);
    }

    /**
     * Every constructor delegates here. Under the default DIRECT2 inits, channel and user are both
     * created immediately, each with its direct children initialized.
     */
    public QUserChannel(Class<? extends UserChannel> type, PathMetadata metadata, PathInits inits) {
        super(type, metadata, inits);
        this.channel = inits.isInitialized("channel") ? new QChannel(forProperty("channel"), inits.get("channel")) : null;
        this.user = inits.isInitialized("user") ? new QUser(forProperty("user"), inits.get("user")) : null;
    }

    public QChannel channel() {
        if (channel == null) {
            channel = new QChannel(forProperty("channel"));
        }
        return channel;
    }

    /**
     * Lazy fallback that builds QUser from the property metadata only and caches it for later
     * calls.
     */
    public QUser user() {
        if (user == null) {
            user = new QUser(forProperty("user"));
        }
        return user;
    }

}
