package org.alnovel.server.rest.helpers;

import java.net.URI;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.apache.commons.lang3.StringUtils;
import org.alnovel.impl.InvocationContext;
import org.alnovel.impl.access.SessionData;
import org.alnovel.model.Availability;
import org.alnovel.model.QueryParameters;
import org.alnovel.model.system.exportformats.ExportFormatVO;
import org.alnovel.model.system.fields.CustomFieldDetailedVO;
import org.alnovel.model.system.fields.CustomFieldVO;
import org.alnovel.model.system.fields.CustomFieldValueDTO;
import org.alnovel.model.system.fields.CustomFieldValueVO;
import org.alnovel.model.system.images.ImageSize;
import org.alnovel.model.utils.AdminMainMenu;
import org.alnovel.model.utils.DatePeriodDTO;
import org.alnovel.model.utils.DecimalRangeDTO;
import org.alnovel.model.utils.ModelHelper;
import org.alnovel.model.utils.NotificationLevel;
import org.alnovel.model.utils.ProfileManagementSection;
import org.alnovel.model.utils.SendMedium;
import org.alnovel.model.utils.TimeIntervalDTO;
import org.alnovel.model.utils.UserMainMenu;
import org.alnovel.server.rest.model.AdminMenuEnum;
import org.alnovel.server.rest.model.AvailabilityEnum;
import org.alnovel.server.rest.model.CustomFieldDetailed;
import org.alnovel.server.rest.model.CustomFieldValue;
import org.alnovel.server.rest.model.DatePeriod;
import org.alnovel.server.rest.model.DecimalRange;
import org.alnovel.server.rest.model.Entity;
import org.alnovel.server.rest.model.EntityReference;
import org.alnovel.server.rest.model.ExportFormat;
import org.alnovel.server.rest.model.ImageSizeEnum;
import org.alnovel.server.rest.model.InternalNamedEntity;
import org.alnovel.server.rest.model.NamedEntity;
import org.alnovel.server.rest.model.NotificationLevelEnum;
import org.alnovel.server.rest.model.QueryFilters;
import org.alnovel.server.rest.model.SendMediumEnum;
import org.alnovel.server.rest.model.TimeFieldEnum;
import org.alnovel.server.rest.model.TimeInterval;
import org.alnovel.server.rest.model.UserMenuEnum;
import org.alnovel.server.rest.model.UserProfileSectionEnum;
import org.alnovel.server.rest.model.VersionedEntityReference;
import org.alnovel.server.utils.ClassHelper;
import org.alnovel.server.utils.ServletHelper;
import org.alnovel.utils.DateTime;
import org.springframework.beans.BeanWrapper;
import org.springframework.beans.BeanWrapperImpl;
import org.springframework.stereotype.Component;

/**
 * Functions shared by the REST helpers: ids, entity references, queries, periods, enums and URLs
 */
@Component
public class ApiHelper {

    /**
     * Returns the REST id of the given internal id, or null
     */
    public static String toId(final Long id) {
        return id == null ? null : id.toString();
    }

    /**
     * Returns the internal id of the given REST id, or null when blank. Throws
     * {@link NumberFormatException} when it isn't a number.
     */
    public Long fromId(final String id) {
        return StringUtils.isBlank(id) ? null : Long.valueOf(id.trim());
    }

    /**
     * Returns whether the current request is made by a guest
     */
    public boolean isGuest() {
        final SessionData sessionData = InvocationContext.getSessionData();
        return sessionData == null || sessionData.isGuest();
    }

    /**
     * Returns a new REST entity of the given type, with the id of the given object and, when the type
     * has them, its name and internal name. A null object gives null.
     */
    public <T extends Entity> T newEntity(final Class<T> type, final Object vo) {
        if (vo == null) {
            return null;
        }
        final T entity = ClassHelper.instantiate(type);
        final BeanWrapper source = new BeanWrapperImpl(vo);
        entity.setId(toId((Long) read(source, "id")));
        if (entity instanceof NamedEntity) {
            ((NamedEntity) entity).setName((String) read(source, "name"));
        }
        if (entity instanceof InternalNamedEntity) {
            ((InternalNamedEntity) entity).setInternalName((String) read(source, "internalName"));
        }
        return entity;
    }

