/*
 * Records change logs for custom scripts. The descriptor lists the plain properties to compare and
 * skips the function map; doOnBeforeLog then adds one property log per function whose code differs
 * between the old and new entity. The functions checked are the values of the function class of
 * the script's type, read by reflection. The log can be viewed only by global admins.
 */
package org.alnovel.impl.system;

import java.util.Arrays;
import java.util.List;

import org.alnovel.entities.system.CustomScript;
import org.alnovel.entities.system.EntityPropertyLog;
import org.alnovel.impl.EntityLogDescriptor;
import org.alnovel.model.general.GeneralKeys;
import org.alnovel.model.system.SystemKeys;
import org.alnovel.model.system.entitylogs.EntityLogEvent;
import org.alnovel.model.system.entitylogs.EntityLogType;
import org.alnovel.model.system.scripts.CustomScriptDTO;
import org.alnovel.model.system.scripts.ScriptFunction;
import org.alnovel.model.system.scripts.ScriptType;
import org.alnovel.server.utils.MethodHelper;
import org.alnovel.utils.ObjectHelper;
import org.springframework.stereotype.Component;

@Component
public class CustomScriptEntityLogHandlerImpl extends BaseEntityLogHandlerImpl<CustomScript, CustomScriptDTO> {

    @Override
    public Class<CustomScript> getEntityClass() {
        return CustomScript.class;
    }

    @Override
    public EntityLogType getType() {
        return EntityLogType.CUSTOM_SCRIPT;
    }

    @Override
    public EntityLogDescriptor<CustomScriptDTO> resolveLogDescriptor(CustomScript entity) {
        // FUNCTIONS is ignored here because it is a map keyed by function name; addLog logs each
        // entry separately with that function's own message label.
        return new EntityLogDescriptor<>(CustomScriptDTO.class)
                .property(CustomScriptDTO.NAME, GeneralKeys.Ui.NAME)
                .property(CustomScriptDTO.DEPENDENCIES, SystemKeys.Scripts.DEPENDENCIES)
                .property(CustomScriptDTO.PARAMETERS, SystemKeys.Scripts.PARAMETERS)
                .property(CustomScriptDTO.RUN_AS_SYSTEM, SystemKeys.Scripts.RUN_AS_SYSTEM)
                .property(CustomScriptDTO.TYPE, SystemKeys.Scripts.TYPE)
                .ignore(CustomScriptDTO.FUNCTIONS);
    }

    @Override
    protected List<EntityPropertyLog> doOnBeforeLog(CustomScript oldEntity, CustomScript newEntity, List<EntityPropertyLog> result, EntityLogEvent event) {
        // The entity taken here only supplies the script type, which decides which functions are
        // compared.
        CustomScript entity = ObjectHelper.defaultValue(newEntity, oldEntity);
        Arrays.asList(getFunctions(entity.getType())).stream().forEach(f -> addLog(f, oldEntity, newEntity, result));
        return result;
    }

    @Override
    protected CustomScript getEntityToViewLog(long entityId) {
        // Users who are not global admins get null instead of the entity.
        return getLoggedUser().isGlobalAdmin() ? find(CustomScript.class, entityId) : null;
    }

    private void addLog(ScriptFunction function, CustomScript oldEntity, CustomScript newEntity, List<EntityPropertyLog> result) {
        // A missing side, or a function with no entry in the map, yields null, so null against
        // null adds no log.
        String oldValue = oldEntity == null ? null : oldEntity.getFunctions().get(function.name());
        String newValue = newEntity == null ? null : newEntity.getFunctions().get(function.name());
        if (!ObjectHelper.equalsOrBothNull(oldValue, newValue)) {
            EntityPropertyLog log = createEntityPropertyLog(message(function.messageKey()), CustomScriptDTO.FUNCTIONS.getName(), oldValue, newValue);
            // The order is the list size before adding, so appended logs continue the numbering
            // after any logs already in result, for example 3, 4, 5.
            log.setOrder(result.size());
            result.add(log);
        }
    }

    private ScriptFunction[] getFunctions(ScriptType type) {
        Class<? extends ScriptFunction> functionClass = type.getFunctionClass();
        // Calls the static values() method of the type's function class reflectively and casts the
        // result to a ScriptFunction array.
        return (ScriptFunction[]) MethodHelper.invoke(functionClass, "values");
    }
}
