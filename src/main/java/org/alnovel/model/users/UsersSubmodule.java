package org.alnovel.model.users;

import org.alnovel.utils.Submodule;

/**
 * The possible values of users submodule
 */
public enum UsersSubmodule implements Submodule {

    ADDRESSES,
    CONTACTS,
    CONTACT_INFOS,
    CONTACT_INFO_FIELDS,
    FIELDS,
    GROUPS,
    OPERATORS,
    PHONES,
    PRODUCTS,
    RECORDS,
    RECORD_FIELDS,
    RECORD_SECTIONS,
    RECORD_TYPES,
    REFERE;
}
