package org.alnovel.client.ui;

import org.alnovel.model.EntityDTO;
import org.alnovel.model.EntityData;

// SKELETON
public abstract class DetailsPageTab<DTO extends EntityDTO, D extends EntityData<DTO>, DP> extends PageTab {
}
