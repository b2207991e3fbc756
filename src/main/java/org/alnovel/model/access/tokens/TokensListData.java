/*
 * Holds a list of TokenVO, a token principal type, a basic user and two boolean flags. The list
 * starts as an empty ArrayList that the getter returns live. The user and type start null and both
 * flags start false.
 */
package org.alnovel.model.access.tokens;

import java.util.ArrayList;
import java.util.List;
import org.alnovel.model.Bean;
import org.alnovel.model.access.principaltypes.TokenPrincipalTypeVO;
import org.alnovel.model.users.users.BasicUserVO;

public class TokensListData extends Bean {

    private static final long serialVersionUID = 1L;

    private boolean canActivateNew;
    private boolean canCreateNew;
    /**
     * setTokens stores the given list by reference, so passing null makes getTokens return null
     * instead of an empty list.
     */
    private List<TokenVO> tokens = new ArrayList<>();
    private TokenPrincipalTypeVO type;
    private BasicUserVO user;

    public boolean isCanActivateNew() {
        return canActivateNew;
    }

    public void setCanActivateNew(final boolean canActivateNew) {
        this.canActivateNew = canActivateNew;
    }

    public boolean isCanCreateNew() {
        return canCreateNew;
    }

    public void setCanCreateNew(final boolean canCreateNew) {
        this.canCreateNew = canCreateNew;
    }

    public List<TokenVO> getTokens() {
        return tokens;
    }

    public void setTokens(final List<TokenVO> tokens) {
        this.tokens = tokens;
    }

    public TokenPrincipalTypeVO getType() {
        return type;
    }

    public void setType(final TokenPrincipalTypeVO type) {
        this.type = type;
    }

    public BasicUserVO getUser() {
        return user;
    }

    public void setUser(final BasicUserVO user) {
        this.user = user;
    }

}
