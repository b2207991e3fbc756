package org.alnovel.client.ui;

import com.google.gwt.user.client.History;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;

import org.alnovel.client.Alnovel;
import org.alnovel.client.Parameters;
import org.alnovel.client.access.LoggedUser;
import org.alnovel.client.app.PageAnchor;
import org.alnovel.client.app.Pages;
import org.alnovel.client.app.access.agreementlogs.AgreementLogsPageAnchor;
import org.alnovel.client.app.access.passwords.PasswordsPageAnchor;
import org.alnovel.client.app.users.users.UsersPageAnchor;
import org.alnovel.client.ui.layout.MainLayout;
import org.alnovel.client.ui.panels.IsForm;
import org.alnovel.client.utils.CancelableOperationsManager;
import org.alnovel.client.utils.ErrorHandler;
import org.alnovel.client.utils.InvalidPageTokenException;
import org.alnovel.client.utils.Notification;
import org.alnovel.client.utils.NotificationCallback;
import org.alnovel.client.utils.Translation;
import org.alnovel.client.utils.UIHelper;
import org.alnovel.model.access.PermissionDeniedException;
import org.alnovel.model.access.UserInitializationData;
import org.alnovel.model.access.login.UserAuthVO;
import org.alnovel.model.general.GeneralKeys;
import org.alnovel.utils.StringHelper;

/**
 * Navigates between the pages, following the browser history. The pages of the tokens in the
 * history are kept, so going back shows them as they were, activated again.
 */
public class Navigation {

    private static final int MAX_HISTORY = 50;

    private static final LinkedList<String> HISTORY = new LinkedList<>();
    private static final Map<String, Page> CACHE = new HashMap<>();
    private static String currentToken;
    private static Page displayed;
    private static String lastKnownMenuToken;
    private static boolean enabled = true;
    private static boolean skipModificationCheck;
    private static boolean preserveLeftMenu;

    public static void back() {
        History.back();
    }

    /**
     * Goes back when the previous page is the given one, or else goes to it
     */
    public static void backOrGo(final PageAnchor<?> anchor) {
        backOrGo(Pages.token(anchor));
    }

    public static void backOrGo(final PageAnchor<?> anchor, final Parameters parameters) {
        backOrGo(Pages.token(anchor, parameters));
    }

    public static void backOrGo(final PageAnchor<?> anchor, final String paramName, final Object paramValue) {
        backOrGo(Pages.token(anchor, paramName, paramValue));
    }

    public static void backOrGo(final String token) {
        if (isPrevious(token)) {
            back();
        } else {
            go(token);
        }
    }

    /**
     * Goes back when the previous page is the given one, or else replaces the current page by it
     */
    public static void backOrReplace(final PageAnchor<?> anchor, final String paramName, final Object paramValue) {
        final String token = Pages.token(anchor, paramName, paramValue);
        if (isPrevious(token)) {
            back();
        } else {
            replace(token);
        }
    }

    /**
     * Forgets the current token, so navigating to it again builds its page again
     */
    public static void clearLastToken() {
        currentToken = null;
        HISTORY.clear();
        CACHE.clear();
    }

    /**
     * Stops following the history, as while a confirmation is open
     */
    public static void disable() {
        enabled = false;
    }

    public static void enable() {
        enabled = true;
    }

    public static String getCurrentToken() {
        return currentToken;
    }

    /**
     * Returns the page kept for the given token, or null
     */
    public static Page getFromCache(final String token) {
        return token == null ? null : CACHE.get(token);
    }

    /**
     * Returns the tokens visited, the current one last
     */
    public static LinkedList<String> getHistoryTokens() {
        return HISTORY;
    }

    /**
     * Returns the menu token of the last page that had one
     */
    public static String getLastKnownMenuToken() {
        return lastKnownMenuToken;
    }

    public static void go(final PageAnchor<?> anchor) {
        go(Pages.token(anchor));
    }

    public static void go(final PageAnchor<?> anchor, final Parameters parameters) {
        go(Pages.token(anchor, parameters));
    }

    public static void go(final PageAnchor<?> anchor, final String paramName, final Object paramValue) {
        go(Pages.token(anchor, paramName, paramValue));
    }

