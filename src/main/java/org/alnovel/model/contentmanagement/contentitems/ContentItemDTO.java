/*
 * Abstract base for the saved data of content items. It adds to a named entity the configuration
 * it belongs to, an internal name and a visibility taken from ContentItemVisibility (all, guests
 * or users). BannerDTO and MenuEntryDTO extend it and add their own fields and constants beside
 * these three.
 */
package org.alnovel.model.contentmanagement.contentitems;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.NamedEntityDTO;
import org.alnovel.model.system.configurations.ConfigurationVO;

/**
 * The data of a content item that is saved
 */
public abstract class ContentItemDTO extends NamedEntityDTO {

    private static final long serialVersionUID = 413017987105399523L;

    /**
     * These constants are typed on ContentItemDTO, so they read and write the shared fields of
     * either subclass.
     */
    public static final BasicProperty<ConfigurationVO, ContentItemDTO> CONFIGURATION = new BasicProperty<>(ContentItemDTO.class, "configuration", ConfigurationVO.class, ContentItemDTO::getConfiguration, ContentItemDTO::setConfiguration);
    public static final BasicProperty<String, ContentItemDTO> INTERNAL_NAME = new BasicProperty<>(ContentItemDTO.class, "internalName", String.class, ContentItemDTO::getInternalName, ContentItemDTO::setInternalName);
    public static final BasicProperty<ContentItemVisibility, ContentItemDTO> VISIBILITY = new BasicProperty<>(ContentItemDTO.class, "visibility", ContentItemVisibility.class, ContentItemDTO::getVisibility, ContentItemDTO::setVisibility);

    private ConfigurationVO configuration;
    private String internalName;
    /**
     * Null until set; no default such as ALL is applied here.
     */
    private ContentItemVisibility visibility;

    public ConfigurationVO getConfiguration() {
        return configuration;
    }

    public String getInternalName() {
        return internalName;
    }

    public ContentItemVisibility getVisibility() {
        return visibility;
    }

    public void setConfiguration(final ConfigurationVO configuration) {
        this.configuration = configuration;
    }

    public void setInternalName(final String internalName) {
        this.internalName = internalName;
    }

    public void setVisibility(final ContentItemVisibility visibility) {
        this.visibility = visibility;
    }
}
