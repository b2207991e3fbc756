package org.alnovel.client.ui.widgets;

import org.alnovel.model.EntityModel;
import java.lang.reflect.Field;

// SKELETON
public class EntityLinkField extends Field<EntityModel> {
}
