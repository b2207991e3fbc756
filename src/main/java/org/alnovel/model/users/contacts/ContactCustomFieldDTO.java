/*
 * Adds two flags, showInList and showInSearch, to the saved custom field definition inherited from
 * CustomFieldDTO. Each is a primitive boolean exposed through its own Boolean-typed descriptor.
 */
package org.alnovel.model.users.contacts;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.system.fields.CustomFieldDTO;

/**
 * The data of contact custom field that is saved
 */
public class ContactCustomFieldDTO extends CustomFieldDTO {

    private static final long serialVersionUID = 1373797589L;

    public static final BasicProperty<Boolean, ContactCustomFieldDTO> SHOW_IN_LIST = new BasicProperty<>(ContactCustomFieldDTO.class, "showInList", Boolean.class, ContactCustomFieldDTO::isShowInList, ContactCustomFieldDTO::setShowInList);
    public static final BasicProperty<Boolean, ContactCustomFieldDTO> SHOW_IN_SEARCH = new BasicProperty<>(ContactCustomFieldDTO.class, "showInSearch", Boolean.class, ContactCustomFieldDTO::isShowInSearch, ContactCustomFieldDTO::setShowInSearch);

    /**
     * Both start as false and are independent of each other, so a field can be marked for search
     * without being marked for the list, or the reverse.
     */
    private boolean showInList;
    private boolean showInSearch;

    public boolean isShowInList() {
        return showInList;
    }

    public void setShowInList(final boolean showInList) {
        this.showInList = showInList;
    }

    public boolean isShowInSearch() {
        return showInSearch;
    }

    public void setShowInSearch(final boolean showInSearch) {
        this.showInSearch = showInSearch;
    }

}
