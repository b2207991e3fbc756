/*
 * Manages extension points as CRUD entities and runs their scripts for events. newAccessor works
 * out a nature from the event's class name, loads the enabled points of that nature ordered by
 * name, and keeps those that list the event and match the filter. It then wraps them in an
 * accessor that collects attributes and runs every script once per phase. newEntity, getData,
 * resolveValidator and the static MAPPINGS feed the CRUD base class: the entity subclass per
 * nature, the choices shown when editing, the required fields and the entity-to-DTO class pairs.
 * The injected script service both runs the scripts and lists the scripts offered as choices.
 */
package org.alnovel.impl.system;

import java.util.Arrays;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.apache.commons.collections4.BidiMap;
import org.apache.commons.collections4.bidimap.DualHashBidiMap;
import org.springframework.beans.BeanWrapperImpl;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

import org.alnovel.entities.SimpleEntity;
import org.alnovel.entities.access.QAgreement;
import org.alnovel.entities.banking.QTransferType;
import org.alnovel.entities.banking.QVoucherConfiguration;
import org.alnovel.entities.system.AdExtensionPoint;
import org.alnovel.entities.system.AgreementExtensionPoint;
import org.alnovel.entities.system.AuthorizationExtensionPoint;
import org.alnovel.entities.system.ExtensionPoint;
import org.alnovel.entities.system.ExtensionPointWithGroup;
import org.alnovel.entities.system.ImportExtensionPoint;
import org.alnovel.entities.system.PhoneExtensionPoint;
import org.alnovel.entities.system.QExtensionPoint;
import org.alnovel.entities.system.RecordExtensionPoint;
import org.alnovel.entities.system.TransactionExtensionPoint;
import org.alnovel.entities.system.TransferExtensionPoint;
import org.alnovel.entities.system.UserAddressExtensionPoint;
import org.alnovel.entities.system.UserExtensionPoint;
import org.alnovel.entities.system.VoucherExtensionPoint;
import org.alnovel.entities.users.QBasicGroup;
import org.alnovel.entities.users.QRecordType;
import org.alnovel.impl.CRUDServiceImpl;
import org.alnovel.impl.utils.persistence.NetworkPathRegistry;
import org.alnovel.impl.utils.validation.BasePropertyAccess;
import org.alnovel.impl.utils.validation.Validator;
import org.alnovel.model.access.agreements.AgreementVO;
import org.alnovel.model.banking.transfertypes.TransferTypeVO;
import org.alnovel.model.banking.voucherconfigurations.VoucherConfigurationVO;
import org.alnovel.model.system.SystemKeys;
import org.alnovel.model.system.extensionpoints.AdExtensionPointDTO;
import org.alnovel.model.system.extensionpoints.AgreementExtensionPointDTO;
import org.alnovel.model.system.extensionpoints.AgreementExtensionPointData;
import org.alnovel.model.system.extensionpoints.AuthorizationExtensionPointDTO;
import org.alnovel.model.system.extensionpoints.ExtensionPointDTO;
import org.alnovel.model.system.extensionpoints.ExtensionPointData;
import org.alnovel.model.system.extensionpoints.ExtensionPointEvent;
import org.alnovel.model.system.extensionpoints.ExtensionPointNature;
import org.alnovel.model.system.extensionpoints.ExtensionPointWithGroupData;
import org.alnovel.model.system.extensionpoints.ExtensionPointWithTransferTypeData;
import org.alnovel.model.system.extensionpoints.ImportExtensionPointDTO;
import org.alnovel.model.system.extensionpoints.ImportExtensionPointData;
import org.alnovel.model.system.extensionpoints.PhoneExtensionPointDTO;
import org.alnovel.model.system.extensionpoints.RecordExtensionPointDTO;
import org.alnovel.model.system.extensionpoints.RecordExtensionPointData;
import org.alnovel.model.system.extensionpoints.TransactionExtensionPointDTO;
import org.alnovel.model.system.extensionpoints.TransferExtensionPointDTO;
import org.alnovel.model.system.extensionpoints.UserAddressExtensionPointDTO;
import org.alnovel.model.system.extensionpoints.UserExtensionPointDTO;
import org.alnovel.model.system.extensionpoints.VoucherExtensionPointDTO;
import org.alnovel.model.system.extensionpoints.VoucherExtensionPointData;
import org.alnovel.model.system.imports.ImportType;
import org.alnovel.model.system.scripts.CustomScriptVO;
import org.alnovel.model.system.scripts.ScriptType;
import org.alnovel.model.users.groups.BasicGroupVO;
import org.alnovel.model.users.recordtypes.RecordTypeVO;
import org.alnovel.utils.StringHelper;

