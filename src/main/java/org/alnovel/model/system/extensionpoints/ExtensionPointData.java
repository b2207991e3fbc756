/*
 * Wraps an ExtensionPointDTO for editing, through EntityData's type parameter, and adds the nature
 * plus a list of CustomScriptVO, the type the DTO's script field holds. Only the nature has a
 * property constant; the scripts list is reached through its accessors alone.
 */
package org.alnovel.model.system.extensionpoints;

import java.util.List;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.EntityData;
import org.alnovel.model.system.scripts.CustomScriptVO;

/**
 * The data to edit an extension point
 */
public class ExtensionPointData extends EntityData<ExtensionPointDTO> {

    private static final long serialVersionUID = 1L;

    public static final BasicProperty<ExtensionPointNature, ExtensionPointData> NATURE = new BasicProperty<>(ExtensionPointData.class, "nature", ExtensionPointNature.class, ExtensionPointData::getNature, ExtensionPointData::setNature);

    private ExtensionPointNature nature;
    /**
     * Has no initializer, so it is null until set.
     */
    private List<CustomScriptVO> scripts;

    public ExtensionPointNature getNature() {
        return nature;
    }

    public List<CustomScriptVO> getScripts() {
        return scripts;
    }

    public void setNature(final ExtensionPointNature nature) {
        this.nature = nature;
    }

    public void setScripts(final List<CustomScriptVO> scripts) {
        this.scripts = scripts;
    }
}
