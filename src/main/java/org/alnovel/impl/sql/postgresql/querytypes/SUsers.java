/*
 * Maps the users table for QueryDSL SQL queries. Besides the plain columns, it exposes display
 * strings and a tsvector of names kept by the database, for listing and full text search.
 * lastLogin adds a value that is not a column. It builds an operation over the id, so it can be
 * selected, filtered or ordered on like any date path.
 */
package org.alnovel.impl.sql.postgresql.querytypes;

import com.querydsl.core.types.Path;
import com.querydsl.core.types.PathMetadata;
import com.querydsl.core.types.PathMetadataFactory;
import com.querydsl.core.types.dsl.BooleanPath;
import com.querydsl.core.types.dsl.DateTimeExpression;
import com.querydsl.core.types.dsl.DateTimePath;
import com.querydsl.core.types.dsl.EnumPath;
import com.querydsl.core.types.dsl.Expressions;
import com.querydsl.core.types.dsl.NumberPath;
import com.querydsl.core.types.dsl.StringPath;
import com.querydsl.sql.RelationalPathBase;

import java.util.Date;

import org.alnovel.impl.sql.postgresql.querydsl.TsVectorPath;
import org.alnovel.impl.sql.postgresql.querydsl.UserOperator;
import org.alnovel.model.users.users.UserStatus;

/**
 * Query type for the users table, with the displays and the tsvector of names kept by the database.
 */
@SuppressWarnings("serial")
public class SUsers extends RelationalPathBase<SUsers> {

    private static final long serialVersionUID = 1L;

    /**
     * Shared instance with the alias users. Joining users with themselves, such as a user with a
     * broker, needs a second instance with another variable.
     */
    public static final SUsers users = new SUsers("users");

    public final NumberPath<Long> id = createNumber("id", Long.class);

    public final NumberPath<Long> networkId = createNumber("network_id", Long.class);

    /**
     * Subclass is a string path here, so conditions compare it against literal text.
     */
    public final StringPath subclass = createString("subclass");

    public final StringPath name = createString("name");

    public final StringPath username = createString("username");

    public final StringPath email = createString("email");

    /**
     * Status values map to UserStatus constants.
     */
    public final EnumPath<UserStatus> status = createEnum("status", UserStatus.class);

    public final DateTimePath<Date> creationDate = createDateTime("creation_date", Date.class);

    public final DateTimePath<Date> userActivationDate = createDateTime("user_activation_date", Date.class);

    public final NumberPath<Long> userGroupId = createNumber("user_group_id", Long.class);

    public final BooleanPath userHideEmail = createBoolean("user_hide_email");

    public final NumberPath<Long> imageId = createNumber("image_id", Long.class);

    /**
     * Broker ids are kept in a single string column, so conditions on them work on text, not on a
     * numeric id.
     */
    public final StringPath brokerIds = createString("broker_ids");

    /**
     * The three display columns hold ready-made text, so listings can select them without joining
     * other tables.
     */
    public final StringPath shortDisplay = createString("short_display");

    public final StringPath displayForManagers = createString("display_for_managers");

    public final StringPath displayForOthers = createString("display_for_others");

    /**
     * No create helper covers the custom TsVectorPath, so it is built from forProperty metadata
     * and registered as a column through add.
     */
    public final TsVectorPath nameTsVector = add(new TsVectorPath(forProperty("name_tsvector")));

    /**
     * Returns the date of the last login of the user
     */
    public DateTimeExpression<Date> lastLogin() {
        // Builds an operation with UserOperator.LAST_LOGIN over the user id, so the SQL it becomes
        // depends on the template mapped to that operator, and each call returns a new expression.
        return Expressions.dateTimeOperation(Date.class, UserOperator.LAST_LOGIN, id);
    }

    public SUsers(final Path<? extends SUsers> path) {
        this(path.getMetadata());
    }

    public SUsers(final PathMetadata metadata) {
        super(SUsers.class, metadata, "", "users");
    }

    public SUsers(final String variable) {
        this(PathMetadataFactory.forVariable(variable));
    }

}
