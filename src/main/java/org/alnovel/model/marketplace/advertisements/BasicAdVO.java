/*
 * Represents an advertisement as a view, and is the base of both the simple advertisement view and
 * the web shop product view. Besides type, status, description, owner and pricing it carries a
 * single image and address, an in-stock flag, a current price and an editable flag. Each field has
 * a static property constant bound to its getter and setter, and copyPropertiesTo uses the
 * property list and names to move values from one view into another, for example between a
 * BasicAdVO and an AdWebShopVO.
 */
package org.alnovel.model.marketplace.advertisements;

import java.math.BigDecimal;
import java.util.Set;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.NamedEntityVO;
import org.alnovel.model.Property;
import org.alnovel.model.SetProperty;
import org.alnovel.model.marketplace.categories.AdCategoryVO;
import org.alnovel.model.system.images.ImageVO;
import org.alnovel.model.users.addresses.UserAddressVO;
import org.alnovel.model.users.users.UserVO;
import org.alnovel.model.utils.CurrencyAmountDTO;
import org.alnovel.model.utils.DatePeriodDTO;

/**
 * A view of an advertisement
 */
public class BasicAdVO extends NamedEntityVO {

    private static final long serialVersionUID = 105570278538894386L;

    /**
     * The name passed to each constant is what copyPropertiesTo looks up on the target object, so
     * renaming one changes which values get copied.
     */
    public static final BasicProperty<AdType, BasicAdVO> TYPE = new BasicProperty<>(BasicAdVO.class, "type", AdType.class, BasicAdVO::getType, BasicAdVO::setType);
    public static final BasicProperty<AdStatus, BasicAdVO> STATUS = new BasicProperty<>(BasicAdVO.class, "status", AdStatus.class, BasicAdVO::getStatus, BasicAdVO::setStatus);
    public static final BasicProperty<String, BasicAdVO> DESCRIPTION = new BasicProperty<>(BasicAdVO.class, "description", String.class, BasicAdVO::getDescription, BasicAdVO::setDescription);
    public static final BasicProperty<UserVO, BasicAdVO> OWNER = new BasicProperty<>(BasicAdVO.class, "owner", UserVO.class, BasicAdVO::getOwner, BasicAdVO::setOwner);
    public static final BasicProperty<CurrencyAmountDTO, BasicAdVO> PRICE = new BasicProperty<>(BasicAdVO.class, "price", CurrencyAmountDTO.class, BasicAdVO::getPrice, BasicAdVO::setPrice);
    public static final BasicProperty<BigDecimal, BasicAdVO> PROMOTIONAL_PRICE = new BasicProperty<>(BasicAdVO.class, "promotionalPrice", BigDecimal.class, BasicAdVO::getPromotionalPrice, BasicAdVO::setPromotionalPrice);
    public static final BasicProperty<Boolean, BasicAdVO> PROMOTIONAL_PERIOD_ACTIVE = new BasicProperty<>(BasicAdVO.class, "promotionalPeriodActive", Boolean.class, BasicAdVO::isPromotionalPeriodActive, BasicAdVO::setPromotionalPeriodActive);
    public static final BasicProperty<DatePeriodDTO, BasicAdVO> PUBLICATION_PERIOD = new BasicProperty<>(BasicAdVO.class, "publicationPeriod", DatePeriodDTO.class, BasicAdVO::getPublicationPeriod, BasicAdVO::setPublicationPeriod);
    public static final SetProperty<AdCategoryVO, BasicAdVO> CATEGORIES = new SetProperty<>(BasicAdVO.class, "categories", AdCategoryVO.class, BasicAdVO::getCategories, BasicAdVO::setCategories);
    public static final BasicProperty<ImageVO, BasicAdVO> IMAGE = new BasicProperty<>(BasicAdVO.class, "image", ImageVO.class, BasicAdVO::getImage, BasicAdVO::setImage);
    /**
     * inStock is a primitive boolean that reads false until set; nothing in this class derives it
     * from the stock fields of AdWebShopVO.
     */
    public static final BasicProperty<Boolean, BasicAdVO> IN_STOCK = new BasicProperty<>(BasicAdVO.class, "inStock", Boolean.class, BasicAdVO::isInStock, BasicAdVO::setInStock);
    /**
     * currentPrice is a separate BigDecimal from price and promotionalPrice, and this class does
     * not compute it from them.
     */
    public static final BasicProperty<BigDecimal, BasicAdVO> CURRENT_PRICE = new BasicProperty<>(BasicAdVO.class, "currentPrice", BigDecimal.class, BasicAdVO::getCurrentPrice, BasicAdVO::setCurrentPrice);
    public static final BasicProperty<UserAddressVO, BasicAdVO> ADDRESS = new BasicProperty<>(BasicAdVO.class, "address", UserAddressVO.class, BasicAdVO::getAddress, BasicAdVO::setAddress);
    public static final BasicProperty<Boolean, BasicAdVO> EDITABLE = new BasicProperty<>(BasicAdVO.class, "editable", Boolean.class, BasicAdVO::isEditable, BasicAdVO::setEditable);

