package org.alnovel.model.users.groups;

import org.alnovel.model.Bean;

/**
 * What is needed to show basic change group
 */
public abstract class BasicChangeGroupData extends Bean {

    private static final long serialVersionUID = 1768283342L;
}
