package org.alnovel.client.app;

import java.util.HashMap;
import java.util.Map;

import org.alnovel.client.Parameters;
import org.alnovel.client.access.LoggedUser;
import org.alnovel.client.app.access.AccessPageFactory;
import org.alnovel.client.app.access.login.LoginPageAnchor;
import org.alnovel.client.app.banking.BankingPageFactory;
import org.alnovel.client.app.contentmanagement.ContentManagementPageFactory;
import org.alnovel.client.app.marketplace.MarketplacePageFactory;
import org.alnovel.client.app.messaging.MessagingPageFactory;
import org.alnovel.client.app.system.SystemPageFactory;
import org.alnovel.client.app.users.UsersPageFactory;
import org.alnovel.client.app.users.users.UsersPageAnchor;
import org.alnovel.client.ui.Navigation;
import org.alnovel.client.ui.Page;
import org.alnovel.client.ui.PageLoadedCallback;
import org.alnovel.client.utils.CustomSecurityElement;
import org.alnovel.model.access.Permission;
import org.alnovel.model.access.SecurityElement;
import org.alnovel.utils.Module;
import org.alnovel.utils.StringHelper;
import org.alnovel.utils.Submodule;

/**
 * The history tokens of the pages, and the page factories of the modules. A token is written as
 * <code>module.submodule.anchor</code>, in camel case, optionally followed by <code>~state</code>,
 * the state inside the page such as its tab, and by <code>!parameters</code>, such as
 * <code>access.passwords.forgot!key=123</code>. The home and login pages also have the short
 * tokens <code>home</code> and <code>login</code>.
 */
public class Pages {

    /**
     * The parts of a history token
     */
    public static class Token {
        private String module;
        private String submodule;
        private String anchor;
        private String internalState;
        private Parameters parameters;

        public String getAnchor() {
            return anchor;
        }

        public String getInternalState() {
            return internalState;
        }

        public String getModule() {
            return module;
        }

        public Parameters getParameters() {
            return parameters;
        }

        public String getSubmodule() {
            return submodule;
        }
    }

    private static final char STATE_SEPARATOR = '~';
    private static final char PARAMETERS_SEPARATOR = '!';

    private static Map<Module, AbstractPageFactory<?>> factories;

    /**
     * Returns the name of the anchor in tokens, such as myAccountsSummary
     */
    public static String anchorToken(final PageAnchor<?> anchor) {
        return StringHelper.camelize(anchor.name());
    }

    /**
     * Returns whether the logged user may reach the page of the given anchor
     */
    public static boolean isAccessible(final PageAnchor<?> anchor) {
        return anchor != null && isGranted(anchor.security());
    }

