/*
 * Defines how changes to ads, both plain advertisements and webshop ads, appear in the entity log:
 * which DTO properties are tracked under which label keys, which are ignored, and which custom
 * fields take part. Viewing a log requires read permission on the ad. Log queries keep only
 * entries with no custom field or with a custom field visible for the ad's owner. Webshop ads add
 * stock, cart-limit and delivery-method properties. The promotional price is logged as text
 * formatted with the ad currency's precision.
 */
package org.alnovel.impl.marketplace;

import java.math.BigDecimal;
import java.util.List;
import java.util.Set;

import org.alnovel.entities.SimpleEntity;
import org.alnovel.entities.marketplace.AdCustomField;
import org.alnovel.entities.marketplace.AdWebShop;
import org.alnovel.entities.marketplace.BasicAd;
import org.alnovel.entities.users.BasicUser;
import org.alnovel.impl.EntityLogDescriptor;
import org.alnovel.impl.system.BaseEntityLogHandlerImpl;
import org.alnovel.impl.system.CustomFieldValueHandler;
import org.alnovel.impl.utils.persistence.DBQuery;
import org.alnovel.impl.utils.validation.BeanPropertyAccess;
import org.alnovel.impl.utils.validation.PropertyAccess;
import org.alnovel.model.CRUDOperation;
import org.alnovel.model.Property;
import org.alnovel.model.general.GeneralKeys;
import org.alnovel.model.marketplace.MarketplaceKeys;
import org.alnovel.model.marketplace.advertisements.AdType;
import org.alnovel.model.marketplace.advertisements.AdWebShopDTO;
import org.alnovel.model.marketplace.advertisements.AdvertisementDTO;
import org.alnovel.model.marketplace.advertisements.BasicAdDTO;
import org.alnovel.model.system.entitylogs.EntityLogType;
import org.alnovel.security.marketplace.AdServiceSecurity;
import org.alnovel.utils.CollectionHelper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Component;

@Component
public class AdEntityLogHandlerImpl extends BaseEntityLogHandlerImpl<BasicAd, BasicAdDTO> {

    @Autowired
    @Lazy
    private CustomFieldValueHandler customFieldValueHandler;
    @Autowired
    @Lazy
    private AdServiceSecurity adServiceSecurity;
    /**
     * Supplies the visible custom fields used to filter queries and the enabled ones added to the
     * descriptor.
     */
    @Autowired
    @Lazy
    protected AdCustomFieldServiceLocal adCustomFieldService;

    @Override
    public Set<EntityLogType> doApplyLogFilters(final DBQuery<?> query, final long adId) {

        // The ad is loaded so the custom fields of its owner can be listed.
        final BasicAd ad = this.find(BasicAd.class, adId);
        List<AdCustomField> visibleFields = this.adCustomFieldService.listVisible(ad.getOwner(), true);
        // With no visible fields, only entries without a custom field remain; otherwise entries
        // for the visible field ids are let through too, so for fields 4 and 7 the filter is
        // customFieldId null or in (4, 7).
        if (CollectionHelper.isEmpty(visibleFields)) {
            query.where($.customFieldId.isNull());
        } else {
            query.where($.customFieldId.isNull().or($.customFieldId.in(SimpleEntity.getUniqueIds(visibleFields))));
        }

        return null;
    }

    @Override
    public Class<BasicAd> getEntityClass() {
        return BasicAd.class;
    }

    @Override
    public EntityLogType getType() {
        return EntityLogType.AD;
    }

