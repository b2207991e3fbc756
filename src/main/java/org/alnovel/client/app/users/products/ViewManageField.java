/*
 * A radio button group whose options are the ViewManageOperation enum constants, shown under the
 * given label.
 */
package org.alnovel.client.app.users.products;

import org.alnovel.client.ui.widgets.EnumRadioButtonGroupField;
import org.alnovel.model.users.products.ViewManageOperation;

public class ViewManageField extends EnumRadioButtonGroupField<ViewManageOperation> {
    public ViewManageField(final String label) {
        super(ViewManageOperation.class, label);
    }
}
