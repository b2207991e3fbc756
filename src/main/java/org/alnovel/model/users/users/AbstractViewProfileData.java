package org.alnovel.model.users.users;

import org.alnovel.model.Bean;

/**
 * What is needed to show abstract view profile
 */
public abstract class AbstractViewProfileData extends Bean {

    private static final long serialVersionUID = 93325206L;
}
