/*
 * Builds Querydsl expressions of tsquery type from user keywords. of runs the keywords through
 * FullTextQueryHelper.parse, using the phrase support reported by the current SearchHandler. It
 * then turns the '' escapes back into single quotes and binds the text as a constant inside a
 * TO_TSQUERY operation. CustomPostgresTemplates renders that operation as to_tsquery with the
 * unaccent configuration.
 */
package org.alnovel.impl.sql.postgresql.querydsl;

import com.querydsl.core.types.Expression;
import com.querydsl.core.types.Visitor;
import com.querydsl.core.types.dsl.Expressions;
import com.querydsl.core.types.dsl.SimpleExpression;

import org.apache.commons.lang3.StringUtils;
import org.alnovel.impl.InvocationContext;
import org.alnovel.impl.search.SearchHandler;
import org.alnovel.impl.sql.NativeQueryHandler;
import org.alnovel.impl.sql.postgresql.fulltext.FullTextQuery;
import org.alnovel.impl.sql.postgresql.fulltext.FullTextQueryHelper;

/**
 * Expression which represents a tsquery field
 */
public abstract class TsQueryExpression extends SimpleExpression<TsQueryExpression> {

    private static final long serialVersionUID = 1L;

    /**
     * Returns a tsquery expression using the given keywords
     */
    public static TsQueryExpression of(final String keywords) {
        // Throws QueryParseException when the keywords contain no usable term.
        final FullTextQuery query = toQuery(keywords);
        final Expression<String> queryExp = queryExpression(query.getQuery());
        return new TsQueryOperation(TsQueryOperator.TO_TSQUERY, queryExp);
    }

    /**
     * Converts the given string keywords into a {@link FullTextQuery}
     */
    public static FullTextQuery toQuery(final String keywords) {
        // The handler is looked up through InvocationContext, so this works only where that
        // context can supply the NativeQueryHandler bean.
        final NativeQueryHandler queryHandler = InvocationContext.bean(NativeQueryHandler.class);
        final SearchHandler searchHandler = queryHandler.getSearchHandler();
        return FullTextQueryHelper.parse(keywords, searchHandler.isPhraseSearchSupported());
    }

    /**
     * Wraps the given expression to a {@link TsQueryExpression}
     */
    public static TsQueryExpression wrap(final Expression<TsQueryExpression> exp) {
        // The anonymous subclass sends accept straight to exp, so visitors see the wrapped
        // expression itself.
        return new TsQueryExpression(exp) {
            private static final long serialVersionUID = 1L;

            @Override
            public <R, C> R accept(Visitor<R, C> v, C context) {
                return exp.accept(v, context);
            }
        };
    }

    private static Expression<String> queryExpression(String query) {
        // Doubled single quotes from the helper become single quotes, so ''a.b'' turns into 'a.b',
        // which to_tsquery reads as one quoted lexeme.
        query = StringUtils.replace(query, "''", "'");
        return Expressions.constant(query);
    }

    public TsQueryExpression(final Expression<TsQueryExpression> mixin) {
        super(mixin);
    }

}
