/*
 * Builds the application frame and keeps it in step with the logged user and the page being shown.
 * The constructor nests the header bar, status menu, horizontal menu bar and main bar, then fills
 * the main bar's page container with the heading, notifications, loading indicator and page
 * content. update() rebuilds the top-level menu entries and hands that same list to the horizontal
 * bar; setPage() then places a page, refreshes its heading and lets the left menu find and mark
 * the entry leading to the page's menu token. The status counters are set separately through the
 * updateNew... and updateShoppingCart methods.
 */
package org.alnovel.client.ui.layout;

import com.google.gwt.event.dom.client.KeyCodes;
import com.google.gwt.user.client.ui.Composite;
import com.google.gwt.user.client.ui.FlowPanel;
import com.google.gwt.user.client.ui.HTML;
import com.google.gwt.user.client.ui.InlineLabel;
import com.google.gwt.user.client.ui.Label;
import com.google.gwt.user.client.ui.Panel;
import com.google.gwt.user.client.ui.PopupPanel;
import com.google.gwt.user.client.ui.RootPanel;
import com.google.gwt.user.client.ui.SimplePanel;
import com.google.gwt.user.client.ui.TextBox;
import com.google.gwt.user.client.ui.Widget;

import java.util.ArrayList;
import java.util.List;

import org.alnovel.client.Alnovel;
import org.alnovel.client.access.LoggedUser;
import org.alnovel.client.app.Pages;
import org.alnovel.client.app.access.login.LoginPageAnchor;
import org.alnovel.client.app.marketplace.webshoporders.OrdersPageAnchor;
import org.alnovel.client.app.messaging.messages.MessagesPageAnchor;
import org.alnovel.client.app.messaging.notifications.NotificationsPageAnchor;
import org.alnovel.client.app.users.users.UsersPageAnchor;
import org.alnovel.client.ui.Navigation;
import org.alnovel.client.ui.Page;
import org.alnovel.client.ui.panels.HyperlinkPanel;
import org.alnovel.client.utils.Translation;
import org.alnovel.model.general.GeneralKeys;
import org.alnovel.model.system.networks.NetworkVO;
import org.alnovel.utils.StringHelper;

/**
 * The layout of the application: the header with the status of the logged user and the quick
 * search, the bar of the main menu, and the main bar, with the menu of the current entry on the
 * left and the page, its heading and the notifications on the right
 */
public class MainLayout extends Composite {

    /**
     * The header of the layout
     */
    public static class HeaderBar extends Composite {
        /**
         * Kept as a field so update() can toggle its visibility and the key handler can read and
         * clear it.
         */
        private TextBox quickSearch;

        HeaderBar() {
            final FlowPanel panel = new FlowPanel();
            panel.setStylePrimaryName("headerBar");
            final Label title = new Label(Alnovel.getTitle());
            title.setStyleName("headerBar-title");
            title.addClickHandler(event -> Navigation.go(UsersPageAnchor.HOME));
            panel.add(title);
            quickSearch = new TextBox();
            quickSearch.setStyleName("headerBar-quickSearch");
            quickSearch.addKeyUpHandler(event -> {
                // Key up fires for every key, so only Enter with a non-blank value searches; the
                // value is trimmed, so "  poe " is sent as keywords "poe".
                if (event.getNativeKeyCode() == KeyCodes.KEY_ENTER && StringHelper.isNotBlank(quickSearch.getValue())) {
                    Navigation.go(UsersPageAnchor.QUICK_SEARCH, "keywords", quickSearch.getValue().trim());
                    // Clearing the box makes a second Enter see a blank value and do nothing.
                    quickSearch.setValue("");
                }
            });
            panel.add(quickSearch);
            initWidget(panel);
        }

        public TextBox getQuickSearch() {
            return quickSearch;
        }

        void update() {
            // Shown only when the user is logged in and may reach the quick search page.
            quickSearch.setVisible(Pages.isAccessible(UsersPageAnchor.QUICK_SEARCH) && LoggedUser.isLoggedIn());
        }
    }