    private AdType type;
    private AdStatus status;
    private String description;
    private UserVO owner;
    private CurrencyAmountDTO price;
    private BigDecimal promotionalPrice;
    private boolean promotionalPeriodActive;
    private DatePeriodDTO publicationPeriod;
    /**
     * The categories set is stored and returned as the same instance the caller supplied.
     */
    private Set<AdCategoryVO> categories;
    private ImageVO image;
    private boolean inStock;
    private BigDecimal currentPrice;
    private UserAddressVO address;
    private boolean editable;

    public BasicAdVO() {
    }

    /**
     * Creates a view holding only the id; every field declared here stays null or false.
     */
    public BasicAdVO(final Long id) {
        setId(id);
    }

    /**
     * Copies the properties of this advertisement to the given one
     */
    public void copyPropertiesTo(final BasicAdVO other) {
        // Loops over the properties this object lists and hands each one to copy, so what gets
        // copied depends on the source's properties() and on which names the target resolves;
        // copying an AdWebShopVO into a plain BasicAdVO skips any web shop name the target does
        // not resolve.
        for (final Property<?, ?> property : properties()) {
            copy(property, other);
        }
    }

    /**
     * The type parameter T captures the property's wildcard, so the value read by get and the
     * property passed to set share one type inside this generic call; the unchecked warning in it
     * is suppressed.
     */
    @SuppressWarnings("unchecked")
    private <T> void copy(final Property<T, ?> property, final BasicAdVO other) {
        // The name lookup on the target guards the write: a property this view has but the target
        // lacks is skipped instead of being set. The value is written with this object's property
        // instance, not the one found on the target.
        if (other.property(property.getName()) != null) {
            other.set(property, get(property));
        }
    }

    public UserAddressVO getAddress() {
        return address;
    }

    public Set<AdCategoryVO> getCategories() {
        return categories;
    }

    public BigDecimal getCurrentPrice() {
        return currentPrice;
    }

    public String getDescription() {
        return description;
    }

    public ImageVO getImage() {
        return image;
    }

    public UserVO getOwner() {
        return owner;
    }

    public CurrencyAmountDTO getPrice() {
        return price;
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

    public AdType getType() {
        return type;
    }

    public boolean isEditable() {
        return editable;
    }

    public boolean isInStock() {
        return inStock;
    }

    public boolean isPromotionalPeriodActive() {
        return promotionalPeriodActive;
    }

    public void setAddress(final UserAddressVO address) {
        this.address = address;
    }

    public void setCategories(final Set<AdCategoryVO> categories) {
        this.categories = categories;
    }

    public void setCurrentPrice(final BigDecimal currentPrice) {
        this.currentPrice = currentPrice;
    }

    public void setDescription(final String description) {
        this.description = description;
    }

    public void setEditable(final boolean editable) {
        this.editable = editable;
    }

    public void setImage(final ImageVO image) {
        this.image = image;
    }

    public void setInStock(final boolean inStock) {
        this.inStock = inStock;
    }

    public void setOwner(final UserVO owner) {
        this.owner = owner;
    }

    public void setPrice(final CurrencyAmountDTO price) {
        this.price = price;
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

    public void setType(final AdType type) {
        this.type = type;
    }
}