    @Override
    public EntityLogDescriptor<? extends BasicAdDTO> resolveLogDescriptor(final BasicAd ad) {
        // The DTO type follows the ad type; each tracked property is paired with a label key.
        // Custom values are excluded as one property and logged instead per enabled custom field
        // of the owner through customFieldValueHandler.
        final EntityLogDescriptor<BasicAdDTO> log = new EntityLogDescriptor<BasicAdDTO>(this.resolveDTOType(ad))
                .property(BasicAdDTO.NAME, MarketplaceKeys.Advertisements.NAME)
                .property(BasicAdDTO.DESCRIPTION, GeneralKeys.Ui.DESCRIPTION)
                .property(BasicAdDTO.STATUS, MarketplaceKeys.Advertisements.STATUS)
                // Categories
                .property(BasicAdDTO.CATEGORIES, MarketplaceKeys.Advertisements.CATEGORY)
                // Period of publication
                .property(BasicAdDTO.PUBLICATION_PERIOD, MarketplaceKeys.Advertisements.PUBLICATION_PERIOD)
                // Price
                .property(BasicAdDTO.PRICE, MarketplaceKeys.Advertisements.PRICE)
                .property(BasicAdDTO.PROMOTIONAL_PERIOD, MarketplaceKeys.Advertisements.PROMOTIONAL_PERIOD)
                .property(this.toPromotionalPriceAccess(BasicAdDTO.PROMOTIONAL_PRICE), MarketplaceKeys.Advertisements.PROMOTIONAL_PRICE)
                // Authorization notes
                .property(BasicAdDTO.AUTHORIZATION_NOTES, MarketplaceKeys.Advertisements.AUTHORIZATION_NOTES)
                .property(BasicAdDTO.ADDRESSES, MarketplaceKeys.Advertisements.SHOW_ADDRESS_ON_MAP)

                .ignore(BasicAdDTO.OWNER)
                .ignore(BasicAdDTO.UPLOADED_IMAGES)
                .ignore(BasicAdDTO.CREATION_DATE)
                .ignore(BasicAdDTO.PROMOTIONAL_PERIOD_ACTIVE)

                .ignore(BasicAdDTO.CUSTOM_VALUES)
                .customFields(this.adCustomFieldService.listEnabled(ad.getOwner()), this.customFieldValueHandler);
        // Webshop properties
        if (ad instanceof AdWebShop) {
            // The descriptor is cast so that AdWebShopDTO properties can be added to it.
            log
                    .cast()
                    .property(AdWebShopDTO.PRODUCT_NUMBER, MarketplaceKeys.Advertisements.PRODUCT_NUMBER)
                    .property(AdWebShopDTO.ALLOW_DECIMAL, MarketplaceKeys.Advertisements.ALLOW_DECIMAL)
                    .property(AdWebShopDTO.MIN_ALLOWED_IN_CART, MarketplaceKeys.Advertisements.MIN_ALLOWED_IN_CART)
                    .property(AdWebShopDTO.MAX_ALLOWED_IN_CART, MarketplaceKeys.Advertisements.MAX_ALLOWED_IN_CART)
                    .property(AdWebShopDTO.STOCK_TYPE, MarketplaceKeys.Advertisements.STOCK_TYPE)
                    .property(AdWebShopDTO.STOCK_QUANTITY, MarketplaceKeys.Advertisements.STOCK_QUANTITY)
                    .property(AdWebShopDTO.MINIMUM_STOCK_LIMIT, MarketplaceKeys.Advertisements.MINIMUM_STOCK_LIMIT)
                    .property(AdWebShopDTO.DELIVERY_METHODS, MarketplaceKeys.Advertisements.DELIVERY_METHODS);

        }

        return log;
    }

    @Override
    protected BasicAd getEntityToViewLog(final long entityId) {
        final BasicAd ad = this.find(BasicAd.class, entityId);
        // Returns null when the current user may not read the ad.
        if (this.adServiceSecurity.canPerformOperation(ad, CRUDOperation.READ)) {
            return ad;
        } else {
            return null;
        }
    }

    @Override
    protected BasicUser getRelatedUser(final BasicAd entity) {
        // Log entries are tied to the ad's owner.
        return entity.getOwner();
    }

    private Class<? extends BasicAdDTO> resolveDTOType(final BasicAd ad) {
        // Any type other than ADVERTISEMENT maps to AdWebShopDTO.
        return ad.getType() == AdType.ADVERTISEMENT ? AdvertisementDTO.class : AdWebShopDTO.class;
    }

    @SuppressWarnings("unchecked")
    private PropertyAccess toPromotionalPriceAccess(final Property<?, BasicAdDTO> property) {
        // Wraps plain bean access so the logged value is formatted text rather than a raw
        // BigDecimal.
        return new BeanPropertyAccess(property) {
            @Override
            public Object get(final Object object) {
                // A missing promotional price stays null instead of being formatted.
                if (super.get(object) == null) {
                    return null;
                } else {
                    final BasicAd ad = (BasicAd) object;
                    final BigDecimal amount = (BigDecimal) super.get(object);
                    // The amount is formatted with the precision of the ad's currency, so two ads
                    // with the same amount can log different text.
                    return AdEntityLogHandlerImpl.this.getFormatter().format(amount, ad.getCurrency().getPrecision());
                }
            };
        };
    }
}
