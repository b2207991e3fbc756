/*
 * Abstract base for the data of a static content: the configuration it belongs to, whether it is
 * customized, and the content text. It has no nature field. Concrete subclasses such as
 * HeaderContentDTO or EmailTemplateDTO stand for the kind, while StaticContentVO carries the
 * nature as a value. Each field is also exposed through a static descriptor bound to its
 * accessors.
 */
package org.alnovel.model.contentmanagement.staticcontents;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.EntityDTO;
import org.alnovel.model.system.configurations.ConfigurationVO;

/**
 * The data of a static content of a configuration
 */
public abstract class StaticContentDTO extends EntityDTO {

    private static final long serialVersionUID = 235750125784942047L;

    public static final BasicProperty<ConfigurationVO, StaticContentDTO> CONFIGURATION = new BasicProperty<>(StaticContentDTO.class, "configuration", ConfigurationVO.class, StaticContentDTO::getConfiguration, StaticContentDTO::setConfiguration);
    public static final BasicProperty<Boolean, StaticContentDTO> CUSTOMIZED = new BasicProperty<>(StaticContentDTO.class, "customized", Boolean.class, StaticContentDTO::isCustomized, StaticContentDTO::setCustomized);
    public static final BasicProperty<String, StaticContentDTO> CONTENT = new BasicProperty<>(StaticContentDTO.class, "content", String.class, StaticContentDTO::getContent, StaticContentDTO::setContent);

    private ConfigurationVO configuration;
    /**
     * Primitive, so it is false until set. CUSTOMIZED boxes it, and a null Boolean set through
     * that descriptor would fail on unboxing.
     */
    private boolean customized;
    private String content;

    public ConfigurationVO getConfiguration() {
        return configuration;
    }

    public String getContent() {
        return content;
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
}
