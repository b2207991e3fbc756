/*
 * Converts a user search string into PostgreSQL tsquery text, returned as a FullTextQuery. parse
 * sends strings that pass the email validation to parsePlain. Other input is cleaned so that only
 * letters, ideographs, digits, space, double quote, plus, minus and parentheses remain, and is
 * then lexed and parsed with the generated FullTextQuery grammar. The recursive append walks the
 * parse tree and writes & for AND, ! for NOT, | between the children of OR expressions, <-> inside
 * phrases when phrase search is on, and :* after plain terms for prefix matching. Any failure,
 * including lexer and parser errors, ends in a QueryParseException that carries the input.
 */
package org.alnovel.impl.sql.postgresql.fulltext;

import static org.apache.commons.lang3.StringUtils.containsAny;
import static org.apache.commons.lang3.StringUtils.removeEnd;
import static org.apache.commons.lang3.StringUtils.removeStart;
import static org.apache.commons.lang3.StringUtils.replace;
import static org.apache.commons.lang3.StringUtils.replaceChars;
import static org.alnovel.utils.StringHelper.trimToNull;

import org.antlr.v4.runtime.BailErrorStrategy;
import org.antlr.v4.runtime.CharStream;
import org.antlr.v4.runtime.CharStreams;
import org.antlr.v4.runtime.CommonTokenStream;
import org.antlr.v4.runtime.LexerNoViableAltException;
import org.antlr.v4.runtime.Parser;
import org.antlr.v4.runtime.RecognitionException;
import org.antlr.v4.runtime.Token;
import org.antlr.v4.runtime.TokenStream;
import org.antlr.v4.runtime.tree.ParseTree;
import org.antlr.v4.runtime.tree.TerminalNode;
import org.alnovel.impl.fulltextquery.FullTextQueryLexer;
import org.alnovel.impl.fulltextquery.FullTextQueryParser;
import org.alnovel.impl.fulltextquery.FullTextQueryParser.ExpressionContext;
import org.alnovel.impl.fulltextquery.FullTextQueryParser.QueryContext;
import org.alnovel.impl.utils.validation.validations.PropertyValidations;
import org.alnovel.model.QueryParseException;

public class FullTextQueryHelper {

    /**
     * Punctuation characters kept when cleaning up the query
     */
    private static final String ALLOWED_PUNCTUATION = " \"+-()";

    /**
     * Parses and convert from the user friendly syntax to the postgresql full
     * text search syntax.
     * 
     * We only support:
     * <ul>
     * <li>AND by using a space or +</li>
     * <li>NOT by using -</li>
     * <li>Phrase search by using double quotes (only when <em>phraseSupported</em> is true)</li>
     * </ul>
     * 
     * @param queryString The query string
     * @param phraseSupported indicates if phrase search is supported
     * @return the query in the postgresql full text search syntax
     * @throws QueryParseException if the query has no valid terms or cannot be parsed
     */
    public static FullTextQuery parse(final String queryString, final boolean phraseSupported) throws QueryParseException {
        // Kept so the exception reports the string exactly as the caller passed it, because query
        // is rewritten by the cleanup below.
        final String original = queryString;
        // Check if this is an email address
        if (PropertyValidations.email().validate(null, null, queryString) == null) {
            return parsePlain(queryString);
        }

        // Cleanup
        String query = queryString;

        if (query != null) {
            final StringBuilder sb = new StringBuilder(query.length());
            boolean hasValid = false;
            // Each character outside the accepted classes and ALLOWED_PUNCTUATION becomes a space,
            // so the length never changes: "foo, bar!" becomes "foo  bar ". hasValid becomes true
            // only for a letter, ideograph or digit; punctuation alone does not count.
            for (int i = 0; i < query.length(); i++) {
                char c = query.charAt(i);
                boolean accepted = Character.isAlphabetic(c) || Character.isIdeographic(c) || Character.isDigit(c);
                boolean puctuation = ALLOWED_PUNCTUATION.indexOf(c) >= 0;
                if (!accepted && !puctuation) {
                    sb.append(' ');
                } else {
                    sb.append(c);
                }
                if (accepted) {
                    hasValid = true;
                }
            }
            // Input made only of punctuation, such as "+-()", is turned into null so that the next
            // check rejects it. A null input reaches the same throw.
            if (!hasValid) {
                query = null;
            } else {
                query = sb.toString();
            }
        }

        if (query == null) {
            throw new QueryParseException(original);
        }

        // Runs of double quotes collapse to one, so ""red car"" reaches the lexer as "red car".
        query = query.replaceAll("\"+", "\"");

        final FullTextQueryParser parser = setupQueryParser(query);
        final StringBuilder sb = new StringBuilder(query.length() + 10);
        // A syntax error here throws QueryParseException through the handlers installed in
        // setupQueryParser, before anything is appended.
        final QueryContext queryContext = parser.query();
        append(sb, queryContext, false, false, phraseSupported);

        // The walk writes operators with spaces around them, such as " & !", and trim removes
        // those spaces from the ends.
        return new FullTextQuery(sb.toString().trim());
    }

