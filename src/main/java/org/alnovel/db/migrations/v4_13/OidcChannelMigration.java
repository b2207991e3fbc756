/*
 * Adds the built-in OIDC channel to the channels table, plus a translated channel name for each
 * built-in language whose GENERAL translation properties resource exists. A first pass loads those
 * properties into a map keyed by language. The channel insert then returns its generated id, which
 * every data_translations row uses as entity_id. The method reports exactly one affected record.
 */
package org.alnovel.db.migrations.v4_13;

import java.io.InputStream;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;

import org.alnovel.db.BaseMigration;
import org.alnovel.model.access.channels.BuiltInChannel;
import org.alnovel.model.access.channels.ChannelDTO;
import org.alnovel.model.contentmanagement.translations.DataTranslationType;
import org.alnovel.model.system.languages.BuiltinLanguage;
import org.alnovel.server.utils.LocaleHelper;
import org.alnovel.server.utils.PropertiesHelper;
import org.alnovel.utils.StringHelper;

public class OidcChannelMigration extends BaseMigration {

    @Override
    public int run() {

        // 1) For each language, load the general translation to memory, for later to insert the default translations
        Map<BuiltinLanguage, Properties> propertiesPerLanguage = new HashMap<>();
        for (BuiltinLanguage lang : BuiltinLanguage.values()) {
            Locale locale = LocaleHelper.mapLocale(lang);

            String file = "/translations/translation-GENERAL";

            if (lang != BuiltinLanguage.EN) {
                file += "_" + locale;
            }
            file += ".properties";

            InputStream stream = getClass().getResourceAsStream(file);
            // Languages without a resource are absent from the map and later get no translation
            // row.
            if (stream != null) {
                propertiesPerLanguage.put(lang, PropertiesHelper.from(stream));
            }
        }

        // 2) Insert the built-in OIDC channel and its translations
        int affected = 0;

        BuiltInChannel channel = BuiltInChannel.OIDC;
        // The generated key is read back so the translations can reference the new channel.
        Long id = jdbcTemplate.execute((Connection con) -> con.prepareStatement("insert into channels (version, internal_name, name) values (0, ?, ?)", Statement.RETURN_GENERATED_KEYS),
                (PreparedStatement ps) -> {
                    ps.setString(1, channel.getInternalName());
                    ps.setString(2, channel.getDisplayName());
                    ps.execute();
                    try (ResultSet keys = ps.getGeneratedKeys()) {
                        // Expects a generated-key row whose first column holds the new channel id.
                        keys.next();
                        return keys.getLong(1);
                    }
                });

        // Insert translations
        for (BuiltinLanguage lang : BuiltinLanguage.values()) {
            Properties properties = propertiesPerLanguage.get(lang);
            if (properties != null) {
                // Only the OIDC key is looked up; missing or blank text skips that language.
                String translation = properties.getProperty("INITIAL_DATA.channel.OIDC");
                if (StringHelper.isNotBlank(translation)) {
                    // Insert the translation
                    jdbcTemplate.update("insert into data_translations (version, language_id, type, property_name, entity_id, value)  select 0, id, ?, ?, ?, ? from languages where template = ?",
                            DataTranslationType.CHANNEL.name(), ChannelDTO.NAME.getName(), id, translation, lang.name());
                }
            }
        }

        // The count covers only the channel row, never the translations.
        affected ++;
        return affected;

    }

}
