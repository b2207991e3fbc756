/*
 * A view of a static content with its nature, configuration, customized flag and content, each
 * reachable through accessors or a static descriptor. StaticContentDTO is abstract and has its
 * kind in its subclass. This class is concrete and holds the kind in the nature field, so one
 * class serves for every nature. The id constructor sets only the id through setId and leaves the
 * rest at their defaults.
 */
package org.alnovel.model.contentmanagement.staticcontents;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.EntityVO;
import org.alnovel.model.system.configurations.ConfigurationVO;

/**
 * A view of a static content of a configuration
 */
public class StaticContentVO extends EntityVO {

    private static final long serialVersionUID = 151686413788689795L;

    public static final BasicProperty<StaticContentNature, StaticContentVO> NATURE = new BasicProperty<>(StaticContentVO.class, "nature", StaticContentNature.class, StaticContentVO::getNature, StaticContentVO::setNature);
    public static final BasicProperty<ConfigurationVO, StaticContentVO> CONFIGURATION = new BasicProperty<>(StaticContentVO.class, "configuration", ConfigurationVO.class, StaticContentVO::getConfiguration, StaticContentVO::setConfiguration);
    public static final BasicProperty<Boolean, StaticContentVO> CUSTOMIZED = new BasicProperty<>(StaticContentVO.class, "customized", Boolean.class, StaticContentVO::isCustomized, StaticContentVO::setCustomized);
    public static final BasicProperty<String, StaticContentVO> CONTENT = new BasicProperty<>(StaticContentVO.class, "content", String.class, StaticContentVO::getContent, StaticContentVO::setContent);

    /**
     * Null until set. getNature does not derive it from the content or the configuration.
     */
    private StaticContentNature nature;
    private ConfigurationVO configuration;
    /**
     * Primitive, so a new view reads false. Setting null through CUSTOMIZED would fail on
     * unboxing.
     */
    private boolean customized;
    private String content;

    /**
     * Written out because declaring the id constructor removes Java's default no-argument
     * constructor.
     */
    public StaticContentVO() {
    }

    public StaticContentVO(final Long id) {
        setId(id);
    }

    public ConfigurationVO getConfiguration() {
        return configuration;
    }

    public String getContent() {
        return content;
    }

    public StaticContentNature getNature() {
        return nature;
    }

    public boolean isCustomized() {
        return customized;
    }

    public void setConfiguration(final ConfigurationVO configuration) {
        this.configuration = configuration;
    }

    public void setContent(final String content) {
        this.content = content;
    }

    public void setCustomized(final boolean customized) {
        this.customized = customized;
    }

    public void setNature(final StaticContentNature nature) {
        this.nature = nature;
    }
}
