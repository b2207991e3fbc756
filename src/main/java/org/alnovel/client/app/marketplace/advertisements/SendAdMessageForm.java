/*
 * Form over a message DTO. It shows the ad name as a read-only subject, a required category choice
 * only when categories are given, and a required body.
 */
package org.alnovel.client.app.marketplace.advertisements;

import java.util.List;

import org.alnovel.client.ui.panels.Form;
import org.alnovel.client.ui.widgets.LabelField;
import org.alnovel.client.ui.widgets.SingleSelectionField;
import org.alnovel.client.ui.widgets.TextAreaField;
import org.alnovel.model.marketplace.MarketplaceKeys;
import org.alnovel.model.messaging.MessagingKeys;
import org.alnovel.model.messaging.messagecategories.MessageCategoryVO;
import org.alnovel.model.messaging.messages.SendMessageDTO;
import org.alnovel.utils.CollectionHelper;

/**
 * Form to send a message to the owner of an advertisement, about it
 */
public class SendAdMessageForm extends Form<SendMessageDTO> {

    public SendAdMessageForm(final SendMessageDTO dto, final List<MessageCategoryVO> categories) {
        super(dto);
        // The subject comes from the DTO and is shown as a label. It is not bound, so the user
        // cannot change it.
        add(new LabelField(message(MarketplaceKeys.Advertisements.NAME), dto.getSubject()));
        // With a null or empty category list the category field is left out entirely, and the
        // DTO's CATEGORY keeps whatever value it already held.
        if (CollectionHelper.isNotEmpty(categories)) {
            final SingleSelectionField<MessageCategoryVO> category = bind(SendMessageDTO.CATEGORY,
                    new SingleSelectionField<>(message(MessagingKeys.Messages.CATEGORY)));
            category.setRequired(true);
            category.setOptions(categories);
            add(category);
        }
        final TextAreaField body = bind(SendMessageDTO.BODY, new TextAreaField(message(MessagingKeys.Messages.BODY)));
        body.setRequired(true);
        add(body);
    }
}
