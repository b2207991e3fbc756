/*
 * Edits, for each profile field, eight on/off settings of a guest configuration in a dropdown
 * table whose rows are keyed by `PROFILE_FIELD`. The table is an anonymous `BooleanRuledTable`
 * subclass. Before values are loaded it registers enable rules that tie every other column to
 * `VISIBLE`. After loading it locks cells a field's kind cannot support, and it also supplies the
 * column labels and the collapsed summary text. `getColumns` fixes the column order that the
 * summary message relies on, and `getViewInstance` yields a read-only copy with the same label.
 */
package org.alnovel.client.app.system.configurations;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.alnovel.client.ui.widgets.AbstractDropdownTableField;
import org.alnovel.client.ui.widgets.BooleanRuledTable;
import org.alnovel.client.utils.RuledStore;
import org.alnovel.client.utils.Translation;
import org.alnovel.model.Property;
import org.alnovel.model.system.configurations.ConfigurationGuestProfileFieldDTO;
import org.alnovel.model.system.fields.CustomFieldType;
import org.alnovel.model.system.fields.CustomFieldVO;
import org.alnovel.model.users.UsersKeys;
import org.alnovel.model.users.users.BasicProfileField;
import org.alnovel.model.users.users.ProfileField;

public class ConfigurationGuestProfileFieldsField extends AbstractDropdownTableField<ConfigurationGuestProfileFieldDTO> {

    public ConfigurationGuestProfileFieldsField(final String label, boolean readOnly) {
        super(label, readOnly);
    }

