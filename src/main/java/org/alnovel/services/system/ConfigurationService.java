package org.alnovel.services.system;

import java.util.List;

import org.alnovel.model.FrameworkException;
import org.alnovel.model.system.configurations.ActiveConfigurationData;
import org.alnovel.model.system.configurations.ConfigurationDTO;
import org.alnovel.model.system.configurations.ConfigurationData;
import org.alnovel.model.system.configurations.ConfigurationDetailedVO;
import org.alnovel.model.system.configurations.ConfigurationQuery;
import org.alnovel.model.system.configurations.ConfigurationSearchData;
import org.alnovel.model.system.configurations.ConfigurationVO;
import org.alnovel.model.utils.Transaction;
import org.alnovel.model.utils.TransactionLevel;
import org.alnovel.services.CRUDService;
import org.alnovel.utils.Page;

/**
 * Service interface for configurations
 */
public interface ConfigurationService extends CRUDService<ConfigurationDTO, ConfigurationData, ConfigurationVO> {

    /**
     * Returns the values a configuration resolves, with the inherited ones
     */
    @Transaction(TransactionLevel.READ_ONLY)
    ActiveConfigurationData getActiveConfiguration(ConfigurationVO configuration) throws FrameworkException;

    /**
     * Returns the default configuration of the current network, or the global default
     */
    @Transaction(TransactionLevel.READ_ONLY)
    ConfigurationVO getDefault() throws FrameworkException;

    @Transaction(TransactionLevel.READ_ONLY)
    ConfigurationSearchData getSearchData() throws FrameworkException;

    /**
     * Lists the configurations the logged user can see, sorted as a tree
     */
    @Transaction(TransactionLevel.READ_ONLY)
    List<ConfigurationDetailedVO> list() throws FrameworkException;

    @Transaction(TransactionLevel.READ_ONLY)
    Page<ConfigurationDetailedVO> search(ConfigurationQuery query) throws FrameworkException;
}
