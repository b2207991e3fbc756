/*
 * Maps the accounts table for Querydsl SQL queries. Each field is a typed path whose string
 * argument is the database column name. All three constructors end in the metadata constructor,
 * which binds that metadata to the accounts table. The variable names only the alias used in the
 * query.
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
 * Query type for the accounts table.
 */
@SuppressWarnings("serial")
public class SAccounts extends RelationalPathBase<SAccounts> {

    private static final long serialVersionUID = 1L;

    /**
     * Shared instance with the alias "accounts". A query that joins accounts to itself needs a
     * second instance built with another variable.
     */
    public static final SAccounts accounts = new SAccounts("accounts");

    public final NumberPath<Long> id = createNumber("id", Long.class);

    public final NumberPath<Long> accountTypeId = createNumber("account_type_id", Long.class);

    public final NumberPath<Long> userId = createNumber("user_id", Long.class);

    public final StringPath number = createString("number");

    public final BooleanPath userActive = createBoolean("user_active");

    /**
     * Held as a timestamp path, so it can be compared with Date values in filters.
     */
    public final DateTimePath<Date> negativeSince = createDateTime("negative_since", Date.class);

    public SAccounts(final Path<? extends SAccounts> path) {
        this(path.getMetadata());
    }

    public SAccounts(final PathMetadata metadata) {
        // The last argument is the table name written into the SQL. The metadata only supplies the
        // alias.
        super(SAccounts.class, metadata, "", "accounts");
    }

    public SAccounts(final String variable) {
        this(PathMetadataFactory.forVariable(variable));
    }

}
