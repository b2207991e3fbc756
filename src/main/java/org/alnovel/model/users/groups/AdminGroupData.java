/*
 * Gathers what an admin group form needs beyond the shared group data: assigned and shared admin
 * product lists, two product permission flags, and lists of user groups, networks, possible parent
 * configurations and admin groups. It only stores these values; each has a static descriptor
 * pairing its name and element type with its accessors, and each list is returned as the same
 * object that was set.
 */
package org.alnovel.model.users.groups;

import java.util.List;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.ListProperty;
import org.alnovel.model.system.configurations.ConfigurationVO;
import org.alnovel.model.system.networks.NetworkVO;
import org.alnovel.model.users.products.ProductVO;

/**
 * What is needed to show admin group
 */
public class AdminGroupData extends GroupData {

    private static final long serialVersionUID = -610435996L;

    /**
     * Both product descriptors hold ProductVO, so the assigned and shared lists are told apart
     * only by their property names.
     */
    public static final ListProperty<ProductVO, AdminGroupData> ASSIGNED_ADMIN_PRODUCTS = new ListProperty<>(AdminGroupData.class, "assignedAdminProducts", ProductVO.class, AdminGroupData::getAssignedAdminProducts, AdminGroupData::setAssignedAdminProducts);
    public static final ListProperty<ProductVO, AdminGroupData> SHARED_ADMIN_PRODUCTS = new ListProperty<>(AdminGroupData.class, "sharedAdminProducts", ProductVO.class, AdminGroupData::getSharedAdminProducts, AdminGroupData::setSharedAdminProducts);
    /**
     * These flags are declared as Boolean properties over primitive accessors, so reads box the
     * value and a null written through the setter reference would fail on unboxing.
     */
    public static final BasicProperty<Boolean, AdminGroupData> CAN_MANAGE_PRODUCT = new BasicProperty<>(AdminGroupData.class, "canManageProduct", Boolean.class, AdminGroupData::isCanManageProduct, AdminGroupData::setCanManageProduct);
    public static final BasicProperty<Boolean, AdminGroupData> CAN_VIEW_PRODUCT = new BasicProperty<>(AdminGroupData.class, "canViewProduct", Boolean.class, AdminGroupData::isCanViewProduct, AdminGroupData::setCanViewProduct);
    public static final ListProperty<BasicGroupVO, AdminGroupData> USER_GROUPS = new ListProperty<>(AdminGroupData.class, "userGroups", BasicGroupVO.class, AdminGroupData::getUserGroups, AdminGroupData::setUserGroups);
    public static final ListProperty<NetworkVO, AdminGroupData> NETWORKS = new ListProperty<>(AdminGroupData.class, "networks", NetworkVO.class, AdminGroupData::getNetworks, AdminGroupData::setNetworks);
    public static final ListProperty<ConfigurationVO, AdminGroupData> POSSIBLE_PARENT_CONFIGURATIONS = new ListProperty<>(AdminGroupData.class, "possibleParentConfigurations", ConfigurationVO.class, AdminGroupData::getPossibleParentConfigurations, AdminGroupData::setPossibleParentConfigurations);
    public static final ListProperty<AdminGroupVO, AdminGroupData> ADMIN_GROUPS = new ListProperty<>(AdminGroupData.class, "adminGroups", AdminGroupVO.class, AdminGroupData::getAdminGroups, AdminGroupData::setAdminGroups);

    private List<ProductVO> assignedAdminProducts;
    private List<ProductVO> sharedAdminProducts;
    /**
     * Primitive, so both flags read false on a new instance until set; the class does not tie
     * canManageProduct to canViewProduct.
     */
    private boolean canManageProduct;
    private boolean canViewProduct;
    /**
     * User groups are held as BasicGroupVO, which carries a nature, while adminGroups uses
     * AdminGroupVO, which carries the admin type.
     */
    private List<BasicGroupVO> userGroups;
    private List<NetworkVO> networks;
    /**
     * A List here, whereas AdminGroupDTO keeps the parent configurations in a Set, so this one
     * keeps order and duplicates while the DTO's set does not.
     */
    private List<ConfigurationVO> possibleParentConfigurations;
    private List<AdminGroupVO> adminGroups;

    public List<AdminGroupVO> getAdminGroups() {
        return adminGroups;
    }

    public void setAdminGroups(final List<AdminGroupVO> adminGroups) {
        this.adminGroups = adminGroups;
    }

    public List<ProductVO> getAssignedAdminProducts() {
        return assignedAdminProducts;
    }

    public void setAssignedAdminProducts(final List<ProductVO> assignedAdminProducts) {
        this.assignedAdminProducts = assignedAdminProducts;
    }

    public boolean isCanManageProduct() {
        return canManageProduct;
    }

    public void setCanManageProduct(final boolean canManageProduct) {
        this.canManageProduct = canManageProduct;
    }

    public boolean isCanViewProduct() {
        return canViewProduct;
    }

    public void setCanViewProduct(final boolean canViewProduct) {
        this.canViewProduct = canViewProduct;
    }

    public List<NetworkVO> getNetworks() {
        return networks;
    }

    public void setNetworks(final List<NetworkVO> networks) {
        this.networks = networks;
    }

    public List<ConfigurationVO> getPossibleParentConfigurations() {
        return possibleParentConfigurations;
    }

    public void setPossibleParentConfigurations(final List<ConfigurationVO> possibleParentConfigurations) {
        this.possibleParentConfigurations = possibleParentConfigurations;
    }

    public List<ProductVO> getSharedAdminProducts() {
        return sharedAdminProducts;
    }

    public void setSharedAdminProducts(final List<ProductVO> sharedAdminProducts) {
        this.sharedAdminProducts = sharedAdminProducts;
    }

    public List<BasicGroupVO> getUserGroups() {
        return userGroups;
    }

    public void setUserGroups(final List<BasicGroupVO> userGroups) {
        this.userGroups = userGroups;
    }

}
