/*
 * Gives a smaller view of web shop settings than AdWebShopSettingDTO, carrying only the product
 * number flag and mask plus the entity id held by EntityVO.
 */
package org.alnovel.model.marketplace.webshopsettings;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.EntityVO;

/**
 * A view of the settings of the web shop of a user
 */
public class AdWebShopSettingVO extends EntityVO {

    private static final long serialVersionUID = -500826774147030038L;

    public static final BasicProperty<Boolean, AdWebShopSettingVO> PRODUCT_NUMBER_GENERATED = new BasicProperty<>(AdWebShopSettingVO.class, "productNumberGenerated", Boolean.class, AdWebShopSettingVO::isProductNumberGenerated, AdWebShopSettingVO::setProductNumberGenerated);
    public static final BasicProperty<String, AdWebShopSettingVO> PRODUCT_NUMBER_MASK = new BasicProperty<>(AdWebShopSettingVO.class, "productNumberMask", String.class, AdWebShopSettingVO::getProductNumberMask, AdWebShopSettingVO::setProductNumberMask);

    private boolean productNumberGenerated;
    private String productNumberMask;

    /**
     * Leaves the id unset and both fields at their defaults, false and null.
     */
    public AdWebShopSettingVO() {
    }

    /**
     * Builds an instance from an id alone through the inherited setId; the flag and mask stay at
     * their defaults, so such an instance does not reflect the stored settings.
     */
    public AdWebShopSettingVO(final Long id) {
        setId(id);
    }

    public String getProductNumberMask() {
        return productNumberMask;
    }

    public boolean isProductNumberGenerated() {
        return productNumberGenerated;
    }

    public void setProductNumberGenerated(final boolean productNumberGenerated) {
        this.productNumberGenerated = productNumberGenerated;
    }

    public void setProductNumberMask(final String productNumberMask) {
        this.productNumberMask = productNumberMask;
    }
}
