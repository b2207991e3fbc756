package org.alnovel.model.contentmanagement.contentitems;

/**
 * A view of a floating page, a page reached by its link but shown in no menu
 */
public class FloatingPageVO extends MenuEntryVO {

    private static final long serialVersionUID = 400914525577352313L;

    public FloatingPageVO() {
    }

    public FloatingPageVO(final Long id) {
        setId(id);
    }
}
