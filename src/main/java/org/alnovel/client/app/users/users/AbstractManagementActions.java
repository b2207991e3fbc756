/*
 * Builds the grid of user-management action sections shown on a profile. Subclasses supply the
 * sections through createActionSections, and initialize lays out each section that has links as a
 * titled block of hyperlinks in a five-column TableFlowPanel, with empty Label spacers between
 * blocks. Each link goes to a page with parameters, to a click handler, or to both, and
 * addTokenTypes contributes one link per token type. The disconnect and reset-security-question
 * runnables are stored here for subclasses to use, and getChangeStatusLabel builds the text for
 * the status action. Nothing is rendered until initialize is called.
 */
package org.alnovel.client.app.users.users;

import com.google.gwt.event.dom.client.ClickHandler;
import com.google.gwt.user.client.ui.Composite;
import com.google.gwt.user.client.ui.FlowPanel;
import com.google.gwt.user.client.ui.Label;
import com.google.gwt.user.client.ui.SimplePanel;

import java.util.ArrayList;
import java.util.List;

import org.alnovel.client.Parameters;
import org.alnovel.client.app.PageAnchor;
import org.alnovel.client.app.access.tokens.TokensPageAnchor;
import org.alnovel.client.ui.panels.HyperlinkPanel;
import org.alnovel.client.ui.panels.TableFlowPanel;
import org.alnovel.client.ui.widgets.IconLabel;
import org.alnovel.client.utils.Translation;
import org.alnovel.model.access.principaltypes.TokenPermissionsVO;
import org.alnovel.model.access.principaltypes.TokenPrincipalTypeVO;
import org.alnovel.model.contentmanagement.themes.Icon;
import org.alnovel.model.users.UsersKeys;
import org.alnovel.model.users.users.BasicProfileActionsData;
import org.alnovel.model.users.users.UserStatus;
import org.alnovel.model.utils.ProfileManagementSection;
import org.alnovel.utils.CollectionHelper;
import org.alnovel.utils.MessageKey;

public abstract class AbstractManagementActions extends Composite {

    private SimplePanel container;
    private TableFlowPanel managementActions;
    /**
     * Compared with the raw section count: a non-symmetric layout with fewer sections than this
     * gets a trailing margin cell after its last rendered section.
     */
    private int totalSections = 6;
    /**
     * Column count of the table. When the widget count after adding a section is a multiple of
     * this, the row is full and a row margin is used instead of a cell margin.
     */
    private int columns = 5;

    protected final Long userId;

    /**
     * The runnable that will be executed in the disconnect action
     */
    protected Runnable disconnectUserHandler;

    /**
     * The runnable that will be executed in the reset security question action
     */
    protected Runnable resetSecurityQuestionHandler;

    /**
     * Only builds the empty table. createActionSections is not called here, so the sections appear
     * only once initialize runs.
     */
    public AbstractManagementActions(Long userId) {
        this.userId = userId;

        // Create the table holding the management action sections
        managementActions = new TableFlowPanel(columns);
        managementActions.setStyleName("actionsTable");

        container = new SimplePanel();
        container.setStyleName("actions");
        container.setWidget(managementActions);

        initWidget(container);
    }

    public Runnable getDisconnectUserHandler() {
        return disconnectUserHandler;
    }

    public Runnable getResetSecurityQuestionHandler() {
        return resetSecurityQuestionHandler;
    }

    public boolean isManagementActionsVisible() {
        return managementActions.isVisible();
    }

    /**
     * Sets the handler that will be executed when the disconnect action is clicked
     */
    public void setDisconnectUserHandler(Runnable disconnectUserHandler) {
        this.disconnectUserHandler = disconnectUserHandler;
    }

    /**
     * Sets the handler that will be executed when the reset security question action is clicked
     */
    public void setResetSecurityQuestionHandler(Runnable resetSecurityQuestionHandler) {
        this.resetSecurityQuestionHandler = resetSecurityQuestionHandler;
    }

    /**
     * Appends one link per token type to the tokens list page, labelled with the type's plural
     * name and carrying this user's id and the type id as parameters. A missing token list is
     * replaced through orEmpty, so it adds no links.
     */
    protected void addTokenTypes(BasicProfileActionsData data, ActionsSection section) {
        List<TokenPermissionsVO> tokens = CollectionHelper.orEmpty(data.getTokens());
        for (TokenPermissionsVO permission : tokens) {
            TokenPrincipalTypeVO typeVO = permission.getType();
            Parameters params = new Parameters();
            params.add("userId", userId);
            params.add("type", typeVO.getId());
            section.add(typeVO.getPluralName(), TokensPageAnchor.LIST, params);
        }
    }

    protected abstract List<ActionsSection> createActionSections();