    /**
     * Returns a new query of the given type on the given page
     */
    public <Q extends QueryParameters> Q newQuery(final Class<Q> type, final Integer page, final Integer pageSize, final Boolean skipTotalCount) {
        final Q query = ClassHelper.instantiate(type);
        query.setCurrentPage(page);
        query.setPageSize(pageSize);
        query.setSkipTotalCount(Boolean.TRUE.equals(skipTotalCount));
        return query;
    }

    /**
     * Returns a new query of the given type on the page of the given filters
     */
    public <Q extends QueryParameters> Q newQuery(final Class<Q> type, final QueryFilters filters) {
        return newQuery(type, filters.getPage(), filters.getPageSize(), filters.getSkipTotalCount());
    }

    /**
     * Returns new REST filters of the given type, on the page of the given query
     */
    public <F extends QueryFilters> F newQueryFilters(final Class<F> type, final QueryParameters query) {
        final F filters = ClassHelper.instantiate(type);
        filters.setPage(query.getCurrentPage());
        filters.setPageSize(query.getPageSize());
        filters.setSkipTotalCount(query.isSkipTotalCount());
        return filters;
    }

    public AdminMenuEnum toAdminMenuEnum(final AdminMainMenu menu) {
        return byName(menu, AdminMenuEnum.class);
    }

    /**
     * Returns the availability of something which may be enabled and required
     */
    public AvailabilityEnum toAvailability(final boolean enabled, final boolean required) {
        return !enabled ? AvailabilityEnum.DISABLED : required ? AvailabilityEnum.REQUIRED : AvailabilityEnum.OPTIONAL;
    }

    public AvailabilityEnum toAvailabilityEnum(final Availability availability) {
        return byName(availability, AvailabilityEnum.class);
    }

    public CustomFieldDetailed toCustomFieldDetailed(final CustomFieldDetailedVO vo) {
        final CustomFieldDetailed field = newEntity(CustomFieldDetailed.class, vo);
        if (field != null) {
            field.setRequired(vo.isRequired());
            field.setInformationText(vo.getInformationText());
        }
        return field;
    }

    /**
     * Returns the custom field values given as text, keyed by the internal name or id of the field
     */
    public List<CustomFieldValueDTO> toCustomFieldValuesDTO(final Map<String, String> values) {
        final List<CustomFieldValueDTO> result = new ArrayList<>();
        if (values != null) {
            values.forEach((field, value) -> {
                final CustomFieldValueDTO dto = new CustomFieldValueDTO();
                dto.setField(ModelHelper.voFromString(CustomFieldVO.class, field));
                dto.setReferenceValue(value);
                result.add(dto);
            });
        }
        return result;
    }

    /**
     * Returns the custom field values, each with its field and its value as text
     */
    public List<CustomFieldValue> toCustomFieldValuesList(final List<? extends CustomFieldValueVO> values) {
        final List<CustomFieldValue> result = new ArrayList<>();
        if (values != null) {
            for (final CustomFieldValueVO vo : values) {
                final CustomFieldValue value = new CustomFieldValue();
                value.setField(toReference(vo.getField()));
                value.setValue(vo.getStringValue());
                result.add(value);
            }
        }
        return result;
    }

    public DatePeriod toDatePeriod(final DatePeriodDTO period) {
        return period == null ? null : toDatePeriod(period.getBegin(), period.getEnd());
    }

    public DatePeriod toDatePeriod(final DateTime begin, final DateTime end) {
        if (begin == null && end == null) {
            return null;
        }
        final DatePeriod period = new DatePeriod();
        period.setBegin(begin);
        period.setEnd(end);
        return period;
    }

    /**
     * Returns the period given as a list of its begin and end, either of them null
     */
    public DatePeriodDTO toDatePeriodDTO(final List<DateTime> period) {
        if (period == null || period.isEmpty()) {
            return null;
        }
        final DatePeriodDTO dto = new DatePeriodDTO();
        dto.setBegin(period.get(0));
        dto.setEnd(period.size() > 1 ? period.get(1) : null);
        return dto;
    }

