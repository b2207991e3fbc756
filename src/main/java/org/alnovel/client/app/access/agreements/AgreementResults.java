/*
 * Lists agreements with name and required columns. Selecting a row navigates to that agreement's
 * details page, identified by its id.
 */
package org.alnovel.client.app.access.agreements;

import com.google.gwt.user.client.ui.HasHorizontalAlignment;

import java.util.function.Consumer;

import org.alnovel.client.app.Pages;
import org.alnovel.client.ui.NavigateOnRecordSelected;
import org.alnovel.client.ui.widgets.DataTableWithRemove;
import org.alnovel.client.ui.widgets.PropertyColumn;
import org.alnovel.model.access.AccessKeys;
import org.alnovel.model.access.agreements.AgreementVO;
import org.alnovel.model.general.GeneralKeys;

public class AgreementResults extends DataTableWithRemove<AgreementVO> {

    private Consumer<AgreementVO> navigateListener = new NavigateOnRecordSelected<AgreementVO>() {
        @Override
        protected String resolveHistoryToken(AgreementVO record) {
            // Builds a history token for the details anchor, passing the record's id as the "id"
            // parameter.
            return Pages.token(AgreementsPageAnchor.DETAILS, "id", record.getId());
        }
    };

    public AgreementResults() {
        setRecordSelectedListener(navigateListener);

        addColumn(new PropertyColumn<AgreementVO>(GeneralKeys.Ui.NAME, AgreementVO.NAME));

        PropertyColumn<AgreementVO> required = new PropertyColumn<>(AccessKeys.Agreements.REQUIRED, AgreementVO.REQUIRED);
        // Centres the required-flag column.
        required.setHorizontalAlignment(HasHorizontalAlignment.ALIGN_CENTER);
        addColumn(required);
    }
}
