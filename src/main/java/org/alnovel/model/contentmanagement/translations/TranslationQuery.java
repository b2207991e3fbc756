/*
 * Search parameters for the message keys of one language. The class extends QueryParameters with a
 * language id, a key, a module and submodule, three text fields and an onlyCustomized flag. The
 * text fields and the flag share their names with properties of TranslationKeyVO. Every field has
 * a BasicProperty descriptor, so generic code can read or set any criterion by name. The class
 * only stores the criteria; it applies none of them itself.
 */
package org.alnovel.model.contentmanagement.translations;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.QueryParameters;
import org.alnovel.utils.Module;
import org.alnovel.utils.Submodule;

/**
 * Parameters of a search for the message keys of a language
 */
public class TranslationQuery extends QueryParameters {

    private static final long serialVersionUID = 319659815171331173L;

    /**
     * Each descriptor pairs a field-name string with method references to that field's accessors.
     * The compiler checks the references but not the strings, so renaming a field or accessor
     * requires updating its string as well.
     */
    public static final BasicProperty<Long, TranslationQuery> LANGUAGE_ID = new BasicProperty<>(TranslationQuery.class, "languageId", Long.class, TranslationQuery::getLanguageId, TranslationQuery::setLanguageId);
    public static final BasicProperty<String, TranslationQuery> KEY = new BasicProperty<>(TranslationQuery.class, "key", String.class, TranslationQuery::getKey, TranslationQuery::setKey);
    public static final BasicProperty<Module, TranslationQuery> MODULE = new BasicProperty<>(TranslationQuery.class, "module", Module.class, TranslationQuery::getModule, TranslationQuery::setModule);
    public static final BasicProperty<Submodule, TranslationQuery> SUBMODULE = new BasicProperty<>(TranslationQuery.class, "submodule", Submodule.class, TranslationQuery::getSubmodule, TranslationQuery::setSubmodule);
    public static final BasicProperty<String, TranslationQuery> ORIGINAL_TRANSLATION = new BasicProperty<>(TranslationQuery.class, "originalTranslation", String.class, TranslationQuery::getOriginalTranslation, TranslationQuery::setOriginalTranslation);
    public static final BasicProperty<String, TranslationQuery> CURRENT_TRANSLATION = new BasicProperty<>(TranslationQuery.class, "currentTranslation", String.class, TranslationQuery::getCurrentTranslation, TranslationQuery::setCurrentTranslation);
    public static final BasicProperty<String, TranslationQuery> ENGLISH_TRANSLATION = new BasicProperty<>(TranslationQuery.class, "englishTranslation", String.class, TranslationQuery::getEnglishTranslation, TranslationQuery::setEnglishTranslation);
    /**
     * The descriptor is typed Boolean while the accessors use boolean. Reading through it never
     * yields null, and setting null through it throws NullPointerException when the value is
     * unboxed.
     */
    public static final BasicProperty<Boolean, TranslationQuery> ONLY_CUSTOMIZED = new BasicProperty<>(TranslationQuery.class, "onlyCustomized", Boolean.class, TranslationQuery::isOnlyCustomized, TranslationQuery::setOnlyCustomized);

    /**
     * A boxed Long, so it is null while unset rather than 0.
     */
    private Long languageId;
    private String key;
    /**
     * Module and Submodule are held in separate fields, and this class does not check that the
     * submodule belongs to the chosen module.
     */
    private Module module;
    private Submodule submodule;
    /**
     * The three text criteria are stored independently, and each starts as null.
     */
    private String originalTranslation;
    private String currentTranslation;
    private String englishTranslation;
    /**
     * A primitive, so a new query has false here until the setter is called.
     */
    private boolean onlyCustomized;

    public String getCurrentTranslation() {
        return currentTranslation;
    }

    public String getEnglishTranslation() {
        return englishTranslation;
    }

    public String getKey() {
        return key;
    }

    public Long getLanguageId() {
        return languageId;
    }

    public Module getModule() {
        return module;
    }

    public String getOriginalTranslation() {
        return originalTranslation;
    }

    public Submodule getSubmodule() {
        return submodule;
    }

    public boolean isOnlyCustomized() {
        return onlyCustomized;
    }

    public void setCurrentTranslation(final String currentTranslation) {
        this.currentTranslation = currentTranslation;
    }

    public void setEnglishTranslation(final String englishTranslation) {
        this.englishTranslation = englishTranslation;
    }

    public void setKey(final String key) {
        this.key = key;
    }

    public void setLanguageId(final Long languageId) {
        this.languageId = languageId;
    }

    public void setModule(final Module module) {
        this.module = module;
    }

    public void setOnlyCustomized(final boolean onlyCustomized) {
        this.onlyCustomized = onlyCustomized;
    }

    public void setOriginalTranslation(final String originalTranslation) {
        this.originalTranslation = originalTranslation;
    }

    public void setSubmodule(final Submodule submodule) {
        this.submodule = submodule;
    }
}
