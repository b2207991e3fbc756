package org.alnovel.impl.sql.postgresql.querytypes;

import com.querydsl.core.types.PathMetadataFactory;
import com.querydsl.sql.RelationalPathBase;

import java.math.BigDecimal;

/**
 * A geographic location used in the from clause, as <code>to_geography(latitude, longitude) variable</code>, so that the variable
 * stands for the location in distance conditions and orderings
 */
@SuppressWarnings("serial")
public class SGeography extends RelationalPathBase<SGeography> {

    private static final long serialVersionUID = 1L;

    public SGeography(final String variable, final BigDecimal latitude, final BigDecimal longitude) {
        super(SGeography.class, PathMetadataFactory.forVariable(variable), "",
                "to_geography(" + latitude.toPlainString() + ", " + longitude.toPlainString() + ")");
    }

}
