/*
 * Builds the boolean table behind a dropdown field, in which each voucher configuration is a row
 * and each boolean property is a column. Subclasses supply the columns and the summary text, and
 * may add enable rules and column labels. The anonymous table hands each of its hooks back to this
 * field, so overriding a protected method here changes how the table behaves.
 */
package org.alnovel.client.app.users.products;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.alnovel.client.ui.widgets.AbstractDropdownTableField;
import org.alnovel.client.ui.widgets.BooleanRuledTable;
import org.alnovel.client.utils.RuledStore;
import org.alnovel.client.utils.Translation;
import org.alnovel.model.Property;
import org.alnovel.model.users.UsersKeys;
import org.alnovel.model.users.products.ProductVoucherDTO;

/**
 * {@link AbstractDropdownTableField} for configuring {@link ProductVoucherDTO}
 */
public abstract class ProductVoucherField<PV extends ProductVoucherDTO> extends AbstractDropdownTableField<PV> {

    public ProductVoucherField(final String label, final boolean readOnly) {
        super(label, readOnly);
    }

    /**
     * Left empty here, so the table gets no enable rules unless a subclass overrides this; it runs
     * from the table's onBeforeSetValue hook.
     */
    protected void addEnableRules(final RuledStore<PV> store) {
    }

    @Override
    protected final BooleanRuledTable<PV> getBooleanRuledTable() {
        // The table is keyed by CONFIGURATION and its columns come from getColumns(); the trailing
        // true is passed through unchanged.
        final BooleanRuledTable<PV> t = new BooleanRuledTable<PV>(ProductVoucherDTO.CONFIGURATION, getColumns(), true) {
            @Override
            protected void onBeforeSetValue(final RuledStore<PV> store) {
                ProductVoucherField.this.addEnableRules(store);
            }

            @Override
            protected String resolveColumnLabel(final Property<?, ? super PV> col) {
                return ProductVoucherField.this.getColumnLabel(col);
            }

            @Override
            protected String resolveDisplay(final Map<Property<Boolean, ? super PV>, Integer> counters, final Map<Property<Boolean, ? super PV>, Integer> masterCounters) {
                return ProductVoucherField.this.resolveDisplayText(counters);
            }

            @Override
            protected List<PV> sortValues(final Collection<PV> value) {
                // Sorting works on a new list, so the collection passed in keeps its own order;
                // rows come out in ascending order of getConfiguration().
                final List<PV> actions = new ArrayList<PV>(value);
                Collections.sort(actions, (o1, o2) -> o1.getConfiguration().compareTo(o2.getConfiguration()));
                return actions;
            }
        };
        return t;
    }

    /**
     * Maps the four base columns to translated labels, for example REFUND gives the
     * VOUCHERS_REFUND message; any other column throws, so every column returned by getColumns()
     * needs a label here or in an override.
     */
    protected String getColumnLabel(final Property<?, ? super PV> col) {
        if (col.equals(ProductVoucherDTO.CONFIGURATION)) {
            return Translation.message(UsersKeys.Products.VOUCHERS_CONFIGURATION);
        } else if (col.equals(ProductVoucherDTO.BUY)) {
            return Translation.message(UsersKeys.Products.VOUCHERS_BUY);
        } else if (col.equals(ProductVoucherDTO.REDEEM)) {
            return Translation.message(UsersKeys.Products.VOUCHERS_REDEEM);
        } else if (col.equals(ProductVoucherDTO.REFUND)) {
            return Translation.message(UsersKeys.Products.VOUCHERS_REFUND);
        } else {
            throw new IllegalStateException();
        }
    }

    protected abstract List<Property<Boolean, ? super PV>> getColumns();

    protected abstract String resolveDisplayText(Map<Property<Boolean, ? super PV>, Integer> counters);
}
