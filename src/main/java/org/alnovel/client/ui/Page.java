package org.alnovel.client.ui;

import com.google.gwt.user.client.ui.Composite;
import com.google.gwt.user.client.ui.FlowPanel;
import com.google.gwt.user.client.ui.Label;
import com.google.gwt.user.client.ui.Widget;

import java.util.ArrayList;
import java.util.List;

import org.alnovel.client.Parameters;
import org.alnovel.client.app.PageAnchor;
import org.alnovel.client.app.Pages;
import org.alnovel.client.ui.panels.IsForm;
import org.alnovel.client.utils.Translation;
import org.alnovel.utils.MessageFormat;
import org.alnovel.utils.MessageKey;
import org.alnovel.utils.StringHelper;
import org.alnovel.utils.Submodule;
import org.alnovel.utils.ValidationResult;

/**
 * A page of the application, reached through a {@link PageAnchor} and its parameters. The page is
 * created by its anchor's instantiator; once the translations it requires are loaded,
 * {@link #initializeHeading()} and {@link #initializeComponents()} build it. A page may have tabs:
 * its own content is then the first, "default" tab.
 */
public abstract class Page extends Composite {

    /**
     * The id of the tab holding the page's own content
     */
    public static final String DEFAULT_TAB_ID = "default";

    protected Parameters parameters = new Parameters();
    private PageAnchor<?> pageAnchor;
    private String internalState;
    private String heading;
    private String breadCrumbDetails;
    private String menuToken;
    private boolean initialized;

    private FlowPanel container;
    private FlowPanel content;
    private FlowPanel tabBar;
    private FlowPanel tabContent;
    private List<PageTab> tabs = new ArrayList<>();
    private List<Label> tabLabels = new ArrayList<>();
    private PageTab selectedTab;
    private List<Widget> headingWidgets = new ArrayList<>();
    private List<Widget> removedHeadingWidgets = new ArrayList<>();

    protected Page() {
        container = new FlowPanel();
        container.setStylePrimaryName("page");
        content = new FlowPanel();
        content.setStyleName("pageContent");
        container.add(content);
        initWidget(container);
    }

    /**
     * Adds a widget to the page content
     */
    public void add(final Widget widget) {
        content.add(widget);
    }

    /**
     * Removes a widget from the page content, returning whether it was there
     */
    public boolean remove(final Widget widget) {
        return content.remove(widget);
    }

    /**
     * Adds a widget beside the page heading, such as an edit link
     */
    public void addHeadingWidget(final Widget widget) {
        if (!headingWidgets.contains(widget)) {
            headingWidgets.add(widget);
        }
        removedHeadingWidgets.remove(widget);
        notifyHeadingChanged();
    }

    /**
     * Adds a tab. The first tab added also creates the default tab, holding the page's own content.
     */
    public void addTab(final String heading, final PageTab tab) {
        if (tabs.isEmpty()) {
            final PageTab defaultTab = new PageTab(DEFAULT_TAB_ID) {
                @Override
                protected void initialize() {
                    setWidget(content);
                }
            };
            tabBar = new FlowPanel();
            tabBar.setStyleName("pageTabs");
            tabContent = new FlowPanel();
            tabContent.setStyleName("pageTabContent");
            container.clear();
            container.add(tabBar);
            container.add(tabContent);
            doAddTab(StringHelper.isBlank(getDefaultTabHeading()) ? getHeading() : getDefaultTabHeading(), defaultTab);
            doAddTab(heading, tab);
            final String state = internalState;
            final PageTab initial = findTab(state);
            selectTab(initial == null ? defaultTab : initial);
            // The state may name a tab that is added later, which is selected then
            internalState = state;
        } else {
            doAddTab(heading, tab);
            if (tab.getId() != null && tab.getId().equals(internalState)) {
                selectTab(tab);
            }
        }
    }

    /**
     * Called when the page is dropped from the pages kept in memory, to release what it holds
     */
    public void onDiscardData() {
    }

    /**
     * Removes the page content, keeping the tabs
     */
    public void clear() {
        content.clear();
    }

    /**
     * Removes every tab, leaving only the page content
     */
    public void clearTabs() {
        tabs.clear();
        tabLabels.clear();
        selectedTab = null;
        if (tabBar != null) {
            container.clear();
            container.add(content);
            tabBar = null;
            tabContent = null;
        }
    }

    public String getBreadCrumbDetails() {
        return breadCrumbDetails;
    }

