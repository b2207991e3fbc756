/*
 * Maps the phones table for QueryDSL SQL queries, with paths for the owning user, the kind of
 * phone as a PhoneNature enum, the normalized number, whether it is hidden and when it was
 * verified.
 */
package org.alnovel.impl.sql.postgresql.querytypes;

import com.querydsl.core.types.Path;
import com.querydsl.core.types.PathMetadata;
import com.querydsl.core.types.PathMetadataFactory;
import com.querydsl.core.types.dsl.BooleanPath;
import com.querydsl.core.types.dsl.DateTimePath;
import com.querydsl.core.types.dsl.EnumPath;
import com.querydsl.core.types.dsl.NumberPath;
import com.querydsl.core.types.dsl.StringPath;
import com.querydsl.sql.RelationalPathBase;

import java.util.Date;

import org.alnovel.model.users.phones.PhoneNature;

/**
 * Query type for the phones table.
 */
@SuppressWarnings("serial")
public class SPhones extends RelationalPathBase<SPhones> {

    private static final long serialVersionUID = 1L;

    /**
     * Shared instance with the alias phones.
     */
    public static final SPhones phones = new SPhones("phones");

    public final NumberPath<Long> id = createNumber("id", Long.class);

    /**
     * Column values map to PhoneNature constants, so conditions take those constants.
     */
    public final EnumPath<PhoneNature> subclass = createEnum("subclass", PhoneNature.class);

    public final NumberPath<Long> userId = createNumber("user_id", Long.class);

    /**
     * The normalized form is the one to compare when matching numbers typed in different formats.
     */
    public final StringPath normalizedNumber = createString("normalized_number");

    public final BooleanPath hidden = createBoolean("hidden");

    /**
     * A DateTimePath, so comparisons such as isNull or before work on it directly.
     */
    public final DateTimePath<Date> verificationDate = createDateTime("verification_date", Date.class);

    public SPhones(final Path<? extends SPhones> path) {
        this(path.getMetadata());
    }

    public SPhones(final PathMetadata metadata) {
        super(SPhones.class, metadata, "", "phones");
    }

    public SPhones(final String variable) {
        this(PathMetadataFactory.forVariable(variable));
    }

}
