/*
 * Pairs the edited CustomWebServiceDTO, which the generic base class holds, with a list of
 * CustomScriptVO values. That list holds the same type as the DTO's script field and is null until
 * set.
 */
package org.alnovel.model.system.webservices;

import java.util.List;

import org.alnovel.model.EntityData;
import org.alnovel.model.system.scripts.CustomScriptVO;

/**
 * The data to edit a custom web service
 */
public class CustomWebServiceData extends EntityData<CustomWebServiceDTO> {

    private static final long serialVersionUID = 1L;

    private List<CustomScriptVO> scripts;

    public List<CustomScriptVO> getScripts() {
        return scripts;
    }

    public void setScripts(final List<CustomScriptVO> scripts) {
        this.scripts = scripts;
    }
}
