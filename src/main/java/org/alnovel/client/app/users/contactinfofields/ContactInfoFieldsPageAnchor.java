/*
 * Anchors of the pages managing contact information custom fields and their possible values. Each
 * one needs the user configuration view permission and belongs to CONTACT_INFO_FIELDS, and every
 * details anchor places itself under the menu entry of LIST.
 */
package org.alnovel.client.app.users.contactinfofields;

import org.alnovel.client.app.PageAnchor;
import org.alnovel.model.access.Permission;
import org.alnovel.model.access.SecurityElement;
import org.alnovel.model.users.UsersSubmodule;

/**
 * Anchors of the contact information custom fields
 */
public enum ContactInfoFieldsPageAnchor implements PageAnchor<UsersSubmodule> {

    LIST(Permission.USER_CONFIGURATION_VIEW),
    DETAILS(Permission.USER_CONFIGURATION_VIEW),
    POSSIBLE_VALUE_DETAILS(Permission.USER_CONFIGURATION_VIEW),
    POSSIBLE_VALUE_CATEGORY_DETAILS(Permission.USER_CONFIGURATION_VIEW);

    private final SecurityElement[] security;

    private ContactInfoFieldsPageAnchor(final SecurityElement... security) {
        this.security = security;
    }

    @Override
    public PageAnchor<?> menuPageAnchor() {
        // Details pages share the menu entry of the list. For example, POSSIBLE_VALUE_DETAILS
        // resolves to LIST, while LIST resolves to itself.
        switch (this) {
            case DETAILS:
            case POSSIBLE_VALUE_DETAILS:
            case POSSIBLE_VALUE_CATEGORY_DETAILS:
                return LIST;
            default:
                return this;
        }
    }

    @Override
    public SecurityElement[] security() {
        return security;
    }

    @Override
    public UsersSubmodule submodule() {
        return UsersSubmodule.CONTACT_INFO_FIELDS;
    }
}
