package org.alnovel.model.contentmanagement.contentitems;

/**
 * A view of a menu group, which holds other menu entries
 */
public class MenuGroupVO extends MenuEntryVO {

    private static final long serialVersionUID = 138243573219587160L;

    public MenuGroupVO() {
    }

    public MenuGroupVO(final Long id) {
        setId(id);
    }
}
