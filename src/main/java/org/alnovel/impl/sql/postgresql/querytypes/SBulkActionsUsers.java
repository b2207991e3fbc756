/*
 * Maps the bulk_actions_users table, which links a bulk_action_id to a user_id and has its own id
 * and a status. A shared instance with the alias "bulkActionsUsers" is provided. Constructors
 * funnel into the metadata constructor, which names the table.
 */
package org.alnovel.impl.sql.postgresql.querytypes;

import com.querydsl.core.types.Path;
import com.querydsl.core.types.PathMetadata;
import com.querydsl.core.types.PathMetadataFactory;
import com.querydsl.core.types.dsl.NumberPath;
import com.querydsl.core.types.dsl.StringPath;
import com.querydsl.sql.RelationalPathBase;

/**
 * Query type for the bulk_actions_users table.
 */
@SuppressWarnings("serial")
public class SBulkActionsUsers extends RelationalPathBase<SBulkActionsUsers> {

    private static final long serialVersionUID = 1L;

    public static final SBulkActionsUsers bulkActionsUsers = new SBulkActionsUsers("bulkActionsUsers");

    public final NumberPath<Long> id = createNumber("id", Long.class);

    public final NumberPath<Long> bulkActionId = createNumber("bulk_action_id", Long.class);

    public final NumberPath<Long> userId = createNumber("user_id", Long.class);

    /**
     * Typed as a plain string, not an enum, so filters compare raw text and the type system does
     * not check the value.
     */
    public final StringPath status = createString("status");

    public SBulkActionsUsers(final Path<? extends SBulkActionsUsers> path) {
        this(path.getMetadata());
    }

    /**
     * The table name comes from the last argument. The metadata only sets the alias.
     */
    public SBulkActionsUsers(final PathMetadata metadata) {
        super(SBulkActionsUsers.class, metadata, "", "bulk_actions_users");
    }

    public SBulkActionsUsers(final String variable) {
        this(PathMetadataFactory.forVariable(variable));
    }

}
