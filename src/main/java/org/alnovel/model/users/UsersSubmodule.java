package org.alnovel.model.users;

import org.alnovel.utils.Module;
import org.alnovel.utils.Submodule;

/**
 * The sub-modules of the users module. The message keys of each one are in the nested class of {@link UsersKeys} named after it.
 */
public enum UsersSubmodule implements Submodule {

    ADDRESSES,
    BROKERING,
    BULK_ACTIONS,
    CONTACTS,
    CONTACT_FIELDS,
    CONTACT_INFOS,
    CONTACT_INFO_FIELDS,
    DASHBOARD_SETTINGS,
    FIELDS,
    GROUPS,
    OPERATORS,
    OPERATOR_GROUPS,
    PHONES,
    PRIVACY_CONTROLS,
    PRIVACY_SETTINGS,
    PRODUCTS,
    RECORDS,
    RECORD_FIELDS,
    RECORD_SECTIONS,
    RECORD_TYPES,
    REFERENCES,
    USERS;

    @Override
    public Module module() {
        return Module.USERS;
    }
}
