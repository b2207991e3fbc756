/*
 * Maps the user_account_fee_logs table for QueryDSL SQL queries, with one row per account under an
 * account fee log, its recharge attempt count and its status text.
 */
package org.alnovel.impl.sql.postgresql.querytypes;

import com.querydsl.core.types.Path;
import com.querydsl.core.types.PathMetadata;
import com.querydsl.core.types.PathMetadataFactory;
import com.querydsl.core.types.dsl.NumberPath;
import com.querydsl.core.types.dsl.StringPath;
import com.querydsl.sql.RelationalPathBase;

/**
 * Query type for the user_account_fee_logs table.
 */
@SuppressWarnings("serial")
public class SUserAccountFeeLogs extends RelationalPathBase<SUserAccountFeeLogs> {

    private static final long serialVersionUID = 1L;

    /**
     * Shared instance with the alias userAccountFeeLogs.
     */
    public static final SUserAccountFeeLogs userAccountFeeLogs = new SUserAccountFeeLogs("userAccountFeeLogs");

    public final NumberPath<Long> id = createNumber("id", Long.class);

    /**
     * Joins each user row with its account fee log, so one log has many of these rows.
     */
    public final NumberPath<Long> accountFeeLogId = createNumber("account_fee_log_id", Long.class);

    public final NumberPath<Long> accountId = createNumber("account_id", Long.class);

    /**
     * Integer count of recharge attempts, comparable with numeric conditions.
     */
    public final NumberPath<Integer> rechargeAttempt = createNumber("recharge_attempt", Integer.class);

    /**
     * Status is a plain string path, not an enum path, so conditions compare it against literal
     * text.
     */
    public final StringPath status = createString("status");

    public SUserAccountFeeLogs(final Path<? extends SUserAccountFeeLogs> path) {
        this(path.getMetadata());
    }

    public SUserAccountFeeLogs(final PathMetadata metadata) {
        super(SUserAccountFeeLogs.class, metadata, "", "user_account_fee_logs");
    }

    public SUserAccountFeeLogs(final String variable) {
        this(PathMetadataFactory.forVariable(variable));
    }

}
