/*
 * Extends the generic CRUD operations for tokens with state changes and reads. The CRUD operations
 * are typed by TokenDTO and TokenData, with TokenDataParams as the third argument.
 * activatePending, block, cancel and unblock run read-write on a token id. activate instead takes
 * a TokenActionDTO and a user locator and returns a Long. getListData, getSearchData and search
 * are read-only.
 */
package org.alnovel.services.access;

import org.alnovel.model.FrameworkException;
import org.alnovel.model.QueryParseException;
import org.alnovel.model.access.InvalidTokenException;
import org.alnovel.model.access.MaxTokenActivationAttemptsException;
import org.alnovel.model.access.principaltypes.TokenPrincipalTypeVO;
import org.alnovel.model.access.tokens.TokenActionDTO;
import org.alnovel.model.access.tokens.TokenDTO;
import org.alnovel.model.access.tokens.TokenData;
import org.alnovel.model.access.tokens.TokenDataParams;
import org.alnovel.model.access.tokens.TokenQuery;
import org.alnovel.model.access.tokens.TokenSearchData;
import org.alnovel.model.access.tokens.TokenVO;
import org.alnovel.model.access.tokens.TokensListData;
import org.alnovel.model.users.users.UserLocatorVO;
import org.alnovel.model.utils.Transaction;
import org.alnovel.model.utils.TransactionLevel;
import org.alnovel.services.CRUDService;
import org.alnovel.utils.Page;

/**
 * Service interface for tokens
 */
public interface TokenService extends CRUDService<TokenDTO, TokenData, TokenDataParams> {

    /**
     * Declares MaxTokenActivationAttemptsException and InvalidTokenException, the only checked
     * exceptions among the state changes.
     */
    @Transaction(TransactionLevel.READ_WRITE)
    Long activate(TokenActionDTO dto, UserLocatorVO locator) throws MaxTokenActivationAttemptsException, InvalidTokenException;

    /**
     * Activates a token of a user which is pending activation
     */
    @Transaction(TransactionLevel.READ_WRITE)
    void activatePending(Long tokenId);

    /**
     * block, cancel and unblock take a bare id and declare no checked exception.
     */
    @Transaction(TransactionLevel.READ_WRITE)
    void block(Long id);

    @Transaction(TransactionLevel.READ_WRITE)
    void cancel(Long id);

    @Transaction(TransactionLevel.READ_ONLY)
    TokensListData getListData(TokenPrincipalTypeVO typeVO, UserLocatorVO locatorVO) throws FrameworkException;

    @Transaction(TransactionLevel.READ_ONLY)
    TokenSearchData getSearchData(TokenPrincipalTypeVO tokenTypeVO);

    /**
     * Besides FrameworkException, the paged search may throw QueryParseException.
     */
    @Transaction(TransactionLevel.READ_ONLY)
    Page<TokenVO> search(TokenQuery params) throws FrameworkException, QueryParseException;

    @Transaction(TransactionLevel.READ_WRITE)
    void unblock(Long tokenId);
}
