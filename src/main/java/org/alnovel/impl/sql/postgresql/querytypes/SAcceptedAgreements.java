/*
 * Querydsl table model for accepted_agreements, with user_id and agreement_id mapped as Long
 * columns.
 */
package org.alnovel.impl.sql.postgresql.querytypes;

import com.querydsl.core.types.Path;
import com.querydsl.core.types.PathMetadata;
import com.querydsl.core.types.PathMetadataFactory;
import com.querydsl.core.types.dsl.NumberPath;
import com.querydsl.sql.RelationalPathBase;

/**
 * accepted_agreements table
 */
@SuppressWarnings("serial")
public class SAcceptedAgreements extends RelationalPathBase<SAcceptedAgreements> {

    private static final long serialVersionUID = 1L;

    /**
     * Shared instance with the variable name acceptedAgreements, for queries that need only one
     * alias of this table.
     */
    public static final SAcceptedAgreements acceptedAgreements = new SAcceptedAgreements("acceptedAgreements");

    public final NumberPath<Long> userId = createNumber("user_id", Long.class);

    public final NumberPath<Long> agreementId = createNumber("agreement_id", Long.class);

    public SAcceptedAgreements(final Path<? extends SAcceptedAgreements> path) {
        this(path.getMetadata());
    }

    public SAcceptedAgreements(final PathMetadata metadata) {
        // The other two constructors both lead here, so every instance maps to accepted_agreements
        // with an empty schema string.
        super(SAcceptedAgreements.class, metadata, "", "accepted_agreements");
    }

    public SAcceptedAgreements(final String variable) {
        this(PathMetadataFactory.forVariable(variable));
    }

}
