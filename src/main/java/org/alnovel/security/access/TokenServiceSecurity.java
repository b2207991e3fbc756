package org.alnovel.security.access;

import com.querydsl.core.types.Path;

import org.alnovel.entities.access.NFCTokenPrincipalType;
import org.alnovel.entities.access.Token;
import org.alnovel.entities.access.TokenPrincipalType;
import org.alnovel.entities.users.BasicUser;
import org.alnovel.entities.users.QProductMyTokenType;
import org.alnovel.entities.users.QProductUserTokenType;
import org.alnovel.entities.users.UserGroup;
import org.alnovel.impl.access.SessionData;
import org.alnovel.impl.access.TokenServiceLocal;
import org.alnovel.model.FrameworkException;
import org.alnovel.model.QueryParseException;
import org.alnovel.model.access.InvalidTokenException;
import org.alnovel.model.access.MaxTokenActivationAttemptsException;
import org.alnovel.model.access.PermissionDeniedException;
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
import org.alnovel.security.CRUDServiceSecurity;
import org.alnovel.security.Security;
import org.alnovel.services.access.TokenService;
import org.alnovel.utils.Page;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * Security implementation for {@link TokenService}. Users act on their own tokens as the products grant for each token type
 * (my token types), and on the tokens of the users they manage as their user management products grant (user token types).
 */
@Security
public class TokenServiceSecurity extends CRUDServiceSecurity<TokenDTO, Token, TokenData, TokenDataParams> implements TokenService {

    private static final QProductMyTokenType MY = QProductMyTokenType.productMyTokenType;
    private static final QProductUserTokenType USER = QProductUserTokenType.productUserTokenType;

    @Autowired
    private TokenServiceLocal tokenService;

    public TokenServiceSecurity() {
        super(Token.class);
    }

    @Override
    public Long activate(final TokenActionDTO dto, final UserLocatorVO locator) throws MaxTokenActivationAttemptsException, InvalidTokenException {
        final BasicUser user = userLocatorHandler.toBasicUserOrCurrent(locator);
        if (!hasPermission(user, tokenType(dto.getTokenType()), MY.activate, USER.activate)) {
            throw new PermissionDeniedException();
        }
        return tokenService.activate(dto, locator);
    }

    @Override
    public void activatePending(final Long tokenId) {
        checkAction(tokenId, MY.activate, USER.activate);
        tokenService.activatePending(tokenId);
    }

    @Override
    public void block(final Long id) {
        checkAction(id, MY.block, USER.block);
        tokenService.block(id);
    }

    @Override
    public void cancel(final Long id) {
        checkAction(id, MY.cancel, USER.cancel);
        tokenService.cancel(id);
    }

    @Override
    public TokensListData getListData(final TokenPrincipalTypeVO typeVO, final UserLocatorVO locatorVO) throws FrameworkException {
        final BasicUser user = userLocatorHandler.toBasicUserOrCurrent(locatorVO);
        if (!hasPermission(user, tokenType(typeVO), MY.enable, USER.view)) {
            throw new PermissionDeniedException();
        }
        final TokensListData data = tokenService.getListData(typeVO, locatorVO);
        // A new token is made by those who may create the user's tokens of the type
        data.setCanCreateNew(data.isCanCreateNew() && hasPermission(user, tokenType(typeVO), MY.create, USER.create));
        return data;
    }

    @Override
    public TokenSearchData getSearchData(final TokenPrincipalTypeVO tokenTypeVO) {
        checkSearch(tokenType(tokenTypeVO));
        return tokenService.getSearchData(tokenTypeVO);
    }

    /**
     * Returns whether an NFC token of the given type may be personalized for a user registered in the given group: by the new
     * member himself when the group's products let members personalize their own tokens of that type, or else by the logged
     * user, when his products let him personalize the tokens of the users he manages
     */
    public boolean hasPermissionToPersonalizeAtRegistration(final UserGroup group, final NFCTokenPrincipalType type, final boolean asMember) {
        if (type == null) {
            return false;
        }
        if (asMember) {
            return productsHandler.getAccessor(group).member().getMyTokenTypes().isSet(type, MY.personalize);
        }
        return getSessionData().getProducts().userManagement().getUserTokenTypes().isSet(type, USER.personalize);
    }