    @Override
    protected BooleanRuledTable<ConfigurationGuestProfileFieldDTO> getBooleanRuledTable() {
        // Rows are identified by `PROFILE_FIELD`, and the boolean columns come from `getColumns`,
        // in that list's order.
        BooleanRuledTable<ConfigurationGuestProfileFieldDTO> t = new BooleanRuledTable<ConfigurationGuestProfileFieldDTO>(ConfigurationGuestProfileFieldDTO.PROFILE_FIELD, getColumns(), true) {
            @Override
            protected void onAfterSetValue(RuledStore<ConfigurationGuestProfileFieldDTO> store) {
                // Runs over every row after values are set and only ever turns cells read-only; it
                // never unlocks one, so each lock depends only on the row's profile field.
                for (ConfigurationGuestProfileFieldDTO dto : store.getValues()) {
                    ProfileField profileField = dto.getProfileField();

                    // Among basic fields, only `IMAGE` and `ADDRESS` get locked cells; every other
                    // basic field keeps all eight columns editable.
                    if (profileField instanceof BasicProfileField) {
                        BasicProfileField field = (BasicProfileField) profileField;

                        if (field == BasicProfileField.IMAGE) {
                            // Cannot be used as keywords, user list nor map result
                            store.setReadOnlyValue(dto, ConfigurationGuestProfileFieldDTO.USER_KEYWORDS, true);
                            store.setReadOnlyValue(dto, ConfigurationGuestProfileFieldDTO.USER_LIST, true);
                            store.setReadOnlyValue(dto, ConfigurationGuestProfileFieldDTO.MAP_RESULT, true);
                            // Image rows also have `AD_KEYWORDS` locked, so four of the eight
                            // columns are read-only for them.
                            store.setReadOnlyValue(dto, ConfigurationGuestProfileFieldDTO.AD_KEYWORDS, true);
                        } else if (field == BasicProfileField.ADDRESS) {
                            // Cannot be used as user list or map results
                            store.setReadOnlyValue(dto, ConfigurationGuestProfileFieldDTO.USER_LIST, true);
                            store.setReadOnlyValue(dto, ConfigurationGuestProfileFieldDTO.MAP_RESULT, true);
                        }
                    } else if (profileField instanceof CustomFieldVO) {
                        CustomFieldVO customField = (CustomFieldVO) profileField;
                        CustomFieldType type = customField.getType();

                        boolean searchable = type.isSearchable();

                        if (!searchable) {
                            // Only searchable fields can be used as user or ad keywords
                            store.setReadOnlyValue(dto, ConfigurationGuestProfileFieldDTO.USER_KEYWORDS, true);
                            store.setReadOnlyValue(dto, ConfigurationGuestProfileFieldDTO.AD_KEYWORDS, true);
                        }
                        // This is an else-if chain, so a `MULTI_SELECTION` type gets only the list
                        // and map-result locks and never reaches the binary branch.
                        if (type == CustomFieldType.MULTI_SELECTION) {
                            // Cannot be used as a user list or on map result
                            store.setReadOnlyValue(dto, ConfigurationGuestProfileFieldDTO.USER_LIST, true);
                            store.setReadOnlyValue(dto, ConfigurationGuestProfileFieldDTO.MAP_RESULT, true);
                        } else if (type.isBinary()) {
                            // Cannot be used as user list, user filter, map filter, map result nor ad filter
                            store.setReadOnlyValue(dto, ConfigurationGuestProfileFieldDTO.USER_LIST, true);
                            store.setReadOnlyValue(dto, ConfigurationGuestProfileFieldDTO.USER_FILTER, true);
                            store.setReadOnlyValue(dto, ConfigurationGuestProfileFieldDTO.MAP_FILTER, true);
                            store.setReadOnlyValue(dto, ConfigurationGuestProfileFieldDTO.MAP_RESULT, true);
                            store.setReadOnlyValue(dto, ConfigurationGuestProfileFieldDTO.AD_FILTER, true);
                        }
                    }
                }
            }

            // Runs before values are set, so the rules are in the store when rows load. Each of
            // the seven non-`VISIBLE` columns gets two rules keyed on `VISIBLE`, one for false and
            // one for true, and the two differ only in the second boolean. This defines the
            // dependent column's enable state for both values of `VISIBLE`. A column added to
            // `getColumns` without its own pair here is not tied to `VISIBLE`.
            @Override
            protected void onBeforeSetValue(RuledStore<ConfigurationGuestProfileFieldDTO> store) {
                store.addEnableRule(
                        ConfigurationGuestProfileFieldDTO.VISIBLE, false,
                        ConfigurationGuestProfileFieldDTO.USER_FILTER, false, false);
                store.addEnableRule(
                        ConfigurationGuestProfileFieldDTO.VISIBLE, true,
                        ConfigurationGuestProfileFieldDTO.USER_FILTER, true, false);

                store.addEnableRule(
                        ConfigurationGuestProfileFieldDTO.VISIBLE, false,
                        ConfigurationGuestProfileFieldDTO.USER_LIST, false, false);
                store.addEnableRule(
                        ConfigurationGuestProfileFieldDTO.VISIBLE, true,
                        ConfigurationGuestProfileFieldDTO.USER_LIST, true, false);

                store.addEnableRule(
                        ConfigurationGuestProfileFieldDTO.VISIBLE, false,
                        ConfigurationGuestProfileFieldDTO.USER_KEYWORDS, false, false);
                store.addEnableRule(
                        ConfigurationGuestProfileFieldDTO.VISIBLE, true,
                        ConfigurationGuestProfileFieldDTO.USER_KEYWORDS, true, false);

                store.addEnableRule(
                        ConfigurationGuestProfileFieldDTO.VISIBLE, false,
                        ConfigurationGuestProfileFieldDTO.MAP_FILTER, false, false);
                store.addEnableRule(
                        ConfigurationGuestProfileFieldDTO.VISIBLE, true,
                        ConfigurationGuestProfileFieldDTO.MAP_FILTER, true, false);

                store.addEnableRule(
                        ConfigurationGuestProfileFieldDTO.VISIBLE, false,
                        ConfigurationGuestProfileFieldDTO.MAP_RESULT, false, false);
                store.addEnableRule(
                        ConfigurationGuestProfileFieldDTO.VISIBLE, true,
                        ConfigurationGuestProfileFieldDTO.MAP_RESULT, true, false);

                store.addEnableRule(
                        ConfigurationGuestProfileFieldDTO.VISIBLE, false,
                        ConfigurationGuestProfileFieldDTO.AD_FILTER, false, false);
                store.addEnableRule(
                        ConfigurationGuestProfileFieldDTO.VISIBLE, true,
                        ConfigurationGuestProfileFieldDTO.AD_FILTER, true, false);

                store.addEnableRule(
                        ConfigurationGuestProfileFieldDTO.VISIBLE, false,
                        ConfigurationGuestProfileFieldDTO.AD_KEYWORDS, false, false);
                store.addEnableRule(
                        ConfigurationGuestProfileFieldDTO.VISIBLE, true,
                        ConfigurationGuestProfileFieldDTO.AD_KEYWORDS, true, false);
            }

            // Covers the key column and all eight boolean columns; any other property throws
            // `IllegalStateException`, so each new column needs its own branch here.
            @Override
            protected String resolveColumnLabel(Property<?,? super ConfigurationGuestProfileFieldDTO> col) {
                if (col.equals(ConfigurationGuestProfileFieldDTO.PROFILE_FIELD)) {
                    return Translation.message(UsersKeys.Products.USER_PROFILE_FIELDS_FIELD);
                } else if (col.equals(ConfigurationGuestProfileFieldDTO.VISIBLE)) {
                    return Translation.message(UsersKeys.Products.USER_PROFILE_FIELDS_VIEW);
                } else if (col.equals(ConfigurationGuestProfileFieldDTO.USER_FILTER)) {
                    return Translation.message(UsersKeys.Products.USER_PROFILE_FIELDS_USER_FILTER);
                } else if (col.equals(ConfigurationGuestProfileFieldDTO.USER_LIST)) {
                    return Translation.message(UsersKeys.Products.USER_PROFILE_FIELDS_USER_LIST);
                } else if (col.equals(ConfigurationGuestProfileFieldDTO.USER_KEYWORDS)) {
                    return Translation.message(UsersKeys.Products.USER_PROFILE_FIELDS_USER_KEYWORDS);
                } else if (col.equals(ConfigurationGuestProfileFieldDTO.MAP_FILTER)) {
                    return Translation.message(UsersKeys.Products.USER_PROFILE_FIELDS_MAP_FILTER);
                } else if (col.equals(ConfigurationGuestProfileFieldDTO.MAP_RESULT)) {
                    return Translation.message(UsersKeys.Products.USER_PROFILE_FIELDS_MAP_RESULT);
                } else if (col.equals(ConfigurationGuestProfileFieldDTO.AD_FILTER)) {
                    return Translation.message(UsersKeys.Products.USER_PROFILE_FIELDS_AD_FILTER);
                } else if (col.equals(ConfigurationGuestProfileFieldDTO.AD_KEYWORDS)) {
                    return Translation.message(UsersKeys.Products.USER_PROFILE_FIELDS_AD_KEYWORDS);
                } else {
                    throw new IllegalStateException();
                }
            }

            // Counts are passed to the display message in the same order as `getColumns`, so
            // reordering either changes which number fills which placeholder. A column with no
            // entry in `counters` passes null, because `Map.get` returns null for a missing key.
            @Override
            protected String resolveDisplay(Map<Property<Boolean, ? super ConfigurationGuestProfileFieldDTO>, Integer> counters, Map<Property<Boolean, ? super ConfigurationGuestProfileFieldDTO>, Integer> masterCounters) {
                return Translation.message(UsersKeys.Products.USER_PROFILE_FIELDS_DISPLAY_MEMBER,
                        counters.get(ConfigurationGuestProfileFieldDTO.VISIBLE),
                        counters.get(ConfigurationGuestProfileFieldDTO.USER_FILTER),
                        counters.get(ConfigurationGuestProfileFieldDTO.USER_LIST),
                        counters.get(ConfigurationGuestProfileFieldDTO.USER_KEYWORDS),
                        counters.get(ConfigurationGuestProfileFieldDTO.MAP_FILTER),
                        counters.get(ConfigurationGuestProfileFieldDTO.MAP_RESULT),
                        counters.get(ConfigurationGuestProfileFieldDTO.AD_FILTER),
                        counters.get(ConfigurationGuestProfileFieldDTO.AD_KEYWORDS)
                );
            }
        };
        return t;
    }