    /**
     * Example: a list of two ordinary statuses plus PURGED drops PURGED and joins the other two
     * resolved labels with " / " into the change-status message. PURGED alone is kept, and an
     * empty list gives the view-history message instead.
     */
    protected String getChangeStatusLabel(final List<UserStatus> possibleNewStatuses) {
        String label;
        if (!CollectionHelper.isEmpty(possibleNewStatuses)) {
            // Add the possible new statuses. The purged status is only showed if it is the
            // single possible new status
            final List<String> newStatuses = new ArrayList<>();
            final boolean showPurge = possibleNewStatuses.contains(UserStatus.PURGED) && possibleNewStatuses.size() == 1;
            for (final UserStatus status : possibleNewStatuses) {
                if (status == UserStatus.PURGED && !showPurge) {
                    continue;
                }
                newStatuses.add(message(UserStatus.resolverForChangeStatus().resolveKey(status)));
            }
            final String actions = CollectionHelper.join(newStatuses, " / ");
            label = Translation.message(UsersKeys.Users.PROFILE_ACTIONS_USER_MANAGEMENT_CHANGE_STATUS_USER, actions);
        } else {
            // The user has NO possible next statuses. Only view the status history
            label = Translation.message(UsersKeys.Users.PROFILE_ACTIONS_USER_MANAGEMENT_VIEW_STATUS_HISTORY);
        }
        return label;
    }

    protected void initialize() {
        final List<ActionsSection> sections = createActionSections();
        addManagementActions(sections);
        // Hides the table when no section produced a widget, which also covers the empty list
        // case.
        managementActions.setVisible(managementActions.getWidgetCount() > 0);
    }

    /**
     * Creates a section action from pre-defined keys
     */
    protected ActionsSection newSection(ProfileManagementSection section, Icon icon) {
        return new ActionsSection(section, icon, userId);
    }

    /**
     * Add the action sections to the table
     */
    private void addManagementActions(List<ActionsSection> sections) {
        // With no sections there is nothing to lay out, so the table stays hidden.
        if (CollectionHelper.isEmpty(sections)) {
            managementActions.setVisible(false);
            return;
        }

        // Up to 2 sections are laid out symmetrically
        boolean symmetric = sections.size() <= 2;
        // Counts only rendered sections, because sections without links skip the increment. It is
        // compared against the number of sections that have links.
        int renderedSections = 0;
        // Sections with links are counted first so the last rendered one can be recognised even
        // when empty sections follow it.
        for (final ActionsSection candidate : sections) {
            if (!CollectionHelper.isEmpty(candidate.getLinks())) {
                renderedSections++;
            }
        }
        int currentSection = 1;
        for (final ActionsSection actionSection : sections) {
            // A section without links produces neither a cell nor a spacer.
            if (CollectionHelper.isEmpty(actionSection.getLinks())) {
                continue;
            }
            final FlowPanel section = new FlowPanel();
            section.setStyleName("actionsSection");

            // Create the section title
            IconLabel title = new IconLabel(actionSection.getIcon(), message(actionSection.getHeaderKey()));
            title.addStyleName("actionsSectionTitle");
            section.add(title);

            for (final ActionLink actionLink : actionSection.getLinks()) {
                final HyperlinkPanel link = new HyperlinkPanel(actionLink.getLabel());
                link.addStyleName("actionsSectionLink");
                final PageAnchor<?> page = actionLink.getPage();
                // A link may have a target page, a click handler, both, or neither.
                if (page != null) {
                    link.setPage(page, actionLink.getParameters());
                }
                final ClickHandler clickHandler = actionLink.getClickHandler();
                if (clickHandler != null) {
                    link.addClickHandler(clickHandler);
                }
                section.add(link);
            }
            // In symmetric layouts, a modifier style is added to the cell class.
            managementActions.add(section, "actionsTableCell " + (symmetric ? "actionsTableCell-symmetric" : ""));

            // Example with three linked sections: the cells go section, margin, section, margin,
            // section. The last section then adds a trailing cell margin because 3 < 6 and the
            // layout is not symmetric. With a fourth section, the spacer after the third becomes a
            // row margin because five widgets fill the row.
            if (currentSection == renderedSections) {
                if (sections.size() < totalSections && !symmetric) {
                    managementActions.add(new Label(), "actionsTableCellMargin");
                }
            } else {
                // The count includes the section just added, so a multiple of columns means the
                // row just filled up. The spacer is then added with the columns argument and the
                // row margin style.
                if (managementActions.getWidgetCount() % columns == 0) {
                    managementActions.add(new Label(), columns, "actionsTableRowMargin");
                } else {
                    managementActions.add(new Label(), "actionsTableCellMargin");
                }
            }
            currentSection++;
        }
    }

    private String message(MessageKey key, Object... args) {
        return Translation.message(key, args);
    }
}
