package org.alnovel.impl.search;

import java.util.List;

import org.alnovel.impl.ApplicationInitializationListener;
import org.alnovel.impl.CustomBean;

/**
 * Performs search operations
 */
public interface SearchHandler extends CustomBean, ApplicationInitializationListener {

    /**
     * Returns a search handler for {@link BasicAd advertisements}
     */
    AdSearchHandler ad();

    /**
     * Returns a search handler for {@link Contact contacts}
     */
    ContactSearchHandler contact();

    /**
     * Returns the search handler for {@link Installment installments}
     */
    InstallmentSearchHandler installment();

    /**
     * @return <code>true</code> if this handler supports phrase search. For example, 'this value' will match the exact
     *         phrase 'this value' instead of either containing both parts
     */
    boolean isPhraseSearchSupported();

    /**
     * @return <code>true</code> if this handler supports translated fields
     */
    boolean isTranslationSupported();

    /**
     * Performs indexing for the specified entity ids. Returns a collection of errors, if the list is of the same size of the ids collection and if an entry is not null, the matching id failed.
     */
    List<String> performIndex(String index, List<Long> ids);

    /**
     * Returns a search handler for {@link Record records}
     */
    RecordSearchHandler record();

    /**
     * Reindex all entities for all handlers
     * @return The number of affected entities
     */
    long reindex();

    /**
     * Returns this handler, cast to the requested type
     */
    <S extends SearchHandler> S self();

    /**
     * Returns the search handler for {@link Transaction transactions}
     */
    TransactionSearchHandler transaction();

    /**
     * Returns the search handler for {@link Transfer transfers}
     */
    TransferSearchHandler transfer();

    /**
     * Returns the user search handler
     */
    UserSearchHandler user();

}
