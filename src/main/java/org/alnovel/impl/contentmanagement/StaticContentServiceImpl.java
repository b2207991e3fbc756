/*
 * Manages the static contents of a configuration, such as headers, footers, home pages, e-mail
 * templates and help texts. Each kind is a subclass of one entity base and has its own DTO. A
 * bidirectional class map links each entity subclass to its DTO, and a nature is matched to its
 * entity class by deriving an upper-case name from the simple class name. Contents are stored with
 * tags and handed out with URLs, with toEntity and toDTO doing the conversion. Every save stamps
 * the modification date, and help contents start in the original definition, whose text is read
 * from a bundled HTML file named after the nature.
 */
package org.alnovel.impl.contentmanagement;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.Date;

import org.apache.commons.collections4.BidiMap;
import org.apache.commons.collections4.bidimap.DualHashBidiMap;
import org.alnovel.entities.contentmanagement.AdminHelpContent;
import org.alnovel.entities.contentmanagement.BaseHelpContent;
import org.alnovel.entities.contentmanagement.BaseStaticContent;
import org.alnovel.entities.contentmanagement.EmailTemplate;
import org.alnovel.entities.contentmanagement.FooterContent;
import org.alnovel.entities.contentmanagement.GuestHomeContent;
import org.alnovel.entities.contentmanagement.HeaderContent;
import org.alnovel.entities.contentmanagement.LoggedUserHomeContent;
import org.alnovel.entities.contentmanagement.LoginFooterContent;
import org.alnovel.entities.contentmanagement.LoginHeaderContent;
import org.alnovel.entities.contentmanagement.MobileHelpContent;
import org.alnovel.entities.contentmanagement.MobilePosHelpContent;
import org.alnovel.entities.contentmanagement.PayFooterContent;
import org.alnovel.entities.contentmanagement.PayHeaderContent;
import org.alnovel.entities.contentmanagement.QBaseStaticContent;
import org.alnovel.entities.contentmanagement.UserHelpContent;
import org.alnovel.entities.system.Configuration;
import org.alnovel.impl.CRUDServiceImpl;
import org.alnovel.impl.utils.persistence.NetworkPathRegistry;
import org.alnovel.impl.utils.validation.Validator;
import org.alnovel.model.IllegalActionException;
import org.alnovel.model.contentmanagement.ContentManagementKeys;
import org.alnovel.model.contentmanagement.staticcontents.AdminHelpContentDTO;
import org.alnovel.model.contentmanagement.staticcontents.EmailTemplateDTO;
import org.alnovel.model.contentmanagement.staticcontents.FooterContentDTO;
import org.alnovel.model.contentmanagement.staticcontents.GuestHomeContentDTO;
import org.alnovel.model.contentmanagement.staticcontents.HeaderContentDTO;
import org.alnovel.model.contentmanagement.staticcontents.HelpContentDefinitionType;
import org.alnovel.model.contentmanagement.staticcontents.LoggedUserHomeContentDTO;
import org.alnovel.model.contentmanagement.staticcontents.LoginFooterContentDTO;
import org.alnovel.model.contentmanagement.staticcontents.LoginHeaderContentDTO;
import org.alnovel.model.contentmanagement.staticcontents.MobileHelpContentDTO;
import org.alnovel.model.contentmanagement.staticcontents.MobilePosHelpContentDTO;
import org.alnovel.model.contentmanagement.staticcontents.PayFooterContentDTO;
import org.alnovel.model.contentmanagement.staticcontents.PayHeaderContentDTO;
import org.alnovel.model.contentmanagement.staticcontents.StaticContentDTO;
import org.alnovel.model.contentmanagement.staticcontents.StaticContentData;
import org.alnovel.model.contentmanagement.staticcontents.StaticContentDataParams;
import org.alnovel.model.contentmanagement.staticcontents.StaticContentNature;
import org.alnovel.model.contentmanagement.staticcontents.UserHelpContentDTO;
import org.alnovel.model.system.configurations.ConfigurationVO;
import org.alnovel.server.utils.ResourceHelper;
import org.springframework.stereotype.Service;

