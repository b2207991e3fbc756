package org.alnovel.model.users.groups;

import org.alnovel.model.ConfigurationEntityDTO;

/**
 * The data of basic group that is saved
 */
public abstract class BasicGroupDTO extends ConfigurationEntityDTO {

    private static final long serialVersionUID = -148623058L;
}
