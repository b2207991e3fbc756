package org.alnovel.impl.sql.postgresql;

import com.querydsl.core.BooleanBuilder;
import com.querydsl.core.types.Expression;
import com.querydsl.core.types.Projections;
import com.querydsl.sql.RelationalPath;
import com.querydsl.sql.SQLQuery;

import java.util.ArrayList;
import java.util.List;

import org.alnovel.entities.contentmanagement.TranslationMessage;
import org.alnovel.entities.system.Language;
import org.alnovel.impl.sql.postgresql.querydsl.TsQueryExpression;
import org.alnovel.impl.sql.postgresql.querytypes.SBuiltinTranslations;
import org.alnovel.impl.sql.postgresql.querytypes.SLanguages;
import org.alnovel.impl.sql.postgresql.querytypes.STranslationMessages;
import org.alnovel.impl.sql.postgresql.querytypes.STsQuery;
import org.alnovel.model.EntityNotFoundException;
import org.alnovel.model.Submodules;
import org.alnovel.model.contentmanagement.translations.TranslationKeyVO;
import org.alnovel.model.contentmanagement.translations.TranslationQuery;
import org.alnovel.model.system.languages.BuiltinLanguage;
import org.alnovel.utils.Module;
import org.alnovel.utils.StringHelper;
import org.alnovel.utils.Submodule;

/**
 * Lists built-in translation keys for one language, with the current value resolved through up to
 * three ancestor languages before the built-in text.
 */
public class TranslationKeyNativeQuery extends NativeQuery<TranslationQuery, TranslationMessage, TranslationKeyVO> {

    /**
     * All aliases are created in initializeQuery, so getProjection and getMainEntityAlias need it
     * to run first.
     */
    private SBuiltinTranslations b; // for browsing
    /**
     * Inner joined, so keys without an English built-in row never appear.
     */
    private SBuiltinTranslations en; // for english hints
    private STranslationMessages m1; // for current language
    /**
     * Messages of the parent, grandparent and great-grandparent languages. Ancestors beyond that
     * level are not consulted.
     */
    private STranslationMessages m2;
    private STranslationMessages m3;
    private STranslationMessages m4;
    private SLanguages l1; // for current language
    private SLanguages l2; // the parent
    private SLanguages l3; // the grandparent
    private SLanguages l4; // the great-grandparent

    public TranslationKeyNativeQuery(final TranslationQuery params) {
        super(TranslationMessage.class, TranslationKeyVO.class, params);
    }

    @Override
    protected RelationalPath<?> getMainEntityAlias() {
        return b;
    }

    @Override
    protected Expression<TranslationKeyVO> getProjection(SQLQuery<?> query, Integer totalCount) {
        // The current translation takes the first non-null of own, parent, grandparent,
        // great-grandparent and built-in. For example, m1 null and m2 "x" gives "x". CUSTOMIZED is
        // true only for the language's own message, not inherited ones.
        return Projections.bean(TranslationKeyVO.class,
                m1.id.as(TranslationKeyVO.ID.getName()),
                b.messageKey.as(TranslationKeyVO.KEY.getName()),
                m1.value.coalesce(m2.value, m3.value, m4.value, b.value).as(TranslationKeyVO.CURRENT_TRANSLATION.getName()),
                b.value.as(TranslationKeyVO.ORIGINAL_TRANSLATION.getName()),
                en.value.as(TranslationKeyVO.ENGLISH_TRANSLATION.getName()),
                m1.value.isNotNull().as(TranslationKeyVO.CUSTOMIZED.getName()));
    }

