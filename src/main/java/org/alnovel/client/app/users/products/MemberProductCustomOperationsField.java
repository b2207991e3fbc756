/*
 * Dropdown table field for a member product's custom operation settings. Each row has three
 * boolean columns: Enabled, Run and Run on others. Rows are grouped under master headings by the
 * operation's scope. getBooleanRuledTable builds the table: row labels come from the operation
 * label, rules tie Run to Enabled, and Run on others is read-only for CONTACT and RECORD scopes.
 * The table also has a summary built from per-column counts. getViewInstance supplies a read-only
 * copy with the same label.
 */
package org.alnovel.client.app.users.products;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

import org.alnovel.client.ui.widgets.AbstractDropdownTableField;
import org.alnovel.client.ui.widgets.BooleanRuledMasterTable;
import org.alnovel.client.ui.widgets.BooleanRuledTable;
import org.alnovel.client.ui.widgets.LabelResolver;
import org.alnovel.client.utils.RuledStore;
import org.alnovel.client.utils.Translation;
import org.alnovel.model.Property;
import org.alnovel.model.system.operations.CustomOperationScope;
import org.alnovel.model.users.UsersKeys;
import org.alnovel.model.users.products.MemberProductCustomOperationDTO;
import org.alnovel.utils.ObjectHelper;

public class MemberProductCustomOperationsField extends AbstractDropdownTableField<MemberProductCustomOperationDTO> {

    public MemberProductCustomOperationsField(final String label, final boolean readOnly) {
        super(label, readOnly);
    }

    @Override
    protected BooleanRuledTable<MemberProductCustomOperationDTO> getBooleanRuledTable() {
        // No null check, so every row must have a custom operation with a label.
        LabelResolver<MemberProductCustomOperationDTO> labelResolver = new LabelResolver<MemberProductCustomOperationDTO>() {
            @Override
            public String resolveLabelFor(MemberProductCustomOperationDTO value) {
                return value.getCustomOperation().getLabel();
            }
        };
        // Columns come from getColumns, so each of them must also be handled by resolveColumnLabel
        // and resolveDisplay.
        BooleanRuledMasterTable<MemberProductCustomOperationDTO> t = new BooleanRuledMasterTable<MemberProductCustomOperationDTO>(labelResolver, getColumns(), true) {

            @Override
            protected String getMasterLabelFor(MemberProductCustomOperationDTO currentValue) {
                // The master heading is the translated message of the operation's scope, matching
                // the grouping in sameMasterCondition.
                CustomOperationScope scope = currentValue.getCustomOperation().getScope();
                return Translation.message(scope.getMessageKey());
            }

            @Override
            protected void onAfterSetValue(RuledStore<MemberProductCustomOperationDTO> store) {
                // the "Run on others" column is read-only for contact and record operations
                Collection<MemberProductCustomOperationDTO> values = store.getValues();
                // Runs after the values are loaded, so every row present, including newly loaded
                // ones, gets the lock applied.
                for (MemberProductCustomOperationDTO dto : values) {
                    if (ObjectHelper.isOneOf(dto.getCustomOperation().getScope(), CustomOperationScope.CONTACT, CustomOperationScope.RECORD)) {
                        // Only the RUN_ON_OTHERS cell of that row is locked; Enabled and Run stay
                        // editable.
                        store.setReadOnlyValue(dto, MemberProductCustomOperationDTO.RUN_ON_OTHERS, true);
                    }
                }
            }

            @Override
            protected void onBeforeSetValue(RuledStore<MemberProductCustomOperationDTO> store) {
                // the "Run" column follows the "Enabled" column
                store.addEnableRule(MemberProductCustomOperationDTO.ENABLED, false, MemberProductCustomOperationDTO.RUN, false, false);
                // Together with the rule above, both ENABLED states have a rule targeting RUN. The
                // rules are registered before values are set, so they apply to the loaded rows.
                store.addEnableRule(MemberProductCustomOperationDTO.ENABLED, true, MemberProductCustomOperationDTO.RUN, true, false);
            }

            @Override
            protected String resolveColumnLabel(Property<?, ? super MemberProductCustomOperationDTO> col) {
                // A null column is the label column and shares the custom operation heading with
                // CUSTOM_OPERATION.
                if (col == null) {
                    return Translation.message(UsersKeys.Products.CUSTOM_OPERATION);
                }
                if (col.equals(MemberProductCustomOperationDTO.CUSTOM_OPERATION)) {
                    return Translation.message(UsersKeys.Products.CUSTOM_OPERATION);
                }
                if (col.equals(MemberProductCustomOperationDTO.ENABLED)) {
                    return Translation.message(UsersKeys.Products.CUSTOM_OPERATION_ENABLED);
                }
                if (col.equals(MemberProductCustomOperationDTO.RUN)) {
                    return Translation.message(UsersKeys.Products.CUSTOM_OPERATION_RUN);
                }
                if (col.equals(MemberProductCustomOperationDTO.RUN_ON_OTHERS)) {
                    return Translation.message(UsersKeys.Products.CUSTOM_OPERATION_RUN_ON_OTHERS);
                }
                // Any column not matched above throws, so adding a column in getColumns needs a
                // branch here.
                throw new IllegalStateException();
            }

            @Override
            protected String resolveDisplay(Map<Property<Boolean, ? super MemberProductCustomOperationDTO>, Integer> counters,
                    Map<Property<Boolean, ? super MemberProductCustomOperationDTO>, Integer> masterCounters) {
                // The summary counts are passed in the order Enabled, Run, Run on others. For
                // example, 3 enabled, 2 runnable and 0 run on others give the display message
                // filled with 3, 2, 0.
                return Translation.message(UsersKeys.Products.CUSTOM_OPERATION_DISPLAY, counters.get(MemberProductCustomOperationDTO.ENABLED), counters.get(MemberProductCustomOperationDTO.RUN),
                        counters.get(MemberProductCustomOperationDTO.RUN_ON_OTHERS));
            }

            @Override
            protected boolean sameMasterCondition(MemberProductCustomOperationDTO em1, MemberProductCustomOperationDTO em2) {
                // Rows with equal scopes fall under the same master heading.
                return em1.getCustomOperation().getScope().equals(em2.getCustomOperation().getScope());
            }
        };
        return t;
    }

    @Override
    protected AbstractDropdownTableField<MemberProductCustomOperationDTO> getViewInstance() {
        // The view copy keeps this field's label and is always read-only.
        return new MemberProductCustomOperationsField(getLabel(), true);
    }

    /**
     * A new list is built on each call. The order here sets the column order: ENABLED, RUN,
     * RUN_ON_OTHERS.
     */
    private List<Property<Boolean, ? super MemberProductCustomOperationDTO>> getColumns() {
        List<Property<Boolean, ? super MemberProductCustomOperationDTO>> columns = new ArrayList<Property<Boolean, ? super MemberProductCustomOperationDTO>>();
        columns.add(MemberProductCustomOperationDTO.ENABLED);
        columns.add(MemberProductCustomOperationDTO.RUN);
        columns.add(MemberProductCustomOperationDTO.RUN_ON_OTHERS);
        return columns;
    }

}
