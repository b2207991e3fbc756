/*
 * Reads and saves the logged user's locale and lists the locales users may pick. Reading and
 * saving both require a logged basic user and throw IllegalActionException when there is none. The
 * allowed locales are the configuration's default language plus its other allowed languages, each
 * mapped to a Locale, then de-duplicated and sorted by their string form before conversion to VOs.
 */
package org.alnovel.impl.users;

import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.SortedSet;
import java.util.TreeSet;

import org.alnovel.entities.system.Language;
import org.alnovel.entities.users.BasicUser;
import org.alnovel.impl.BaseServiceImpl;
import org.alnovel.impl.system.ConfigurationAccessor;
import org.alnovel.impl.utils.ToStringComparator;
import org.alnovel.impl.utils.persistence.NetworkPathRegistry;
import org.alnovel.model.FrameworkException;
import org.alnovel.model.IllegalActionException;
import org.alnovel.model.users.users.RegionalSettingsDTO;
import org.alnovel.model.utils.LocaleVO;
import org.alnovel.server.utils.LocaleHelper;
import org.springframework.stereotype.Service;

@Service
public class UserRegionalSettingsServiceImpl extends BaseServiceImpl implements UserRegionalSettingsServiceLocal {

    @Override
    public RegionalSettingsDTO get() throws FrameworkException {
        BasicUser user = getLoggedBasicUser();
        if (user == null) {
            throw new IllegalActionException();
        }
        RegionalSettingsDTO settings = new RegionalSettingsDTO();
        settings.setLocale(user.getLocale());
        // Only the locale is copied into the returned DTO.
        return settings == null ? new RegionalSettingsDTO() : settings;
    }

    @Override
    public List<LocaleVO> getAllowedLocales() {
        ConfigurationAccessor configuration = getSessionData().getConfiguration();
        // Comparing by toString makes the set drop locales with the same string form and keep them
        // in string order, so a default language that also appears among the allowed languages is
        // listed once.
        SortedSet<Locale> allowedLocales = new TreeSet<Locale>(ToStringComparator.instance());

        // Add the default language
        allowedLocales.add(LocaleHelper.mapLocale(configuration.getDefaultLanguage().getTemplate()));

        // And the other allowed languages
        Set<Language> allowedLanguages = configuration.getAllowedLanguages();
        for (Language language : allowedLanguages) {
            allowedLocales.add(LocaleHelper.mapLocale(language.getTemplate()));
        }
        return conversionHandler.convertList(LocaleVO.class, allowedLocales);
    }

    @Override
    public void save(final RegionalSettingsDTO settings) throws FrameworkException {
        BasicUser user = getLoggedBasicUser();
        if (user == null) {
            throw new IllegalActionException();
        }
        // Only the locale is taken from the DTO and set directly on the logged user entity.
        user.setLocale(settings.getLocale());
    }

    @Override
    protected void registerNetworkMappings(final NetworkPathRegistry networkPathRegistry) {
    }
}
