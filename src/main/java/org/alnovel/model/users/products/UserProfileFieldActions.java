/*
 * Holds three separate flags for a profile field: viewing it, editing it and managing its privacy.
 * Each flag is reached through plain accessors or through a property constant built from those
 * same accessors. The class is abstract, so it is only ever used through a subclass.
 */
package org.alnovel.model.users.products;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.Bean;

/**
 * What a user can do with a profile field
 */
public abstract class UserProfileFieldActions extends Bean {

    private static final long serialVersionUID = 2021002736L;

    /**
     * Each descriptor pairs a property name with the Boolean value class and method references to
     * the matching getter and setter; the name string matches the field it reads and writes.
     */
    public static final BasicProperty<Boolean, UserProfileFieldActions> VIEW = new BasicProperty<>(UserProfileFieldActions.class, "view", Boolean.class, UserProfileFieldActions::isView, UserProfileFieldActions::setView);
    public static final BasicProperty<Boolean, UserProfileFieldActions> EDIT = new BasicProperty<>(UserProfileFieldActions.class, "edit", Boolean.class, UserProfileFieldActions::isEdit, UserProfileFieldActions::setEdit);
    public static final BasicProperty<Boolean, UserProfileFieldActions> MANAGE_PRIVACY = new BasicProperty<>(UserProfileFieldActions.class, "managePrivacy", Boolean.class, UserProfileFieldActions::isManagePrivacy, UserProfileFieldActions::setManagePrivacy);

    /**
     * Primitive flags, so a new instance starts with all three false and none can be null; nothing
     * here ties edit or privacy to view.
     */
    private boolean view;
    private boolean edit;
    private boolean managePrivacy;

    public boolean isEdit() {
        return edit;
    }

    public void setEdit(final boolean edit) {
        this.edit = edit;
    }

    public boolean isManagePrivacy() {
        return managePrivacy;
    }

    public void setManagePrivacy(final boolean managePrivacy) {
        this.managePrivacy = managePrivacy;
    }

    public boolean isView() {
        return view;
    }

    public void setView(final boolean view) {
        this.view = view;
    }

}
