/*
 * Maps the messages table for QueryDSL SQL queries. It gives paths for the owning and sending user
 * ids, the owner kinds, the read, replied and pending email flags, the subject and body, and a
 * conversation key. Queries combine these paths, usually through the shared messages instance, in
 * where clauses and orderings.
 */
package org.alnovel.impl.sql.postgresql.querytypes;

import com.querydsl.core.types.Path;
import com.querydsl.core.types.PathMetadata;
import com.querydsl.core.types.PathMetadataFactory;
import com.querydsl.core.types.dsl.BooleanPath;
import com.querydsl.core.types.dsl.DateTimePath;
import com.querydsl.core.types.dsl.NumberPath;
import com.querydsl.core.types.dsl.StringPath;
import com.querydsl.sql.RelationalPathBase;

import java.util.Date;

/**
 * Query type for the messages table.
 */
@SuppressWarnings("serial")
public class SMessages extends RelationalPathBase<SMessages> {

    private static final long serialVersionUID = 1L;

    /**
     * Shared instance with the alias messages. Self joins, such as matching messages of one
     * conversation, need a second instance with another variable.
     */
    public static final SMessages messages = new SMessages("messages");

    public final NumberPath<Long> id = createNumber("id", Long.class);

    /**
     * Unlike the enum subclass of other tables, this is a plain string path, so conditions compare
     * it against literal text.
     */
    public final StringPath subclass = createString("subclass");

    public final NumberPath<Long> networkId = createNumber("network_id", Long.class);

    public final NumberPath<Long> categoryId = createNumber("category_id", Long.class);

    /**
     * Timestamps are read and bound as java.util.Date.
     */
    public final DateTimePath<Date> date = createDateTime("date", Date.class);

    public final StringPath messageOwner = createString("message_owner");

    public final StringPath fromOwner = createString("from_owner");

    /**
     * The flags are boolean paths, so they can serve directly as conditions or be negated with
     * not().
     */
    public final BooleanPath isRead = createBoolean("is_read");

    public final BooleanPath isReplied = createBoolean("is_replied");

    public final BooleanPath pendingEmail = createBoolean("pending_email");

    public final StringPath subject = createString("subject");

    public final StringPath body = createString("body");

    public final NumberPath<Long> fromUserId = createNumber("from_user_id", Long.class);

    public final NumberPath<Long> ownerUserId = createNumber("owner_user_id", Long.class);

    /**
     * The conversation key is a string path, not a numeric id.
     */
    public final StringPath conversationId = createString("conversation_id");

    public SMessages(final Path<? extends SMessages> path) {
        this(path.getMetadata());
    }

    public SMessages(final PathMetadata metadata) {
        super(SMessages.class, metadata, "", "messages");
    }

    public SMessages(final String variable) {
        this(PathMetadataFactory.forVariable(variable));
    }

}