    /**
     * The bar with the top-level entries of the main menu, each opening its sections and items
     */
    public static class HorizontalMenuBar extends Composite {
        private FlowPanel panel;
        /**
         * items and labels are parallel: labels.get(i) shows items.get(i), and setItems rebuilds
         * both together so select() can index them alike.
         */
        private List<PopupMenuItemBuilder> items = new ArrayList<>();
        private List<Label> labels = new ArrayList<>();

        HorizontalMenuBar() {
            panel = new FlowPanel();
            panel.setStylePrimaryName("horizontalMenuBar");
            initWidget(panel);
        }

        /**
         * Compares by identity, so only an item from the current list is marked; passing null or
         * an unknown item unmarks every label.
         */
        void select(final PopupMenuItemBuilder item) {
            for (int i = 0; i < items.size(); i++) {
                labels.get(i).setStyleDependentName("selected", items.get(i) == item);
            }
        }

        void setItems(final List<PopupMenuItemBuilder> items) {
            // Stores the caller's list itself, not a copy; MainLayout passes its own menuItems.
            this.items = items;
            labels.clear();
            panel.clear();
            for (final PopupMenuItemBuilder item : items) {
                final Label label = new Label(item.getLabel());
                label.setStylePrimaryName("horizontalMenuBar-item");
                // The element id is "menu-" plus the identifier, so identifier "users" gives
                // "menu-users".
                label.getElement().setId("menu-" + item.getIdentifier());
                label.addClickHandler(event -> showPopup(item, label));
                labels.add(label);
                panel.add(label);
            }
        }

        private void showPopup(final PopupMenuItemBuilder item, final Widget relativeTo) {
            // Auto-hide and not modal: clicking outside closes the popup. A new popup is built on
            // each click, so it reflects the entries at that moment.
            final PopupPanel popup = new PopupPanel(true, false);
            popup.setStyleName("menuPopup box");
            final FlowPanel entries = new FlowPanel();
            for (final PopupMenuItemBuilder.Entry entry : item.getEntries()) {
                // Passing popup::hide makes choosing any item also close the popup.
                entries.add(entryWidget(entry, popup::hide));
            }
            popup.setWidget(entries);
            popup.showRelativeTo(relativeTo);
        }
    }

    /**
     * The menu of the current top-level entry, on the left of the page
     */
    public static class LeftMenu extends Composite {
        private FlowPanel panel;
        private PopupMenuItemBuilder item;
        /**
         * links and tokens are parallel: tokens.get(i) is the history token of links.get(i);
         * section headings are shown but never added here.
         */
        private List<Widget> links = new ArrayList<>();
        private List<String> tokens = new ArrayList<>();

        LeftMenu() {
            panel = new FlowPanel();
            panel.setStylePrimaryName("leftMenu");
            initWidget(panel);
        }

        /**
         * Shows the entry whose item leads to the page's menu token, marking that item
         */
        public void activateMenuLink(final Page page) {
            // With no page or no menu token the left menu keeps its current entry and marks
            // unchanged.
            final String token = page == null ? null : page.getMenuToken();
            if (token == null) {
                return;
            }
            // The menu is rebuilt only when the current entry lacks the token, so moving between
            // pages of one entry keeps it. If no entry is found, the old one stays and the loop
            // below unmarks all of its links.
            if (item == null || !item.contains(token)) {
                final MainLayout layout = Alnovel.getLayout();
                final PopupMenuItemBuilder found = layout == null ? null : layout.findMenuItem(token);
                if (found != null) {
                    setItem(found);
                    // Keeps the horizontal bar's highlight on the same entry the left menu shows.
                    layout.horizontalMenuBar.select(found);
                }
            }
            for (int i = 0; i < links.size(); i++) {
                // Exact string match: the same page with other parameters gives a different token
                // and is not marked.
                links.get(i).setStyleDependentName("selected", token.equals(tokens.get(i)));
            }
        }

