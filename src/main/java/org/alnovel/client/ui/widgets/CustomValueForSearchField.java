/*
 * Builds a search filter for one custom field, choosing the editor by the field's type. It hands
 * the editor to the base class's setEditor together with a getter and a setter on the search DTO.
 * Single and multi selection both use a multi selection, so several possible values can be chosen
 * for either. Dynamic selection, and linked entities other than users, are searched by text.
 */
package org.alnovel.client.ui.widgets;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;

import org.alnovel.model.general.GeneralKeys;
import org.alnovel.model.system.fields.CustomFieldDetailedVO;
import org.alnovel.model.system.fields.CustomFieldPossibleValueVO;
import org.alnovel.model.system.fields.CustomFieldValueForSearchDTO;
import org.alnovel.model.system.fields.LinkedEntityType;
import org.alnovel.model.users.users.UserVO;
import org.alnovel.utils.StringHelper;

/**
 * A search filter on a custom field: a text, a range of numbers or dates, a yes / no choice, or the
 * possible values, according to the field's type
 */
public class CustomValueForSearchField extends BaseValueForSearchField<CustomFieldValueForSearchDTO> {

    private final CustomFieldDetailedVO customField;

    public CustomValueForSearchField(final CustomFieldDetailedVO customField, final CustomFieldValueForSearchDTO value) {
        super(customField.getName(), value);
        this.customField = customField;
        setName(customField.getInternalName());
        switch (customField.getType()) {
            case BOOLEAN:
                // Booleans use a yes / no selection instead of a check box, passing the same
                // constructor flag that CustomValueField passes for a field that is not required.
                final SingleSelectionField<Boolean> bool = new SingleSelectionField<>(true);
                bool.setOptionResolver(new ValueOptionResolver<>(new BooleanLabelResolver(GeneralKeys.Ui.YES, GeneralKeys.Ui.NO)));
                bool.setOptions(Arrays.asList(Boolean.TRUE, Boolean.FALSE));
                setEditor(bool, CustomFieldValueForSearchDTO::getBooleanValue, CustomFieldValueForSearchDTO::setBooleanValue);
                break;
            case DATE:
                // Dates, decimals and integers are searched by a period or range, not by a single
                // value.
                setEditor(new DatePeriodField(), CustomFieldValueForSearchDTO::getDatePeriod, CustomFieldValueForSearchDTO::setDatePeriod);
                break;
            case DECIMAL:
                setEditor(new DecimalRangeField(null), CustomFieldValueForSearchDTO::getDecimalRange, CustomFieldValueForSearchDTO::setDecimalRange);
                break;
            case INTEGER:
                setEditor(new IntegerRangeField(null), CustomFieldValueForSearchDTO::getIntegerRange, CustomFieldValueForSearchDTO::setIntegerRange);
                break;
            case SINGLE_SELECTION:
            case MULTI_SELECTION:
                final MultiSelectionField<CustomFieldPossibleValueVO> values = new MultiSelectionField<>();
                values.setOptions(customField.getPossibleValues());
                setEditor(values, CustomFieldValueForSearchDTO::getEnumeratedValues,
                        (dto, selected) -> dto.setEnumeratedValues(selected == null ? new HashSet<>() : new HashSet<>(selected)));
                break;
            case DYNAMIC_SELECTION:
                // Only the first dynamic value is shown in the text box, and typed text is
                // trimmed. For example, " red " stores {"red"}, and blank text stores an empty
                // set.
                setEditor(new TextField(), dto -> dto.getDynamicValues() == null || dto.getDynamicValues().isEmpty() ? null : dto.getDynamicValues().iterator().next(),
                        (dto, text) -> dto.setDynamicValues(StringHelper.isBlank(text) ? new HashSet<>() : new HashSet<>(Collections.singleton(text.trim()))));
                break;
            case LINKED_ENTITY:
                if (customField.getLinkedEntityType() == LinkedEntityType.USER) {
                    // The first stored id becomes a UserVO for the editor, and the chosen user's
                    // id is stored as a one-element set.
                    setEditor(new UserSelectionField(), dto -> dto.getLinkedEntityValues() == null || dto.getLinkedEntityValues().isEmpty() ? null
                            : new UserVO(dto.getLinkedEntityValues().iterator().next()),
                            (dto, user) -> dto.setLinkedEntityValues(user == null ? new HashSet<>() : new HashSet<>(Collections.singleton(user.getId()))));
                    // Breaking inside the if keeps the text editor below from replacing the user
                    // editor.
                    break;
                }
                // Linked entities other than users fall back to a text search on the string value.
                setEditor(new TextField(), CustomFieldValueForSearchDTO::getStringValue, CustomFieldValueForSearchDTO::setStringValue);
                break;
            default:
                setEditor(new TextField(), CustomFieldValueForSearchDTO::getStringValue, CustomFieldValueForSearchDTO::setStringValue);
                break;
        }
    }

    public CustomFieldDetailedVO getCustomField() {
        return customField;
    }
}