    /**
     * Goes to the page of the given token, adding it to the history. Going to the current token
     * shows its page again.
     */
    public static void go(final String token) {
        if (token != null && token.equals(History.getToken())) {
            History.fireCurrentHistoryState();
        } else {
            History.newItem(token);
        }
    }

    /**
     * Goes to the given token keeping the menu entry currently selected
     */
    public static void goPreservingLeftMenu(final String token) {
        preserveLeftMenu = true;
        go(token);
    }

    /**
     * Shows the first page, of the given token or, without one, the home page
     */
    public static void initial(final String token) {
        final String initial = StringHelper.isBlank(token) ? Pages.token(UsersPageAnchor.HOME) : token;
        if (initial.equals(History.getToken())) {
            onHistoryChanged(initial);
        } else {
            History.newItem(initial);
        }
    }

    /**
     * Returns whether a page of the given anchor was visited before the current one
     */
    public static boolean isInHistory(final PageAnchor<?> anchor) {
        final String prefix = Pages.token(anchor);
        for (int i = 0; i < HISTORY.size() - 1; i++) {
            final String token = HISTORY.get(i);
            if (token.equals(prefix) || token.startsWith(prefix + "!") || token.startsWith(prefix + "~")) {
                return true;
            }
        }
        return false;
    }

    /**
     * Shows the page of the token the browser history changed to
     */
    public static void onHistoryChanged(final String token) {
        if (!enabled) {
            restoreCurrentToken();
            return;
        }
        if (skipModificationCheck) {
            skipModificationCheck = false;
            navigate(token);
            return;
        }
        shouldCancelNavigation(new NotificationCallback() {
            @Override
            public void onFailure(final Throwable caught) {
                restoreCurrentToken();
            }

            @Override
            public void onSuccess(final Void result) {
                navigate(token);
            }
        });
    }

    /**
     * Called when the heading of a page changes, to show it if the page is shown
     */
    public static void onPageHeadingChanged(final Page page) {
        final MainLayout layout = Alnovel.getLayout();
        if (layout != null && layout.getPage() == page) {
            layout.updateHeading();
        }
    }

    public static void push(final PageAnchor<?> anchor) {
        go(anchor);
    }

    public static void push(final PageAnchor<?> anchor, final Parameters parameters) {
        go(anchor, parameters);
    }

    public static void push(final PageAnchor<?> anchor, final String paramName, final Object paramValue) {
        go(anchor, paramName, paramValue);
    }

    /**
     * Goes to the page of the given token, adding it to the history
     */
    public static void push(final String token) {
        go(token);
    }

    public static void replace(final PageAnchor<?> anchor, final Parameters parameters) {
        replace(Pages.token(anchor, parameters));
    }

    public static void replace(final PageAnchor<?> anchor, final String paramName, final Object paramValue) {
        replace(Pages.token(anchor, paramName, paramValue));
    }

    /**
     * Goes to the page of the given token, replacing the current one in the history
     */
    public static void replace(final String token) {
        if (!HISTORY.isEmpty()) {
            final String removed = HISTORY.removeLast();
            discard(CACHE.remove(removed));
        }
        currentToken = null;
        History.replaceItem(token, true);
    }

    /**
     * Asks the user to confirm leaving the page when its form was modified. The callback's
     * onSuccess runs when the navigation may go on, and onFailure when it's canceled.
     */
    public static void shouldCancelNavigation(final NotificationCallback callback) {
        final MainLayout layout = Alnovel.getLayout();
        final Page page = layout == null ? null : layout.getPage();
        final IsForm form = page == null ? null : page.resolveCurrentForm();
        if (form != null && form.isModified()) {
            Notification.confirm(Translation.message(GeneralKeys.Ui.LEAVE_PAGE_CONFIRMATION), callback);
        } else {
            callback.onSuccess(null);
        }
    }

    /**
     * Makes the next navigation not ask about the modified form
     */
    public static void skipFormModificationCheck() {
        skipModificationCheck = true;
    }

    private static void discard(final Page page) {
        if (page != null) {
            page.onDiscardData();
        }
    }

    private static boolean isPrevious(final String token) {
        return HISTORY.size() > 1 && HISTORY.get(HISTORY.size() - 2).equals(token);
    }

