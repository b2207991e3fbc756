/*
 * Builds a fixed, static registry from each DataTranslationType to the entity class and the
 * properties translated for it. The registry is filled once in the static initializer and read
 * through get. Services use it to know which entity to load for a type and which property names to
 * accept.
 */
package org.alnovel.impl.contentmanagement;

import java.util.EnumMap;
import java.util.Map;

import org.alnovel.entities.access.Channel;
import org.alnovel.entities.access.PasswordType;
import org.alnovel.entities.access.PrincipalType;
import org.alnovel.entities.system.Configuration;
import org.alnovel.entities.system.ExportFormat;
import org.alnovel.entities.users.UserGroup;
import org.alnovel.model.NamedEntityDTO;
import org.alnovel.model.access.passwordtypes.PasswordTypeDTO;
import org.alnovel.model.contentmanagement.translations.DataTranslationType;
import org.alnovel.model.system.configurations.ConfigurationDTO;
import org.alnovel.model.users.groups.UserGroupDTO;

/**
 * The translated properties of each {@link DataTranslationType}
 */
public final class DataTranslationMapping {

    /**
     * EnumMap keyed by the translation type, so get is a direct lookup by enum constant.
     */
    private static final Map<DataTranslationType, DataTranslationEntityMapping> MAPPINGS = new EnumMap<>(DataTranslationType.class);

    static {
        // Every registered type translates its name, under the property name from
        // NamedEntityDTO.NAME.
        final String name = NamedEntityDTO.NAME.getName();
        // Each property mapping takes the name, a rich text flag and a prevent trim flag.
        register(new DataTranslationEntityMapping(DataTranslationType.CHANNEL, Channel.class, new DataTranslationPropertyMapping(name, false, false)));
        register(new DataTranslationEntityMapping(DataTranslationType.CONFIGURATION, Configuration.class, new DataTranslationPropertyMapping(name, false, false),
                new DataTranslationPropertyMapping(ConfigurationDTO.NAME_LABEL.getName(), false, false),
                new DataTranslationPropertyMapping(ConfigurationDTO.APPLICATION_NAME.getName(), false, false),
                new DataTranslationPropertyMapping(ConfigurationDTO.APPLICATION_USERNAME.getName(), false, false)));
        register(new DataTranslationEntityMapping(DataTranslationType.EXPORT_FORMAT, ExportFormat.class, new DataTranslationPropertyMapping(name, false, false)));
        register(new DataTranslationEntityMapping(DataTranslationType.PRINCIPAL_TYPE, PrincipalType.class, new DataTranslationPropertyMapping(name, false, false)));
        // The password type's description on registration is the only rich text property here;
        // every other property is plain text, and none prevents trimming.
        register(new DataTranslationEntityMapping(DataTranslationType.PASSWORD_TYPE, PasswordType.class, new DataTranslationPropertyMapping(name, false, false),
                new DataTranslationPropertyMapping(PasswordTypeDTO.DESCRIPTION_ON_REGISTRATION.getName(), true, false)));
        // User groups translate three properties, listed in this order.
        register(new DataTranslationEntityMapping(DataTranslationType.USER_GROUP, UserGroup.class, new DataTranslationPropertyMapping(name, false, false),
                new DataTranslationPropertyMapping(UserGroupDTO.INITIAL_GROUP_DISPLAY_NAME.getName(), false, false),
                new DataTranslationPropertyMapping(UserGroupDTO.INITIAL_GROUP_DESCRIPTION.getName(), false, false)));
    }

    /**
     * Returns the mapping of the given type
     */
    public static DataTranslationEntityMapping get(final DataTranslationType type) {
        // Returns null for a type that has no registered mapping.
        return MAPPINGS.get(type);
    }

    /**
     * Registering a second mapping for the same type replaces the first.
     */
    private static void register(final DataTranslationEntityMapping mapping) {
        MAPPINGS.put(mapping.getType(), mapping);
    }

    /**
     * The private constructor keeps the class static-only.
     */
    private DataTranslationMapping() {
    }
}
