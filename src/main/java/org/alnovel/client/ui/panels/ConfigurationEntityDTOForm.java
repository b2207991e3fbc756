package org.alnovel.client.ui.panels;

import org.alnovel.model.EntityDTO;
import org.alnovel.model.EntityData;

// SKELETON
public class ConfigurationEntityDTOForm<DTO extends EntityDTO, D extends EntityData<DTO>> extends DTOForm<DTO, D> {
}
