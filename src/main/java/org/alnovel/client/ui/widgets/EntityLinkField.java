package org.alnovel.client.ui.widgets;

import org.alnovel.model.EntityModel;

// SKELETON
public class EntityLinkField extends Field<EntityModel> {
}
