/*
 * Extends the generic custom field data with two advertisement settings: the search mode in which
 * the field is offered as a filter, and whether guests may see it.
 */
package org.alnovel.model.marketplace.fields;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.system.fields.CustomFieldDTO;

/**
 * The data of an advertisement custom field
 */
public class AdCustomFieldDTO extends CustomFieldDTO {

    private static final long serialVersionUID = 224077516462667259L;

    public static final BasicProperty<AdCustomFieldSearchVisibility, AdCustomFieldDTO> SEARCH_VISIBILITY = new BasicProperty<>(AdCustomFieldDTO.class, "searchVisibility", AdCustomFieldSearchVisibility.class, AdCustomFieldDTO::getSearchVisibility, AdCustomFieldDTO::setSearchVisibility);
    public static final BasicProperty<Boolean, AdCustomFieldDTO> VISIBLE_TO_GUESTS = new BasicProperty<>(AdCustomFieldDTO.class, "visibleToGuests", Boolean.class, AdCustomFieldDTO::isVisibleToGuests, AdCustomFieldDTO::setVisibleToGuests);

    /**
     * Null when unset; otherwise it holds one of the two enum modes, simple or advanced.
     */
    private AdCustomFieldSearchVisibility searchVisibility;
    /**
     * A primitive, so it defaults to false; the VISIBLE_TO_GUESTS constant boxes it on read.
     */
    private boolean visibleToGuests;

    public AdCustomFieldSearchVisibility getSearchVisibility() {
        return searchVisibility;
    }

    public boolean isVisibleToGuests() {
        return visibleToGuests;
    }

    public void setSearchVisibility(final AdCustomFieldSearchVisibility searchVisibility) {
        this.searchVisibility = searchVisibility;
    }

    public void setVisibleToGuests(final boolean visibleToGuests) {
        this.visibleToGuests = visibleToGuests;
    }
}
