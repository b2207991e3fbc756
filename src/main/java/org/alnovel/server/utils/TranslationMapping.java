/*
 * Builds, for each sub-module, the list of its message keys by reflection. A static table links
 * each module to a holder class, and a sub-module's keys are the static MessageKey fields of a
 * nested class inside that holder, found by a name derived from the sub-module. Each result is
 * computed on first request and then cached in a concurrent map. Class loading fails if any module
 * constant is left out of the table.
 */
package org.alnovel.server.utils;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.apache.commons.lang3.StringUtils;
import org.alnovel.model.access.AccessKeys;
import org.alnovel.model.banking.BankingKeys;
import org.alnovel.model.contentmanagement.ContentManagementKeys;
import org.alnovel.model.general.GeneralKeys;
import org.alnovel.model.marketplace.MarketplaceKeys;
import org.alnovel.model.messaging.MessagingKeys;
import org.alnovel.model.system.SystemKeys;
import org.alnovel.model.users.UsersKeys;
import org.alnovel.utils.MessageKey;
import org.alnovel.utils.Module;
import org.alnovel.utils.StringHelper;
import org.alnovel.utils.Submodule;

/**
 * Maps modules and sub-modules to their respective message keys
 */
public class TranslationMapping {

    /**
     * Associates a {@link Module} to its respective class that contains all the
     * message keys for a module
     */
    private static Map<Module, Class<?>> HOLDER_CLASSES_BY_MODULE;

    // Maps the message keys of each sub-module
    private static final Map<Submodule, List<MessageKey>> MESSAGE_KEYS_BY_SUBMODULE;

    static {
        HOLDER_CLASSES_BY_MODULE = new EnumMap<>(Module.class);
        HOLDER_CLASSES_BY_MODULE.put(Module.ACCESS, AccessKeys.class);
        HOLDER_CLASSES_BY_MODULE.put(Module.BANKING, BankingKeys.class);
        HOLDER_CLASSES_BY_MODULE.put(Module.CONTENT_MANAGEMENT, ContentManagementKeys.class);
        HOLDER_CLASSES_BY_MODULE.put(Module.GENERAL, GeneralKeys.class);
        HOLDER_CLASSES_BY_MODULE.put(Module.MARKETPLACE, MarketplaceKeys.class);
        HOLDER_CLASSES_BY_MODULE.put(Module.MESSAGING, MessagingKeys.class);
        HOLDER_CLASSES_BY_MODULE.put(Module.SYSTEM, SystemKeys.class);
        HOLDER_CLASSES_BY_MODULE.put(Module.USERS, UsersKeys.class);

        // Mobile has no message keys, but is mapped so the check below passes
        HOLDER_CLASSES_BY_MODULE.put(Module.MOBILE, null);

        // EnumMap counts a key even when its value is null, so the size matches the enum only when
        // every constant was put; otherwise the throw makes class initialization fail.
        if (HOLDER_CLASSES_BY_MODULE.size() != Module.values().length) {
            throw new IllegalStateException("Please check TranslationMapping class: there are missing modules in this class.");
        }

        MESSAGE_KEYS_BY_SUBMODULE = new ConcurrentHashMap<>();
    }

    public static List<MessageKey> getMessageKeys(Submodule submodule) {
        // Computes the list on the first call for a sub-module and caches it, empty lists
        // included; ConcurrentHashMap runs the computation at most once per key even under
        // concurrent calls.
        return MESSAGE_KEYS_BY_SUBMODULE.computeIfAbsent(submodule, TranslationMapping::submoduleKeys);
    }

    private static List<MessageKey> submoduleKeys(Submodule submodule) {
        Module module = submodule.module();
        Class<?> container = HOLDER_CLASSES_BY_MODULE.get(module);
        // The module's holder is null here, as for MOBILE, so there are no keys.
        if (container == null) {
            // Module without a message keys class
            return Collections.emptyList();
        }
        // If camelize yields "userProfile", the suffix is "UserProfile" and the lookup below
        // becomes the binary nested-class name "...AccessKeys$UserProfile".
        String suffix = StringUtils.capitalize(StringHelper.camelize(submodule.name()));
        Class<?> submoduleHolder;
        try {
            submoduleHolder = Class.forName(container.getName() + "$" + suffix);
        } catch (ClassNotFoundException e) {
            // No message keys class for this sub-module
            return Collections.emptyList();
        }
        Field[] fields = submoduleHolder.getDeclaredFields();
        // The field count is only an upper bound, since non-key fields are skipped.
        List<MessageKey> keys = new ArrayList<>(fields.length);
        for (Field field : fields) {
            // Instance fields are skipped because field.get(null) can only read static fields.
            if (MessageKey.class.isAssignableFrom(field.getType()) && Modifier.isStatic(field.getModifiers())) {
                MessageKey messageKey;
                try {
                    messageKey = (MessageKey) field.get(null);
                } catch (IllegalArgumentException | IllegalAccessException e) {
                    // The exception leaves computeIfAbsent, so nothing is cached and a later call
                    // tries again.
                    throw new IllegalStateException(e);
                }
                if (messageKey != null) {
                    keys.add(messageKey);
                }
            }
        }

        return keys;
    }

}
