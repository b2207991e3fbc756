/*
 * Local contract of the custom script service, joining the CRUD operations with the public service
 * and declaring five attribute-name constants. Besides listing scripts by type and finding which
 * scripts depend on a given one, it builds accessors, resolves per-function code and parameters,
 * and runs inline code.
 */
package org.alnovel.impl.system;

import java.util.List;
import java.util.Set;

import org.alnovel.entities.system.CustomScript;
import org.alnovel.impl.CRUDServiceLocal;
import org.alnovel.model.system.scripts.CustomScriptDTO;
import org.alnovel.model.system.scripts.CustomScriptData;
import org.alnovel.model.system.scripts.ScriptFunction;
import org.alnovel.model.system.scripts.ScriptType;
import org.alnovel.services.system.CustomScriptService;
import org.alnovel.utils.Pair;

public interface CustomScriptServiceLocal extends CRUDServiceLocal<CustomScript, CustomScriptDTO, CustomScriptData, ScriptType>, CustomScriptService {
    String ATTR_SCRIPT_PARAMETERS = "scriptParameters";
    String ATTR_SCRIPT_HELPER = "scriptHelper";
    String ATTR_SESSION_DATA = "sessionData";
    String ATTR_ENTITY_MANAGER = "entityManager";
    String ATTR_FORMATTER = "formatter";

    Set<Long> getReverseDependencyIds(Long id);

    List<CustomScript> listByType(ScriptType type);

    /**
     * CustomWebServiceServiceImpl.run uses the returned accessor by binding named variables on it
     * and then calling run().
     */
    CustomScriptAccessor newAccessor(CustomScript script, String parameters);

    /**
     * Resolves the code and parameters of a script for the given function
     */
    Pair<String, String> resolveCodeAndParameters(CustomScript script, ScriptFunction function);

    void runInlineScriptAsBackgroundTask(String code);

    <T> T runScript(String code);

}