    public String getHeading() {
        return heading;
    }

    /**
     * Returns the widgets shown beside the heading
     */
    public List<Widget> getHeadingWidgets() {
        final List<Widget> widgets = new ArrayList<>(headingWidgets);
        widgets.removeAll(removedHeadingWidgets);
        return widgets;
    }

    /**
     * Returns the state inside the page kept in the history token, such as the selected tab
     */
    public String getInternalState() {
        return internalState;
    }

    /**
     * Returns the token of the menu entry for this page
     */
    public String getMenuToken() {
        if (menuToken == null) {
            initializeMenuToken();
        }
        return menuToken;
    }

    @SuppressWarnings("unchecked")
    public <A extends PageAnchor<?>> A getPageAnchor() {
        return (A) pageAnchor;
    }

    public Parameters getParameters() {
        return parameters;
    }

    public PageTab getSelectedTab() {
        return selectedTab;
    }

    public List<PageTab> getTabs() {
        return tabs;
    }

    /**
     * Builds the page, once its translations are loaded. Called by the navigation.
     */
    public void initializePage() {
        initialized = true;
        initializeHeading();
        initializeComponents();
    }

    /**
     * Returns whether the bread crumb is hidden for this page
     */
    public boolean isBreadcrumbHidden() {
        return false;
    }

    /**
     * Returns whether a line is shown below the heading
     */
    public boolean isHeadingLineVisible() {
        return true;
    }

    /**
     * Returns whether the help link is shown for this page
     */
    public boolean isHelpVisible() {
        return true;
    }

    public boolean isInitialized() {
        return initialized;
    }

    /**
     * Returns the translated message for the given key
     */
    public String message(final MessageKey key, final Object... args) {
        return Translation.message(key, args);
    }

    /**
     * Returns the translated message for the given key, in the given format
     */
    public String message(final MessageFormat format, final MessageKey key, final Object... args) {
        return Translation.message(format, key, args);
    }

    /**
     * Called when the user comes back to this page, already built, through the history
     */
    public void onActivate() {
    }

    /**
     * Called each time the page is shown, after it is attached
     */
    public void onDisplay() {
    }

    /**
     * Called each time another page replaces this one in the view
     */
    public void onRemove() {
    }

    /**
     * Returns whether the page keeps the space on the left of the layout, even without a left menu
     */
    public boolean isForceUseLeftSpace() {
        return false;
    }

    /**
     * Removes a widget from beside the heading
     */
    public void removeHeadingWidget(final Widget widget) {
        headingWidgets.remove(widget);
        if (!removedHeadingWidgets.contains(widget)) {
            removedHeadingWidgets.add(widget);
        }
        notifyHeadingChanged();
    }

    /**
     * Returns the sub-modules whose translations the page needs
     */
    public Submodule requiredTranslation() {
        return null;
    }

    /**
     * Returns the form the user is working on, whose modification guards leaving the page and
     * which receives validation errors. Null by default.
     */
    public IsForm resolveCurrentForm() {
        if (selectedTab != null && !DEFAULT_TAB_ID.equals(selectedTab.getId())) {
            return selectedTab.resolveCurrentForm();
        }
        return null;
    }

    /**
     * Rebuilds the page from the beginning, as after its data changed on the server
     */
    public void reset() {
        resetContainer();
        initializeHeading();
        initializeComponents();
    }

    /**
     * Shows the heading widgets again, after the heading was rebuilt
     */
    public void restoreHeadingWidgets() {
        removedHeadingWidgets.clear();
        notifyHeadingChanged();
    }

    /**
     * Selects the given tab
     */
    public void selectTab(final PageTab tab) {
        final int index = tabs.indexOf(tab);
        if (index < 0 || tabContent == null) {
            return;
        }
        for (int i = 0; i < tabLabels.size(); i++) {
            if (i == index) {
                tabLabels.get(i).addStyleDependentName("selected");
            } else {
                tabLabels.get(i).removeStyleDependentName("selected");
            }
        }
        selectedTab = tab;
        tabContent.clear();
        tabContent.add(tab);
        tab.ensureInitialized();
        internalState = DEFAULT_TAB_ID.equals(tab.getId()) ? null : tab.getId();
        if (DEFAULT_TAB_ID.equals(tab.getId())) {
            onDefaultTabSelected();
        }
        tab.onTabSelected();
        onTabSelected(tab);
    }

