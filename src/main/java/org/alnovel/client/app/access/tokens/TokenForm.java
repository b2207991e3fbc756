/*
 * Builds the token form in its constructor, choosing fields from the DTO's state. A transient DTO
 * gets one required, editable value field, masked when the data gives a non-blank mask. Otherwise
 * the value is shown as a label, and a persistent DTO adds status and dates. In both cases a user
 * link is added when the DTO has a user.
 */
package org.alnovel.client.app.access.tokens;

import org.alnovel.client.ui.panels.DTOForm;
import org.alnovel.client.ui.widgets.DefaultLabelResolver;
import org.alnovel.client.ui.widgets.LabelField;
import org.alnovel.client.ui.widgets.MaskedField;
import org.alnovel.client.ui.widgets.TextField;
import org.alnovel.client.ui.widgets.UserProfileLinkField;
import org.alnovel.model.access.AccessKeys;
import org.alnovel.model.access.tokens.TokenDTO;
import org.alnovel.model.access.tokens.TokenData;
import org.alnovel.utils.StringHelper;

/**
 * Form of a token: a new one is given its value, in the type's mask; a saved one shows its value, user, status and dates
 */
public class TokenForm extends DTOForm<TokenDTO, TokenData> {

    public TokenForm(final TokenData data) {
        super(data);
        final TokenDTO dto = data.getDto();
        if (dto.isTransient()) {
            final String label = message(AccessKeys.Tokens.VALUE);
            // A null or blank mask gives a plain TextField; otherwise a MaskedField with that mask
            // is bound. Storing it as TextField compiles only because MaskedField is a TextField.
            final TextField value = bind(TokenDTO.VALUE, StringHelper.isBlank(data.getTokenMask()) ? new TextField(label)
                    : new MaskedField(label, data.getTokenMask()));
            value.setRequired(true);
            add(value);
        } else {
            add(new LabelField(AccessKeys.Tokens.VALUE, dto.getValue()));
        }
        if (dto.getUser() != null) {
            add(new UserProfileLinkField(message(AccessKeys.Tokens.USER), dto.getUser()));
        }
        if (dto.isPersistent()) {
            // The status is turned into display text through the shared default label resolver,
            // not shown raw.
            add(new LabelField(AccessKeys.Tokens.STATUS, DefaultLabelResolver.getInstance().resolveLabelFor(dto.getStatus())));
            add(new LabelField(AccessKeys.Tokens.CREATION_DATE, dto.getCreationDate()));
            add(new LabelField(AccessKeys.Tokens.ACTIVATION_DATE, dto.getActivationDate()));
            add(new LabelField(AccessKeys.Tokens.ACTIVATION_DEADLINE, dto.getActivationDeadline()));
            add(new LabelField(AccessKeys.Tokens.EXPIRY_DATE, dto.getExpiryDate()));
        }
    }
}
