/*
 * A category view with no fields of its own; the id constructor only calls the inherited setId.
 */
package org.alnovel.model.marketplace.categories;

import org.alnovel.model.ConfigurationEntityVO;

/**
 * A view of an advertisement category
 */
public class AdCategoryVO extends ConfigurationEntityVO {

    private static final long serialVersionUID = 41144929298817525L;

    public AdCategoryVO() {
    }

    public AdCategoryVO(final Long id) {
        setId(id);
    }
}
