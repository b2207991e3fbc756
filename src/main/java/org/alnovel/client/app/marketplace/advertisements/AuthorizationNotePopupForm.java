package org.alnovel.client.app.marketplace.advertisements;

import org.alnovel.client.ui.panels.FieldsPanel;
import org.alnovel.client.ui.widgets.TextAreaField;
import org.alnovel.client.utils.Translation;
import org.alnovel.model.marketplace.MarketplaceKeys;

/**
 * Asks the notes given when an advertisement pending authorization is rejected or set back to draft
 */
public class AuthorizationNotePopupForm extends FieldsPanel {

    private final TextAreaField comments = new TextAreaField(Translation.message(MarketplaceKeys.Advertisements.AUTHORIZATION_NOTES));

    public AuthorizationNotePopupForm() {
        add(comments);
    }

    public String getComments() {
        return comments.getValue();
    }
}
