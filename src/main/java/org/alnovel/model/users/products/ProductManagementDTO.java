/*
 * Stores three independent permission flags, view, manage and assignToGroups, for one managed
 * product as an entity record, with a property constant per field that binds its name and type to
 * the getter and setter.
 */
package org.alnovel.model.users.products;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.EntityDTO;

/**
 * The data of product management that is saved
 */
public class ProductManagementDTO extends EntityDTO {

    /**
     * Fixed stream version for Java serialization; altering it breaks reading of earlier
     * serialized instances.
     */
    private static final long serialVersionUID = -1148493351L;

    public static final BasicProperty<ProductVO, ProductManagementDTO> MANAGED_PRODUCT = new BasicProperty<>(ProductManagementDTO.class, "managedProduct", ProductVO.class, ProductManagementDTO::getManagedProduct, ProductManagementDTO::setManagedProduct);
    /**
     * The three flag constants use Boolean.class over primitive fields: reads box the value, and
     * writing null through a setter reference fails with NullPointerException when unboxed.
     */
    public static final BasicProperty<Boolean, ProductManagementDTO> VIEW = new BasicProperty<>(ProductManagementDTO.class, "view", Boolean.class, ProductManagementDTO::isView, ProductManagementDTO::setView);
    public static final BasicProperty<Boolean, ProductManagementDTO> MANAGE = new BasicProperty<>(ProductManagementDTO.class, "manage", Boolean.class, ProductManagementDTO::isManage, ProductManagementDTO::setManage);
    public static final BasicProperty<Boolean, ProductManagementDTO> ASSIGN_TO_GROUPS = new BasicProperty<>(ProductManagementDTO.class, "assignToGroups", Boolean.class, ProductManagementDTO::isAssignToGroups, ProductManagementDTO::setAssignToGroups);

    private ProductVO managedProduct;
    /**
     * The flags are separate booleans defaulting to false; setting manage does not set view, and
     * nothing here ties one flag to another.
     */
    private boolean view;
    private boolean manage;
    private boolean assignToGroups;

    public boolean isAssignToGroups() {
        return assignToGroups;
    }

    public void setAssignToGroups(final boolean assignToGroups) {
        this.assignToGroups = assignToGroups;
    }

    public boolean isManage() {
        return manage;
    }

    public void setManage(final boolean manage) {
        this.manage = manage;
    }

    public ProductVO getManagedProduct() {
        return managedProduct;
    }

    public void setManagedProduct(final ProductVO managedProduct) {
        this.managedProduct = managedProduct;
    }

    public boolean isView() {
        return view;
    }

    public void setView(final boolean view) {
        this.view = view;
    }

}