    private static void navigate(final String token) {
        CancelableOperationsManager.cancelAll();
        Notification.onNavigation();
        final MainLayout layout = Alnovel.getLayout();
        if (layout == null) {
            return;
        }
        final Pages.Token parsed = Pages.parse(token);
        if (parsed == null) {
            ErrorHandler.handle(new InvalidPageTokenException(token));
            return;
        }
        final String restricted = restrictedAccessToken(token);
        if (restricted != null) {
            History.newItem(restricted);
            return;
        }
        // Keep the history of visited tokens: going back removes the current one
        if (isPrevious(token)) {
            discard(CACHE.remove(HISTORY.removeLast()));
        } else if (!token.equals(currentToken)) {
            HISTORY.add(token);
            while (HISTORY.size() > MAX_HISTORY) {
                discard(CACHE.remove(HISTORY.removeFirst()));
            }
        }
        currentToken = token;
        final boolean keepMenu = preserveLeftMenu;
        preserveLeftMenu = false;
        final Page cached = CACHE.get(token);
        if (cached != null) {
            cached.setInternalState(parsed.getInternalState());
            show(layout, cached, keepMenu);
            cached.onActivate();
            return;
        }
        layout.showLoading();
        Pages.load(parsed, page -> {
            if (page == null) {
                layout.hideLoading();
                if (token.equals(Pages.token(UsersPageAnchor.HOME))) {
                    // A guest has no home page, and logs in
                    showHome(layout);
                    return;
                }
                ErrorHandler.handle(new InvalidPageTokenException(token));
                return;
            }
            if (!Pages.isAccessible(page.getPageAnchor())) {
                layout.hideLoading();
                if (LoggedUser.isLoggedIn()) {
                    ErrorHandler.handle(new PermissionDeniedException());
                } else {
                    UIHelper.goToLoginAndReturnTo(token, false, false);
                }
                return;
            }
            Translation.load(page.requiredTranslation(), () -> {
                layout.hideLoading();
                if (!token.equals(currentToken)) {
                    // The user went elsewhere meanwhile
                    return;
                }
                page.initializePage();
                CACHE.put(token, page);
                show(layout, page, keepMenu);
            });
        });
    }

    /**
     * Returns the token of the page that a user on a restricted access must see first, returning
     * to the given token afterwards, or null when the user may go on
     */
    private static String restrictedAccessToken(final String token) {
        final UserInitializationData data = Alnovel.getUserInitializationData(false);
        if (data == null || data.getUser() == null) {
            return null;
        }
        final UserAuthVO user = data.getUser();
        final PageAnchor<?> anchor;
        if (user.isHasPendingSecondaryPassword()) {
            anchor = PasswordsPageAnchor.SECONDARY;
        } else if (user.isHasExpiredPassword()) {
            anchor = PasswordsPageAnchor.EXPIRED;
        } else if (user.isHasExpiredSecondaryPassword()) {
            anchor = PasswordsPageAnchor.EXPIRED_SECONDARY_PASSWORD;
        } else if (user.isHasPendingAgreements()) {
            anchor = AgreementLogsPageAnchor.PENDING;
        } else {
            return null;
        }
        final String base = Pages.token(anchor);
        if (token.equals(base) || token.startsWith(base + "!") || token.startsWith(base + "~")) {
            return null;
        }
        return Pages.token(anchor, "returnTo", token);
    }

    private static void restoreCurrentToken() {
        if (currentToken != null && !currentToken.equals(History.getToken())) {
            History.newItem(currentToken, false);
        }
    }

    private static void showHome(final MainLayout layout) {
        if (!LoggedUser.isLoggedIn()) {
            UIHelper.goToLoginAndReturnTo(null, false, false);
            return;
        }
        if (displayed != null) {
            displayed.onRemove();
        }
        displayed = null;
        layout.setPage(null);
    }

    private static void show(final MainLayout layout, final Page page, final boolean keepMenu) {
        if (!keepMenu) {
            final String menuToken = page.getMenuToken();
            if (menuToken != null) {
                lastKnownMenuToken = menuToken;
            }
        } else {
            page.setMenuToken(lastKnownMenuToken);
        }
        if (displayed != null && displayed != page) {
            displayed.onRemove();
        }
        displayed = page;
        layout.setPage(page);
        page.onDisplay();
    }

    private Navigation() {
    }
}
