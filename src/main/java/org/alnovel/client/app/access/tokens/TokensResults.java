/*
 * A table of tokens in which clicking a row pushes the DETAILS anchor with that token's id. The
 * value column always comes first; a user profile link column follows only when no userId is
 * given; status and four date columns come last.
 */
package org.alnovel.client.app.access.tokens;

import org.alnovel.client.ui.Navigation;
import org.alnovel.client.ui.widgets.DataTable;
import org.alnovel.client.ui.widgets.DateColumn;
import org.alnovel.client.ui.widgets.ProfileLinkColumn;
import org.alnovel.client.ui.widgets.PropertyColumn;
import org.alnovel.model.access.AccessKeys;
import org.alnovel.model.access.principaltypes.TokenType;
import org.alnovel.model.access.tokens.TokenVO;

/**
 * Table of tokens. The user column is shown only when the tokens aren't all of one given user.
 * All tokens listed are of the given token type.
 */
public class TokensResults extends DataTable<TokenVO> {

    /**
     * For example, with userId 5 the constructor adds six columns (value, status and four dates).
     * With a null userId it also adds the user link column after value, for seven.
     */
    public TokensResults(final TokenType tokenType, final Long userId) {
        setRecordSelectedListener(token -> Navigation.push(TokensPageAnchor.DETAILS, "id", token.getId()));
        addColumn(new PropertyColumn<TokenVO>(AccessKeys.Tokens.VALUE, TokenVO.VALUE));
        if (userId == null) {
            addColumn(new ProfileLinkColumn<TokenVO>(message(AccessKeys.Tokens.USER), TokenVO.USER));
        }
        addColumn(new PropertyColumn<TokenVO>(AccessKeys.Tokens.STATUS, TokenVO.STATUS));
        addColumn(new DateColumn<TokenVO>(AccessKeys.Tokens.CREATION_DATE, TokenVO.CREATION_DATE));
        addColumn(new DateColumn<TokenVO>(AccessKeys.Tokens.ACTIVATION_DATE, TokenVO.ACTIVATION_DATE));
        addColumn(new DateColumn<TokenVO>(AccessKeys.Tokens.ACTIVATION_DEADLINE, TokenVO.ACTIVATION_DEADLINE));
        addColumn(new DateColumn<TokenVO>(AccessKeys.Tokens.EXPIRY_DATE, TokenVO.EXPIRY_DATE));
    }
}
