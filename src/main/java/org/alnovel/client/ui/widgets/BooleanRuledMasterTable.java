package org.alnovel.client.ui.widgets;

import org.alnovel.model.EntityModel;

// SKELETON
public class BooleanRuledMasterTable<E extends EntityModel> extends BooleanRuledTable<E> {
}
