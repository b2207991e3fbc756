/*
 * Edits an entity's data: the DTO read from the data becomes the inherited form's bound model, and
 * the data itself is kept for getData.
 */
package org.alnovel.client.ui.panels;

import org.alnovel.model.EntityDTO;
import org.alnovel.model.EntityData;

/**
 * A {@link Form} editing the DTO of an entity's data
 */
public class DTOForm<DTO extends EntityDTO, D extends EntityData<DTO>> extends Form<DTO> {

    protected D data;

    public DTOForm(final D data) {
        this(data, false);
    }

    public DTOForm(final D data, final boolean showDetailsColumn) {
        // The data must not be null, since its DTO is read before the field is set.
        super(data.getDto(), showDetailsColumn);
        this.data = data;
    }

    public DTOForm(final int columns, final int widgetColumns, final D data, final boolean showDetailsColumn) {
        super(data.getDto(), columns, widgetColumns, showDetailsColumn);
        this.data = data;
    }

    public D getData() {
        return data;
    }
}
