package org.alnovel.model.marketplace.advertisements;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.Bean;
import org.alnovel.model.marketplace.categories.AdCategoryVO;
import org.alnovel.model.users.users.UserLocatorVO;

/**
 * The parameters to create an advertisement
 */
public class AdDataParams extends Bean {

    private static final long serialVersionUID = 572846711004845385L;

    public static final BasicProperty<AdType, AdDataParams> TYPE = new BasicProperty<>(AdDataParams.class, "type", AdType.class, AdDataParams::getType, AdDataParams::setType);
    public static final BasicProperty<UserLocatorVO, AdDataParams> OWNER = new BasicProperty<>(AdDataParams.class, "owner", UserLocatorVO.class, AdDataParams::getOwner, AdDataParams::setOwner);
    public static final BasicProperty<AdCategoryVO, AdDataParams> CATEGORY = new BasicProperty<>(AdDataParams.class, "category", AdCategoryVO.class, AdDataParams::getCategory, AdDataParams::setCategory);

    private AdType type;
    private UserLocatorVO owner;
    private AdCategoryVO category;

    public AdCategoryVO getCategory() {
        return category;
    }

    public UserLocatorVO getOwner() {
        return owner;
    }

    public AdType getType() {
        return type;
    }

    public void setCategory(final AdCategoryVO category) {
        this.category = category;
    }

    public void setOwner(final UserLocatorVO owner) {
        this.owner = owner;
    }

    public void setType(final AdType type) {
        this.type = type;
    }
}
