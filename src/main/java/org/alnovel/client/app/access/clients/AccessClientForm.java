package org.alnovel.client.app.access.clients;

import org.alnovel.client.ui.panels.DTOForm;
import org.alnovel.client.ui.widgets.TextField;
import org.alnovel.client.ui.widgets.UserProfileLinkField;
import org.alnovel.model.access.clients.AccessClientDTO;
import org.alnovel.model.access.clients.AccessClientData;
import org.alnovel.model.general.GeneralKeys;

/**
 * Form of an access client: its user is shown (the principal type is the page heading), its name is edited.
 */
public class AccessClientForm extends DTOForm<AccessClientDTO, AccessClientData> {

    public AccessClientForm(final AccessClientData data) {
        super(data);
        AccessClientDTO dto = data.getDto();
        add(new UserProfileLinkField(message(GeneralKeys.Ui.USER), dto.getUser()));
        TextField name = bind(AccessClientDTO.NAME, new TextField(message(GeneralKeys.Ui.NAME)));
        name.setRequired(true);
        add(name);
    }
}