    @Override
    protected AbstractDropdownTableField<ConfigurationGuestProfileFieldDTO> getViewInstance() {
        // The view copy keeps this field's label and is always read-only, whatever this instance's
        // own flag is.
        return new ConfigurationGuestProfileFieldsField(getLabel(), true);
    }

    /**
     * A new list is built on each call; `PROFILE_FIELD` is left out because the table takes it
     * separately as the row key.
     */
    private List<Property<Boolean, ? super ConfigurationGuestProfileFieldDTO>> getColumns() {
        List<Property<Boolean, ? super ConfigurationGuestProfileFieldDTO>> columns = new ArrayList<>();
        columns.add(ConfigurationGuestProfileFieldDTO.VISIBLE);
        columns.add(ConfigurationGuestProfileFieldDTO.USER_FILTER);
        columns.add(ConfigurationGuestProfileFieldDTO.USER_LIST);
        columns.add(ConfigurationGuestProfileFieldDTO.USER_KEYWORDS);
        columns.add(ConfigurationGuestProfileFieldDTO.MAP_FILTER);
        columns.add(ConfigurationGuestProfileFieldDTO.MAP_RESULT);
        columns.add(ConfigurationGuestProfileFieldDTO.AD_FILTER);
        columns.add(ConfigurationGuestProfileFieldDTO.AD_KEYWORDS);
        return columns;
    }
}
