package org.alnovel.impl.contentmanagement;

import java.util.Map;

import com.querydsl.core.types.dsl.StringPath;

import org.alnovel.entities.BaseEntity;
import org.alnovel.entities.NamedEntity;
import org.alnovel.entities.system.Language;
import org.alnovel.model.FrameworkException;

/**
 * Reads the translations of the properties of entities, such as the name of a channel. The translation in a language is the one
 * of the language, else of its nearest ancestor language that has one.
 */
public interface DataTranslationHandler {

    /**
     * Returns the name of the entity translated to the given language, or its own name when not translated
     */
    String getName(Language language, NamedEntity entity) throws FrameworkException;

    /**
     * Returns the name of the entity translated to the language of the session, or its own name when not translated
     */
    String getName(NamedEntity entity) throws FrameworkException;

    /**
     * Returns the value of the property of the entity translated to the language of the session, or its own value
     */
    String getValue(BaseEntity entity, StringPath path) throws FrameworkException;

    /**
     * Returns the value of the property of the entity translated to the given language, or its own value
     */
    String getValue(Language language, BaseEntity entity, StringPath path) throws FrameworkException;

    /**
     * Returns the translated values of the entity, by property name, in the language of the session. When fallbackToDefault is
     * set, the untranslated properties have their own value. Returns null for entities that are not translated.
     */
    Map<String, String> getValues(BaseEntity entity, boolean fallbackToDefault) throws FrameworkException;

    /**
     * Returns the translated values of the entity, by property name, in the given language
     */
    Map<String, String> getValues(Language language, BaseEntity entity, boolean fallbackToDefault) throws FrameworkException;
}
