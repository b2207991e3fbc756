package org.alnovel.model.users.groups;

import org.alnovel.model.ConfigurationEntityVO;

/**
 * A view of basic group
 */
public class BasicGroupVO extends ConfigurationEntityVO {

    private static final long serialVersionUID = 1593471319L;
}
