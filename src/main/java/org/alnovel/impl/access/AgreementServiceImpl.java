/*
 * Provides CRUD operations for agreements, plus access to their versioned content history.
 * getCurrentVersion reports one more than the highest stored content version, or 0 for a null or
 * transient agreement, and both the DTO and the content view use it. getContent returns either the
 * text cached on the agreement or a stored historic version, together with the reports logo taken
 * from a group's configuration or from the session's configuration.
 */
package org.alnovel.impl.access;

import java.util.List;

import org.alnovel.entities.access.Agreement;
import org.alnovel.entities.access.AgreementContent;
import org.alnovel.entities.access.QAgreement;
import org.alnovel.entities.access.QAgreementContent;
import org.alnovel.entities.users.Group;
import org.alnovel.impl.CRUDServiceImpl;
import org.alnovel.impl.system.ConfigurationAccessor;
import org.alnovel.impl.system.ConfigurationImageServiceLocal;
import org.alnovel.impl.utils.persistence.NetworkPathRegistry;
import org.alnovel.impl.utils.validation.Validator;
import org.alnovel.model.EntityNotFoundException;
import org.alnovel.model.FrameworkException;
import org.alnovel.model.access.AccessKeys;
import org.alnovel.model.access.agreements.AgreementContentVO;
import org.alnovel.model.access.agreements.AgreementDTO;
import org.alnovel.model.access.agreements.AgreementData;
import org.alnovel.model.access.agreements.AgreementVO;
import org.alnovel.model.system.configurations.ConfigurationImageType;
import org.alnovel.utils.ObjectHelper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class AgreementServiceImpl extends CRUDServiceImpl<Agreement, QAgreement, AgreementDTO, AgreementData, Void> implements AgreementServiceLocal {

    @Autowired
    private ConfigurationImageServiceLocal configurationImageService;

    public AgreementServiceImpl() {
        super(Agreement.class, QAgreement.agreement, AgreementDTO.class);
    }

    @Override
    public AgreementContentVO getContent(final AgreementVO vo, final Integer version, final Long groupId) throws FrameworkException {
        final Agreement agreement = conversionHandler.convert(Agreement.class, vo);
        final AgreementContentVO result = new AgreementContentVO();
        result.setAgreement(conversionHandler.convert(AgreementVO.class, agreement));
        // With no version requested, the text cached on the entity is returned and labelled with
        // the version from getCurrentVersion.
        result.setLastVersion(getCurrentVersion(agreement));
        if (version == null) {
            // Get the last one (cached in the Agreement entity)
            result.setContent(agreement.getContent());
            result.setContentVersion(result.getLastVersion());
        } else {
            // Find the historic content
            final QAgreementContent ac = QAgreementContent.agreementContent;
            final String content = from(ac)
                    .where(ac.agreement().eq(agreement), ac.agreementVersion.eq(version))
                    .singleResult(ac.content);
            // A version with no stored content row raises EntityNotFoundException naming the
            // agreement and the version.
            if (content == null) {
                throw new EntityNotFoundException(AgreementContent.class, agreement.getName() + ", version " + version);
            }
            result.setContent(content);
            result.setContentVersion(version);
        }
        final ConfigurationAccessor configuration;
        // The logo comes from the given group's configuration, or from the session's configuration
        // when no group is given.
        if (groupId != null) {
            final Group group = find(Group.class, groupId);
            configuration = configurationHandler.getAccessor(group);
        } else {
            configuration = getSessionData().getConfiguration();
        }
        result.setReportsLogo(configurationImageService.getImageVO(configuration.getConfiguration().getId(), ConfigurationImageType.REPORTS_LOGO));
        return result;
    }

    @Override
    public int getCurrentVersion(final Agreement agreement) {
        if (agreement != null && !agreement.isTransient()) {
            final QAgreementContent ac = QAgreementContent.agreementContent;
            final Integer maxVersion = from(ac).where(ac.agreement().eq(agreement)).singleResult(ac.agreementVersion.max());
            // With versions 1 to 3 stored this returns 4, and with none stored it returns 1.
            return ObjectHelper.defaultValue(maxVersion, 0) + 1;
        } else {
            return 0;
        }
    }

    @Override
    public List<AgreementVO> list() {
        // Required agreements come first, then agreements are ordered by name.
        return from().orderBy($.required.desc(), $.name.asc()).list(AgreementVO.class, $);
    }

    @Override
    public Agreement newEntity(final Void params) {
        return new Agreement();
    }

    @Override
    public AgreementDTO toDTO(final Agreement agreement) {
        final AgreementDTO dto = super.toDTO(agreement);
        dto.setCurrentVersion(getCurrentVersion(agreement));
        return dto;
    }

    @Override
    protected AgreementData getData(final Agreement agreement) {
        final AgreementData data = new AgreementData();
        data.setDto(toDTO(agreement));
        // Content history is loaded only for persisted agreements, newest version first.
        if (agreement.isPersistent()) {
            final QAgreementContent ac = QAgreementContent.agreementContent;
            final List<AgreementContentVO> contentHistory = from(ac)
                    .where(ac.agreement().eq(agreement))
                    .orderBy(ac.agreementVersion.desc())
                    .list(AgreementContentVO.class, ac);
            data.setContentHistory(contentHistory);
        }
        return data;
    }

    @Override
    protected void registerNetworkMappings(final NetworkPathRegistry networkPathRegistry) {
        networkPathRegistry.register($.network());
    }

    @Override
    protected Validator resolveValidator(final AgreementDTO dto) {
        final Validator validator = new Validator();
        // Saving requires content, and this is the only rule this validator adds.
        validator
                .property(AgreementDTO.CONTENT, AccessKeys.Agreements.CONTENT)
                .required();
        return validator;
    }
}
