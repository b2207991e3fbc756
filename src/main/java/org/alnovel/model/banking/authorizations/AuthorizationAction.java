package org.alnovel.model.banking.authorizations;

import org.alnovel.model.banking.BankingKeys;
import org.alnovel.utils.HasMessageKey;
import org.alnovel.utils.MessageKey;

/**
 * An action taken on a payment pending authorization.
 */
public enum AuthorizationAction implements HasMessageKey {

    AUTHORIZED(BankingKeys.Authorizations.ACTION_AUTHORIZE, BankingKeys.Authorizations.HEADING_AUTHORIZE),
    CANCELED(BankingKeys.Authorizations.ACTION_CANCEL, BankingKeys.Authorizations.HEADING_CANCEL),
    DENIED(BankingKeys.Authorizations.ACTION_DENY, BankingKeys.Authorizations.HEADING_DENY),
    EXPIRED(BankingKeys.Authorizations.ACTION_EXPIRE, BankingKeys.Authorizations.HEADING_EXPIRE);

    private final MessageKey actionKey;
    private final MessageKey headingKey;

    private AuthorizationAction(final MessageKey actionKey, final MessageKey headingKey) {
        this.actionKey = actionKey;
        this.headingKey = headingKey;
    }

    /**
     * The label of the action, such as of the button that performs it
     */
    /**
     * The action's own text, as shown in the history of a payment's authorizations
     */
    @Override
    public MessageKey getMessageKey() {
        return actionKey;
    }

    public MessageKey resolveMessageKeyForAction() {
        return actionKey;
    }

    /**
     * The heading shown while the action is performed
     */
    public MessageKey resolveMessageKeyForHeading() {
        return headingKey;
    }
}