    /**
     * Selects the tab with the given id, if any
     */
    public void selectTab(final String tabId) {
        final PageTab tab = findTab(tabId);
        if (tab != null) {
            selectTab(tab);
        }
    }

    public void setBreadCrumbDetails(final String breadCrumbDetails) {
        this.breadCrumbDetails = breadCrumbDetails;
        notifyHeadingChanged();
    }

    public void setHeading(final String heading) {
        this.heading = heading;
        if (tabLabels.size() > 0 && StringHelper.isBlank(getDefaultTabHeading())) {
            tabLabels.get(0).setText(heading);
        }
        notifyHeadingChanged();
    }

    /**
     * Sets the state inside the page, selecting the tab with that id when there is one
     */
    public void setInternalState(final String internalState) {
        this.internalState = StringHelper.trimToNull(internalState);
        final PageTab tab = findTab(this.internalState);
        if (tab != null && tab != selectedTab) {
            selectTab(tab);
        }
    }

    public void setMenuToken(final String menuToken) {
        this.menuToken = menuToken;
    }

    /**
     * Sets the menu token to the one of the given anchor
     */
    public void setMenuTokenFromAnchor(final PageAnchor<?> anchor) {
        setMenuToken(anchor == null ? null : Pages.token(anchor));
    }

    public void setMenuTokenFromAnchor(final PageAnchor<?> anchor, final Parameters parameters) {
        setMenuToken(anchor == null ? null : Pages.token(anchor, parameters));
    }

    public void setMenuTokenFromAnchor(final PageAnchor<?> anchor, final String paramName, final Object paramValue) {
        setMenuToken(anchor == null ? null : Pages.token(anchor, paramName, paramValue));
    }

    /**
     * Sets the anchor this page was reached by. Called by the page instantiator.
     */
    public void setPageAnchor(final PageAnchor<?> pageAnchor) {
        this.pageAnchor = pageAnchor;
    }

    public void setParameters(final Parameters parameters) {
        this.parameters = parameters == null ? new Parameters() : parameters;
    }

    /**
     * Hands the validation errors to the current form, or shows them when no field took them.
     * Returns whether there were errors.
     */
    public boolean setValidationResult(final ValidationResult validation) {
        final IsForm form = resolveCurrentForm();
        if (validation == null || !validation.hasErrors()) {
            if (form != null) {
                form.clearValidationResult();
            }
            return false;
        }
        if (form == null || !form.setValidationResult(validation)) {
            org.alnovel.client.utils.Notification.validation(validation);
        }
        return true;
    }

    /**
     * Replaces the page content by the given widget
     */
    public void setWidget(final Widget widget) {
        content.clear();
        if (widget != null) {
            content.add(widget);
        }
    }

    /**
     * Returns the heading of the default tab. By default, the page heading.
     */
    protected String getDefaultTabHeading() {
        return null;
    }

    /**
     * Builds the page's widgets
     */
    protected abstract void initializeComponents();

    /**
     * Sets the page heading
     */
    protected void initializeHeading() {
    }

    /**
     * Sets the menu token. By default, the one of the anchor's menu anchor.
     */
    protected void initializeMenuToken() {
        final PageAnchor<?> menuAnchor = pageAnchor == null ? null : pageAnchor.menuPageAnchor();
        setMenuTokenFromAnchor(menuAnchor);
    }

    /**
     * Called when the default tab is selected
     */
    protected void onDefaultTabSelected() {
    }

    /**
     * Called after a tab is selected
     */
    protected void onTabSelected(final PageTab tab) {
    }

    /**
     * Removes everything from the page, its heading widgets included, to rebuild it
     */
    protected void resetContainer() {
        clear();
        clearTabs();
        headingWidgets.clear();
        removedHeadingWidgets.clear();
        notifyHeadingChanged();
    }

    private void doAddTab(final String heading, final PageTab tab) {
        tab.setPage(this);
        tabs.add(tab);
        final Label label = new Label(heading);
        label.setStylePrimaryName("pageTab");
        label.addClickHandler(event -> selectTab(tab));
        tabLabels.add(label);
        tabBar.add(label);
    }

    private PageTab findTab(final String id) {
        if (id == null) {
            return null;
        }
        for (final PageTab tab : tabs) {
            if (id.equals(tab.getId())) {
                return tab;
            }
        }
        return null;
    }

    private void notifyHeadingChanged() {
        Navigation.onPageHeadingChanged(this);
    }
}
