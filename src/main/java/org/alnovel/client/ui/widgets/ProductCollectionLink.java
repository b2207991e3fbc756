package org.alnovel.client.ui.widgets;

import java.util.Collection;
import org.alnovel.model.users.products.ProductVO;

// SKELETON
public class ProductCollectionLink extends Field<Collection<ProductVO>> {
}