    /**
     * Builds an OR query from whitespace-separated words without using the grammar. Asterisks and
     * parentheses are stripped first. A part containing any of -+./#!@$%& is wrapped in doubled
     * single quotes and matched whole; any other part gets :* for prefix matching. Example:
     * "john.doe@mail x" gives "''john.doe@mail'' | x:*".
     */
    public static FullTextQuery parsePlain(final String queryString) throws QueryParseException {
        final String original = queryString;
        final String query = trimToNull(replaceChars(queryString, "*()", ""));
        if (query == null) {
            throw new QueryParseException(original);
        }
        final String parts[] = query.split("\\s+");
        final StringBuilder sb = new StringBuilder();
        for (final String part : parts) {
            String toAppend;
            if (containsAny(part, "-+./#!@$%&")) {
                // Special characters. Use the normal comparison
                toAppend = new StringBuilder("''").append(part).append("''").toString();
            } else {
                // This is an alphanumeric query. Allow matching any word starting with the string
                toAppend = new StringBuilder(part).append(":*").toString();
            }
            // The separator goes before every part except the first, so a single word yields no "
            // | ".
            if (sb.length() > 0) {
                sb.append(" | ");
            }
            sb.append(toAppend);
        }
        return new FullTextQuery(sb.toString().trim());
    }

    /**
     * Recursively writes node into sb. Inner nodes only recurse and add separators between their
     * children; the output text itself comes from terminals. An ExpressionContext replaces the
     * inherited flags with its own pipe, inQuotes and ignoreOperator values, which its whole
     * subtree then uses.
     */
    private static void append(final StringBuilder sb, final ParseTree node, boolean ignoreOperator, boolean inQuotes, final boolean phraseSupported) {
        if (node instanceof TerminalNode) {
            String text = node.getText().trim();
            switch (text) {
                // Minus becomes negation. It is joined with & unless the current expression
                // ignores operators, in which case it is a bare !. Plus becomes & or nothing. Both
                // return early, so neither gets the :* suffix.
                case "-":
                    if (ignoreOperator) {
                        sb.append(" !");
                    } else {
                        sb.append(" & !");
                    }
                    return;
                case "+":
                    if (!ignoreOperator) {
                        sb.append(" & ");
                    }
                    return;
            }
            // Collapses inner whitespace and drops single quotes from the term text.
            text = text.replaceAll("\\s+", " ");
            text = replace(text, "'", "");

            if (inQuotes) {
                // With phrase support the surrounding quotes are removed and spaces become the
                // followed-by operator, so "big red dog" in quotes gives big<->red<->dog. Without
                // phrase support each double quote becomes '' and TsQueryExpression later turns
                // that into a single quote.
                if (phraseSupported) {
                    text = removeStart(text, "\"");
                    text = removeEnd(text, "\"");
                    text = replace(text.trim(), " ", "<->");
                } else {
                    // Convert " into ''
                    text = replace(text, "\"", "''");
                }
            } else {
                // Outside quotes a term gets :* for prefix search, so dog becomes dog:*. Text
                // ending in a parenthesis is left unchanged.
                if (!text.endsWith("(") && !text.endsWith(")")) {
                    // Append a :* to search for any that starts with this term
                    text = new StringBuilder(text).append(":*").toString();
                }
            }
            sb.append(text);
            return;
        }
        // pipe stays false for any node that is not an ExpressionContext, so only expression nodes
        // can introduce |.
        boolean pipe = false;
        if (node instanceof ExpressionContext) {
            final ExpressionContext exp = (ExpressionContext) node;
            pipe = exp.pipe;
            inQuotes = exp.inQuotes;
            ignoreOperator = exp.ignoreOperator;
        }

        boolean previousWasValid = false;
        for (int i = 0; i < node.getChildCount(); i++) {
            final ParseTree child = node.getChild(i);
            if (child instanceof TerminalNode) {
                final String text = child.getText().trim();
                // A terminal whose trimmed text is empty is skipped and produces neither output
                // nor a separator.
                previousWasValid = !text.isEmpty();
                if (!previousWasValid) {
                    continue;
                }
            } else {
                previousWasValid = true;
            }
            append(sb, child, ignoreOperator, inQuotes, phraseSupported);
            // After each written child except the last, an OR expression adds " | ". Otherwise
            // "<->" is added, but only inside quotes with phrase support; in every other case
            // nothing is added.
            if (previousWasValid && i < node.getChildCount() - 1) {
                if (pipe) {
                    sb.append(" | ");
                } else {
                    if (inQuotes && phraseSupported) {
                        sb.append("<->");
                    }
                }
            }
        }
    }

    /**
     * Builds a lexer and parser over queryString that throw QueryParseException on the first error
     * instead of recovering.
     */
    private static FullTextQueryParser setupQueryParser(final String queryString) {
        final CharStream in = CharStreams.fromString(queryString);
        // Both lexer recover overloads throw, so an unrecognised character aborts lexing instead
        // of being skipped.
        final FullTextQueryLexer lexer = new FullTextQueryLexer(in) {
            public void recover(LexerNoViableAltException e) {
                throw new QueryParseException(queryString);
            }

            @Override
            public void recover(RecognitionException re) {
                throw new QueryParseException(queryString);
            }
        };
        // Removing the default listeners stops ANTLR from printing syntax errors to the console;
        // errors then show up only as exceptions.
        lexer.removeErrorListeners();

        final TokenStream tokens = new CommonTokenStream(lexer);
        final FullTextQueryParser parser = new FullTextQueryParser(tokens);
        parser.removeErrorListeners();
        // BailErrorStrategy stops at the first syntax error. Overriding recover and recoverInline
        // makes it throw QueryParseException with the query instead of ANTLR's
        // ParseCancellationException.
        parser.setErrorHandler(new BailErrorStrategy() {
            @Override
            public void recover(Parser recognizer, RecognitionException e) {
                throw new QueryParseException(queryString);
            }

            public Token recoverInline(Parser recognizer) throws RecognitionException {
                throw new QueryParseException(queryString);
            }
        });

        return parser;
    }

}
