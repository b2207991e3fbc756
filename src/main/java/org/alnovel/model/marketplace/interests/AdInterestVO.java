/*
 * A lighter view of an advertisement interest with owner, ad type, category and keywords, plus
 * constructors for an empty or an id-only instance. Unlike AdInterestDTO it keeps no separate user
 * or price range, and its keywords are one string rather than a list.
 */
package org.alnovel.model.marketplace.interests;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.NamedEntityVO;
import org.alnovel.model.marketplace.advertisements.AdType;
import org.alnovel.model.marketplace.categories.AdCategoryVO;
import org.alnovel.model.users.users.UserVO;

/**
 * A view of an advertisement interest
 */
public class AdInterestVO extends NamedEntityVO {

    private static final long serialVersionUID = 483801646177881944L;

    public static final BasicProperty<UserVO, AdInterestVO> OWNER = new BasicProperty<>(AdInterestVO.class, "owner", UserVO.class, AdInterestVO::getOwner, AdInterestVO::setOwner);
    public static final BasicProperty<AdType, AdInterestVO> AD_TYPE = new BasicProperty<>(AdInterestVO.class, "adType", AdType.class, AdInterestVO::getAdType, AdInterestVO::setAdType);
    public static final BasicProperty<AdCategoryVO, AdInterestVO> CATEGORY = new BasicProperty<>(AdInterestVO.class, "category", AdCategoryVO.class, AdInterestVO::getCategory, AdInterestVO::setCategory);
    /**
     * Typed String, where the DTO's KEYWORDS is a ListProperty of strings, so code that moves
     * keywords between the two has to convert between a list and a single string.
     */
    public static final BasicProperty<String, AdInterestVO> KEYWORDS = new BasicProperty<>(AdInterestVO.class, "keywords", String.class, AdInterestVO::getKeywords, AdInterestVO::setKeywords);

    private UserVO owner;
    private AdType adType;
    private AdCategoryVO category;
    private String keywords;

    /**
     * The empty constructor leaves the fields declared here null.
     */
    public AdInterestVO() {
    }

    /**
     * Sets only the inherited id, leaving owner, ad type, category and keywords null.
     */
    public AdInterestVO(final Long id) {
        setId(id);
    }

    public AdType getAdType() {
        return adType;
    }

    public AdCategoryVO getCategory() {
        return category;
    }

    public String getKeywords() {
        return keywords;
    }

    public UserVO getOwner() {
        return owner;
    }

    public void setAdType(final AdType adType) {
        this.adType = adType;
    }

    public void setCategory(final AdCategoryVO category) {
        this.category = category;
    }

    public void setKeywords(final String keywords) {
        this.keywords = keywords;
    }

    public void setOwner(final UserVO owner) {
        this.owner = owner;
    }
}
