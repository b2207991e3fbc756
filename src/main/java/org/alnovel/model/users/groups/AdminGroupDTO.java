/*
 * Holds the saved settings of an admin group on top of the shared group data: its type, its
 * product, network registration and management limits, the managed networks and the configurations
 * allowed as parent. Each field has a static descriptor pairing its name and type with its getter
 * and setter. The setters store what they are given without checks, so keeping the fields
 * consistent with each other is left to the code that fills or reads them.
 */
package org.alnovel.model.users.groups;

import java.util.Set;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.SetProperty;
import org.alnovel.model.system.configurations.ConfigurationVO;
import org.alnovel.model.system.networks.NetworkVO;
import org.alnovel.model.users.products.ProductVO;

/**
 * The data of admin group that is saved
 */
public class AdminGroupDTO extends GroupDTO {

    private static final long serialVersionUID = -545119638L;

    /**
     * Only GLOBAL and NETWORK exist; null until set, since no default is assigned.
     */
    public static final BasicProperty<AdminGroupType, AdminGroupDTO> ADMIN_TYPE = new BasicProperty<>(AdminGroupDTO.class, "adminType", AdminGroupType.class, AdminGroupDTO::getAdminType, AdminGroupDTO::setAdminType);
    public static final BasicProperty<ProductVO, AdminGroupDTO> ADMIN_PRODUCT = new BasicProperty<>(AdminGroupDTO.class, "adminProduct", ProductVO.class, AdminGroupDTO::getAdminProduct, AdminGroupDTO::setAdminProduct);
    public static final BasicProperty<Boolean, AdminGroupDTO> CAN_REGISTER_NETWORKS = new BasicProperty<>(AdminGroupDTO.class, "canRegisterNetworks", Boolean.class, AdminGroupDTO::isCanRegisterNetworks, AdminGroupDTO::setCanRegisterNetworks);
    public static final BasicProperty<Boolean, AdminGroupDTO> LIMIT_MAX_MANAGED_NETWORKS = new BasicProperty<>(AdminGroupDTO.class, "limitMaxManagedNetworks", Boolean.class, AdminGroupDTO::isLimitMaxManagedNetworks, AdminGroupDTO::setLimitMaxManagedNetworks);
    public static final BasicProperty<Integer, AdminGroupDTO> MAX_MANAGED_NETWORKS = new BasicProperty<>(AdminGroupDTO.class, "maxManagedNetworks", Integer.class, AdminGroupDTO::getMaxManagedNetworks, AdminGroupDTO::setMaxManagedNetworks);
    public static final SetProperty<NetworkVO, AdminGroupDTO> MANAGED_NETWORKS = new SetProperty<>(AdminGroupDTO.class, "managedNetworks", NetworkVO.class, AdminGroupDTO::getManagedNetworks, AdminGroupDTO::setManagedNetworks);
    public static final SetProperty<ConfigurationVO, AdminGroupDTO> POSSIBLE_PARENT_CONFIGURATIONS = new SetProperty<>(AdminGroupDTO.class, "possibleParentConfigurations", ConfigurationVO.class, AdminGroupDTO::getPossibleParentConfigurations, AdminGroupDTO::setPossibleParentConfigurations);

    private AdminGroupType adminType;
    private ProductVO adminProduct;
    /**
     * Primitive flags default to false, so a new instance reads false for both until they are set.
     */
    private boolean canRegisterNetworks;
    private boolean limitMaxManagedNetworks;
    /**
     * An Integer, so it is null until set, and it is stored apart from limitMaxManagedNetworks:
     * setting one does not change the other, and unboxing a null read into an int throws
     * NullPointerException.
     */
    private Integer maxManagedNetworks;
    /**
     * Sets, so duplicates collapse under the set's equality; AdminGroupData holds the parent
     * configurations as a List instead. The getters return the stored sets as-is, so changes a
     * caller makes are seen here.
     */
    private Set<NetworkVO> managedNetworks;
    private Set<ConfigurationVO> possibleParentConfigurations;

    public ProductVO getAdminProduct() {
        return adminProduct;
    }

    public void setAdminProduct(final ProductVO adminProduct) {
        this.adminProduct = adminProduct;
    }

    public AdminGroupType getAdminType() {
        return adminType;
    }

    public void setAdminType(final AdminGroupType adminType) {
        this.adminType = adminType;
    }

    public boolean isCanRegisterNetworks() {
        return canRegisterNetworks;
    }

    public void setCanRegisterNetworks(final boolean canRegisterNetworks) {
        this.canRegisterNetworks = canRegisterNetworks;
    }

    public boolean isLimitMaxManagedNetworks() {
        return limitMaxManagedNetworks;
    }

    public void setLimitMaxManagedNetworks(final boolean limitMaxManagedNetworks) {
        this.limitMaxManagedNetworks = limitMaxManagedNetworks;
    }

    public Set<NetworkVO> getManagedNetworks() {
        return managedNetworks;
    }

    public void setManagedNetworks(final Set<NetworkVO> managedNetworks) {
        this.managedNetworks = managedNetworks;
    }

    public Integer getMaxManagedNetworks() {
        return maxManagedNetworks;
    }

    public void setMaxManagedNetworks(final Integer maxManagedNetworks) {
        this.maxManagedNetworks = maxManagedNetworks;
    }

    public Set<ConfigurationVO> getPossibleParentConfigurations() {
        return possibleParentConfigurations;
    }

    public void setPossibleParentConfigurations(final Set<ConfigurationVO> possibleParentConfigurations) {
        this.possibleParentConfigurations = possibleParentConfigurations;
    }

}
