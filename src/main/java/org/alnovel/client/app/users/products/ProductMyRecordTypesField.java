/*
 * Builds a master table of a user's own record permissions, where custom field rows are grouped
 * under one master row per record type. Unlike the other product fields it extends the dropdown
 * table directly and creates the table here: an anonymous master table supplies group headings,
 * the grouping test, enable rules, column labels and the closed text. Master values use the OR
 * mode, and a read-only copy is the view instance.
 */
package org.alnovel.client.app.users.products;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.alnovel.client.ui.widgets.AbstractDropdownTableField;
import org.alnovel.client.ui.widgets.BooleanRuledMasterTable;
import org.alnovel.client.ui.widgets.BooleanRuledTable;
import org.alnovel.client.utils.RuledStore;
import org.alnovel.client.utils.Translation;
import org.alnovel.model.Property;
import org.alnovel.model.users.UsersKeys;
import org.alnovel.model.users.products.ProductMyRecordFieldDTO;
import org.alnovel.model.users.products.ProductRecordFieldDTO;

/**
 * What the users may do with their own records of each type, grouped under one master row per
 * record type. A record type must be enabled before its records are seen, and seen before they
 * are created, edited or removed.
 */
public class ProductMyRecordTypesField extends AbstractDropdownTableField<ProductMyRecordFieldDTO> {

    public ProductMyRecordTypesField(final String label, final boolean readOnly) {
        super(label, readOnly);
    }

    @Override
    protected BooleanRuledTable<ProductMyRecordFieldDTO> getBooleanRuledTable() {
        // Rows are keyed by the custom field property, and getColumns gives the check box columns
        // in display order.
        final BooleanRuledMasterTable<ProductMyRecordFieldDTO> t = new BooleanRuledMasterTable<ProductMyRecordFieldDTO>(ProductRecordFieldDTO.CUSTOM_FIELD, getColumns(), true) {

            @Override
            protected String getMasterLabelFor(final ProductMyRecordFieldDTO currentValue) {
                // The record type's name heads each group, so every row value needs a non-null
                // record type.
                return currentValue.getRecordType().getName();
            }

            @Override
            protected void onBeforeSetValue(final RuledStore<ProductMyRecordFieldDTO> store) {
                // Rules are added to the store before a value is set, in pairs for the unchecked
                // and checked state of the controlling column; here view follows enabled.
                store.addEnableRule(ProductMyRecordFieldDTO.ENABLED, false, ProductRecordFieldDTO.VIEW, false, false);
                store.addEnableRule(ProductMyRecordFieldDTO.ENABLED, true, ProductRecordFieldDTO.VIEW, true, false);
                // Create, edit and remove share one gate, so they are collected and given the same
                // pair of rules in a loop.
                final List<Property<Boolean, ? super ProductMyRecordFieldDTO>> actions = new ArrayList<>();
                actions.add(ProductRecordFieldDTO.CREATE);
                actions.add(ProductRecordFieldDTO.EDIT);
                actions.add(ProductRecordFieldDTO.REMOVE);
                for (final Property<Boolean, ? super ProductMyRecordFieldDTO> action : actions) {
                    store.addEnableRule(ProductRecordFieldDTO.VIEW, false, action, false, false);
                    store.addEnableRule(ProductRecordFieldDTO.VIEW, true, action, true, false);
                }
            }

            @Override
            protected String resolveColumnLabel(final Property<?, ? super ProductMyRecordFieldDTO> col) {
                // Every table column must match a branch here, the custom field heading included;
                // an unmatched column throws, so a column added to getColumns needs a label branch
                // too.
                if (col.equals(ProductRecordFieldDTO.CUSTOM_FIELD)) {
                    return Translation.message(UsersKeys.Products.CUSTOM_FIELD);
                } else if (col.equals(ProductMyRecordFieldDTO.ENABLED)) {
                    return Translation.message(UsersKeys.Products.RECORD_TYPE_ENABLE);
                } else if (col.equals(ProductRecordFieldDTO.VIEW)) {
                    return Translation.message(UsersKeys.Products.RECORD_TYPE_VIEW);
                } else if (col.equals(ProductRecordFieldDTO.CREATE)) {
                    return Translation.message(UsersKeys.Products.RECORD_TYPE_CREATE);
                } else if (col.equals(ProductRecordFieldDTO.EDIT)) {
                    return Translation.message(UsersKeys.Products.RECORD_TYPE_EDIT);
                } else if (col.equals(ProductRecordFieldDTO.REMOVE)) {
                    return Translation.message(UsersKeys.Products.RECORD_TYPE_REMOVE);
                }
                throw new IllegalStateException();
            }

            @Override
            protected String resolveDisplay(final Map<Property<Boolean, ? super ProductMyRecordFieldDTO>, Integer> counters,
                    final Map<Property<Boolean, ? super ProductMyRecordFieldDTO>, Integer> masterCounters) {
                // Only the master counts are shown, for view, create, edit and remove in that
                // order; enabled and the per-row counters are unused, and a missing column gives
                // null for its slot.
                return Translation.message(UsersKeys.Products.RECORD_TYPES_DISPLAY, masterCounters.get(ProductRecordFieldDTO.VIEW),
                        masterCounters.get(ProductRecordFieldDTO.CREATE), masterCounters.get(ProductRecordFieldDTO.EDIT),
                        masterCounters.get(ProductRecordFieldDTO.REMOVE));
            }

            @Override
            protected boolean sameMasterCondition(final ProductMyRecordFieldDTO e1, final ProductMyRecordFieldDTO e2) {
                // Two rows fall in the same group when their record types are equal; a null record
                // type on the first row throws.
                return e1.getRecordType().equals(e2.getRecordType());
            }
        };
        t.setMasterValueMode(BooleanRuledMasterTable.MasterValueMode.OR);
        return t;
    }

    @Override
    protected AbstractDropdownTableField<ProductMyRecordFieldDTO> getViewInstance() {
        return new ProductMyRecordTypesField(getLabel(), true);
    }

    /**
     * Lists only the check box columns; the custom field column is passed separately as the row
     * item.
     */
    private List<Property<Boolean, ? super ProductMyRecordFieldDTO>> getColumns() {
        final List<Property<Boolean, ? super ProductMyRecordFieldDTO>> columns = new ArrayList<>();
        columns.add(ProductMyRecordFieldDTO.ENABLED);
        columns.add(ProductRecordFieldDTO.VIEW);
        columns.add(ProductRecordFieldDTO.CREATE);
        columns.add(ProductRecordFieldDTO.EDIT);
        columns.add(ProductRecordFieldDTO.REMOVE);
        return columns;
    }
}
