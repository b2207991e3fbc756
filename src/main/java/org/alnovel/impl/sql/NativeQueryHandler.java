package org.alnovel.impl.sql;

import com.mysema.commons.lang.CloseableIterator;
import com.querydsl.jpa.JPQLTemplates;

import java.io.IOException;
import java.io.InputStream;
import java.util.Collection;
import java.util.Date;
import java.util.List;
import java.util.Set;

import org.alnovel.entities.BaseEntity;
import org.alnovel.entities.banking.Account;
import org.alnovel.entities.banking.AccountFeeLog;
import org.alnovel.entities.banking.TransferStatus;
import org.alnovel.entities.banking.TransferType;
import org.alnovel.entities.messaging.MailingList;
import org.alnovel.entities.messaging.OutgoingMessage;
import org.alnovel.entities.users.Record;
import org.alnovel.entities.users.User;
import org.alnovel.impl.CustomBean;
import org.alnovel.impl.banking.NativeAccountStatus;
import org.alnovel.impl.search.SearchHandler;
import org.alnovel.model.contentmanagement.translations.TranslationKeyVO;
import org.alnovel.model.contentmanagement.translations.TranslationQuery;
import org.alnovel.model.messaging.messages.MessageOwner;
import org.alnovel.model.messaging.messages.SendMessageDTO;
import org.alnovel.model.users.records.RecordQuery;
import org.alnovel.model.users.users.UserQuery;
import org.alnovel.model.users.users.UserWithFieldsVO;
import org.alnovel.utils.Page;
import org.alnovel.utils.Pair;

/**
 * Perform optimized queries in Sql, using Querydsl
 */
public interface NativeQueryHandler extends CustomBean {
    
    /**
     * Used to map a PostgreSQL OID to an Entity ID
     */
    void setObjectId(long blobOid, long objectId);

    /**
     * Used to map a PostgreSQL OID to an Entity ID
     */
    Long getObjectId(long oid);

    /**
     * Queries an optimized account status
     * @param account the account to be queried
     * @param recalculateSinceDate the date used for the account status
     */
    NativeAccountStatus getAccountStatus(Account account, Date recalculateSinceDate);

    /**
     * Opens a large object as a stream
     */
    InputStream openLargeObject(long blobOid);
    
    /**
     * Copies a large object to a new one
     */
    long copyLargeObject(long blobOid) throws IOException;

    /**
     * Writes the stream to a newly created large object, and returns its OID
     */
    long writeLargeObject(InputStream stream) throws IOException;
    
    /**
     * Deletes a large object
     */
    void deleteLargeObject(long oid);

    /**
     * Purges the builtin languages that were removed
     */
    Pair<Set<String>, Set<Long>> purgeRemovedBuiltinLanguages();

    /**
     * Returns a single Page of translation keys for the query, not the full list. Callers that
     * need every key must walk the pages.
     */
    Page<TranslationKeyVO> searchTranslationKeys(TranslationQuery query);

    /**
     * Reindexes all translation keys and returns the number of relevant translation keys
     */
    long reindexTranslations();

    /**
     * Returns the next transaction number
     */
    Long getNextTransactionNumber();

    /**
     * Closes the next accounts.
     * @return the number of accounts that were closed
     */
    int closeNextAccounts();

    /**
     * Retrieves the account ids that could be closed up to the given date
     * @param maxAccounts Max number of accounts to return
     * @param maxDate The maximum date
     * @return The ids of the accounts to be closed
     */
    List<Long> nextAccountIdsToClose(int maxAccounts, Date maxDate);

    /**
     * Inserts the accounts pending to be charged by the given account fee log.
     * @param accountFeeLog the account fee log
     * @return the number of affected rows
     */
    long insertAccountsPendingToCharge(AccountFeeLog accountFeeLog);

    /**
     * Updates the balances for the given accounts
     * @param params The parameters
     * @param fromCache whether to use cached data when querying for the balance
     * @return The update results
     */
    List<BalanceUpdateResult> updateAccountBalances(Collection<BalanceUpdateParams> params, boolean fromCache);

    /**
     * Iterates over all records matching the query.
     */
    CloseableIterator<Record> iterateRecords(RecordQuery query);

    /**
     * Returns the JPA query templates for the underlying JPA provider
     */
    JPQLTemplates getJpaQueryTemplates();

    /**
     * Inserts the mailings for the given mailing list
     */
    long insertMailings(MailingList mailing);
    
    /**
     * Takes the transfer type and the status to record as initial. It returns nothing, unlike
     * insertAccountsPendingToCharge, insertMailings and insertUsersForBulkAction, which return a
     * count. Callers therefore can't tell how many rows were written.
     */
    void insertTransferInitialStatus(TransferType initialTransferType, TransferStatus initialStatus);

    /**
     * Inserts users into the bulk action to be executed later
     * @param bulkActionId the bulk action id
     * @param query the user query
     * @return the total number of inserted users
     */
    long insertUsersForBulkAction(Long bulkActionId, UserQuery query);

    /**
     * Iterates over the users matching the given query
     */
    CloseableIterator<UserWithFieldsVO> iterateUsers(final UserQuery query);
    
	/**
     * Iterates over the user ids matching the given query
     */
    CloseableIterator<Long> iterateUserIds(UserQuery query);

    /**
     * Set the given entity ids to be indexed
     * @param entityName The entity name that will be indexed
     */
    void insertEntitiesToIndex(String entityName, Collection<Long> entityId);

    /**
     * Set all ids from the given entity name to be indexed by the addressed entity search handler
     * @param entityName The entity name that will be indexed
     */
    long indexAll(String entityName, Class<? extends BaseEntity> clazz);

    /**
     * Sets the given entity id to be indexed
     */
    void setEntityToIndex(String entityName, Long id);

    /**
     * Remove all entity ids from the given entity name, returning the number of deleted entries
     */
    long clearEntitiesToIndex(String entityName);

    /**
     * Retrieves the search handler
     */
    SearchHandler getSearchHandler();

    /**
     * Returns whether blobs can be used in read-only transactions
     */
    boolean supportsBlobsInReadOnlyTransactions();
    
    /**
     * Writes incoming message entries for one destination from a sent message. The owner,
     * destination and outgoing message are passed separately rather than read from the DTO. Like
     * insertTransferInitialStatus, it returns no count.
     */
    void insertUserIncomingMessages(SendMessageDTO message, MessageOwner messageOwner, User destination, OutgoingMessage outgoingMessage);
}
