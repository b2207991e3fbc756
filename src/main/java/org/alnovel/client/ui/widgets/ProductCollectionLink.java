package org.alnovel.client.ui.widgets;

import java.util.Collection;
import java.lang.reflect.Field;
import org.alnovel.model.users.products.ProductVO;

// SKELETON
public class ProductCollectionLink extends Field<Collection<ProductVO>> {
}