    @Override
    protected List<Expression<?>> initializeQuery(SQLQuery<?> query) {
        final List<Expression<?>> additionalFrom = new ArrayList<Expression<?>>();

        // Get and validate the parameters
        final Long langId = params.getLanguageId();
        // No language means no list at all, so this is reported as a missing language.
        if (langId == null) {
            throw new EntityNotFoundException(Language.class);
        }

        // Resolve the fields

        // For browsing...
        b = new SBuiltinTranslations("b");

        // The en is always mandatory
        en = new SBuiltinTranslations("en");

        // The nearest language translation - may be null
        l1 = new SLanguages("l1");
        m1 = new STranslationMessages("m1");

        // The first parent translation
        l2 = new SLanguages("l2");
        m2 = new STranslationMessages("m2");

        // The second parent translation
        l3 = new SLanguages("l3");
        m3 = new STranslationMessages("m3");

        // The third parent translation
        l4 = new SLanguages("l4");
        m4 = new STranslationMessages("m4");

        // Configure the from clause
        query.from(b)
                // The en is always mandatory
                .innerJoin(en).on(en.language.eq(BuiltinLanguage.EN).and(en.messageKey.eq(b.messageKey)))
                // The nearest language translation - may be null
                .innerJoin(l1).on(b.language.eq(l1.template))
                .leftJoin(m1).on(l1.id.eq(m1.languageId).and(m1.msgKey.eq(b.messageKey)))
                // The first parent translation
                .leftJoin(l2).on(l1.parentId.eq(l2.id))
                .leftJoin(m2).on(l2.id.eq(m2.languageId).and(m2.msgKey.eq(b.messageKey)))
                // The second parent translation
                .leftJoin(l3).on(l2.parentId.eq(l3.id))
                .leftJoin(m3).on(l3.id.eq(m3.languageId).and(m3.msgKey.eq(b.messageKey)))
                // The third parent translation
                .leftJoin(l4).on(l3.parentId.eq(l4.id))
                .leftJoin(m4).on(l4.id.eq(m4.languageId).and(m4.msgKey.eq(b.messageKey)));

        // Configure the where clause

        // The language
        query.where(l1.id.eq(langId));

        // Filter by key
        String key = StringHelper.trimToNull(params.getKey());
        if (key != null) {
            // Case-insensitive substring match on the key.
            query.where(b.messageKey.containsIgnoreCase(key));
        }

        // Filter by module
        Module module = params.getModule();
        if (module != null) {
            query.where(b.module.eq(module));
        }

        // Filter by submodule
        Submodule submodule = params.getSubmodule();
        if (submodule != null) {
            query.where(b.submodule.eq(Submodules.qualifiedName(submodule)));
        }

        // Filter by original translation
        String originalTranslation = StringHelper.trimToNull(params.getOriginalTranslation());
        if (originalTranslation != null) {
            query.where(b.valueTsVector.matches(TsQueryExpression.of(originalTranslation)));
        }

        // Filter by current translation
        String currentTranslation = StringHelper.trimToNull(params.getCurrentTranslation());
        if (currentTranslation != null) {
            // for current language context
            STsQuery tsQuery = STsQuery.of("cq", currentTranslation);
            // Mirrors the coalesce in the projection: an ancestor's text counts only when every
            // nearer level has no value. The built-in text counts only when no level has a value.
            BooleanBuilder condition = new BooleanBuilder(m1.valueTsVector.matches(tsQuery));
            condition.or(m1.value.isNull().and(m2.valueTsVector.matches(tsQuery)));
            condition.or(m1.value.isNull().and(m2.value.isNull()).and(m3.valueTsVector.matches(tsQuery)));
            condition.or(m1.value.isNull().and(m2.value.isNull()).and(m3.value.isNull().and(m4.valueTsVector.matches(tsQuery))));
            condition.or(m1.value.isNull().and(m2.value.isNull()).and(m3.value.isNull()).and(m4.value.isNull()).and(b.valueTsVector.matches(tsQuery)));
            query.where(condition);
            // The condition refers to the tsquery by the name "cq", so it must be added to the
            // FROM clause.
            additionalFrom.add(tsQuery);
        }

        // Filter by english translation
        String englishTranslation = StringHelper.trimToNull(params.getEnglishTranslation());
        if (englishTranslation != null) {
            query.where(en.valueTsVector.matches(TsQueryExpression.of(englishTranslation)));
        }

        // Filter by onlyCustomized
        if (params.isOnlyCustomized()) {
            // Only the language's own messages count. Values inherited from ancestors do not.
            query.where(m1.id.isNotNull());
        }

        // Configure order
        query.orderBy(b.messageKey.asc());

        return additionalFrom;
    }

}
