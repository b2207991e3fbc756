/*
 * A configuration-bound entity view of a group that adds its nature; the id constructor sets only
 * the inherited id, so nature stays null until set, and NATURE exposes it by name through a
 * property descriptor.
 */
package org.alnovel.model.users.groups;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.ConfigurationEntityVO;

/**
 * A view of basic group
 */
public class BasicGroupVO extends ConfigurationEntityVO {

    private static final long serialVersionUID = 1593471319L;

    public static final BasicProperty<BasicGroupNature, BasicGroupVO> NATURE = new BasicProperty<>(BasicGroupVO.class, "nature", BasicGroupNature.class, BasicGroupVO::getNature, BasicGroupVO::setNature);

    private BasicGroupNature nature;

    public BasicGroupVO() {
    }

    public BasicGroupVO(final Long id) {
        setId(id);
    }

    public BasicGroupNature getNature() {
        return nature;
    }

    public void setNature(final BasicGroupNature nature) {
        this.nature = nature;
    }

}
