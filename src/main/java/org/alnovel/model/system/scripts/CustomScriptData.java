/*
 * Wraps a CustomScriptDTO through EntityData for editing and adds the scripts that may be chosen
 * as its dependencies. That list is null until set, and it is returned and stored without copying.
 */
package org.alnovel.model.system.scripts;

import java.util.List;

import org.alnovel.model.EntityData;

/**
 * The data to edit a custom script
 */
public class CustomScriptData extends EntityData<CustomScriptDTO> {

    private static final long serialVersionUID = 1L;

    private List<CustomScriptVO> possibleDependencies;

    public List<CustomScriptVO> getPossibleDependencies() {
        return possibleDependencies;
    }

    public void setPossibleDependencies(final List<CustomScriptVO> possibleDependencies) {
        this.possibleDependencies = possibleDependencies;
    }
}
