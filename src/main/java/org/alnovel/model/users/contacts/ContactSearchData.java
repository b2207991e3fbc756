package org.alnovel.model.users.contacts;

import org.alnovel.model.Bean;

/**
 * What is needed to show contact search
 */
public class ContactSearchData extends Bean {

    private static final long serialVersionUID = -1616373868L;
}
