package org.alnovel.client.ui.widgets;

import java.util.Collection;
import org.alnovel.model.EntityModel;

// SKELETON
public class EntityCollectionLinksField<T extends EntityModel> extends Field<Collection<T>> {
}