    /**
     * Returns whether the user has any of the given security elements. None means granted.
     */
    public static boolean isGranted(final SecurityElement... elements) {
        if (elements == null || elements.length == 0) {
            return true;
        }
        for (final SecurityElement element : elements) {
            if (element == null) {
                continue;
            }
            if (element instanceof CustomSecurityElement) {
                if (((CustomSecurityElement) element).isGranted()) {
                    return true;
                }
            } else if (element instanceof Permission && LoggedUser.hasPermission((Permission) element)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Loads the page of the given token, passing it to the callback, or null when the token
     * doesn't resolve to a page
     */
    public static void load(final Token token, final PageLoadedCallback callback) {
        final Module module = resolveModule(token.getModule());
        final AbstractPageFactory<?> factory = module == null ? null : getFactories().get(module);
        if (factory == null) {
            callback.onPageLoaded(null);
            return;
        }
        factory.load(token.getSubmodule(), token.getAnchor(), page -> {
            if (page != null) {
                page.setParameters(token.getParameters());
                page.setInternalState(token.getInternalState());
            }
            callback.onPageLoaded(page);
        });
    }

    /**
     * Parses a history token, returning null when it isn't one
     */
    public static Token parse(final String historyToken) {
        String text = StringHelper.trim(historyToken);
        if (StringHelper.isBlank(text)) {
            return null;
        }
        final Token token = new Token();
        final int paramsPos = text.indexOf(PARAMETERS_SEPARATOR);
        token.parameters = Parameters.parse(paramsPos < 0 ? null : text.substring(paramsPos + 1));
        if (paramsPos >= 0) {
            text = text.substring(0, paramsPos);
        }
        final int statePos = text.indexOf(STATE_SEPARATOR);
        if (statePos >= 0) {
            token.internalState = text.substring(statePos + 1);
            text = text.substring(0, statePos);
        }
        // The short tokens
        final PageAnchor<?> alias = aliases().get(text);
        if (alias != null) {
            text = baseToken(alias);
        }
        final String[] parts = text.split("\\.");
        if (parts.length != 3) {
            return null;
        }
        token.module = parts[0];
        token.submodule = parts[1];
        token.anchor = parts[2];
        return token;
    }

    /**
     * Navigates to the given token
     */
    public static void redirect(final String token) {
        Navigation.go(token);
    }

    /**
     * Returns the name of the sub-module in tokens, such as agreementLogs
     */
    public static String submoduleToken(final Submodule submodule) {
        return StringHelper.camelize(submodule.name());
    }

    /**
     * Returns the token of the page itself, with its state and parameters
     */
    public static String token(final Page page) {
        return token(page.getPageAnchor(), page.getInternalState(), page.getParameters());
    }

    public static String token(final PageAnchor<?> anchor) {
        return token(anchor, (String) null, (Parameters) null);
    }

    public static String token(final PageAnchor<?> anchor, final Parameters parameters) {
        return token(anchor, (String) null, parameters);
    }

    /**
     * Returns the token of the anchor with a single parameter
     */
    public static String token(final PageAnchor<?> anchor, final String paramName, final Object paramValue) {
        return token(anchor, null, new Parameters(paramName, paramValue));
    }

    /**
     * Returns the token of the anchor with the given state inside the page, such as a tab id, and
     * parameters
     */
    public static String token(final PageAnchor<?> anchor, final String internalState, final Parameters parameters) {
        final StringBuilder sb = new StringBuilder();
        String base = null;
        for (final Map.Entry<String, PageAnchor<?>> entry : aliases().entrySet()) {
            if (entry.getValue() == anchor) {
                base = entry.getKey();
            }
        }
        sb.append(base == null ? baseToken(anchor) : base);
        if (StringHelper.isNotBlank(internalState)) {
            sb.append(STATE_SEPARATOR).append(internalState);
        }
        if (parameters != null && !parameters.isEmpty()) {
            sb.append(PARAMETERS_SEPARATOR).append(parameters.toToken(true));
        }
        return sb.toString();
    }

    private static Map<String, PageAnchor<?>> aliases() {
        final Map<String, PageAnchor<?>> aliases = new HashMap<>();
        aliases.put("home", UsersPageAnchor.HOME);
        aliases.put("login", LoginPageAnchor.LOGIN);
        return aliases;
    }

    private static String baseToken(final PageAnchor<?> anchor) {
        final Submodule submodule = anchor.submodule();
        return StringHelper.camelize(submodule.module().name()) + "." + submoduleToken(submodule) + "." + anchorToken(anchor);
    }

    private static Map<Module, AbstractPageFactory<?>> getFactories() {
        if (factories == null) {
            factories = new HashMap<>();
            factories.put(Module.ACCESS, new AccessPageFactory());
            factories.put(Module.BANKING, new BankingPageFactory());
            factories.put(Module.CONTENT_MANAGEMENT, new ContentManagementPageFactory());
            factories.put(Module.MARKETPLACE, new MarketplacePageFactory());
            factories.put(Module.MESSAGING, new MessagingPageFactory());
            factories.put(Module.SYSTEM, new SystemPageFactory());
            factories.put(Module.USERS, new UsersPageFactory());
        }
        return factories;
    }

    private static Module resolveModule(final String moduleToken) {
        for (final Module module : Module.values()) {
            if (StringHelper.camelize(module.name()).equals(moduleToken)) {
                return module;
            }
        }
        return null;
    }
}