        void setItem(final PopupMenuItemBuilder item) {
            this.item = item;
            panel.clear();
            links.clear();
            tokens.clear();
            // A null item leaves an empty menu; clear() and update() use this to reset it.
            if (item == null) {
                return;
            }
            final Label heading = new Label(item.getLabel());
            heading.setStyleName("leftMenu-heading");
            panel.add(heading);
            for (final PopupMenuItemBuilder.Entry entry : item.getEntries()) {
                // No afterClick here, since there is no popup to close.
                final Widget widget = entryWidget(entry, null);
                panel.add(widget);
                if (!entry.isSection()) {
                    links.add(widget);
                    tokens.add(entry.getToken());
                }
            }
        }
    }

    /**
     * The bar below the menu: the left menu and the page
     */
    public static class MainBar extends Composite {
        private LeftMenu leftMenu = new LeftMenu();
        private FlowPanel pageContainer = new FlowPanel();
        /**
         * Added first to the page container, so the constructor of MainLayout appends heading,
         * notifications, loading and content after it.
         */
        private Label breadCrumbBar = new Label();

        MainBar() {
            final FlowPanel panel = new FlowPanel();
            panel.setStylePrimaryName("mainBar");
            panel.add(leftMenu);
            pageContainer.setStyleName("pageContainer");
            breadCrumbBar.setStyleName("breadCrumbBar");
            pageContainer.add(breadCrumbBar);
            panel.add(pageContainer);
            initWidget(panel);
        }

        public Label getBreadCrumbBar() {
            return breadCrumbBar;
        }

        public LeftMenu getLeftMenu() {
            return leftMenu;
        }

        public FlowPanel getPageContainer() {
            return pageContainer;
        }
    }

    /**
     * The status of the logged user: the links to login or logout, to the shopping cart, the new
     * messages and notifications, and the networks to switch to
     */
    public static class StatusMenu extends Composite {
        private FlowPanel panel;
        private HyperlinkPanel user;
        private HyperlinkPanel cart;
        private HyperlinkPanel messages;
        private HyperlinkPanel notifications;
        private FlowPanel networks;
        private HyperlinkPanel login;
        private HyperlinkPanel logout;

        StatusMenu() {
            panel = new FlowPanel();
            panel.setStylePrimaryName("statusMenu");
            user = new HyperlinkPanel();
            user.setPage(UsersPageAnchor.MY_PROFILE);
            cart = new HyperlinkPanel();
            cart.setPage(OrdersPageAnchor.CART);
            messages = new HyperlinkPanel();
            messages.setPage(MessagesPageAnchor.MY_MESSAGES);
            notifications = new HyperlinkPanel();
            notifications.setPage(NotificationsPageAnchor.SEARCH);
            networks = new FlowPanel();
            networks.setStyleName("statusMenu-networks");
            login = new HyperlinkPanel(Translation.message(GeneralKeys.Menu.LOGIN));
            login.setPage(LoginPageAnchor.LOGIN);
            logout = new HyperlinkPanel(Translation.message(GeneralKeys.Menu.LOGOUT));
            logout.addClickHandler(event -> Alnovel.logout());
            // The array order is the order in which these links appear in the status menu.
            for (final Widget widget : new Widget[] { user, cart, messages, notifications, networks, login, logout }) {
                panel.add(widget);
            }
            initWidget(panel);
        }

        /**
         * Shows links to switch to each of the given networks
         */
        public void updateNetworks(final List<?> list) {
            networks.clear();
            // A single network offers nothing to switch to, so links appear only for two or more;
            // each element is cast to NetworkVO, so a list of another type fails with
            // ClassCastException.
            if (list != null && list.size() > 1) {
                for (final Object element : list) {
                    final NetworkVO network = (NetworkVO) element;
                    final HyperlinkPanel link = new HyperlinkPanel(network.getName());
                    // The lambda captures this iteration's network, so each link switches to its
                    // own one.
                    link.addClickHandler(event -> Alnovel.switchNetwork(network.getId()));
                    networks.add(link);
                }
            }
        }

