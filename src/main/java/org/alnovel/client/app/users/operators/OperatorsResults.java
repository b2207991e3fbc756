/*
 * Builds the operator table from the given profile fields, with one text column per field whose
 * text comes from getFormattedValue, or a single display column when there are no fields. The
 * group column always follows, and the user column is added only when showUser is set. Selecting a
 * row navigates to PROFILE with the operator id.
 */
package org.alnovel.client.app.users.operators;

import java.util.List;

import org.alnovel.client.app.Pages;
import org.alnovel.client.ui.NavigateOnRecordSelected;
import org.alnovel.client.ui.widgets.DataTable;
import org.alnovel.client.ui.widgets.DefaultLabelResolver;
import org.alnovel.client.ui.widgets.ProfileLinkColumn;
import org.alnovel.client.ui.widgets.PropertyColumn;
import org.alnovel.client.ui.widgets.TextColumn;
import org.alnovel.client.utils.WebCustomFieldHelper;
import org.alnovel.model.general.GeneralKeys;
import org.alnovel.model.system.fields.ICustomField;
import org.alnovel.model.users.UsersKeys;
import org.alnovel.model.users.operators.OperatorVO;
import org.alnovel.model.users.operators.OperatorWithFieldsVO;
import org.alnovel.model.users.users.BasicProfileField;
import org.alnovel.model.users.users.ProfileField;
import org.alnovel.utils.CustomFieldHelper;

/**
 * Table of operators, with a column for each profile field shown in the list, or their display
 * without such fields, then their group and, when searching the operators of many users, their user.
 * Selecting a row opens the operator's profile.
 */
public class OperatorsResults extends DataTable<OperatorWithFieldsVO> {

    public OperatorsResults(final List<ProfileField> profileFieldsInList, final boolean showUser) {
        setRecordSelectedListener(new NavigateOnRecordSelected<OperatorWithFieldsVO>() {
            @Override
            protected String resolveHistoryToken(final OperatorWithFieldsVO record) {
                // For the operator with id 15 this yields the PROFILE token with id=15, opening
                // that operator's profile.
                return Pages.token(OperatorsPageAnchor.PROFILE, "id", record.getId());
            }
        });
        // A null or empty field list yields a single column showing the operator's display.
        if (profileFieldsInList == null || profileFieldsInList.isEmpty()) {
            addColumn(new PropertyColumn<OperatorWithFieldsVO>(GeneralKeys.Ui.NAME, OperatorWithFieldsVO.DISPLAY));
        } else {
            for (final ProfileField field : profileFieldsInList) {
                // Each column's label is resolved from its field by the default label resolver.
                addColumn(new TextColumn<OperatorWithFieldsVO>(DefaultLabelResolver.getInstance().resolveLabelFor(field)) {
                    @Override
                    public String resolveText(final OperatorWithFieldsVO operator, final int index, final boolean last) {
                        // field is the loop variable captured per iteration, so each column
                        // formats its own field.
                        return getFormattedValue(operator, field);
                    }
                });
            }
        }
        addColumn(new PropertyColumn<OperatorWithFieldsVO>(UsersKeys.Users.GROUP, OperatorWithFieldsVO.GROUP));
        if (showUser) {
            addColumn(new ProfileLinkColumn<OperatorWithFieldsVO>(message(UsersKeys.Users.USER), OperatorVO.USER));
        }
    }

    private static String getFormattedValue(final OperatorWithFieldsVO operator, final ProfileField field) {
        // Custom fields are checked first; any other field is cast to BasicProfileField, and a
        // field of neither kind throws ClassCastException.
        if (field instanceof ICustomField) {
            // Looks up the operator's value for this custom field among its custom values, then
            // formats it for display.
            return WebCustomFieldHelper.formatCustomFieldValue(CustomFieldHelper.findValue((ICustomField) field, operator.getCustomValues()));
        }
        switch ((BasicProfileField) field) {
            case FULL_NAME:
                return operator.getName();
            case LOGIN_NAME:
                return operator.getUsername();
            case EMAIL:
                return operator.getEmail();
            case PHONE:
                return operator.getPhone();
            // Basic fields without a case show empty text.
            default:
                return "";
        }
    }
}
