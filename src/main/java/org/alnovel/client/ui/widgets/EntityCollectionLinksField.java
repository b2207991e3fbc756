package org.alnovel.client.ui.widgets;

import java.util.Collection;
import org.alnovel.model.EntityModel;
import java.lang.reflect.Field;

// SKELETON
public class EntityCollectionLinksField<T extends EntityModel> extends Field<Collection<T>> {
}
