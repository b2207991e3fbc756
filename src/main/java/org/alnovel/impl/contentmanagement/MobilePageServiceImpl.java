/*
 * Lists and edits mobile pages bound to a configuration, and converts them between entity and DTO
 * while moving rich-text content between its stored tag form and a URL form. The no-argument
 * getters read the current configuration from getConfiguration() and hand it to doList, while list
 * and getListData first convert a ConfigurationVO to an entity. doList queries pages of the
 * configuration's ancestors, optionally filtered by where they are shown. toEntity stores content
 * with URLs turned into tags, and toDTO and getContent turn tags back into URLs, so content edited
 * through a DTO survives the round trip.
 */
package org.alnovel.impl.contentmanagement;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.BooleanUtils;
import org.alnovel.entities.contentmanagement.MobilePage;
import org.alnovel.entities.contentmanagement.QMobilePage;
import org.alnovel.entities.system.Configuration;
import org.alnovel.impl.CRUDServiceImpl;
import org.alnovel.impl.system.ConfigurationServiceLocal;
import org.alnovel.impl.utils.RichTextHandler;
import org.alnovel.impl.utils.persistence.DBQuery;
import org.alnovel.impl.utils.persistence.NetworkPathRegistry;
import org.alnovel.impl.utils.validation.Property;
import org.alnovel.impl.utils.validation.Validator;
import org.alnovel.model.FrameworkException;
import org.alnovel.model.contentmanagement.ContentManagementKeys;
import org.alnovel.model.contentmanagement.mobilepages.MobilePageDTO;
import org.alnovel.model.contentmanagement.mobilepages.MobilePageData;
import org.alnovel.model.contentmanagement.mobilepages.MobilePageShowInOption;
import org.alnovel.model.contentmanagement.mobilepages.MobilePageVO;
import org.alnovel.model.contentmanagement.mobilepages.MobilePagesListData;
import org.alnovel.model.system.configurations.ConfigurationVO;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class MobilePageServiceImpl extends CRUDServiceImpl<MobilePage, QMobilePage, MobilePageDTO, MobilePageData, ConfigurationVO> implements MobilePageServiceLocal {
    @Autowired
    private RichTextHandler richTextHandler;

    public MobilePageServiceImpl() {
        super(MobilePage.class, QMobilePage.mobilePage, MobilePageDTO.class);
    }

    @Override
    public String getContent(final Long id) throws FrameworkException {
        // The translated content is passed through replaceTagsByUrls, so callers get the same URL
        // form that toDTO gives.
        MobilePage page = find(id);
        String content = getTranslatedValue(page, QMobilePage.mobilePage.content);
        return richTextHandler.replaceTagsByUrls(content);
    }

    @Override
    public MobilePagesListData getListData(final ConfigurationVO configurationVO) throws FrameworkException {
        MobilePagesListData data = new MobilePagesListData();
        // Converting the VO to an entity and back means the returned data carries a VO built from
        // the resolved entity, not the object passed in.
        Configuration configuration = conversionHandler.convert(Configuration.class, configurationVO);
        data.setConfiguration(conversionHandler.convert(ConfigurationVO.class, configuration));
        data.setMobilePages(list(configurationVO));
        return data;
    }

    @Override
    public List<MobilePage> getMobilePages() throws FrameworkException {
        // No show-in filter is applied, so pages for every showIn value are returned.
        Configuration configuration = getConfiguration().getConfiguration();
        return doList(configuration);
    }

    @Override
    public List<MobilePage> getPosMobilePages() throws FrameworkException {
        Configuration configuration = getConfiguration().getConfiguration();
        // forMobileApp null and forMobilePos true: doList allows MOBILE_APP_AND_MOBILE_POS and
        // MOBILE_POS, which drops app-only pages.
        return doList(configuration, null, true);
    }

    @Override
    public List<MobilePage> getUserMobilePages() throws FrameworkException {
        Configuration configuration = getConfiguration().getConfiguration();
        // forMobileApp true and forMobilePos null: the allowed values are
        // MOBILE_APP_AND_MOBILE_POS and MOBILE_APP.
        return doList(configuration, true, null);
    }

    @Override
    public List<MobilePageVO> list(final ConfigurationVO configurationVO) throws FrameworkException {
        Configuration configuration = conversionHandler.convert(Configuration.class, configurationVO);
        return conversionHandler.convertList(MobilePageVO.class, doList(configuration));
    }

    @Override
    public MobilePage newEntity(final ConfigurationVO configurationVO) {
        Configuration configuration = conversionHandler.convert(Configuration.class, configurationVO);
        MobilePage page = new MobilePage();
        // Only the configuration is set, and every other field keeps the MobilePage default.
        page.setConfiguration(configuration);
        return page;
    }

    @Override
    public MobilePageDTO toDTO(final MobilePage entity) {
        MobilePageDTO dto = super.toDTO(entity);
        // Stored content holds tags, and the DTO gets URLs; toEntity does the reverse.
        dto.setContent(richTextHandler.replaceTagsByUrls(dto.getContent()));
        ConfigurationServiceLocal.setConfiguration(dto, entity.getConfiguration());
        return dto;
    }

    @Override
    public MobilePage toEntity(final MobilePageDTO dto) {
        MobilePage page = super.toEntity(dto);
        // Content is read from the DTO and overwrites whatever super.toEntity put there, so the
        // entity always stores the tag form.
        page.setContent(richTextHandler.replaceUrlsByTags(dto.getContent()));
        return page;
    }

    /**
     * Left empty, so no name checks are added beyond those of the base class.
     */
    @Override
    protected void addCustomNameValidations(final Property name, final MobilePageDTO dto) {
    }

    /**
     * Both flags null means no showIn condition is added.
     */
    protected List<MobilePage> doList(final Configuration configuration) {
        return doList(configuration, null, null);
    }

    protected List<MobilePage> doList(final Configuration configuration, final Boolean forMobileApp, final Boolean forMobilePos) {
        // Pages of every configuration returned by getAncestors are listed, not only those bound
        // to the given configuration.
        List<Configuration> configurations = configurationHandler.getAncestors(configuration);
        DBQuery query = from().where($.configuration().in(configurations));
        // BooleanUtils.isTrue treats null as false, so the filter is added only when at least one
        // flag is true. Example: forMobileApp true and forMobilePos false gives the options
        // MOBILE_APP_AND_MOBILE_POS and MOBILE_APP, which excludes MOBILE_POS pages.
        if (BooleanUtils.isTrue(forMobileApp) || BooleanUtils.isTrue(forMobilePos)) {
            List<MobilePageShowInOption> options = new ArrayList<>();
            // Pages shown in both places match whenever a filter applies.
            options.add(MobilePageShowInOption.MOBILE_APP_AND_MOBILE_POS);
            if (BooleanUtils.isTrue(forMobileApp)) {
                options.add(MobilePageShowInOption.MOBILE_APP);
            }
            if (BooleanUtils.isTrue(forMobilePos)) {
                options.add(MobilePageShowInOption.MOBILE_POS);
            }
            query.where($.showIn.in(options));
        }
        // Sorting by configuration name hierarchy and then by order keeps each configuration's
        // pages together and in their set order.
        query.orderBy($.configuration().nameHierarchy().asc(), $.order.asc());
        return query.list($);
    }

    @Override
    protected MobilePageData getData(final MobilePage entity) {
        MobilePageData data = new MobilePageData();
        data.setDto(toDTO(entity));
        return data;
    }

    @Override
    protected String getNameLabel(final MobilePageDTO dto) {
        // The label is the same whatever the DTO holds.
        return message(ContentManagementKeys.MobilePages.NAME);
    }

    @Override
    protected void registerNetworkMappings(final NetworkPathRegistry networkPathRegistry) {
        networkPathRegistry.register($.configuration().network());
    }

    @Override
    protected Validator resolveValidator(final MobilePageDTO dto) {
        Validator validator = new Validator();
        validator.property(MobilePageDTO.CONFIGURATION, ContentManagementKeys.ContentItems.CONFIGURATION).required();
        validator.property(MobilePageDTO.CONTENT, ContentManagementKeys.MobilePages.CONTENT).required();
        // The icon must be present and exactly one character long.
        validator.property(MobilePageDTO.ICON, ContentManagementKeys.MobilePages.ICON).required().length(1, 1);
        return validator;
    }
}
