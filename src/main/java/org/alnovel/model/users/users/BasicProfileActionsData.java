/*
 * Abstract base for profile action data that carries a list of token permission views, readable
 * and writable directly or through the TOKENS list property.
 */
package org.alnovel.model.users.users;

import java.util.List;

import org.alnovel.model.Bean;
import org.alnovel.model.ListProperty;
import org.alnovel.model.access.principaltypes.TokenPermissionsVO;

/**
 * What is needed to show basic profile actions
 */
public abstract class BasicProfileActionsData extends Bean {

    private static final long serialVersionUID = 1385070961L;

    public static final ListProperty<TokenPermissionsVO, BasicProfileActionsData> TOKENS = new ListProperty<>(BasicProfileActionsData.class, "tokens", TokenPermissionsVO.class, BasicProfileActionsData::getTokens, BasicProfileActionsData::setTokens);

    private List<TokenPermissionsVO> tokens;

    /**
     * Returns the stored list itself, or null when none was set, so changes made through it alter
     * this object.
     */
    public List<TokenPermissionsVO> getTokens() {
        return tokens;
    }

    public void setTokens(final List<TokenPermissionsVO> tokens) {
        this.tokens = tokens;
    }

}
