/*
 * Describes one user's web shop settings as an entity: its owner, whether product numbers are
 * generated and the mask they use, and whether order numbers are enabled along with how they are
 * generated. It extends EntityDTO and exposes each field through a getter, a setter and a static
 * property descriptor that wraps those accessors. The two flags are primitive booleans, so they
 * read false until set, while the owner, mask and order number settings start as null.
 */
package org.alnovel.model.marketplace.webshopsettings;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.EntityDTO;
import org.alnovel.model.users.users.UserVO;
import org.alnovel.model.utils.NumberGenerationDTO;

/**
 * The settings of the web shop of a user
 */
public class AdWebShopSettingDTO extends EntityDTO {

    /**
     * Serialization version tag; a stream written with a different tag is rejected when read.
     */
    private static final long serialVersionUID = 540716542025854270L;

    public static final BasicProperty<UserVO, AdWebShopSettingDTO> OWNER = new BasicProperty<>(AdWebShopSettingDTO.class, "owner", UserVO.class, AdWebShopSettingDTO::getOwner, AdWebShopSettingDTO::setOwner);
    /**
     * Boolean descriptors take the is-prefixed getters, and their method references box and unbox
     * between the primitive field and the Boolean value type.
     */
    public static final BasicProperty<Boolean, AdWebShopSettingDTO> PRODUCT_NUMBER_GENERATED = new BasicProperty<>(AdWebShopSettingDTO.class, "productNumberGenerated", Boolean.class, AdWebShopSettingDTO::isProductNumberGenerated, AdWebShopSettingDTO::setProductNumberGenerated);
    public static final BasicProperty<String, AdWebShopSettingDTO> PRODUCT_NUMBER_MASK = new BasicProperty<>(AdWebShopSettingDTO.class, "productNumberMask", String.class, AdWebShopSettingDTO::getProductNumberMask, AdWebShopSettingDTO::setProductNumberMask);
    public static final BasicProperty<Boolean, AdWebShopSettingDTO> ENABLE_ORDER_NUMBER = new BasicProperty<>(AdWebShopSettingDTO.class, "enableOrderNumber", Boolean.class, AdWebShopSettingDTO::isEnableOrderNumber, AdWebShopSettingDTO::setEnableOrderNumber);
    public static final BasicProperty<NumberGenerationDTO, AdWebShopSettingDTO> ORDER_NUMBER = new BasicProperty<>(AdWebShopSettingDTO.class, "orderNumber", NumberGenerationDTO.class, AdWebShopSettingDTO::getOrderNumber, AdWebShopSettingDTO::setOrderNumber);

    private UserVO owner;
    private boolean productNumberGenerated;
    /**
     * Kept even when productNumberGenerated is false; nothing here clears it or checks it against
     * that flag.
     */
    private String productNumberMask;
    private boolean enableOrderNumber;
    /**
     * Set independently of enableOrderNumber; this class does not tie the two together, so
     * settings may be present while the flag is false.
     */
    private NumberGenerationDTO orderNumber;

    public NumberGenerationDTO getOrderNumber() {
        return orderNumber;
    }

    public UserVO getOwner() {
        return owner;
    }

    public String getProductNumberMask() {
        return productNumberMask;
    }

    public boolean isEnableOrderNumber() {
        return enableOrderNumber;
    }

    public boolean isProductNumberGenerated() {
        return productNumberGenerated;
    }

    public void setEnableOrderNumber(final boolean enableOrderNumber) {
        this.enableOrderNumber = enableOrderNumber;
    }

    public void setOrderNumber(final NumberGenerationDTO orderNumber) {
        this.orderNumber = orderNumber;
    }

    public void setOwner(final UserVO owner) {
        this.owner = owner;
    }

    public void setProductNumberGenerated(final boolean productNumberGenerated) {
        this.productNumberGenerated = productNumberGenerated;
    }

    public void setProductNumberMask(final String productNumberMask) {
        this.productNumberMask = productNumberMask;
    }
}
