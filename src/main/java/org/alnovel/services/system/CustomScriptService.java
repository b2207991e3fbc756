package org.alnovel.services.system;

import java.util.List;

import org.alnovel.model.FrameworkException;
import org.alnovel.model.system.scripts.CustomScriptDTO;
import org.alnovel.model.system.scripts.CustomScriptData;
import org.alnovel.model.system.scripts.CustomScriptVO;
import org.alnovel.model.system.scripts.ScriptType;
import org.alnovel.model.utils.Transaction;
import org.alnovel.model.utils.TransactionLevel;
import org.alnovel.services.CRUDService;

/**
 * Service interface for custom scripts
 */
public interface CustomScriptService extends CRUDService<CustomScriptDTO, CustomScriptData, ScriptType> {

    /**
     * Lists the scripts of the current network
     */
    @Transaction(TransactionLevel.READ_ONLY)
    List<CustomScriptVO> list() throws FrameworkException;
}
