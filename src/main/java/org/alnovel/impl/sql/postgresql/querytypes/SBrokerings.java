/*
 * Maps the brokerings table for Querydsl SQL queries. Each row links a user_id to a broker_id,
 * with a main_broker flag and start_date and end_date timestamps. A shared instance with the alias
 * "brokerings" is provided, and constructors funnel into the metadata constructor, which names the
 * table.
 */
package org.alnovel.impl.sql.postgresql.querytypes;

import com.querydsl.core.types.Path;
import com.querydsl.core.types.PathMetadata;
import com.querydsl.core.types.PathMetadataFactory;
import com.querydsl.core.types.dsl.BooleanPath;
import com.querydsl.core.types.dsl.DateTimePath;
import com.querydsl.core.types.dsl.NumberPath;
import com.querydsl.sql.RelationalPathBase;

import java.util.Date;

/**
 * Query type for the brokerings table.
 */
@SuppressWarnings("serial")
public class SBrokerings extends RelationalPathBase<SBrokerings> {

    private static final long serialVersionUID = 1L;

    public static final SBrokerings brokerings = new SBrokerings("brokerings");

    public final NumberPath<Long> id = createNumber("id", Long.class);

    public final NumberPath<Long> userId = createNumber("user_id", Long.class);

    /**
     * Holds a second user id, the broker, alongside user_id. Joins to a users table must choose
     * which of the two columns to use.
     */
    public final NumberPath<Long> brokerId = createNumber("broker_id", Long.class);

    public final BooleanPath mainBroker = createBoolean("main_broker");

    public final DateTimePath<Date> startDate = createDateTime("start_date", Date.class);

    /**
     * Held as a timestamp path, so queries can test it against a date. Whether an open brokering
     * leaves it null is not set here.
     */
    public final DateTimePath<Date> endDate = createDateTime("end_date", Date.class);

    public SBrokerings(final Path<? extends SBrokerings> path) {
        this(path.getMetadata());
    }

    public SBrokerings(final PathMetadata metadata) {
        super(SBrokerings.class, metadata, "", "brokerings");
    }

    /**
     * Builds variable metadata, so the string becomes the alias in the SQL.
     */
    public SBrokerings(final String variable) {
        this(PathMetadataFactory.forVariable(variable));
    }

}
