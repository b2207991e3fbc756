package org.alnovel.model.system.extensionpoints;

import java.util.List;

import org.alnovel.model.EntityData;
import org.alnovel.model.system.scripts.CustomScriptVO;

/**
 * The data to edit an extension point
 */
public class ExtensionPointData extends EntityData<ExtensionPointDTO> {

    private static final long serialVersionUID = 1L;

    private List<CustomScriptVO> scripts;

    public List<CustomScriptVO> getScripts() {
        return scripts;
    }

    public void setScripts(final List<CustomScriptVO> scripts) {
        this.scripts = scripts;
    }
}
