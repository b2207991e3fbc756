package org.alnovel.model.users.products;

import org.alnovel.model.EntityData;

/**
 * What is needed to show product
 */
public class ProductData<DTO extends ProductDTO> extends EntityData<DTO> {

    private static final long serialVersionUID = -483708561L;
}
