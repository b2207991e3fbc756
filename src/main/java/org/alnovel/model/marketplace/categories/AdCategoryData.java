package org.alnovel.model.marketplace.categories;

import org.alnovel.model.EntityData;

/**
 * The data to edit an advertisement category
 */
public class AdCategoryData extends EntityData<AdCategoryDTO> {

    private static final long serialVersionUID = 170971622767324020L;
}
