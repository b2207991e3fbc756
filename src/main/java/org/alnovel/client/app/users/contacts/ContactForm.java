package org.alnovel.client.app.users.contacts;

import com.google.gwt.user.client.ui.Widget;

import org.alnovel.client.Parameters;
import org.alnovel.client.app.system.operations.OperationsPageAnchor;
import org.alnovel.client.app.system.operations.RunCustomOperationPage;
import org.alnovel.client.ui.panels.ItemsPanel;
import org.alnovel.model.contentmanagement.themes.Icon;
import org.alnovel.model.system.operations.RunnableCustomOperationVO;
import org.alnovel.model.users.contacts.ContactData;
import org.alnovel.utils.CollectionHelper;

/**
 * What is shown of a user's contact
 */
public class ContactForm {

    /**
     * Returns the links running the custom operations of a contact, or null when the contact has
     * none or the user isn't a contact
     */
    public static Widget getCustomOperationActions(final ContactData data) {
        if (data == null || data.getDto() == null || data.getDto().getId() == null || CollectionHelper.isEmpty(data.getCustomOperations())) {
            return null;
        }
        final Long contactId = data.getDto().getId();
        final ItemsPanel panel = new ItemsPanel(2);
        panel.setNoWrap(true);
        for (final RunnableCustomOperationVO operation : data.getCustomOperations()) {
            panel.addLink(Icon.NEXT, operation.getLabel())
                    .addClickHandler(e -> RunCustomOperationPage.run(operation, OperationsPageAnchor.RUN_CONTACT, new Parameters("contactId", contactId)));
        }
        return panel;
    }
}
