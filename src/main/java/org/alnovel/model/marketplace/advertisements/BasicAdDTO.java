/*
 * Holds the data of an advertisement as it is submitted for saving: text, owner, status, price,
 * promotional price and period, publication period, creation date, authorization notes,
 * categories, addresses, custom field values, uploaded images as strings and a hidden flag. The
 * class is abstract, so a concrete subclass such as AdvertisementDTO is what gets created. Every
 * field has a plain getter and setter and a static property constant binding its name and type to
 * them, with SetProperty and ListProperty used for the collection fields.
 */
package org.alnovel.model.marketplace.advertisements;

import java.math.BigDecimal;
import java.util.List;
import java.util.Set;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.ListProperty;
import org.alnovel.model.NamedEntityDTO;
import org.alnovel.model.SetProperty;
import org.alnovel.model.marketplace.categories.AdCategoryVO;
import org.alnovel.model.system.fields.CustomFieldValueDTO;
import org.alnovel.model.users.addresses.UserAddressVO;
import org.alnovel.model.users.users.UserVO;
import org.alnovel.model.utils.CurrencyAmountDTO;
import org.alnovel.model.utils.DatePeriodDTO;
import org.alnovel.utils.DateTime;

/**
 * The data of an advertisement that is saved
 */
public abstract class BasicAdDTO extends NamedEntityDTO {

    private static final long serialVersionUID = -205274666227012618L;

    /**
     * Each constant names the property, gives its value type and passes method references to the
     * getter and setter, so code that goes through these constants reads and writes the field via
     * its accessors rather than touching the field.
     */
    public static final BasicProperty<String, BasicAdDTO> DESCRIPTION = new BasicProperty<>(BasicAdDTO.class, "description", String.class, BasicAdDTO::getDescription, BasicAdDTO::setDescription);
    public static final BasicProperty<UserVO, BasicAdDTO> OWNER = new BasicProperty<>(BasicAdDTO.class, "owner", UserVO.class, BasicAdDTO::getOwner, BasicAdDTO::setOwner);
    public static final BasicProperty<AdStatus, BasicAdDTO> STATUS = new BasicProperty<>(BasicAdDTO.class, "status", AdStatus.class, BasicAdDTO::getStatus, BasicAdDTO::setStatus);
    /**
     * The price is a CurrencyAmountDTO, while the promotional price below is a bare BigDecimal
     * with no currency of its own.
     */
    public static final BasicProperty<CurrencyAmountDTO, BasicAdDTO> PRICE = new BasicProperty<>(BasicAdDTO.class, "price", CurrencyAmountDTO.class, BasicAdDTO::getPrice, BasicAdDTO::setPrice);
    public static final BasicProperty<BigDecimal, BasicAdDTO> PROMOTIONAL_PRICE = new BasicProperty<>(BasicAdDTO.class, "promotionalPrice", BigDecimal.class, BasicAdDTO::getPromotionalPrice, BasicAdDTO::setPromotionalPrice);
    public static final BasicProperty<DatePeriodDTO, BasicAdDTO> PROMOTIONAL_PERIOD = new BasicProperty<>(BasicAdDTO.class, "promotionalPeriod", DatePeriodDTO.class, BasicAdDTO::getPromotionalPeriod, BasicAdDTO::setPromotionalPeriod);
    /**
     * Whether the promotional price applies is held in this separate flag; nothing in this class
     * compares the promotional period with the current date to set it.
     */
    public static final BasicProperty<Boolean, BasicAdDTO> PROMOTIONAL_PERIOD_ACTIVE = new BasicProperty<>(BasicAdDTO.class, "promotionalPeriodActive", Boolean.class, BasicAdDTO::isPromotionalPeriodActive, BasicAdDTO::setPromotionalPeriodActive);
    public static final BasicProperty<DatePeriodDTO, BasicAdDTO> PUBLICATION_PERIOD = new BasicProperty<>(BasicAdDTO.class, "publicationPeriod", DatePeriodDTO.class, BasicAdDTO::getPublicationPeriod, BasicAdDTO::setPublicationPeriod);
    public static final BasicProperty<DateTime, BasicAdDTO> CREATION_DATE = new BasicProperty<>(BasicAdDTO.class, "creationDate", DateTime.class, BasicAdDTO::getCreationDate, BasicAdDTO::setCreationDate);
    public static final BasicProperty<String, BasicAdDTO> AUTHORIZATION_NOTES = new BasicProperty<>(BasicAdDTO.class, "authorizationNotes", String.class, BasicAdDTO::getAuthorizationNotes, BasicAdDTO::setAuthorizationNotes);
    /**
     * Categories and addresses use SetProperty, while custom values and uploaded images use
     * ListProperty, matching the Set and List types of the fields they wrap.
     */
    public static final SetProperty<AdCategoryVO, BasicAdDTO> CATEGORIES = new SetProperty<>(BasicAdDTO.class, "categories", AdCategoryVO.class, BasicAdDTO::getCategories, BasicAdDTO::setCategories);
    public static final SetProperty<UserAddressVO, BasicAdDTO> ADDRESSES = new SetProperty<>(BasicAdDTO.class, "addresses", UserAddressVO.class, BasicAdDTO::getAddresses, BasicAdDTO::setAddresses);
    public static final ListProperty<CustomFieldValueDTO, BasicAdDTO> CUSTOM_VALUES = new ListProperty<>(BasicAdDTO.class, "customValues", CustomFieldValueDTO.class, BasicAdDTO::getCustomValues, BasicAdDTO::setCustomValues);
    public static final ListProperty<String, BasicAdDTO> UPLOADED_IMAGES = new ListProperty<>(BasicAdDTO.class, "uploadedImages", String.class, BasicAdDTO::getUploadedImages, BasicAdDTO::setUploadedImages);
    public static final BasicProperty<Boolean, BasicAdDTO> HIDDEN = new BasicProperty<>(BasicAdDTO.class, "hidden", Boolean.class, BasicAdDTO::isHidden, BasicAdDTO::setHidden);

