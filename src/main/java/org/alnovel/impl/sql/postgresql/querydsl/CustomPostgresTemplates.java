/*
 * Extends the Querydsl PostgreSQL templates with SQL snippets for the project's custom operators,
 * so that expressions using them render as full text search, ranking, distance and function calls.
 * In each snippet, {0} and {1} are the operator's arguments in order.
 */
package org.alnovel.impl.sql.postgresql.querydsl;

import com.querydsl.sql.PostgreSQLTemplates;

import org.alnovel.entities.utils.queryextensions.CustomOperator;

public class CustomPostgresTemplates extends PostgreSQLTemplates {

    public CustomPostgresTemplates() {
        // TSVector operations
        add(TsVectorOperator.FULL_TEXT_SEARCH, "{0} @@ {1}");
        add(TsVectorOperator.EMPTY, "to_tsvector('')");
        // coalesce replaces a null right side with an empty vector, because || with a null operand
        // yields null.
        add(TsVectorOperator.CONCATENATE, "{0} || coalesce({1}, to_tsvector(''))");
        add(TsVectorOperator.RANK, "ts_rank({0}, {1})");
        add(TsVectorOperator.GET_ADDRESSES_TSVECTOR, "get_addresses_tsvector({0}, {1})");

        // TSQuery
        add(TsQueryOperator.TO_TSQUERY, "to_tsquery('unaccent'::regconfig, {0})");

        // Geography operators
        add(GeographyOperator.DISTANCE, "ST_Distance({0}, {1})");

        // Custom operators
        add(CustomOperator.ACCOUNT_BALANCE1, "account_balance({0})");

        // User operators
        add(UserOperator.LAST_LOGIN, "last_login({0})");
    }

    /**
     * Avoid quoting identifiers which are the to_tsquery or to_geography functions
     */
    @Override
    protected boolean requiresQuotes(final String identifier, final boolean precededByDot) {
        // Identifiers containing these function names stay unquoted so that they render as
        // function calls; all other identifiers follow the default rules.
        if (identifier.contains("to_tsquery") || identifier.contains("to_geography")) {
            return false;
        }
        return super.requiresQuotes(identifier, precededByDot);
    }

}
