package org.alnovel.model.system.extensionpoints;

import java.util.List;

import org.alnovel.model.users.groups.BasicGroupVO;

/**
 * The data to edit an extension point that applies to groups
 */
public class ExtensionPointWithGroupData extends ExtensionPointData {

    private static final long serialVersionUID = 1L;

    private List<BasicGroupVO> groups;

    public List<BasicGroupVO> getGroups() {
        return groups;
    }

    public void setGroups(final List<BasicGroupVO> groups) {
        this.groups = groups;
    }
}
