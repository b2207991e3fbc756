/*
 * Keeps one web shop settings record per user, covering product number masks and order number
 * generation. getAdWebShopSetting returns the stored record or, when none exists, a new unsaved
 * one with the owner set, so callers never get null. save validates the DTO, fills the record and
 * persists it only when new. remove deletes only a record that was already stored.
 */
package org.alnovel.impl.marketplace;

import org.alnovel.entities.marketplace.AdWebShopSetting;
import org.alnovel.entities.marketplace.QAdWebShopSetting;
import org.alnovel.entities.users.User;
import org.alnovel.entities.utils.NumberGeneration;
import org.alnovel.impl.BaseServiceImpl;
import org.alnovel.impl.utils.persistence.NetworkPathRegistry;
import org.alnovel.impl.utils.validation.Property;
import org.alnovel.impl.utils.validation.ValidationError;
import org.alnovel.impl.utils.validation.Validator;
import org.alnovel.model.FrameworkException;
import org.alnovel.model.marketplace.MarketplaceKeys;
import org.alnovel.model.marketplace.webshopsettings.AdWebShopSettingDTO;
import org.alnovel.model.marketplace.webshopsettings.AdWebShopSettingData;
import org.alnovel.model.users.users.UserLocatorVO;
import org.alnovel.model.utils.NumberGenerationDTO;
import org.springframework.stereotype.Service;

@Service
public class AdWebShopSettingServiceImpl extends BaseServiceImpl implements AdWebShopSettingServiceLocal {
    private static final QAdWebShopSetting qAdWebShopSetting = QAdWebShopSetting.adWebShopSetting;

    @Override
    public AdWebShopSetting getAdWebShopSetting(final User user) {
        // At most one settings row is expected per owner.
        AdWebShopSetting adWebShopSetting = from(qAdWebShopSetting).where(qAdWebShopSetting.owner().eq(user)).singleResult(qAdWebShopSetting);
        if (adWebShopSetting == null) {
            adWebShopSetting = new AdWebShopSetting();
            adWebShopSetting.setOwner(user);
        }
        return adWebShopSetting;
    }

    @Override
    public AdWebShopSettingData getData(final UserLocatorVO userLocatorVO) {
        User user = userLocatorHandler.locate(userLocatorVO).getUser();
        AdWebShopSetting adWebShopSetting = getAdWebShopSetting(user);
        AdWebShopSettingData adWebShopSettingData = new AdWebShopSettingData();
        adWebShopSettingData.setSetting(conversionHandler.convert(AdWebShopSettingDTO.class, adWebShopSetting));
        // Edit rights are always reported as granted.
        adWebShopSettingData.setCanEdit(true);
        return adWebShopSettingData;
    }

    @Override
    public void remove(final User user) {
        AdWebShopSetting settings = getAdWebShopSetting(user);
        // An unsaved default instance has nothing to delete, so only persistent settings are
        // removed.
        if (settings != null && settings.isPersistent()) {
            remove(settings);
        }
    }

    @Override
    public void save(final AdWebShopSettingDTO settingDTO) throws FrameworkException {

        validate(settingDTO);
        User owner = userLocatorHandler.toUserOrCurrent(settingDTO.getOwner());
        AdWebShopSetting setting = getAdWebShopSetting(owner);
        conversionHandler.fill(settingDTO, setting);
        // Only a new record is persisted; an existing one is updated by the fill above.
        if (setting.isTransient()) {
            persist(setting);
        }
    }

    @Override
    protected void registerNetworkMappings(final NetworkPathRegistry networkPathRegistry) {
        networkPathRegistry.register(qAdWebShopSetting.owner().network());
    }

    /**
     * Tests the order number format by generating the number for 0. Any exception from
     * construction or generation means the combination is invalid.
     */
    protected boolean validGeneration(final String prefix, final Integer padLength, final String suffix) {
        try {
            NumberGeneration numberGeneration = new NumberGeneration(prefix, padLength, suffix);
            numberGeneration.generate(0L);
            return true;
        } catch (Exception ex) {
            return false;
        }
    }

    private void validate(final AdWebShopSettingDTO setting) {
        Validator validator = new Validator();

        // A product number mask is required when product numbers are not generated.
        if (!setting.isProductNumberGenerated()) {
            validator.property(AdWebShopSettingDTO.PRODUCT_NUMBER_MASK, MarketplaceKeys.WebshopSettings.PRODUCT_NUMBER_MASK).required();
        }
        if (setting.isEnableOrderNumber()) {
            Property orderNumberProp = validator.property(AdWebShopSettingDTO.ORDER_NUMBER, MarketplaceKeys.WebshopSettings.ORDER_NUMBER);
            orderNumberProp.nested(NumberGenerationDTO.PREFIX, MarketplaceKeys.WebshopSettings.ORDER_NUMBER_PREFIX);
            // Pad length is required and must be greater than 5, so 6 is the smallest accepted
            // value.
            orderNumberProp.nested(NumberGenerationDTO.PAD_LENGTH, MarketplaceKeys.WebshopSettings.ORDER_NUMBER_PAD_LENGTH).required().greaterThan(5);
            orderNumberProp.nested(NumberGenerationDTO.SUFFIX, MarketplaceKeys.WebshopSettings.ORDER_NUMBER_SUFFIX);
            // Do some extra validation on the number generation properties
            orderNumberProp.add((object, property, value) -> !validGeneration(setting.getOrderNumber().getPrefix(),
                    setting.getOrderNumber().getPadLength(), setting.getOrderNumber().getSuffix()) ? new ValidationError(MarketplaceKeys.WebshopSettings.ERROR_INVALID_NUMBER_GENERATION) : null);
        }
        validate(validator, setting);
    }
}