/**
 * Implementation class for {@link ExtensionPointService}. The extension points of an event run their scripts twice: once the
 * operation is validated and once it is saved, with the variable <code>phase</code> bound to "validated" or "saved", besides the
 * <code>event</code>, the <code>extensionPoint</code> and the attributes of the operation
 */
@Service
public class ExtensionPointServiceImpl extends CRUDServiceImpl<ExtensionPoint, QExtensionPoint, ExtensionPointDTO, ExtensionPointData, ExtensionPointNature>
        implements ExtensionPointServiceLocal {

    /**
     * Runs the scripts of the extension points which apply to an event
     */
    private class ExtensionPointAccessorImpl implements ExtensionPointAccessor {

        /**
         * Bound as the script variable "event" on every run.
         */
        private final ExtensionPointEvent event;
        /**
         * Already filtered and sorted by name in newAccessor, so the scripts run in name order;
         * the list does not change after construction.
         */
        private final List<ExtensionPoint> extensionPoints;
        /**
         * Attributes persist across both phases, so fireSaved also sees every attribute bound
         * before fireValidated. Insertion order is kept, and binding the same name again replaces
         * the value in its first position.
         */
        private final Map<String, Object> attributes = new LinkedHashMap<>();

        /**
         * Private; instances come only from newAccessor.
         */
        private ExtensionPointAccessorImpl(final ExtensionPointEvent event, final List<ExtensionPoint> extensionPoints) {
            this.event = event;
            this.extensionPoints = extensionPoints;
        }

        @Override
        public ExtensionPointAccessor attribute(final String name, final Object value) {
            attributes.put(name, value);
            // Returns this so that several attribute calls can be chained before firing.
            return this;
        }

        @Override
        public void fireSaved() {
            // Reruns every script with phase "saved"; nothing here checks that fireValidated ran
            // first or that a phase fires only once.
            fire("saved");
        }

        @Override
        public void fireValidated() {
            fire("validated");
        }

        /**
         * Opens a fresh script accessor for each point and binds the operation attributes before
         * the three fixed names. The script's result is discarded, and nothing in this loop
         * catches an exception, so a failing script stops the points after it.
         */
        private void fire(final String phase) {
            for (final ExtensionPoint extensionPoint : extensionPoints) {
                customScriptService.newAccessor(extensionPoint.getScript(), extensionPoint.getScriptParameters())
                        .bindAll(attributes)
                        .bind("extensionPoint", extensionPoint)
                        .bind("event", event)
                        .bind("phase", phase)
                        .run(Object.class);
            }
        }
    }

    /**
     * Bidirectional, so each DTO class must also be unique: putting an existing DTO class again
     * would drop its earlier entity key. It holds eleven pairs, filled once in the static block
     * and shared by all instances.
     */
    private static final BidiMap<Class<? extends ExtensionPoint>, Class<? extends ExtensionPointDTO>> MAPPINGS = new DualHashBidiMap<>();
    static {
        MAPPINGS.put(AdExtensionPoint.class, AdExtensionPointDTO.class);
        MAPPINGS.put(AgreementExtensionPoint.class, AgreementExtensionPointDTO.class);
        MAPPINGS.put(AuthorizationExtensionPoint.class, AuthorizationExtensionPointDTO.class);
        MAPPINGS.put(ImportExtensionPoint.class, ImportExtensionPointDTO.class);
        MAPPINGS.put(PhoneExtensionPoint.class, PhoneExtensionPointDTO.class);
        MAPPINGS.put(RecordExtensionPoint.class, RecordExtensionPointDTO.class);
        MAPPINGS.put(TransactionExtensionPoint.class, TransactionExtensionPointDTO.class);
        MAPPINGS.put(TransferExtensionPoint.class, TransferExtensionPointDTO.class);
        MAPPINGS.put(UserAddressExtensionPoint.class, UserAddressExtensionPointDTO.class);
        MAPPINGS.put(UserExtensionPoint.class, UserExtensionPointDTO.class);
        MAPPINGS.put(VoucherExtensionPoint.class, VoucherExtensionPointDTO.class);
    }

    /**
     * Used both by fire to run the scripts and by getData to list the selectable scripts.
     */
    @Autowired
    private CustomScriptServiceLocal customScriptService;

    public ExtensionPointServiceImpl() {
        // Hands the base class the entity class, the query root used as $ and the DTO base class.
        super(ExtensionPoint.class, QExtensionPoint.extensionPoint, ExtensionPointDTO.class);
    }

    /**
     * Returns an accessor for the enabled extension points of the event's nature which listen to the event and match the filter
     */
    @Override
    public ExtensionPointAccessor newAccessor(final ExtensionPointEvent event, final ExtensionPointFilter filter) {
        // Throws IllegalArgumentException when the event class name maps to no nature constant.
        final ExtensionPointNature nature = natureOf(event);
        // The query filters only by nature and enabled flag. The event and filter checks run in
        // memory on each loaded row, so every enabled point of the nature is fetched.
        final List<ExtensionPoint> extensionPoints = from($).where($.nature.eq(nature), $.enabled.isTrue()).orderBy($.name.asc()).<ExtensionPoint>list($).stream()
                .filter(ep -> ep.getEvents().contains(event) && matches(ep, filter))
                .collect(Collectors.toList());
        return new ExtensionPointAccessorImpl(event, extensionPoints);
    }

    @Override
    public ExtensionPoint newEntity(final ExtensionPointNature nature) {
        final ExtensionPoint extensionPoint;
        // Chooses the entity subclass by nature, and any nature not listed falls to
        // UserExtensionPoint.
        switch (nature) {
            case AD:
                extensionPoint = new AdExtensionPoint();
                break;
            case AGREEMENT:
                extensionPoint = new AgreementExtensionPoint();
                break;
            case AUTHORIZATION:
                extensionPoint = new AuthorizationExtensionPoint();
                break;
            case IMPORT:
                extensionPoint = new ImportExtensionPoint();
                break;
            case PHONE:
                extensionPoint = new PhoneExtensionPoint();
                break;
            case RECORD:
                extensionPoint = new RecordExtensionPoint();
                break;
            case TRANSACTION:
                extensionPoint = new TransactionExtensionPoint();
                break;
            case TRANSFER:
                extensionPoint = new TransferExtensionPoint();
                break;
            case USER_ADDRESS:
                extensionPoint = new UserAddressExtensionPoint();
                break;
            case VOUCHER:
                extensionPoint = new VoucherExtensionPoint();
                break;
            default:
                extensionPoint = new UserExtensionPoint();
                break;
        }
        // Nature and enabled are set after the switch, so every new point, whatever its subclass,
        // starts enabled.
        extensionPoint.setNature(nature);
        extensionPoint.setEnabled(true);
        return extensionPoint;
    }

    @Override
    protected ExtensionPointData getData(final ExtensionPoint extensionPoint) {
        final ExtensionPointData data;
        // Each nature gets a data subclass carrying the choices its form needs, all ordered by
        // name.
        switch (extensionPoint.getNature()) {
            case AGREEMENT:
                final AgreementExtensionPointData agreementData = new AgreementExtensionPointData();
                agreementData.setGroups(listGroups());
                final QAgreement a = QAgreement.agreement;
                agreementData.setAgreements(conversionHandler.convertList(AgreementVO.class, from(a).orderBy(a.name.asc()).list(a)));
                data = agreementData;
                break;
            case RECORD:
                final RecordExtensionPointData recordData = new RecordExtensionPointData();
                recordData.setGroups(listGroups());
                final QRecordType rt = QRecordType.recordType;
                recordData.setRecordTypes(conversionHandler.convertList(RecordTypeVO.class, from(rt).orderBy(rt.name.asc()).list(rt)));
                data = recordData;
                break;
            case TRANSACTION:
            // These three natures share one data type holding only the transfer types.
            case TRANSFER:
            case AUTHORIZATION:
                final ExtensionPointWithTransferTypeData transferTypeData = new ExtensionPointWithTransferTypeData();
                final QTransferType tt = QTransferType.transferType;
                transferTypeData.setTransferTypes(conversionHandler.convertList(TransferTypeVO.class, from(tt).orderBy(tt.name.asc()).list(tt)));
                data = transferTypeData;
                break;
            case VOUCHER:
                final VoucherExtensionPointData voucherData = new VoucherExtensionPointData();
                final QVoucherConfiguration vc = QVoucherConfiguration.voucherConfiguration;
                voucherData.setVoucherConfigurations(conversionHandler.convertList(VoucherConfigurationVO.class, from(vc).orderBy(vc.name.asc()).list(vc)));
                data = voucherData;
                break;
            case IMPORT:
                final ImportExtensionPointData importData = new ImportExtensionPointData();
                // Offers every ImportType constant rather than a query result.
                importData.setImportTypes(Arrays.asList(ImportType.values()));
                data = importData;
                break;
            // AD, PHONE, USER_ADDRESS and any other unlisted nature get only the group list.
            default:
                final ExtensionPointWithGroupData groupData = new ExtensionPointWithGroupData();
                groupData.setGroups(listGroups());
                data = groupData;
                break;
        }
        // These common fields are set after the switch, so every branch receives them.
        data.setDto(toDTO(extensionPoint));
        data.setNature(extensionPoint.getNature());
        // Only scripts of type EXTENSION_POINT are offered.
        data.setScripts(conversionHandler.convertList(CustomScriptVO.class, customScriptService.listByType(ScriptType.EXTENSION_POINT)));
        return data;
    }

    @Override
    protected void registerNetworkMappings(final NetworkPathRegistry networkPathRegistry) {
        networkPathRegistry.register($.network());
    }

    @Override
    protected Validator resolveValidator(final ExtensionPointDTO dto) {
        // Script and events are both required. Events is read through a Spring BeanWrapperImpl by
        // the property name "events", so it works for any DTO subclass with that getter and throws
        // a Spring bean exception if the property cannot be read.
        final Validator validator = new Validator();
        validator.property(ExtensionPointDTO.SCRIPT, SystemKeys.ExtensionPoints.SCRIPT).required();
        validator.property(new BasePropertyAccess() {
            @Override
            public Object get(final Object bean) {
                return new BeanWrapperImpl(bean).getPropertyValue("events");
            }

            @Override
            public String getPropertyName() {
                return "events";
            }
        }, SystemKeys.ExtensionPoints.EVENTS).required();
        return validator;
    }

    @Override
    protected BidiMap<Class<? extends ExtensionPoint>, Class<? extends ExtensionPointDTO>> subClassMappings() {
        // Returns the shared static map itself.
        return MAPPINGS;
    }

    private List<BasicGroupVO> listGroups() {
        final QBasicGroup g = QBasicGroup.basicGroup;
        // Used for every nature that filters by group.
        return conversionHandler.convertList(BasicGroupVO.class, from(g).orderBy(g.name.asc()).list(g));
    }

    /**
     * Returns whether the extension point applies to the context of the filter
     */
    private boolean matches(final ExtensionPoint extensionPoint, final ExtensionPointFilter filter) {
        // Each branch requires the filter's id to appear in the point's configured collection. For
        // example, groups {1, 2} with filter group 2 match, but group 3 does not. AGREEMENT and
        // RECORD need both of their checks to pass.
        switch (extensionPoint.getNature()) {
            case AGREEMENT:
                final AgreementExtensionPoint agreementExtensionPoint = (AgreementExtensionPoint) extensionPoint;
                return containsId(agreementExtensionPoint.getGroups(), filter.ensureGroupId())
                        && containsId(agreementExtensionPoint.getAgreements(), filter.ensureAgreementId());
            case RECORD:
                final RecordExtensionPoint recordExtensionPoint = (RecordExtensionPoint) extensionPoint;
                return containsId(recordExtensionPoint.getGroups(), filter.ensureGroupId())
                        && containsId(recordExtensionPoint.getRecordTypes(), filter.ensureRecordTypeId());
            case TRANSACTION:
                return containsId(((TransactionExtensionPoint) extensionPoint).getTransferTypes(), filter.ensureTransferTypeId());
            case TRANSFER:
                return containsId(((TransferExtensionPoint) extensionPoint).getTransferTypes(), filter.ensureTransferTypeId());
            case AUTHORIZATION:
                return containsId(((AuthorizationExtensionPoint) extensionPoint).getTransferTypes(), filter.ensureTransferTypeId());
            case VOUCHER:
                return containsId(((VoucherExtensionPoint) extensionPoint).getVoucherConfigurations(), filter.ensureVoucherConfigurationId());
            case IMPORT:
                // Unlike the other branches, this one compares enum values rather than entity ids.
                return ((ImportExtensionPoint) extensionPoint).getImportTypes().contains(filter.ensureImportType());
            default:
                // The cast requires every unlisted nature to map to an ExtensionPointWithGroup
                // subclass; otherwise it throws ClassCastException.
                return containsId(((ExtensionPointWithGroup) extensionPoint).getGroups(), filter.ensureGroupId());
        }
    }

    private static boolean containsId(final Collection<? extends SimpleEntity> entities, final Long id) {
        // An empty collection gives false, so a point with nothing selected never matches. A null
        // id throws NullPointerException.
        return entities.stream().anyMatch(e -> id.equals(e.getId()));
    }

    /**
     * Returns the nature of the extension points of the given event, after its class name: for example, the events of
     * UserAddressExtensionPointEvent are of USER_ADDRESS
     */
    private static ExtensionPointNature natureOf(final ExtensionPointEvent event) {
        // Strips the "ExtensionPointEvent" suffix from the event's simple class name, for example
        // "UserAddressExtensionPointEvent" becomes "UserAddress".
        final String name = StringHelper.removeEnd(event.getClass().getSimpleName(), "ExtensionPointEvent");
        final StringBuilder constant = new StringBuilder();
        for (int i = 0; i < name.length(); i++) {
            final char c = name.charAt(i);
            // Puts an underscore before each uppercase letter except the first, then uppercases
            // all of them: "UserAddress" gives "USER_ADDRESS". Consecutive capitals each get one,
            // so "AB" gives "A_B".
            if (i > 0 && Character.isUpperCase(c)) {
                constant.append('_');
            }
            constant.append(Character.toUpperCase(c));
        }
        return ExtensionPointNature.valueOf(constant.toString());
    }
}
