/*
 * Describes the products of one assignment level and points to the entry for the level above,
 * forming a chain that a reader walks by calling getLevelUp until it returns null. For example, an
 * INDIVIDUAL entry may link to a GROUP entry, which links to a GROUP_SET entry with no levelUp.
 * Nothing here checks that the linked level is higher or that the chain ends, so callers must keep
 * it finite.
 */
package org.alnovel.model.users.products;

import java.util.List;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.Bean;
import org.alnovel.model.ListProperty;

/**
 * The products assigned at one level, individual, group or group set, linked to the level above
 */
public class ProductLevelData extends Bean {

    private static final long serialVersionUID = 751108080L;

    public static final BasicProperty<ProductLevel, ProductLevelData> LEVEL = new BasicProperty<>(ProductLevelData.class, "level", ProductLevel.class, ProductLevelData::getLevel, ProductLevelData::setLevel);
    public static final ListProperty<ProductWithUserAccountVO, ProductLevelData> THIS_LEVELS_PRODUCTS = new ListProperty<>(ProductLevelData.class, "thisLevelsProducts", ProductWithUserAccountVO.class, ProductLevelData::getThisLevelsProducts, ProductLevelData::setThisLevelsProducts);
    /**
     * Typed to this same class, so the property value is another ProductLevelData; the setter
     * stores whatever it is given, including null, which marks the top of the chain.
     */
    public static final BasicProperty<ProductLevelData, ProductLevelData> LEVEL_UP = new BasicProperty<>(ProductLevelData.class, "levelUp", ProductLevelData.class, ProductLevelData::getLevelUp, ProductLevelData::setLevelUp);

    private ProductLevel level;
    private List<ProductWithUserAccountVO> thisLevelsProducts;
    private ProductLevelData levelUp;

    public ProductLevel getLevel() {
        return level;
    }

    public void setLevel(final ProductLevel level) {
        this.level = level;
    }

    public ProductLevelData getLevelUp() {
        return levelUp;
    }

    public void setLevelUp(final ProductLevelData levelUp) {
        this.levelUp = levelUp;
    }

    public List<ProductWithUserAccountVO> getThisLevelsProducts() {
        return thisLevelsProducts;
    }

    public void setThisLevelsProducts(final List<ProductWithUserAccountVO> thisLevelsProducts) {
        this.thisLevelsProducts = thisLevelsProducts;
    }

}
