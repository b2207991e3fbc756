/*
 * Lists a user's agreement logs, either the logged user's own under the MINE anchor or another
 * user's chosen by the userId parameter. Automatic initial search is off; the data is fetched once
 * in initializeComponents, and initialize builds the page from it. When any optional agreement
 * exists, the default tab holds a form of accepted optional agreements and a second tab holds the
 * log. Otherwise a single results table is shown. onSearch only returns the log already loaded.
 */
package org.alnovel.client.app.access.agreementlogs;

import java.util.Set;
import java.util.stream.Collectors;

import org.alnovel.client.access.LoggedUser;
import org.alnovel.client.ui.ListPage;
import org.alnovel.client.ui.panels.FormContainer;
import org.alnovel.client.ui.widgets.ActionButton;
import org.alnovel.client.utils.RpcCallback;
import org.alnovel.model.access.AccessKeys;
import org.alnovel.model.access.AccessSubmodule;
import org.alnovel.model.access.agreementlogs.AgreementLogVO;
import org.alnovel.model.access.agreements.AgreementVO;
import org.alnovel.model.access.agreements.UserAgreementsData;
import org.alnovel.model.access.agreements.UserOptionalAgreementsDTO;
import org.alnovel.model.general.GeneralKeys;
import org.alnovel.model.users.users.UserLocatorVO;
import org.alnovel.rpc.access.AgreementLogRpcService;
import org.alnovel.utils.CollectionHelper;
import org.alnovel.utils.Submodule;

/**
 * Page used to list agreement logs
 */
public class AgreementLogListPage extends ListPage<AgreementLogVO> {

    private AgreementLogRpcService agreementLogService = AgreementLogRpcService.get();
    /**
     * Assigned by the getData callback and then read by initialize and onSearch.
     */
    private UserAgreementsData data;
    /**
     * Created only when optional agreements exist; the form edits it and saveOptional sends it.
     */
    private UserOptionalAgreementsDTO optionalDTO;

    @Override
    public Submodule requiredTranslation() {
        return AccessSubmodule.AGREEMENT_LOGS;
    }

    @Override
    public boolean shouldInitiallyUpdate() {
        // onSearch dereferences data, which is null until the getData callback has run, so an
        // automatic search on startup would come too early.
        return false;
    }

    @Override
    protected String getDefaultTabHeading() {
        return message(AccessKeys.AgreementLogs.TAB_ACCEPTED);
    }

    @Override
    protected void initializeComponents() {
        agreementLogService.getData(getUser(), (UserAgreementsData data) -> {
            this.data = data;
            initialize();
        });
    }

    @Override
    protected void initializeHeading() {
        setHeading(message(AccessKeys.AgreementLogs.HEADING_LIST));
    }

    @Override
    protected void onSearch(RpcCallback<Iterable<AgreementLogVO>> callback) {
        // No server call is made; the cached log is returned.
        callback.onSuccess(data.getLog());
    }

    private UserLocatorVO getUser() {
        if (getPageAnchor() == AgreementLogsPageAnchor.MINE) {
            // a user access its own data
            return new UserLocatorVO(LoggedUser.getUserId());
        } else {
            // a broker/admin access a user data
            return new UserLocatorVO(getParameters().getRequiredLong("userId"));
        }
    }

    private void initialize() {

        // orEmpty covers a null agreement collection; anyMatch on an empty stream is false, which
        // leads to the single-table branch.
        boolean hasOptional = CollectionHelper.orEmpty(data.getAgreements()).stream().anyMatch(vo -> !vo.isRequired());

        if (hasOptional) {

            // Show two tabs when optional agreements
            optionalDTO = new UserOptionalAgreementsDTO();
            // Keeps the optional agreements that have an acceptance entry. Example: agreements A
            // (required), B and C (optional), with accepted entries for A and B, gives {B}.
            // getAgreements is non-null here because hasOptional was true.
            Set<AgreementVO> accepted = data.getAgreements().stream().
                    filter(a -> !a.isRequired() && data.getAccepted().stream().anyMatch(ac -> a.equals(ac.getAgreement()))).sorted().collect(Collectors.toSet());
            optionalDTO.setAgreements(accepted);

            UserAgreementsForm optionalForm = new UserAgreementsForm(data, optionalDTO);
            // The server decides editability; the save button is added only in the editable case.
            optionalForm.setEditable(data.isEditable());
            if (data.isEditable()) {
                ActionButton saveButton = new ActionButton(message(GeneralKeys.Ui.SAVE));
                saveButton.addClickHandler(e -> saveOptional());
                optionalForm.addAction(saveButton);
            }
            add(new FormContainer(optionalForm));

            // the agreement log tab
            addTab(message(AccessKeys.AgreementLogs.TAB_LOG), new AgreementLogListTab(data));
        } else {
            // false leaves out the accepted column in this single-table view; the log tab passes
            // true.
            AgreementLogResults results = new AgreementLogResults(false);
            results.render(data.getLog());
            initResults(results);
        }

    }

    private void saveOptional() {
        // reset is invoked only after a successful save.
        agreementLogService.saveOptional(optionalDTO, (Void res) -> reset());
    }

}
