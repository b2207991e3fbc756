/*
 * Holds an editable advertisement interest: its owner plus criteria fields for ad type, category,
 * a second user reference, a keyword list and a currency price range. Every field is a reference,
 * so each starts null. Each field has both accessors and a property constant that wraps the same
 * getter and setter.
 */
package org.alnovel.model.marketplace.interests;

import java.util.List;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.ListProperty;
import org.alnovel.model.NamedEntityDTO;
import org.alnovel.model.marketplace.advertisements.AdType;
import org.alnovel.model.marketplace.categories.AdCategoryVO;
import org.alnovel.model.users.users.UserVO;
import org.alnovel.model.utils.CurrencyAmountRangeDTO;

/**
 * The data of an advertisement interest
 */
public class AdInterestDTO extends NamedEntityDTO {

    private static final long serialVersionUID = -399462453476900884L;

    /**
     * OWNER and USER share the UserVO type, so mixing up the two constants still compiles.
     */
    public static final BasicProperty<UserVO, AdInterestDTO> OWNER = new BasicProperty<>(AdInterestDTO.class, "owner", UserVO.class, AdInterestDTO::getOwner, AdInterestDTO::setOwner);
    public static final BasicProperty<AdType, AdInterestDTO> AD_TYPE = new BasicProperty<>(AdInterestDTO.class, "adType", AdType.class, AdInterestDTO::getAdType, AdInterestDTO::setAdType);
    public static final BasicProperty<AdCategoryVO, AdInterestDTO> CATEGORY = new BasicProperty<>(AdInterestDTO.class, "category", AdCategoryVO.class, AdInterestDTO::getCategory, AdInterestDTO::setCategory);
    /**
     * A second UserVO distinct from OWNER; the two constants use different names and accessors, so
     * the two references are stored and set apart.
     */
    public static final BasicProperty<UserVO, AdInterestDTO> USER = new BasicProperty<>(AdInterestDTO.class, "user", UserVO.class, AdInterestDTO::getUser, AdInterestDTO::setUser);
    /**
     * A ListProperty rather than a BasicProperty because the value is a list of strings; the view
     * class stores keywords as a single string instead.
     */
    public static final ListProperty<String, AdInterestDTO> KEYWORDS = new ListProperty<>(AdInterestDTO.class, "keywords", String.class, AdInterestDTO::getKeywords, AdInterestDTO::setKeywords);
    public static final BasicProperty<CurrencyAmountRangeDTO, AdInterestDTO> PRICE_RANGE = new BasicProperty<>(AdInterestDTO.class, "priceRange", CurrencyAmountRangeDTO.class, AdInterestDTO::getPriceRange, AdInterestDTO::setPriceRange);

    private UserVO owner;
    private AdType adType;
    private AdCategoryVO category;
    private UserVO user;
    /**
     * The setter stores the given list reference as is, so later changes made through the caller's
     * list show here too.
     */
    private List<String> keywords;
    private CurrencyAmountRangeDTO priceRange;

    public AdType getAdType() {
        return adType;
    }

    public AdCategoryVO getCategory() {
        return category;
    }

    public List<String> getKeywords() {
        return keywords;
    }

    public UserVO getOwner() {
        return owner;
    }

    public CurrencyAmountRangeDTO getPriceRange() {
        return priceRange;
    }

    public UserVO getUser() {
        return user;
    }

    public void setAdType(final AdType adType) {
        this.adType = adType;
    }

    public void setCategory(final AdCategoryVO category) {
        this.category = category;
    }

    public void setKeywords(final List<String> keywords) {
        this.keywords = keywords;
    }

    public void setOwner(final UserVO owner) {
        this.owner = owner;
    }

    public void setPriceRange(final CurrencyAmountRangeDTO priceRange) {
        this.priceRange = priceRange;
    }

    public void setUser(final UserVO user) {
        this.user = user;
    }
}
