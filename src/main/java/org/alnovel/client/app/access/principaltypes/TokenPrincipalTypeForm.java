/*
 * Adds the token nature's fields to the principal type form, each bound to the DTO property whose
 * name is passed. When the type's data carries a default NFC label mask, an unbound label showing
 * that mask is placed right after the token mask field. The data is kept in a field by the
 * constructor because initialize reads it later.
 */
package org.alnovel.client.app.access.principaltypes;

import java.util.Arrays;

import org.alnovel.client.ui.widgets.BooleanField;
import org.alnovel.client.ui.widgets.IntegerField;
import org.alnovel.client.ui.widgets.LabelField;
import org.alnovel.client.ui.widgets.SingleSelectionField;
import org.alnovel.client.ui.widgets.TextField;
import org.alnovel.client.ui.widgets.TimeIntervalField;
import org.alnovel.model.access.AccessKeys;
import org.alnovel.model.access.principaltypes.ActivatablePrincipalTypeDTO;
import org.alnovel.model.access.principaltypes.TokenPrincipalTypeDTO;
import org.alnovel.model.access.principaltypes.TokenPrincipalTypeData;
import org.alnovel.model.access.principaltypes.TokenType;

/**
 * Form of a token principal type. NFC tokens show the default label mask as information.
 */
public class TokenPrincipalTypeForm extends PrincipalTypeForm {

    /**
     * The same object as the base form's data, held with its token-specific type so initialize can
     * read the default NFC label mask.
     */
    private TokenPrincipalTypeData tokenData;

    public TokenPrincipalTypeForm(final TokenPrincipalTypeData data) {
        super(data);
        this.tokenData = data;
    }

    @Override
    public void initialize() {
        add(bind(ActivatablePrincipalTypeDTO.PLURAL_NAME.getName(), new TextField(message(AccessKeys.PrincipalTypes.PLURAL_NAME))));

        SingleSelectionField<TokenType> tokenType = bind(TokenPrincipalTypeDTO.TOKEN_TYPE.getName(), new SingleSelectionField<TokenType>(message(AccessKeys.PrincipalTypes.TOKEN_TYPE)));
        // The options are every TokenType constant, in declaration order.
        tokenType.setOptions(Arrays.asList(TokenType.values()));
        add(tokenType);

        TextField mask = bind(TokenPrincipalTypeDTO.TOKEN_MASK.getName(), new TextField(message(AccessKeys.PrincipalTypes.TOKEN_VALUE_MASK)));
        add(mask);
        // A null mask adds no label. The label is not bound, so it only displays the mask and
        // nothing is written back to the DTO.
        if (tokenData.getDefaultNFCLabelMask() != null) {
            add(new LabelField(message(AccessKeys.PrincipalTypes.NFC_TOKEN_LABEL_MASK), tokenData.getDefaultNFCLabelMask()));
        }

        add(bind(TokenPrincipalTypeDTO.GENERATE_ON_USER_CREATION.getName(), new BooleanField(message(AccessKeys.PrincipalTypes.AUTO_GENERATION_ON_USER_CREATION))));
        // Activation and expiration are both entered as time intervals with the same field type,
        // each bound to its own property.
        add(bind(TokenPrincipalTypeDTO.ACTIVATION.getName(), new TimeIntervalField(message(AccessKeys.PrincipalTypes.ACTIVATION))));
        add(bind(TokenPrincipalTypeDTO.EXPIRATION.getName(), new TimeIntervalField(message(AccessKeys.PrincipalTypes.EXPIRATION))));
        add(bind(ActivatablePrincipalTypeDTO.MAXIMUM_PER_USER.getName(), new IntegerField(message(AccessKeys.PrincipalTypes.MAXIMUM_PER_USER))));
    }
}
