/*
 * Lists the tokens of one token type for one user, both taken from the required "type" and
 * "userId" page parameters. initializeComponents loads the list data asynchronously. The heading,
 * actions and results are built only when that data arrives. Later refreshes through onSearch
 * repeat the same getListData call and replace the cached data. Depending on permissions in the
 * data, the page offers Add-new and an activate-new popup that calls tokenService.activate.
 */
package org.alnovel.client.app.access.tokens;

import org.alnovel.client.Parameters;
import org.alnovel.client.access.LoggedUser;
import org.alnovel.client.app.Pages;
import org.alnovel.client.ui.ListPage;
import org.alnovel.client.ui.Navigation;
import org.alnovel.client.utils.ErrorHandler;
import org.alnovel.client.utils.Notification;
import org.alnovel.client.utils.RpcCallback;
import org.alnovel.model.Submodules;
import org.alnovel.model.access.AccessKeys;
import org.alnovel.model.access.AccessSubmodule;
import org.alnovel.model.access.principaltypes.TokenPrincipalTypeVO;
import org.alnovel.model.access.tokens.TokenActionDTO;
import org.alnovel.model.access.tokens.TokenVO;
import org.alnovel.model.access.tokens.TokensListData;
import org.alnovel.model.general.GeneralKeys;
import org.alnovel.model.users.users.UserLocatorVO;
import org.alnovel.rpc.access.TokenRpcService;
import org.alnovel.utils.Submodule;

public class TokensListPage extends ListPage<TokenVO> {

    private TokenRpcService tokenService;
    /**
     * The most recent getListData response. It is null until the first response, and initialize
     * and the action handlers read it.
     */
    private TokensListData data;
    /**
     * The locator is built once from the "userId" parameter and reused for every list and activate
     * call on this page.
     */
    private UserLocatorVO locator;

    public TokensListPage() {
        tokenService = TokenRpcService.get();
    }

    @Override
    public Submodule requiredTranslation() {
        return Submodules.aggregate(AccessSubmodule.TOKENS);
    }

    @Override
    protected void initializeComponents() {
        Long typeId = parameters.getRequiredLong("type");
        locator = new UserLocatorVO(getUserId());
        tokenService.getListData(new TokenPrincipalTypeVO(typeId), locator, new RpcCallback<TokensListData>() {
            @Override
            public void onSuccess(TokensListData result) {
                data = result;
                // The heading is set here from the loaded type's plural name, which is why
                // initializeHeading is left empty.
                setHeading(data.getType().getPluralName());
                initialize();
            }
        });
    }

    @Override
    protected void initializeHeading() {
    }

    @Override
    protected void initializeMenuToken() {
        // For the logged-in user's own tokens, the menu points at this page. An admin viewing
        // another user is pointed at the search page for the same type. Everyone else falls back
        // to the base behaviour.
        if (LoggedUser.getUserId().equals(getUserId())) {
            setMenuToken(Pages.token(this));
        } else if (LoggedUser.isAdmin()) {
            Long typeId = parameters.getRequiredLong("type");
            Parameters params = new Parameters();
            params.add("type", typeId);
            setMenuToken(Pages.token(TokensPageAnchor.SEARCH, params));
        } else {
            super.initializeMenuToken();
        }
    }

    @Override
    protected void onSearch(final RpcCallback<Iterable<TokenVO>> callback) {
        Long typeId = parameters.getRequiredLong("type");
        // A refresh re-fetches the whole list data and stores it in data, so the permission flags
        // and type used by later actions stay current. Only the tokens are passed on to the
        // results callback.
        tokenService.getListData(new TokenPrincipalTypeVO(typeId), locator, new RpcCallback<TokensListData>() {
            @Override
            public void onSuccess(TokensListData result) {
                data = result;
                callback.onSuccess(result.getTokens());
            }
        });
    }

    @Override
    protected boolean shouldInitiallyUpdate() {
        // Returns false because the first rows are rendered directly from the initially loaded
        // data in initialize.
        return false;
    }

    private Long getUserId() {
        return parameters.getRequiredLong("userId");
    }

    private void initialize() {
        // Add-new appears only when the loaded data allows it. Navigation to the details page
        // carries both the type id and the viewed user's id.
        if (data.isCanCreateNew()) {
            addAction(message(GeneralKeys.Ui.ADD_NEW), () -> {
                Parameters params = new Parameters();
                params.setLong("type", data.getType().getId());
                params.setLong("userId", data.getUser().getId());
                Navigation.push(TokensPageAnchor.DETAILS, params);
            });
        }

        // The popup is created fresh on each click. Its action sends the current type and the
        // entered value, together with the page's locator.
        if (data.isCanActivateNew()) {
            addAction(message(AccessKeys.Tokens.ACTIVATE_NEW, data.getType().getName()), () -> {
                ActivateNewPopup popup = new ActivateNewPopup(data.getType());
                popup.setActivateAction(() -> {
                    // Activate the new token
                    TokenActionDTO dto = new TokenActionDTO();
                    dto.setTokenType(data.getType());
                    dto.setTokenValue(popup.getTokenValue());
                    tokenService.activate(dto, locator, new RpcCallback<Long>() {
                        @Override
                        public void onFailure(Throwable caught) {
                            // On failure, the error is reported and Activate is re-enabled so the
                            // user can correct the value and try again without reopening the
                            // popup.
                            ErrorHandler.handle(caught);
                            popup.getActivateButton().setEnabled(true);
                        }

                        @Override
                        public void onSuccess(Long id) {
                            // On success, the popup is closed and the list is refreshed through
                            // update before the confirmation is shown.
                            popup.setVisible(false);
                            update();
                            Notification.information(message(AccessKeys.Tokens.TOKEN_ACTIVATED));
                        }
                    });
                });
                popup.setVisible(true);
            });
        }

        // Results are built for the type's token type and the viewed user's id, then filled with
        // the tokens from the initial load.
        TokensResults results = new TokensResults(data.getType().getTokenType(), data.getUser().getId());
        results.render(data.getTokens());
        initResults(results);
    }
}
