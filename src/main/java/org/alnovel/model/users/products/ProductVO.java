/*
 * A product reference that adds only the product's nature to what its parent holds, read and
 * written through an accessor pair and the NATURE descriptor.
 */
package org.alnovel.model.users.products;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.ConfigurationEntityVO;

/**
 * A view of product
 */
public class ProductVO extends ConfigurationEntityVO {

    private static final long serialVersionUID = 513339128L;

    public static final BasicProperty<ProductNature, ProductVO> NATURE = new BasicProperty<>(ProductVO.class, "nature", ProductNature.class, ProductVO::getNature, ProductVO::setNature);

    private ProductNature nature;

    public ProductVO() {
    }

    /**
     * Builds a reference that holds just the id; nature stays null until set.
     */
    public ProductVO(final Long id) {
        setId(id);
    }

    public ProductNature getNature() {
        return nature;
    }

    public void setNature(final ProductNature nature) {
        this.nature = nature;
    }

}
