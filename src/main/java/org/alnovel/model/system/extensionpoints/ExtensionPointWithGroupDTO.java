/*
 * Adds a set of BasicGroupVO to the extension point base. The ad and agreement extension points
 * extend it, while the authorization one extends ExtensionPointDTO directly.
 */
package org.alnovel.model.system.extensionpoints;

import java.util.HashSet;
import java.util.Set;

import org.alnovel.model.SetProperty;
import org.alnovel.model.users.groups.BasicGroupVO;

/**
 * An extension point that applies to users of some groups
 */
public abstract class ExtensionPointWithGroupDTO extends ExtensionPointDTO {

    private static final long serialVersionUID = 1L;

    public static final SetProperty<BasicGroupVO, ExtensionPointWithGroupDTO> GROUPS = new SetProperty<>(ExtensionPointWithGroupDTO.class, "groups", BasicGroupVO.class, ExtensionPointWithGroupDTO::getGroups, ExtensionPointWithGroupDTO::setGroups);

    /**
     * Starts as an empty set, so it is not null unless a caller sets null; the setter stores the
     * given set itself.
     */
    private Set<BasicGroupVO> groups = new HashSet<>();

    public Set<BasicGroupVO> getGroups() {
        return groups;
    }

    public void setGroups(final Set<BasicGroupVO> groups) {
        this.groups = groups;
    }
}
