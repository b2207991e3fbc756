/*
 * Shows a general reference between two users and lets it be set or edited through the reference
 * service. For a new reference, the receiving user comes from the required "to" parameter and is
 * passed to the service inside the data params. initialize reads the model and picks the menu
 * entry to highlight from whether the logged user is either side of the reference. It then builds
 * a form with both users as profile links, the date once saved, a required level limited to the
 * levels in data, and required comments.
 */
package org.alnovel.client.app.users.references;

import org.alnovel.client.access.LoggedUser;
import org.alnovel.client.ui.DetailsPage;
import org.alnovel.client.ui.panels.DTOForm;
import org.alnovel.client.ui.widgets.LabelField;
import org.alnovel.client.ui.widgets.ProfileLinkField;
import org.alnovel.client.ui.widgets.SingleSelectionField;
import org.alnovel.client.ui.widgets.TextAreaField;
import org.alnovel.model.users.UsersKeys;
import org.alnovel.model.users.UsersSubmodule;
import org.alnovel.model.users.references.GeneralReferenceDTO;
import org.alnovel.model.users.references.GeneralReferenceData;
import org.alnovel.model.users.references.GeneralReferenceDataParams;
import org.alnovel.model.users.references.ReferenceLevel;
import org.alnovel.model.users.users.UserLocatorVO;
import org.alnovel.rpc.CRUDRpcService;
import org.alnovel.rpc.users.GeneralReferenceRpcService;
import org.alnovel.utils.Submodule;

/**
 * A reference from one user to another, set by the logged user on the user of the "to" parameter (the one he already gave
 * it, if any) or given (with "id"): its level and comments, which its giver changes and the others read
 */
public class GeneralReferenceDetailsPage extends DetailsPage<GeneralReferenceDTO, GeneralReferenceData, GeneralReferenceDataParams> {

    private GeneralReferenceRpcService generalReferenceService = GeneralReferenceRpcService.get();

    @Override
    public Submodule requiredTranslation() {
        return UsersSubmodule.REFERENCES;
    }

    @Override
    protected GeneralReferenceDataParams getDataParamsForNew() {
        // Only the receiving user is set on the params; nothing else is filled here.
        final GeneralReferenceDataParams params = new GeneralReferenceDataParams();
        params.setToUser(new UserLocatorVO(parameters.getRequiredLong("to")));
        return params;
    }

    @Override
    protected CRUDRpcService<GeneralReferenceDTO, GeneralReferenceData, GeneralReferenceDataParams> getService() {
        return generalReferenceService;
    }

    @Override
    protected void initialize() {
        final GeneralReferenceDTO reference = getModel();
        // The references of the logged user are under his own references, the others under the profile of a user
        final boolean mine = LoggedUser.getUserId().equals(reference.getFrom().getId()) || LoggedUser.getUserId().equals(reference.getTo().getId());
        // Needed because REFERENCE_DETAILS returns no menu anchor of its own. Otherwise the entry
        // REFERENCES_SEARCH points to is used, which is the profile page's menu anchor.
        setMenuTokenFromAnchor(mine ? ReferencesPageAnchor.MY_REFERENCES_SEARCH : ReferencesPageAnchor.REFERENCES_SEARCH.menuPageAnchor());

        final DTOForm<GeneralReferenceDTO, GeneralReferenceData> form = new DTOForm<>(data);
        form.add(new ProfileLinkField(message(UsersKeys.References.FROM), reference.getFrom()));
        form.add(new ProfileLinkField(message(UsersKeys.References.TO), reference.getTo()));
        // The date row is added only for a reference that isPersistent reports as saved.
        if (reference.isPersistent()) {
            form.add(new LabelField(UsersKeys.References.DATE, reference.getDate()));
        }
        // The options come from the levels in data rather than every ReferenceLevel value, so the
        // loaded data limits which levels may be picked.
        final SingleSelectionField<ReferenceLevel> level = form.bind(GeneralReferenceDTO.LEVEL, new SingleSelectionField<ReferenceLevel>(
                message(UsersKeys.References.LEVEL), true));
        level.setRequired(true);
        level.setOptions(data.getReferenceLevels());
        form.add(level);
        final TextAreaField comments = form.bind(GeneralReferenceDTO.COMMENTS, new TextAreaField(message(UsersKeys.References.COMMENTS)));
        // Comments must be filled as well as the level.
        comments.setRequired(true);
        form.add(comments);
        initForm(form);
    }

    @Override
    protected String resolveHeadingForDetails() {
        return message(UsersKeys.References.HEADING_LIST_GENERAL);
    }

    @Override
    protected String resolveHeadingForNew() {
        // A new reference uses the same heading as a saved one.
        return resolveHeadingForDetails();
    }
}