    private String description;
    private UserVO owner;
    private AdStatus status;
    private CurrencyAmountDTO price;
    private BigDecimal promotionalPrice;
    private DatePeriodDTO promotionalPeriod;
    private boolean promotionalPeriodActive;
    private DatePeriodDTO publicationPeriod;
    /**
     * The creation date is a settable field like the rest; this class does not fill it in itself.
     */
    private DateTime creationDate;
    private String authorizationNotes;
    /**
     * The collection fields start null, not empty, and their setters store the given collection
     * itself, so a caller that changes it afterwards changes this object's data too; the getters
     * hand back the same instance.
     */
    private Set<AdCategoryVO> categories;
    private Set<UserAddressVO> addresses;
    private List<CustomFieldValueDTO> customValues;
    private List<String> uploadedImages;
    /**
     * A primitive boolean, so it is false unless set and never null.
     */
    private boolean hidden;

    public Set<UserAddressVO> getAddresses() {
        return addresses;
    }

    public String getAuthorizationNotes() {
        return authorizationNotes;
    }

    public Set<AdCategoryVO> getCategories() {
        return categories;
    }

    public DateTime getCreationDate() {
        return creationDate;
    }

    public List<CustomFieldValueDTO> getCustomValues() {
        return customValues;
    }

    public String getDescription() {
        return description;
    }

    public UserVO getOwner() {
        return owner;
    }

    public CurrencyAmountDTO getPrice() {
        return price;
    }

    public DatePeriodDTO getPromotionalPeriod() {
        return promotionalPeriod;
    }

    public BigDecimal getPromotionalPrice() {
        return promotionalPrice;
    }

    public DatePeriodDTO getPublicationPeriod() {
        return publicationPeriod;
    }

    public AdStatus getStatus() {
        return status;
    }

    public List<String> getUploadedImages() {
        return uploadedImages;
    }

    public boolean isHidden() {
        return hidden;
    }

    public boolean isPromotionalPeriodActive() {
        return promotionalPeriodActive;
    }

    public void setAddresses(final Set<UserAddressVO> addresses) {
        this.addresses = addresses;
    }

    public void setAuthorizationNotes(final String authorizationNotes) {
        this.authorizationNotes = authorizationNotes;
    }

    public void setCategories(final Set<AdCategoryVO> categories) {
        this.categories = categories;
    }

    public void setCreationDate(final DateTime creationDate) {
        this.creationDate = creationDate;
    }

    public void setCustomValues(final List<CustomFieldValueDTO> customValues) {
        this.customValues = customValues;
    }

    public void setDescription(final String description) {
        this.description = description;
    }

    public void setHidden(final boolean hidden) {
        this.hidden = hidden;
    }

    public void setOwner(final UserVO owner) {
        this.owner = owner;
    }

    public void setPrice(final CurrencyAmountDTO price) {
        this.price = price;
    }

    public void setPromotionalPeriod(final DatePeriodDTO promotionalPeriod) {
        this.promotionalPeriod = promotionalPeriod;
    }

    public void setPromotionalPeriodActive(final boolean promotionalPeriodActive) {
        this.promotionalPeriodActive = promotionalPeriodActive;
    }

    public void setPromotionalPrice(final BigDecimal promotionalPrice) {
        this.promotionalPrice = promotionalPrice;
    }

    public void setPublicationPeriod(final DatePeriodDTO publicationPeriod) {
        this.publicationPeriod = publicationPeriod;
    }

    public void setStatus(final AdStatus status) {
        this.status = status;
    }

    /**
     * Stores the list as given, with its order and any duplicates kept.
     */
    public void setUploadedImages(final List<String> uploadedImages) {
        this.uploadedImages = uploadedImages;
    }
}
