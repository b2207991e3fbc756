/*
 * Declares the asynchronous client calls for tokens on top of the shared CRUD calls: activation,
 * blocking, unblocking and cancelling, list data per token type and user, search data and a paged
 * search. Every call hands its result to the callback.
 */
package org.alnovel.rpc.access;

import com.google.gwt.core.client.GWT;
import org.alnovel.client.utils.RpcCallback;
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
import org.alnovel.utils.Page;
import org.alnovel.rpc.CRUDRpcService;

/**
 * The client's interface to the {@link org.alnovel.services.access.TokenService}: each method takes the service method's parameters and a callback for its result.
 */
public interface TokenRpcService extends CRUDRpcService<TokenDTO, TokenData, TokenDataParams> {

    static TokenRpcService get() {
        return GWT.create(TokenRpcService.class);
    }

    /**
     * This is the only state-changing call here that returns a value: the callback receives a
     * Long, while activatePending, block, cancel and unblock report through Void callbacks.
     */
    void activate(TokenActionDTO dto, UserLocatorVO locator, RpcCallback<Long> callback);

    void activatePending(Long tokenId, RpcCallback<Void> callback);

    void block(Long id, RpcCallback<Void> callback);

    void cancel(Long id, RpcCallback<Void> callback);

    /**
     * Takes both the token type and the user locator, whereas getSearchData takes only the type.
     */
    void getListData(TokenPrincipalTypeVO typeVO, UserLocatorVO locatorVO, RpcCallback<TokensListData> callback);

    void getSearchData(TokenPrincipalTypeVO tokenTypeVO, RpcCallback<TokenSearchData> callback);

    void search(TokenQuery params, RpcCallback<Page<TokenVO>> callback);

    void unblock(Long tokenId, RpcCallback<Void> callback);
}
