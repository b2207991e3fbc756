package org.alnovel.impl.sql.postgresql.fulltext;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import org.alnovel.model.QueryParseException;
import org.junit.jupiter.api.Test;

/**
 * The keywords of full text searches, converted into PostgreSQL tsquery text
 */
public class FullTextQueryHelperTest {

    private static String parse(final String keywords, final boolean phraseSupported) {
        return FullTextQueryHelper.parse(keywords, phraseSupported).getQuery();
    }

    @Test
    public void wordsMatchAnyAndOperatorsJoinOrExclude() {
        assertEquals("big:* | house:*", parse("  big house ", true));
        assertEquals("a:* & b:*", parse("a +b", true));
        assertEquals("a:* & !b:*", parse("a -b", true));
        // + and - bind tighter than the spaces, as & and ! do over | in tsquery
        assertEquals("a:* | b:* & !c:*", parse("a b -c", true));
        // A leading operator joins nothing before it
        assertEquals("!a:* | b:*", parse("-a b", true));
        assertEquals("(a:* | b:*) & !c:*", parse("(a b) -c", true));
        assertEquals("!(x:* | y:*)", parse("-(x y)", true));
    }

    @Test
    public void phrasesDependOnPhraseSupport() {
        assertEquals("big<->house | car:*", parse("\"big house\" car", true));
        assertEquals("''big house'' | car:*", parse("\"big house\" car", false));
    }

    @Test
    public void punctuationIsCleanedAndEmailsAreKept() {
        // Characters other than letters, digits and the operators separate words, so quotes can't reach the SQL
        assertEquals("O:* | Brien:* | x:*", parse("O'Brien, x!", true));
        assertEquals("''john.doe@mail.com''", parse("john.doe@mail.com", true));
    }

    @Test
    public void queriesWithoutTermsOrUnbalancedAreRejected() {
        assertThrows(QueryParseException.class, () -> parse("+-()", true));
        assertThrows(QueryParseException.class, () -> parse("a (b", true));
        assertThrows(QueryParseException.class, () -> parse(null, true));
    }

}
