/*
 * Builds the editing form for a banner content item. It places the four shared fields that the
 * parent form creates, then binds and adds a themed checkbox, a position radio group and a
 * required rich-text body, so the fields appear in that order.
 */
package org.alnovel.client.app.contentmanagement.contentitems;

import java.util.Arrays;

import org.alnovel.client.ui.widgets.BooleanField;
import org.alnovel.client.ui.widgets.RadioButtonGroupField;
import org.alnovel.client.ui.widgets.RichTextField;
import org.alnovel.model.EntityVO;
import org.alnovel.model.contentmanagement.ContentManagementKeys;
import org.alnovel.model.contentmanagement.contentitems.BannerDTO;
import org.alnovel.model.contentmanagement.contentitems.BannerData;
import org.alnovel.model.contentmanagement.contentitems.BannerPosition;

public class BannerForm extends ContentItemForm<BannerDTO, BannerData> {

    private BooleanField themed;
    private RadioButtonGroupField<BannerPosition> position;
    private RichTextField content;

    public BannerForm(BannerData data) {
        super(data);
        // The parent constructor only creates these shared fields, so each subclass has to add
        // them itself, in the order it wants.
        add(configuration);
        add(name);
        add(internalName);
        add(visibility);

        themed = bind(BannerDTO.THEMED, new BooleanField(message(ContentManagementKeys.ContentItems.BANNER_THEMED)));
        add(themed);

        position = bind(BannerDTO.POSITION, new RadioButtonGroupField<>(message(ContentManagementKeys.ContentItems.BANNER_POSITION)));
        // Every BannerPosition constant is offered, in declaration order.
        position.setOptions(Arrays.asList(BannerPosition.values()));
        add(position);

        content = bind(BannerDTO.CONTENT, new RichTextField(message(ContentManagementKeys.ContentItems.BANNER_CONTENT)));
        content.setRequired(true);
        // This reads the configuration already on the model, so it depends on super(data) having
        // run first.
        content.setConfigurationId(EntityVO.getId(getModel().getConfiguration()));
        add(content);
    }
}
