/*
 * Base form for content items. It creates, but does not add, the fields that every content item
 * shares: a read-only configuration label, a required large name field, a large internal-name
 * field and a visibility radio group. Subclasses call this constructor, then add these protected
 * fields wherever they belong among their own fields.
 */
package org.alnovel.client.app.contentmanagement.contentitems;

import java.util.Arrays;

import org.alnovel.client.ui.panels.DTOForm;
import org.alnovel.client.ui.widgets.FieldSize;
import org.alnovel.client.ui.widgets.LabelField;
import org.alnovel.client.ui.widgets.RadioButtonGroupField;
import org.alnovel.client.ui.widgets.TextField;
import org.alnovel.model.EntityData;
import org.alnovel.model.contentmanagement.ContentManagementKeys;
import org.alnovel.model.contentmanagement.contentitems.ContentItemDTO;
import org.alnovel.model.contentmanagement.contentitems.ContentItemVisibility;
import org.alnovel.model.contentmanagement.contentitems.MenuEntryDTO;
import org.alnovel.model.general.GeneralKeys;

public abstract class ContentItemForm<DTO extends ContentItemDTO, D extends EntityData<DTO>> extends DTOForm<DTO, D> {

    protected LabelField configuration;
    protected TextField name;
    protected TextField internalName;
    protected RadioButtonGroupField<ContentItemVisibility> visibility;

    public ContentItemForm(D data) {
        super(data);

        // Unlike the other shared fields, this label is not passed to bind. It only shows the
        // configuration the DTO held when the form was built.
        configuration = new LabelField(ContentManagementKeys.ContentItems.CONFIGURATION, data.getDto().getConfiguration());

        name = bind(ContentItemDTO.NAME, new TextField(message(ContentManagementKeys.ContentItems.NAME)));
        name.setSize(FieldSize.LARGE);
        name.setRequired(true);

        internalName = bind(ContentItemDTO.INTERNAL_NAME, new TextField(message(GeneralKeys.Ui.INTERNAL_NAME)));
        internalName.setSize(FieldSize.LARGE);

        visibility = bind(MenuEntryDTO.VISIBILITY, new RadioButtonGroupField<>(message(ContentManagementKeys.ContentItems.VISIBILITY)));
        // Every ContentItemVisibility constant becomes an option, in declaration order.
        visibility.setOptions(Arrays.asList(ContentItemVisibility.values()));
    }
}
