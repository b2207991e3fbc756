/*
 * Carries an editable advertisement category: on top of the configuration-entity fields it holds a
 * parent reference and an ordering number, each exposed by accessors and by a matching property
 * constant.
 */
package org.alnovel.model.marketplace.categories;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.ConfigurationEntityDTO;

/**
 * The data of an advertisement category
 */
public class AdCategoryDTO extends ConfigurationEntityDTO {

    private static final long serialVersionUID = 392861554189607162L;

    public static final BasicProperty<AdCategoryVO, AdCategoryDTO> PARENT = new BasicProperty<>(AdCategoryDTO.class, "parent", AdCategoryVO.class, AdCategoryDTO::getParent, AdCategoryDTO::setParent);
    public static final BasicProperty<Integer, AdCategoryDTO> ORDER = new BasicProperty<>(AdCategoryDTO.class, "order", Integer.class, AdCategoryDTO::getOrder, AdCategoryDTO::setOrder);

    private AdCategoryVO parent;
    /**
     * A boxed Integer, so it stays null when no order has been set, where a primitive would
     * default to zero.
     */
    private Integer order;

    public Integer getOrder() {
        return order;
    }

    public AdCategoryVO getParent() {
        return parent;
    }

    public void setOrder(final Integer order) {
        this.order = order;
    }

    public void setParent(final AdCategoryVO parent) {
        this.parent = parent;
    }
}
