package org.alnovel.model.users.contacts;

import org.alnovel.model.Bean;

/**
 * Parameters for contact data
 */
public class ContactDataParams extends Bean {

    private static final long serialVersionUID = 1465650506L;
}
