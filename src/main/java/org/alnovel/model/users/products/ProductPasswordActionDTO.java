/*
 * Abstract base record that links a product and a password type with three boolean flags: enable,
 * change and unblock. Only subclass instances can exist; they inherit the fields and the five
 * descriptors. Those descriptors are declared against this base type, and their accessor
 * references accept any subclass instance.
 */
package org.alnovel.model.users.products;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.EntityDTO;
import org.alnovel.model.access.passwordtypes.PasswordTypeVO;

/**
 * The data of product password action that is saved
 */
public abstract class ProductPasswordActionDTO extends EntityDTO {

    /**
     * Serialization checks this id for the base class separately from any subclass's id, so
     * changing it breaks reading stored subclass instances too.
     */
    private static final long serialVersionUID = 41717953L;

    /**
     * PRODUCT and PASSWORD_TYPE are object-valued, so unlike the flag descriptors they can read
     * and write null; both fields stay null until set.
     */
    public static final BasicProperty<ProductVO, ProductPasswordActionDTO> PRODUCT = new BasicProperty<>(ProductPasswordActionDTO.class, "product", ProductVO.class, ProductPasswordActionDTO::getProduct, ProductPasswordActionDTO::setProduct);
    public static final BasicProperty<PasswordTypeVO, ProductPasswordActionDTO> PASSWORD_TYPE = new BasicProperty<>(ProductPasswordActionDTO.class, "passwordType", PasswordTypeVO.class, ProductPasswordActionDTO::getPasswordType, ProductPasswordActionDTO::setPasswordType);
    /**
     * The three flag descriptors box the primitive getter result; writing a null Boolean through
     * them fails on unboxing with a NullPointerException.
     */
    public static final BasicProperty<Boolean, ProductPasswordActionDTO> ENABLE = new BasicProperty<>(ProductPasswordActionDTO.class, "enable", Boolean.class, ProductPasswordActionDTO::isEnable, ProductPasswordActionDTO::setEnable);
    public static final BasicProperty<Boolean, ProductPasswordActionDTO> CHANGE = new BasicProperty<>(ProductPasswordActionDTO.class, "change", Boolean.class, ProductPasswordActionDTO::isChange, ProductPasswordActionDTO::setChange);
    public static final BasicProperty<Boolean, ProductPasswordActionDTO> UNBLOCK = new BasicProperty<>(ProductPasswordActionDTO.class, "unblock", Boolean.class, ProductPasswordActionDTO::isUnblock, ProductPasswordActionDTO::setUnblock);

    private ProductVO product;
    private PasswordTypeVO passwordType;
    private boolean enable;
    private boolean change;
    private boolean unblock;

    public boolean isChange() {
        return change;
    }

    public void setChange(final boolean change) {
        this.change = change;
    }

    public boolean isEnable() {
        return enable;
    }

    public void setEnable(final boolean enable) {
        this.enable = enable;
    }

    public PasswordTypeVO getPasswordType() {
        return passwordType;
    }

    public void setPasswordType(final PasswordTypeVO passwordType) {
        this.passwordType = passwordType;
    }

    public ProductVO getProduct() {
        return product;
    }

    public void setProduct(final ProductVO product) {
        this.product = product;
    }

    public boolean isUnblock() {
        return unblock;
    }

    public void setUnblock(final boolean unblock) {
        this.unblock = unblock;
    }

}
