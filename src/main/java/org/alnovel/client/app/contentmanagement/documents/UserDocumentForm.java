package org.alnovel.client.app.contentmanagement.documents;

import org.alnovel.client.ui.widgets.BooleanField;
import org.alnovel.client.ui.widgets.ProfileLinkField;
import org.alnovel.model.contentmanagement.ContentManagementKeys;
import org.alnovel.model.contentmanagement.documents.UserDocumentDTO;
import org.alnovel.model.contentmanagement.documents.UserDocumentData;
import org.alnovel.model.general.GeneralKeys;
import org.alnovel.model.users.UsersKeys;

/**
 * Edits an individual document of a user, and who may see or manage it
 */
public class UserDocumentForm extends StaticDocumentForm<UserDocumentDTO> {

    /**
     * @param fromUser Whether the form was opened from the user's documents, which fixes the user
     */
    public UserDocumentForm(final UserDocumentData data, final boolean fromUser) {
        super(data, false);
        if (!fromUser && data.getUser() != null) {
            add(new ProfileLinkField(message(ContentManagementKeys.Documents.USER), data.getUser()));
        }
        add(bind(UserDocumentDTO.MEMBER_VISIBLE.getName(), new BooleanField(message(GeneralKeys.Ui.USER))));
        add(bind(UserDocumentDTO.BROKER_VISIBLE.getName(), new BooleanField(message(UsersKeys.Users.BROKER))));
        add(bind(UserDocumentDTO.BROKER_MANAGEABLE.getName(),
                new BooleanField(message(UsersKeys.Users.BROKER) + " (" + message(GeneralKeys.Ui.EDIT) + ")")));
    }
}
