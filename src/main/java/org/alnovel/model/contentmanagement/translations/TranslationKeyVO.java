/*
 * An entity view of one message key for a language. It holds the key string, three texts for that
 * key (current, original and English) and a customized flag, each with a BasicProperty descriptor.
 * TranslationQuery has search fields with the same names as these texts, plus an onlyCustomized
 * flag.
 */
package org.alnovel.model.contentmanagement.translations;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.EntityVO;

/**
 * A message key with its texts in a language: the current, the original of the language and the English one
 */
public class TranslationKeyVO extends EntityVO {

    private static final long serialVersionUID = 173853539120279160L;

    public static final BasicProperty<String, TranslationKeyVO> KEY = new BasicProperty<>(TranslationKeyVO.class, "key", String.class, TranslationKeyVO::getKey, TranslationKeyVO::setKey);
    public static final BasicProperty<String, TranslationKeyVO> CURRENT_TRANSLATION = new BasicProperty<>(TranslationKeyVO.class, "currentTranslation", String.class, TranslationKeyVO::getCurrentTranslation, TranslationKeyVO::setCurrentTranslation);
    public static final BasicProperty<String, TranslationKeyVO> ORIGINAL_TRANSLATION = new BasicProperty<>(TranslationKeyVO.class, "originalTranslation", String.class, TranslationKeyVO::getOriginalTranslation, TranslationKeyVO::setOriginalTranslation);
    public static final BasicProperty<String, TranslationKeyVO> ENGLISH_TRANSLATION = new BasicProperty<>(TranslationKeyVO.class, "englishTranslation", String.class, TranslationKeyVO::getEnglishTranslation, TranslationKeyVO::setEnglishTranslation);
    /**
     * The descriptor is typed Boolean but the accessors use primitive boolean. The getter always
     * returns a non-null boxed value, while passing null to the setter reference throws
     * NullPointerException on unboxing.
     */
    public static final BasicProperty<Boolean, TranslationKeyVO> CUSTOMIZED = new BasicProperty<>(TranslationKeyVO.class, "customized", Boolean.class, TranslationKeyVO::isCustomized, TranslationKeyVO::setCustomized);

    private String key;
    /**
     * The three text fields are independent strings: setting one never changes the others, and
     * each is null until set.
     */
    private String currentTranslation;
    private String originalTranslation;
    private String englishTranslation;
    /**
     * A primitive, so it is false until set. It is stored independently of the texts, and nothing
     * here recomputes it when currentTranslation changes.
     */
    private boolean customized;

    public String getCurrentTranslation() {
        return currentTranslation;
    }

    public String getEnglishTranslation() {
        return englishTranslation;
    }

    public String getKey() {
        return key;
    }

    public String getOriginalTranslation() {
        return originalTranslation;
    }

    public boolean isCustomized() {
        return customized;
    }

    public void setCurrentTranslation(final String currentTranslation) {
        this.currentTranslation = currentTranslation;
    }

    public void setCustomized(final boolean customized) {
        this.customized = customized;
    }

    public void setEnglishTranslation(final String englishTranslation) {
        this.englishTranslation = englishTranslation;
    }

    public void setKey(final String key) {
        this.key = key;
    }

    public void setOriginalTranslation(final String originalTranslation) {
        this.originalTranslation = originalTranslation;
    }
}
