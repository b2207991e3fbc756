/*
 * Represents one configured SMS operation as its nature plus a string of aliases. Both are exposed
 * through static property descriptors that pair each name with its getter and setter. Instances
 * are built empty, from an id, or with one property preset.
 */
package org.alnovel.model.system.smsoperationconfigurations;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.EntityVO;
import org.alnovel.model.Property;

/**
 * An operation users may perform by SMS
 */
public class SmsOperationConfigurationVO extends EntityVO {

    private static final long serialVersionUID = 1L;

    /**
     * The aliases are kept as one string; nothing here splits or checks it.
     */
    public static final BasicProperty<String, SmsOperationConfigurationVO> ALIASES = new BasicProperty<>(SmsOperationConfigurationVO.class, "aliases", String.class, SmsOperationConfigurationVO::getAliases, SmsOperationConfigurationVO::setAliases);
    public static final BasicProperty<SmsOperationConfigurationNature, SmsOperationConfigurationVO> NATURE = new BasicProperty<>(SmsOperationConfigurationVO.class, "nature", SmsOperationConfigurationNature.class, SmsOperationConfigurationVO::getNature, SmsOperationConfigurationVO::setNature);

    private String aliases;
    private SmsOperationConfigurationNature nature;

    public SmsOperationConfigurationVO() {
    }

    public SmsOperationConfigurationVO(final Long id) {
        setId(id);
    }

    /**
     * The type parameter ties the value to the property's type, and the super bound also accepts
     * descriptors declared for a supertype of this class.
     */
    public <T> SmsOperationConfigurationVO(final Property<T, ? super SmsOperationConfigurationVO> property, final T value) {
        set(property, value);
    }

    public String getAliases() {
        return aliases;
    }

    public SmsOperationConfigurationNature getNature() {
        return nature;
    }

    public void setAliases(final String aliases) {
        this.aliases = aliases;
    }

    public void setNature(final SmsOperationConfigurationNature nature) {
        this.nature = nature;
    }
}
