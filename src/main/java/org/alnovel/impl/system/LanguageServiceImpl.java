package org.alnovel.impl.system;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;

import org.springframework.stereotype.Service;

import org.alnovel.entities.system.Language;
import org.alnovel.entities.system.Network;
import org.alnovel.entities.system.QLanguage;
import org.alnovel.impl.BaseServiceImpl;
import org.alnovel.model.system.languages.BuiltinLanguage;
import org.alnovel.server.utils.DateHelper;

/**
 * Implementation class for {@link LanguageServiceLocal}. Each language is based on a built-in language (its template), and may
 * have a parent whose translations it inherits.
 */
@Service
public class LanguageServiceImpl extends BaseServiceImpl implements LanguageServiceLocal {

    private static final QLanguage $ = QLanguage.language;

    /**
     * Returns the language and its ancestors, starting at the root language and ending with the given one
     */
    @Override
    public List<Language> getHierarchy(final Language language) {
        final LinkedList<Language> hierarchy = new LinkedList<>();
        Language current = language;
        while (current != null && !hierarchy.contains(current)) {
            hierarchy.addFirst(current);
            current = current.getParent();
        }
        return hierarchy;
    }

    /**
     * Creates a global language for each built-in language which has none yet, returning the global languages of the built-in
     * languages, one for each
     */
    @Override
    public List<Language> importBuiltin() {
        final List<Language> result = new ArrayList<>();
        for (final BuiltinLanguage builtin : BuiltinLanguage.values()) {
            Language language = from($).where($.network().isNull(), $.parent().isNull(), $.template.eq(builtin)).orderBy($.id.asc()).singleResult($);
            if (language == null) {
                language = new Language();
                language.setTemplate(builtin);
                language.setName(Locale.forLanguageTag(builtin.getLocale('-')).getDisplayName(Locale.ENGLISH));
                language.setLastModified(DateHelper.now());
                persist(language);
            }
            result.add(language);
        }
        return result;
    }

    /**
     * Returns the languages of the current network, and the global ones
     */
    @Override
    public List<Language> list() {
        final Network network = getSessionData().getNetwork();
        return from($).where(network == null ? $.network().isNull() : $.network().isNull().or($.network().eq(network))).orderBy($.name.asc()).list($);
    }

    @Override
    public List<Language> listAll() {
        return from($).orderBy($.name.asc()).list($);
    }
}