    @Override
    public boolean isAccessible(final SessionData sessionData, final Token entity) {
        return hasViewAccess(entity);
    }

    @Override
    public Page<TokenVO> search(final TokenQuery params) throws FrameworkException, QueryParseException {
        checkSearch(conversionHandler.convert(TokenPrincipalType.class, params.getType()));
        return tokenService.search(params);
    }

    @Override
    public void unblock(final Long tokenId) {
        checkAction(tokenId, MY.unblock, USER.unblock);
        tokenService.unblock(tokenId);
    }

    @Override
    protected void checkCreateNew(final TokenDataParams params) {
        final TokenPrincipalType type = conversionHandler.convert(TokenPrincipalType.class, params.getType());
        final BasicUser user = conversionHandler.convert(BasicUser.class, params.getUser());
        final boolean granted = user == null ? isSet(type, USER.create) : hasPermission(user, type, MY.create, USER.create);
        if (!granted) {
            throw new PermissionDeniedException();
        }
    }

    /**
     * The actions over a token are offered as the logged user is granted them
     */
    @Override
    protected void customizeData(final TokenData data) {
        if (data.getDto().isPersistent()) {
            final Token token = find(data.getDto().getId());
            data.setCanActivate(data.isCanActivate() && isGranted(token, MY.activate, USER.activate));
            data.setCanBlock(data.isCanBlock() && isGranted(token, MY.block, USER.block));
            data.setCanUnblock(data.isCanUnblock() && isGranted(token, MY.unblock, USER.unblock));
            data.setCanCancel(data.isCanCancel() && isGranted(token, MY.cancel, USER.cancel));
        }
    }

    @Override
    protected boolean doHasManageAccess(final Token token) {
        return isGranted(token, MY.create, USER.create);
    }

    @Override
    protected boolean doHasViewAccess(final Token token) {
        return isGranted(token, MY.enable, USER.view);
    }

    @Override
    protected TokenServiceLocal getImplementation() {
        return tokenService;
    }

    private void checkAction(final Long id, final Path<Boolean> myPath, final Path<Boolean> userPath) {
        if (!isGranted(find(id), myPath, userPath)) {
            throw new PermissionDeniedException();
        }
    }

    /**
     * Searching all tokens of a type is for those who manage the tokens of other users
     */
    private void checkSearch(final TokenPrincipalType type) {
        if (!isSet(type, USER.view)) {
            throw new PermissionDeniedException();
        }
    }

    /**
     * The logged user is granted over his own tokens by the my token types of his products, and over the tokens of the users he
     * manages by the user token types of his products
     */
    private boolean hasPermission(final BasicUser user, final TokenPrincipalType type, final Path<Boolean> myPath, final Path<Boolean> userPath) {
        if (user == null || type == null) {
            return false;
        }
        if (user.equals(getLoggedBasicUser())) {
            return getSessionData().getProducts().member().getMyTokenTypes().isSet(type, myPath);
        }
        return permission(user).user().granted() && isSet(type, userPath);
    }

    /**
     * Over the tokens of a user, the logged user is granted as for that user's tokens, and over an unassigned token as for the tokens of
     * the users he manages
     */
    private boolean isGranted(final Token token, final Path<Boolean> myPath, final Path<Boolean> userPath) {
        return token.getUser() == null ? isSet(token.getType(), userPath) : hasPermission(token.getUser(), token.getType(), myPath, userPath);
    }

    private boolean isSet(final TokenPrincipalType type, final Path<Boolean> userPath) {
        return type != null && getSessionData().getProducts().userManagement().getUserTokenTypes().isSet(type, userPath);
    }

    private TokenPrincipalType tokenType(final TokenPrincipalTypeVO vo) {
        return conversionHandler.convert(TokenPrincipalType.class, vo);
    }
}
