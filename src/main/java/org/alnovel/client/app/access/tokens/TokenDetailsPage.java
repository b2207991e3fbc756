package org.alnovel.client.app.access.tokens;

import java.util.function.BiConsumer;

import org.alnovel.client.Parameters;
import org.alnovel.client.access.LoggedUser;
import org.alnovel.client.app.users.users.UsersPageAnchor;
import org.alnovel.client.ui.DetailsPage;
import org.alnovel.client.ui.panels.ActionPanel;
import org.alnovel.client.utils.Notification;
import org.alnovel.client.utils.RpcCallback;
import org.alnovel.model.access.AccessSubmodule;
import org.alnovel.model.access.AccessKeys;
import org.alnovel.model.access.principaltypes.PrincipalTypeVO;
import org.alnovel.model.access.tokens.TokenDTO;
import org.alnovel.model.access.tokens.TokenData;
import org.alnovel.model.access.tokens.TokenDataParams;
import org.alnovel.model.general.GeneralKeys;
import org.alnovel.model.users.users.UserLocatorVO;
import org.alnovel.rpc.CRUDRpcService;
import org.alnovel.rpc.access.TokenRpcService;
import org.alnovel.utils.MessageKey;
import org.alnovel.utils.Submodule;

/**
 * Details of a token. A new one, of the "type" parameter and for the user of the optional "userId" parameter, is given its value and
 * saved; a saved one is activated, blocked, unblocked or canceled, each only when the data allows it.
 */
public class TokenDetailsPage extends DetailsPage<TokenDTO, TokenData, TokenDataParams> {

    private TokenRpcService tokenService = TokenRpcService.get();

    @Override
    public Submodule requiredTranslation() {
        return AccessSubmodule.TOKENS;
    }

    @Override
    protected TokenDataParams getDataParamsForNew() {
        TokenDataParams params = new TokenDataParams();
        params.setType(new PrincipalTypeVO(parameters.getRequiredLong("type")));
        Long userId = parameters.getLong("userId");
        params.setUser(userId == null ? null : new UserLocatorVO(userId));
        return params;
    }

    @Override
    protected CRUDRpcService<TokenDTO, TokenData, TokenDataParams> getService() {
        return tokenService;
    }

    @Override
    protected void initialize() {
        TokenDTO token = getModel();
        // The logged user's own token highlights his tokens of its type, another's the tokens search or the user profile
        Parameters params = new Parameters();
        params.setLong("type", token.getType().getId());
        if (token.getUser() != null && token.getUser().getId().equals(LoggedUser.getUserId())) {
            params.setLong("userId", LoggedUser.getUserId());
            setMenuTokenFromAnchor(TokensPageAnchor.LIST, params);
        } else if (LoggedUser.isAdmin()) {
            setMenuTokenFromAnchor(TokensPageAnchor.SEARCH, params);
        } else {
            setMenuTokenFromAnchor(UsersPageAnchor.PROFILE.menuPageAnchor());
        }
        initializeHeading();
        initForm(new TokenForm(data));
        if (data.isCanActivate()) {
            addAction(AccessKeys.Tokens.ACTIVATE, tokenService::activatePending);
        }
        if (data.isCanBlock()) {
            addAction(AccessKeys.Tokens.BLOCK, tokenService::block);
        }
        if (data.isCanUnblock()) {
            addAction(AccessKeys.Tokens.UNBLOCK, tokenService::unblock);
        }
        if (data.isCanCancel()) {
            addAction(AccessKeys.Tokens.CANCEL, tokenService::cancel);
        }
    }

    /**
     * Only a new token is edited: a saved one changes through its actions
     */
    @Override
    protected boolean isEditable() {
        return super.isEditable() && getModel().isTransient();
    }

    @Override
    protected String resolveHeadingForDetails() {
        return resolveHeadingForNew();
    }

    @Override
    protected String resolveHeadingForNew() {
        // The heading is the token type's name, known once the data is loaded
        return data == null ? null : getModel().getType().getName();
    }

    /**
     * Adds an action which, once confirmed, is performed over the token, then shows it again
     */
    private void addAction(final MessageKey key, final BiConsumer<Long, RpcCallback<Void>> action) {
        getForm().addAction(message(key), token -> Notification.confirm(GeneralKeys.Ui.ACTION_CONFIRMATION,
                confirmed -> action.accept(token.getId(), result -> reload())), ActionPanel.Position.LEFT);
    }
}
