package org.alnovel.model.marketplace.advertisements;

import java.util.List;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.EntityData;
import org.alnovel.model.ListProperty;
import org.alnovel.model.banking.currencies.CurrencyVO;
import org.alnovel.model.marketplace.categories.AdCategoryDetailedVO;
import org.alnovel.model.system.fields.CustomFieldDetailedVO;
import org.alnovel.model.system.images.ImageVO;
import org.alnovel.model.users.addresses.UserAddressVO;

/**
 * The data to edit an advertisement
 */
public class AdDetailsData extends EntityData<BasicAdDTO> {

    private static final long serialVersionUID = 423138439186373488L;

    public static final ListProperty<AdCategoryDetailedVO, AdDetailsData> CATEGORIES = new ListProperty<>(AdDetailsData.class, "categories", AdCategoryDetailedVO.class, AdDetailsData::getCategories, AdDetailsData::setCategories);
    public static final ListProperty<CurrencyVO, AdDetailsData> CURRENCIES = new ListProperty<>(AdDetailsData.class, "currencies", CurrencyVO.class, AdDetailsData::getCurrencies, AdDetailsData::setCurrencies);
    public static final ListProperty<CustomFieldDetailedVO, AdDetailsData> CUSTOM_FIELDS = new ListProperty<>(AdDetailsData.class, "customFields", CustomFieldDetailedVO.class, AdDetailsData::getCustomFields, AdDetailsData::setCustomFields);
    public static final ListProperty<UserAddressVO, AdDetailsData> ADDRESSES = new ListProperty<>(AdDetailsData.class, "addresses", UserAddressVO.class, AdDetailsData::getAddresses, AdDetailsData::setAddresses);
    public static final ListProperty<ImageVO, AdDetailsData> IMAGES = new ListProperty<>(AdDetailsData.class, "images", ImageVO.class, AdDetailsData::getImages, AdDetailsData::setImages);
    public static final BasicProperty<Boolean, AdDetailsData> REQUIRES_AUTHORIZATION = new BasicProperty<>(AdDetailsData.class, "requiresAuthorization", Boolean.class, AdDetailsData::isRequiresAuthorization, AdDetailsData::setRequiresAuthorization);
    public static final BasicProperty<Boolean, AdDetailsData> CAN_SET_HIDDEN = new BasicProperty<>(AdDetailsData.class, "canSetHidden", Boolean.class, AdDetailsData::isCanSetHidden, AdDetailsData::setCanSetHidden);
    public static final BasicProperty<Boolean, AdDetailsData> CAN_VIEW_AUTHORIZATION_NOTES = new BasicProperty<>(AdDetailsData.class, "canViewAuthorizationNotes", Boolean.class, AdDetailsData::isCanViewAuthorizationNotes, AdDetailsData::setCanViewAuthorizationNotes);
    public static final BasicProperty<Boolean, AdDetailsData> CAN_MANAGE_PENDING_ADS = new BasicProperty<>(AdDetailsData.class, "canManagePendingAds", Boolean.class, AdDetailsData::isCanManagePendingAds, AdDetailsData::setCanManagePendingAds);
    public static final BasicProperty<Integer, AdDetailsData> MAX_IMAGES = new BasicProperty<>(AdDetailsData.class, "maxImages", Integer.class, AdDetailsData::getMaxImages, AdDetailsData::setMaxImages);

    private List<AdCategoryDetailedVO> categories;
    private List<CurrencyVO> currencies;
    private List<CustomFieldDetailedVO> customFields;
    private List<UserAddressVO> addresses;
    private List<ImageVO> images;
    private boolean requiresAuthorization;
    private boolean canSetHidden;
    private boolean canViewAuthorizationNotes;
    private boolean canManagePendingAds;
    private int maxImages;

    public List<UserAddressVO> getAddresses() {
        return addresses;
    }

    public List<AdCategoryDetailedVO> getCategories() {
        return categories;
    }

    public List<CurrencyVO> getCurrencies() {
        return currencies;
    }

    public List<CustomFieldDetailedVO> getCustomFields() {
        return customFields;
    }

    public List<ImageVO> getImages() {
        return images;
    }

    public int getMaxImages() {
        return maxImages;
    }

    public boolean isCanManagePendingAds() {
        return canManagePendingAds;
    }

    public boolean isCanSetHidden() {
        return canSetHidden;
    }

    public boolean isCanViewAuthorizationNotes() {
        return canViewAuthorizationNotes;
    }

    public boolean isRequiresAuthorization() {
        return requiresAuthorization;
    }

    public void setAddresses(final List<UserAddressVO> addresses) {
        this.addresses = addresses;
    }

    public void setCanManagePendingAds(final boolean canManagePendingAds) {
        this.canManagePendingAds = canManagePendingAds;
    }

    public void setCanSetHidden(final boolean canSetHidden) {
        this.canSetHidden = canSetHidden;
    }

    public void setCanViewAuthorizationNotes(final boolean canViewAuthorizationNotes) {
        this.canViewAuthorizationNotes = canViewAuthorizationNotes;
    }

    public void setCategories(final List<AdCategoryDetailedVO> categories) {
        this.categories = categories;
    }

    public void setCurrencies(final List<CurrencyVO> currencies) {
        this.currencies = currencies;
    }

    public void setCustomFields(final List<CustomFieldDetailedVO> customFields) {
        this.customFields = customFields;
    }

    public void setImages(final List<ImageVO> images) {
        this.images = images;
    }

    public void setMaxImages(final int maxImages) {
        this.maxImages = maxImages;
    }

    public void setRequiresAuthorization(final boolean requiresAuthorization) {
        this.requiresAuthorization = requiresAuthorization;
    }
}
