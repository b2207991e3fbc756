/*
 * Describes a network as a named entity with an extra internal name, exposed through accessors and
 * the INTERNAL_NAME descriptor.
 */
package org.alnovel.model.system.networks;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.NamedEntityVO;
import org.alnovel.model.Property;

/**
 * A network
 */
public class NetworkVO extends NamedEntityVO {

    private static final long serialVersionUID = 1L;

    public static final BasicProperty<String, NetworkVO> INTERNAL_NAME = new BasicProperty<>(NetworkVO.class, "internalName", String.class, NetworkVO::getInternalName, NetworkVO::setInternalName);

    private String internalName;

    public NetworkVO() {
    }

    public NetworkVO(final Long id) {
        setId(id);
    }

    /**
     * The shared type parameter makes the compiler reject a value that does not match the
     * property's type; the inherited set does the work.
     */
    public <T> NetworkVO(final Property<T, ? super NetworkVO> property, final T value) {
        set(property, value);
    }

    public String getInternalName() {
        return internalName;
    }

    public void setInternalName(final String internalName) {
        this.internalName = internalName;
    }
}
