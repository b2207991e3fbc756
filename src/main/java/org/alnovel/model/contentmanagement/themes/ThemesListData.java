/*
 * Lists the themes of one configuration together with an editable flag. Each scalar field is
 * described by a BasicProperty, and the list is described by a ListProperty.
 */
package org.alnovel.model.contentmanagement.themes;

import java.util.List;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.Bean;
import org.alnovel.model.ListProperty;
import org.alnovel.model.system.configurations.ConfigurationVO;

/**
 * The themes of a configuration
 */
public class ThemesListData extends Bean {

    private static final long serialVersionUID = 325218767096461068L;

    public static final BasicProperty<ConfigurationVO, ThemesListData> CONFIGURATION = new BasicProperty<>(ThemesListData.class, "configuration", ConfigurationVO.class, ThemesListData::getConfiguration, ThemesListData::setConfiguration);
    /**
     * A ListProperty is given ThemeVO.class as its element type. A List.class token alone could
     * not carry that, because generic element types are erased at runtime.
     */
    public static final ListProperty<ThemeVO, ThemesListData> THEMES = new ListProperty<>(ThemesListData.class, "themes", ThemeVO.class, ThemesListData::getThemes, ThemesListData::setThemes);
    public static final BasicProperty<Boolean, ThemesListData> EDITABLE = new BasicProperty<>(ThemesListData.class, "editable", Boolean.class, ThemesListData::isEditable, ThemesListData::setEditable);

    private ConfigurationVO configuration;
    /**
     * The setter keeps the caller's list and the getter returns it unchanged, so both share one
     * instance. The field is null until set.
     */
    private List<ThemeVO> themes;
    private boolean editable;

    public ConfigurationVO getConfiguration() {
        return configuration;
    }

    public List<ThemeVO> getThemes() {
        return themes;
    }

    public boolean isEditable() {
        return editable;
    }

    public void setConfiguration(final ConfigurationVO configuration) {
        this.configuration = configuration;
    }

    public void setEditable(final boolean editable) {
        this.editable = editable;
    }

    public void setThemes(final List<ThemeVO> themes) {
        this.themes = themes;
    }
}
