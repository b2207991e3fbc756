/*
 * Extends the general advertisement edit data with three web-shop values: the delivery methods on
 * offer, the shop setting, and a flag on whether web-shop ads require authorization. Each field
 * has a getter and a setter, and a static property constant is built from that same pair. A caller
 * may reach a field directly or through its constant, and both paths touch the same field.
 */
package org.alnovel.model.marketplace.advertisements;

import java.util.List;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.ListProperty;
import org.alnovel.model.marketplace.webshopdeliverymethods.AdDeliveryMethodVO;
import org.alnovel.model.marketplace.webshopsettings.AdWebShopSettingVO;

/**
 * The data to edit a product of a web shop
 */
public class WebShopAdDetailsData extends AdDetailsData {

    private static final long serialVersionUID = -460048074765966139L;

    /**
     * The compiler checks the method references but not the name string, so renaming the field or
     * its accessors means updating the string by hand.
     */
    public static final ListProperty<AdDeliveryMethodVO, WebShopAdDetailsData> DELIVERY_METHODS = new ListProperty<>(WebShopAdDetailsData.class, "deliveryMethods", AdDeliveryMethodVO.class, WebShopAdDetailsData::getDeliveryMethods, WebShopAdDetailsData::setDeliveryMethods);
    public static final BasicProperty<AdWebShopSettingVO, WebShopAdDetailsData> SETTING = new BasicProperty<>(WebShopAdDetailsData.class, "setting", AdWebShopSettingVO.class, WebShopAdDetailsData::getSetting, WebShopAdDetailsData::setSetting);
    /**
     * This constant is typed Boolean while the accessors use a primitive, so reads are boxed, and
     * a null passed to the setter through this constant fails on unboxing.
     */
    public static final BasicProperty<Boolean, WebShopAdDetailsData> WEB_SHOP_ADS_REQUIRE_AUTHORIZATION = new BasicProperty<>(WebShopAdDetailsData.class, "webShopAdsRequireAuthorization", Boolean.class, WebShopAdDetailsData::isWebShopAdsRequireAuthorization, WebShopAdDetailsData::setWebShopAdsRequireAuthorization);

    private List<AdDeliveryMethodVO> deliveryMethods;
    private AdWebShopSettingVO setting;
    private boolean webShopAdsRequireAuthorization;

    public List<AdDeliveryMethodVO> getDeliveryMethods() {
        return deliveryMethods;
    }

    public AdWebShopSettingVO getSetting() {
        return setting;
    }

    public boolean isWebShopAdsRequireAuthorization() {
        return webShopAdsRequireAuthorization;
    }

    public void setDeliveryMethods(final List<AdDeliveryMethodVO> deliveryMethods) {
        this.deliveryMethods = deliveryMethods;
    }

    public void setSetting(final AdWebShopSettingVO setting) {
        this.setting = setting;
    }

    public void setWebShopAdsRequireAuthorization(final boolean webShopAdsRequireAuthorization) {
        this.webShopAdsRequireAuthorization = webShopAdsRequireAuthorization;
    }
}