        void update() {
            final boolean loggedIn = LoggedUser.isLoggedIn();
            user.setVisible(loggedIn);
            if (loggedIn && LoggedUser.getBasicUser() != null) {
                user.setText(LoggedUser.getBasicUser().getDisplay());
            }
            login.setVisible(!loggedIn);
            logout.setVisible(loggedIn);
            // The counters start hidden and appear only after updateCounter is given a positive
            // count.
            cart.setVisible(false);
            messages.setVisible(false);
            notifications.setVisible(false);
            if (!loggedIn) {
                // Network links are cleared on logout but left as they are while logged in.
                networks.clear();
            }
        }

        void updateCounter(final HyperlinkPanel link, final Integer count) {
            // Visible only when logged in, the count is above zero and the linked page is
            // accessible; a count of 0 hides the link but still sets its text to "0", and null
            // hides it with empty text.
            link.setVisible(LoggedUser.isLoggedIn() && count != null && count > 0 && Pages.isAccessible(pageOf(link)));
            link.setText(count == null ? "" : count.toString());
        }

        /**
         * Matches by identity; any link that is neither cart nor messages is treated as the
         * notifications link.
         */
        private org.alnovel.client.app.PageAnchor<?> pageOf(final HyperlinkPanel link) {
            if (link == cart) {
                return OrdersPageAnchor.CART;
            } else if (link == messages) {
                return MessagesPageAnchor.MY_MESSAGES;
            }
            return NotificationsPageAnchor.SEARCH;
        }
    }

    /**
     * Shared by the popup, which passes its hide, and the left menu, which passes null. Sections
     * become plain labels; an item without an action navigates through its history token, while
     * one with an action sets no token and runs afterClick before the action.
     */
    private static Widget entryWidget(final PopupMenuItemBuilder.Entry entry, final Runnable afterClick) {
        if (entry.isSection()) {
            final Label section = new Label(entry.getLabel());
            section.setStyleName("menuSection");
            return section;
        }
        final HyperlinkPanel link = new HyperlinkPanel(entry.getLabel());
        link.addStyleName("menuItem");
        if (entry.getAction() == null) {
            link.setHistoryToken(entry.getToken());
            if (afterClick != null) {
                link.addClickHandler(event -> afterClick.run());
            }
        } else {
            link.addClickHandler(event -> {
                if (afterClick != null) {
                    afterClick.run();
                }
                entry.getAction().run();
            });
        }
        return link;
    }

    private HeaderBar headerBar;
    private StatusMenu statusMenu;
    private HorizontalMenuBar horizontalMenuBar;
    private MainBar mainBar;
    private PageHeading pageHeading;
    private FlowPanel notificationContainer;
    private SimplePanel pageContent;
    private HTML loading;
    private Page page;
    /**
     * Replaced, never changed in place, by clear() and update(); the horizontal bar holds the same
     * list, and findMenuItem searches it.
     */
    private List<PopupMenuItemBuilder> menuItems = new ArrayList<>();

    public MainLayout() {
        final FlowPanel panel = new FlowPanel();
        panel.setStylePrimaryName("mainLayout");
        panel.addStyleName("box");
        headerBar = new HeaderBar();
        statusMenu = new StatusMenu();
        horizontalMenuBar = new HorizontalMenuBar();
        mainBar = new MainBar();
        pageHeading = new PageHeading();
        notificationContainer = new FlowPanel();
        notificationContainer.setStyleName("notifications");
        pageContent = new SimplePanel();
        pageContent.setStyleName("pageContent");
        loading = new HTML();
        loading.setStyleName("pageLoading");
        // Hidden until showLoading() is called.
        loading.setVisible(false);
        panel.add(headerBar);
        panel.add(statusMenu);
        panel.add(horizontalMenuBar);
        panel.add(mainBar);
        final FlowPanel container = mainBar.getPageContainer();
        container.add(pageHeading);
        container.add(notificationContainer);
        container.add(loading);
        container.add(pageContent);
        initWidget(panel);
    }

    /**
     * Shows the layout in the given panel
     */
    public void apply(final RootPanel root) {
        root.add(this);
    }

