/*
 * Wraps an ExportFormatDTO for editing, through EntityData's type parameter, and adds a builtIn
 * flag and a list of CustomScriptVO, the same type the DTO's script field holds.
 */
package org.alnovel.model.system.exportformats;

import java.util.List;

import org.alnovel.model.EntityData;
import org.alnovel.model.system.scripts.CustomScriptVO;

/**
 * The data to edit an export format
 */
public class ExportFormatData extends EntityData<ExportFormatDTO> {

    private static final long serialVersionUID = 1L;

    private boolean builtIn;
    /**
     * Null until set, unlike the DTO's collections, which start empty.
     */
    private List<CustomScriptVO> scripts;

    public List<CustomScriptVO> getScripts() {
        return scripts;
    }

    public boolean isBuiltIn() {
        return builtIn;
    }

    public void setBuiltIn(final boolean builtIn) {
        this.builtIn = builtIn;
    }

    public void setScripts(final List<CustomScriptVO> scripts) {
        this.scripts = scripts;
    }
}