    public DecimalRange toDecimalRange(final DecimalRangeDTO dto) {
        if (dto == null) {
            return null;
        }
        final DecimalRange range = new DecimalRange();
        range.setMin(dto.getMin());
        range.setMax(dto.getMax());
        return range;
    }

    public DecimalRangeDTO toDecimalRangeDTO(final DecimalRange range) {
        if (range == null) {
            return null;
        }
        final DecimalRangeDTO dto = new DecimalRangeDTO();
        dto.setMin(range.getMin());
        dto.setMax(range.getMax());
        return dto;
    }

    public ExportFormat toExportFormat(final ExportFormatVO vo) {
        final ExportFormat format = newEntity(ExportFormat.class, vo);
        if (format != null) {
            format.setContentType(vo.getContentType());
        }
        return format;
    }

    /**
     * Returns a period as the list of its begin and end, as query filters have it
     */
    public List<DateTime> toFilter(final DatePeriodDTO period) {
        return period == null ? null : Arrays.asList(period.getBegin(), period.getEnd());
    }

    public ImageSize toImageSize(final ImageSizeEnum size) {
        return byName(size, ImageSize.class);
    }

    public NotificationLevelEnum toNotificationLevelEnum(final NotificationLevel level) {
        return byName(level, NotificationLevelEnum.class);
    }

    /**
     * Returns a reference to the given object: its id, name and internal name
     */
    public EntityReference toReference(final Object vo) {
        return newEntity(EntityReference.class, vo);
    }

    public SendMedium toSendMedium(final SendMediumEnum medium) {
        return byName(medium, SendMedium.class);
    }

    public SendMediumEnum toSendMediumEnum(final SendMedium medium) {
        return byName(medium, SendMediumEnum.class);
    }

    public TimeInterval toTimeInterval(final TimeIntervalDTO dto) {
        if (dto == null) {
            return null;
        }
        final TimeInterval interval = new TimeInterval();
        interval.setAmount(dto.getAmount());
        interval.setField(byName(dto.getField(), TimeFieldEnum.class));
        return interval;
    }

    public UserMenuEnum toUserMenuEnum(final UserMainMenu menu) {
        return byName(menu, UserMenuEnum.class);
    }

    public UserProfileSectionEnum toUserProfileSectionEnum(final ProfileManagementSection section) {
        return byName(section, UserProfileSectionEnum.class);
    }

    /**
     * Returns a reference to the given object with its version, by which clients know whether their
     * cached copy is up to date
     */
    public VersionedEntityReference toVersioned(final Object vo, final Integer version) {
        final VersionedEntityReference reference = newEntity(VersionedEntityReference.class, vo);
        if (reference != null) {
            reference.setVersion(version);
        }
        return reference;
    }

    /**
     * Returns the URI of the REST API resource with the given path parts
     */
    public URI uriFromApi(final String... parts) {
        return URI.create(urlFromApi(parts));
    }

    /**
     * Returns the URL of the REST API resource with the given path parts
     */
    public String urlFromApi(final String... parts) {
        return url("api", Arrays.asList(parts));
    }

    /**
     * Returns the URL of the content with the given path parts
     */
    public String urlFromContent(final List<String> parts) {
        return url("content", parts);
    }

    /**
     * Returns the constant of the given enum type with the same name as the given one, or null
     */
    public static <E extends Enum<E>> E byName(final Enum<?> value, final Class<E> type) {
        if (value != null) {
            for (final E constant : type.getEnumConstants()) {
                if (constant.name().equals(value.name())) {
                    return constant;
                }
            }
        }
        return null;
    }

    private static Object read(final BeanWrapper source, final String property) {
        return source.isReadableProperty(property) ? source.getPropertyValue(property) : null;
    }

    private String url(final String root, final List<String> parts) {
        final String path = parts.stream().map(p -> StringUtils.strip(p, "/")).collect(Collectors.joining("/"));
        return StringUtils.removeEnd(ServletHelper.getRequestData().getBaseUrl(), "/") + "/" + root + "/" + path;
    }
}
