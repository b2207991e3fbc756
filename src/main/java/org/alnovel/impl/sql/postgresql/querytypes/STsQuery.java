package org.alnovel.impl.sql.postgresql.querytypes;

import com.querydsl.core.types.PathMetadataFactory;
import com.querydsl.sql.RelationalPathBase;

import org.alnovel.impl.sql.postgresql.fulltext.FullTextQuery;
import org.alnovel.impl.sql.postgresql.querydsl.TsQueryExpression;

/**
 * A tsquery used in the from clause, as <code>to_tsquery(...) variable</code>, so that the variable stands for the tsquery in the
 * conditions and in the ordering by relevance
 */
@SuppressWarnings("serial")
public class STsQuery extends RelationalPathBase<STsQuery> {

    private static final long serialVersionUID = 1L;

    /**
     * Returns the tsquery of the given keywords under the given variable
     * @throws org.alnovel.model.QueryParseException When the keywords have no valid term
     */
    public static STsQuery of(final String variable, final String keywords) {
        final FullTextQuery query = TsQueryExpression.toQuery(keywords);
        return new STsQuery(variable, query);
    }

    private STsQuery(final String variable, final FullTextQuery query) {
        // The query text has its single quotes doubled, so it is a valid string literal
        super(STsQuery.class, PathMetadataFactory.forVariable(variable), "",
                "to_tsquery('unaccent'::regconfig, '" + query.getQuery() + "')");
    }

}