/**
 * Service for the static contents of configurations, such as the header of the pages. The original texts of the help contents
 * are the files staticContent/help/NATURE.html shipped with the application.
 */
@Service
public class StaticContentServiceImpl extends CRUDServiceImpl<BaseStaticContent, QBaseStaticContent, StaticContentDTO, StaticContentData, StaticContentDataParams>
        implements StaticContentServiceLocal {

    /**
     * Being a bidirectional map, each entity class and each DTO class appears at most once;
     * putting a pair with an existing DTO would remove the old entity's entry. Its 13 entity
     * classes are also the candidates that entityType scans.
     */
    private static final BidiMap<Class<? extends BaseStaticContent>, Class<? extends StaticContentDTO>> SUBCLASS_MAPPINGS = new DualHashBidiMap<>();
    static {
        SUBCLASS_MAPPINGS.put(HeaderContent.class, HeaderContentDTO.class);
        SUBCLASS_MAPPINGS.put(FooterContent.class, FooterContentDTO.class);
        SUBCLASS_MAPPINGS.put(LoggedUserHomeContent.class, LoggedUserHomeContentDTO.class);
        SUBCLASS_MAPPINGS.put(GuestHomeContent.class, GuestHomeContentDTO.class);
        SUBCLASS_MAPPINGS.put(EmailTemplate.class, EmailTemplateDTO.class);
        SUBCLASS_MAPPINGS.put(AdminHelpContent.class, AdminHelpContentDTO.class);
        SUBCLASS_MAPPINGS.put(UserHelpContent.class, UserHelpContentDTO.class);
        SUBCLASS_MAPPINGS.put(MobileHelpContent.class, MobileHelpContentDTO.class);
        SUBCLASS_MAPPINGS.put(MobilePosHelpContent.class, MobilePosHelpContentDTO.class);
        SUBCLASS_MAPPINGS.put(LoginHeaderContent.class, LoginHeaderContentDTO.class);
        SUBCLASS_MAPPINGS.put(LoginFooterContent.class, LoginFooterContentDTO.class);
        SUBCLASS_MAPPINGS.put(PayHeaderContent.class, PayHeaderContentDTO.class);
        SUBCLASS_MAPPINGS.put(PayFooterContent.class, PayFooterContentDTO.class);
    }

    public StaticContentServiceImpl() {
        super(BaseStaticContent.class, QBaseStaticContent.baseStaticContent, StaticContentDTO.class);
    }

    @Override
    public Date ensureLastModifiedDate(final BaseStaticContent content) {
        // Fills the date only when it is missing, so repeated calls return the same value until
        // the next save sets a new one in onBeforeSave.
        if (content.getLastModified() == null) {
            content.setLastModified(new Date());
        }
        return content.getLastModified();
    }

    @Override
    public String getHelpOrOriginalContent(final BaseHelpContent help) {
        // Only the ORIGINAL definition reads the bundled file; any other definition type returns
        // the stored content, even if that is null.
        if (help.getDefinitionType() == HelpContentDefinitionType.ORIGINAL) {
            return readOriginalHelp(help.getNature());
        }
        return help.getContent();
    }

    @Override
    public BaseStaticContent newEntity(final StaticContentDataParams params) {
        // An unknown or null nature makes entityType throw before anything is created.
        final Class<? extends BaseStaticContent> type = entityType(params.getNature());
        final BaseStaticContent content;
        try {
            // Relies on each mapped entity class having a no-argument constructor, and turns
            // reflection failures into an unchecked IllegalStateException.
            content = type.getDeclaredConstructor().newInstance();
        } catch (final ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        content.setConfiguration(conversionHandler.convert(Configuration.class, params.getConfiguration()));
        // New help contents start as ORIGINAL, so getHelpOrOriginalContent serves the bundled file
        // until the definition type is changed.
        if (content instanceof BaseHelpContent) {
            ((BaseHelpContent) content).setDefinitionType(HelpContentDefinitionType.ORIGINAL);
        }
        return content;
    }

    @Override
    public String readOriginalHelp(final StaticContentNature nature) {
        // Only help natures have bundled files, so null or non-help natures are refused.
        if (nature == null || !nature.isHelp()) {
            throw new IllegalActionException();
        }
        try {
            // The path uses the lower-cased enum name; for example, a nature named ADMIN_HELP
            // reads /staticContent/help/admin_help.html.
            return ResourceHelper.readContent("/staticContent/help/" + nature.name().toLowerCase() + ".html");
        } catch (final IOException e) {
            // The IOException is rethrown unchecked, matching the method's lack of a throws
            // clause.
            throw new UncheckedIOException(e);
        }
    }

    @Override
    public StaticContentDTO toDTO(final BaseStaticContent entity) {
        final StaticContentDTO dto = super.toDTO(entity);
        // The configuration is converted to its view separately after the base conversion, and
        // then tags in the content become URLs for the client.
        dto.setConfiguration(conversionHandler.convert(ConfigurationVO.class, entity.getConfiguration()));
        dto.setContent(richTextHandler.replaceTagsByUrls(dto.getContent()));
        return dto;
    }

    @Override
    public BaseStaticContent toEntity(final StaticContentDTO dto) {
        final BaseStaticContent content = super.toEntity(dto);
        // Reverses toDTO: URLs sent by the client are turned back into tags, so the stored content
        // always holds tags.
        content.setContent(richTextHandler.replaceUrlsByTags(dto.getContent()));
        return content;
    }

    @Override
    protected StaticContentData getData(final BaseStaticContent content) {
        final StaticContentData data = new StaticContentData();
        // Goes through toDTO, so the content in the data already has URLs.
        data.setDto(toDTO(content));
        return data;
    }

    @Override
    protected Object onBeforeSave(final BaseStaticContent entity, final BaseStaticContent currentCopy) {
        // The date is stamped on every save before delegating to the base hook, so any edit
        // changes the date a client's cached copy is compared against.
        entity.setLastModified(new Date());
        return super.onBeforeSave(entity, currentCopy);
    }

    @Override
    protected void registerNetworkMappings(final NetworkPathRegistry networkPathRegistry) {
        // Registers the path from a content through its configuration to a network.
        networkPathRegistry.register($.configuration().network());
    }

    @Override
    protected Validator resolveValidator(final StaticContentDTO dto) {
        final Validator validator = new Validator();
        // Configuration is the only property this validator requires; no other property is checked
        // here.
        validator.property(StaticContentDTO.CONFIGURATION, ContentManagementKeys.ContentItems.CONFIGURATION).required();
        return validator;
    }

    @Override
    protected BidiMap<Class<? extends BaseStaticContent>, Class<? extends StaticContentDTO>> subClassMappings() {
        return SUBCLASS_MAPPINGS;
    }

    private Class<? extends BaseStaticContent> entityType(final StaticContentNature nature) {
        // Scans every mapped entity class and derives its nature name. The hash map's iteration
        // order does not matter, because the 13 derived names all differ.
        for (final Class<? extends BaseStaticContent> type : SUBCLASS_MAPPINGS.keySet()) {
            final String name = type.getSimpleName();
            // HeaderContent is HEADER, LoggedUserHomeContent is LOGGED_USER_HOME, EmailTemplate is EMAIL_TEMPLATE
            final String natureName = name.replaceAll("Content$", "").replaceAll("([a-z])([A-Z])", "$1_$2").toUpperCase();
            // Another trace: MobilePosHelpContent becomes MobilePosHelp, then Mobile_Pos_Help,
            // then MOBILE_POS_HELP. A null nature is compared as null, which never equals a
            // derived string, so it always falls through to the exception.
            if (natureName.equals(nature == null ? null : nature.name())) {
                return type;
            }
        }
        // Reached when no mapped class derives the nature's name.
        throw new IllegalActionException();
    }
}