    /**
     * Removes the page and the menu, as before the application is initialized again
     */
    public void clear() {
        // Dropping the page and emptying the menu lists returns the layout to its state before any
        // user menu was built.
        page = null;
        pageContent.clear();
        notificationContainer.clear();
        menuItems = new ArrayList<>();
        horizontalMenuBar.setItems(menuItems);
        mainBar.getLeftMenu().setItem(null);
    }

    public HeaderBar getHeaderBar() {
        return headerBar;
    }

    public HorizontalMenuBar getHorizontalMenuBar() {
        return horizontalMenuBar;
    }

    public MainBar getMainBar() {
        return mainBar;
    }

    /**
     * Returns the panel the notifications are shown in
     */
    public Panel getNotificationContainer() {
        return notificationContainer;
    }

    /**
     * Returns the page being shown, or null
     */
    public Page getPage() {
        return page;
    }

    public PageHeading getPageHeading() {
        return pageHeading;
    }

    public StatusMenu getStatusMenu() {
        return statusMenu;
    }

    /**
     * Hides the indication that a page is loading
     */
    public void hideLoading() {
        loading.setVisible(false);
    }

    /**
     * Shows the given page, with its heading, and selects its menu entry
     */
    public void setPage(final Page page) {
        this.page = page;
        // A null page leaves the content panel empty.
        pageContent.setWidget(page);
        updateHeading();
        // Only a real page can select a left menu link.
        if (page != null) {
            mainBar.getLeftMenu().activateMenuLink(page);
        }
        // Pages which force it keep the left space even without a left menu
        mainBar.setStyleName("forceLeftSpace", page != null && page.isForceUseLeftSpace());
    }

    /**
     * Shows that a page is loading
     */
    public void showLoading() {
        loading.setVisible(true);
    }

    /**
     * Builds the menu and the status again, for the logged user
     */
    public void update() {
        // Logged-out users and restricted access get an empty menu; otherwise a new UserMenu is
        // built each time, so its entries follow the user's current access.
        menuItems = LoggedUser.isLoggedIn() && !Alnovel.isRestrictedUserAccess() ? new UserMenu().getItems() : new ArrayList<>();
        horizontalMenuBar.setItems(menuItems);
        // The left menu is emptied here and filled again when the next page is set.
        mainBar.getLeftMenu().setItem(null);
        headerBar.update();
        statusMenu.update();
    }

    /**
     * Updates the heading of the page being shown
     */
    public void updateHeading() {
        // Widgets are cleared first so calling this again does not add a page's heading widgets
        // twice.
        pageHeading.clearWidgets();
        if (page == null) {
            pageHeading.setText("");
            mainBar.getBreadCrumbBar().setText("");
            return;
        }
        pageHeading.setText(page.getHeading());
        // The help link needs both the page's consent and a logged-in user.
        pageHeading.setHelpVisible(page.isHelpVisible() && LoggedUser.isLoggedIn());
        pageHeading.setLineVisible(page.isHeadingLineVisible());
        for (final Widget widget : page.getHeadingWidgets()) {
            pageHeading.onPageHeadingWidgetAdded(widget);
        }
        final String details = page.getBreadCrumbDetails();
        mainBar.getBreadCrumbBar().setText(details == null ? "" : details);
        // Hidden when the page hides breadcrumbs or the details are blank; null details give empty
        // text and a hidden bar.
        mainBar.getBreadCrumbBar().setVisible(!page.isBreadcrumbHidden() && StringHelper.isNotBlank(details));
    }

    public void updateNewMessages(final int count) {
        statusMenu.updateCounter(statusMenu.messages, count);
    }

    public void updateNewNotifications(final int count) {
        statusMenu.updateCounter(statusMenu.notifications, count);
    }

    public void updateShoppingCart(final Integer count) {
        statusMenu.updateCounter(statusMenu.cart, count);
    }

    /**
     * Returns the top-level menu entry with an item leading to the given token, or null
     */
    PopupMenuItemBuilder findMenuItem(final String token) {
        // Entries are searched in menu order, so when several contain the token the first one
        // wins.
        for (final PopupMenuItemBuilder item : menuItems) {
            if (item.contains(token)) {
                return item;
            }
        }
        return null;
    }
}
