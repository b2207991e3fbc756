package org.alnovel.client.utils;

import com.google.gwt.safehtml.shared.SafeHtmlUtils;
import com.google.gwt.user.client.ui.Anchor;
import com.google.gwt.user.client.ui.FlowPanel;
import com.google.gwt.user.client.ui.HTML;
import com.google.gwt.user.client.ui.SimplePanel;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.alnovel.client.ui.panels.Form;
import org.alnovel.client.ui.widgets.BaseValueForSearchField;
import org.alnovel.client.ui.widgets.CustomValueField;
import org.alnovel.client.ui.widgets.CustomValueForSearchField;
import org.alnovel.client.ui.widgets.TextField;
import org.alnovel.client.ui.widgets.ThumbnailHolder;
import org.alnovel.model.Bean;
import org.alnovel.model.BeanDataAccessorFactory;
import org.alnovel.model.Property;
import org.alnovel.model.SetProperty;
import org.alnovel.model.general.GeneralKeys;
import org.alnovel.model.system.fields.BaseValueForSearchDTO;
import org.alnovel.model.system.fields.CustomFieldDetailedVO;
import org.alnovel.model.system.fields.CustomFieldType;
import org.alnovel.model.system.fields.CustomFieldVO;
import org.alnovel.model.system.fields.CustomFieldValueDTO;
import org.alnovel.model.system.fields.CustomFieldValueForSearchDTO;
import org.alnovel.model.system.fields.ICustomField;
import org.alnovel.model.system.fields.ICustomFieldValue;
import org.alnovel.model.system.images.ImageSize;
import org.alnovel.model.system.images.ImageVO;
import org.alnovel.model.users.users.AbstractUserQuery;
import org.alnovel.model.users.users.BasicProfileField;
import org.alnovel.model.users.users.BasicProfileFieldValueForSearchDTO;
import org.alnovel.model.users.users.ProfileField;
import org.alnovel.model.users.users.UserWithFieldsVO;
import org.alnovel.model.utils.DateWrapper;
import org.alnovel.model.utils.StoredFileVO;
import org.alnovel.utils.CustomFieldHelper;
import org.alnovel.utils.DateTime;
import org.alnovel.utils.ObjectHelper;
import org.alnovel.utils.StringHelper;

/**
 * Shows, edits and searches custom field values in the pages
 */
public class WebCustomFieldHelper {

    /**
     * A search filter on a basic profile field, as a text or, for the image, whether there is one
     */
    private static class BasicProfileFieldSearchField extends BaseValueForSearchField<BasicProfileFieldValueForSearchDTO> {

        BasicProfileFieldSearchField(final BasicProfileField field, final BasicProfileFieldValueForSearchDTO value) {
            super(Translation.message(field.getMessageKey()), value);
            setName(field.name());
            setEditor(new TextField(), BasicProfileFieldValueForSearchDTO::getStringValue, BasicProfileFieldValueForSearchDTO::setStringValue);
        }
    }

    /**
     * Adds, to the given form, an editor for each of the given custom fields, bound to the value
     * of the field among the form model's custom values, which gets one when it has none
     */
    public static void addFieldsToForm(final List<? extends CustomFieldDetailedVO> fields, final Form<? extends Bean> form) {
        for (final CustomValueField editor : createEditors(fields, form.getModel()).values()) {
            form.add(editor);
        }
    }

    /**
     * Returns an editor for each of the given custom fields, in their order. When an owner is given,
     * each editor is bound to the value of its field among the owner's custom values, which gets
     * one when it has none. Otherwise each edits a new value.
     */
    public static Map<CustomFieldDetailedVO, CustomValueField> createEditors(final List<? extends CustomFieldDetailedVO> fields, final Bean owner) {
        final Map<CustomFieldDetailedVO, CustomValueField> editors = new LinkedHashMap<>();
        if (fields == null) {
            return editors;
        }
        final List<CustomFieldValueDTO> values = customValues(owner);
        for (final CustomFieldDetailedVO field : fields) {
            final CustomValueField editor = new CustomValueField(field);
            if (values != null) {
                editor.bind(CustomFieldHelper.findValueOrNew(field, values));
            }
            editors.put(field, editor);
        }
        return editors;
    }

    /**
     * Returns a search filter for each of the given profile fields, bound to the value of its field
     * among the given property of the query, which holds the values of basic and custom fields
     * alike and gets one when it has none
     */
    public static <Q extends AbstractUserQuery> List<BaseValueForSearchField<? extends BaseValueForSearchDTO>> createProfileFilters(final Q query,
            final SetProperty<BaseValueForSearchDTO, AbstractUserQuery> property, final List<? extends ProfileField> fields) {
        final List<BaseValueForSearchField<? extends BaseValueForSearchDTO>> filters = new ArrayList<>();
        if (fields == null) {
            return filters;
        }
        Set<BaseValueForSearchDTO> values = query.get(property);
        if (values == null) {
            values = new LinkedHashSet<>();
            query.set(property, values);
        }
        for (final ProfileField field : fields) {
            if (field instanceof BasicProfileField) {
                BasicProfileFieldValueForSearchDTO value = null;
                for (final BaseValueForSearchDTO existing : values) {
                    if (existing instanceof BasicProfileFieldValueForSearchDTO && existing.getField() == field) {
                        value = (BasicProfileFieldValueForSearchDTO) existing;
                    }
                }
                if (value == null) {
                    value = new BasicProfileFieldValueForSearchDTO();
                    value.setField((BasicProfileField) field);
                    values.add(value);
                }
                filters.add(new BasicProfileFieldSearchField((BasicProfileField) field, value));
            } else if (field instanceof CustomFieldDetailedVO) {
                final CustomFieldDetailedVO customField = (CustomFieldDetailedVO) field;
                CustomFieldValueForSearchDTO value = null;
                for (final BaseValueForSearchDTO existing : values) {
                    if (existing instanceof CustomFieldValueForSearchDTO && sameField(customField, (CustomFieldValueForSearchDTO) existing)) {
                        value = (CustomFieldValueForSearchDTO) existing;
                    }
                }
                if (value == null) {
                    value = new CustomFieldValueForSearchDTO();
                    value.setField(customField);
                    values.add(value);
                }
                filters.add(new CustomValueForSearchField(customField, value));
            }
        }
        return filters;
    }

    /**
     * Returns a search filter for each of the given custom fields, bound to the value of its field
     * among the given property of the query, which gets one when it has none
     */
    public static <Q extends Bean> List<CustomValueForSearchField> createSearchFilters(final Q query,
            final SetProperty<CustomFieldValueForSearchDTO, ? super Q> property, final List<CustomFieldDetailedVO> fields) {
        @SuppressWarnings("unchecked")
        final SetProperty<CustomFieldValueForSearchDTO, Q> setProperty = (SetProperty<CustomFieldValueForSearchDTO, Q>) property;
        Set<CustomFieldValueForSearchDTO> values = setProperty.get(query);
        if (values == null) {
            values = new LinkedHashSet<>();
            setProperty.set(query, values);
        }
        return createSearchFilters(values, fields);
    }

    /**
     * Formats the given value as a text
     */
    public static String formatCustomFieldValue(final ICustomFieldValue<?, ?> fieldValue) {
        if (fieldValue == null || !(fieldValue.getField() instanceof ICustomField)) {
            return "";
        }
        final ICustomField field = (ICustomField) fieldValue.getField();
        final Object value = CustomFieldHelper.getCustomFieldValue(fieldValue);
        if (value == null) {
            return "";
        }
        final ClientFormatter formatter = ClientFormatter.getInstance();
        switch (field.getType()) {
            case BOOLEAN:
                return Translation.message(Boolean.TRUE.equals(value) ? GeneralKeys.Ui.YES : GeneralKeys.Ui.NO);
            case DATE:
                return value instanceof DateWrapper ? formatter.formatAsDate(toDateTime((DateWrapper) value)) : formatter.format(value);
            case DECIMAL:
                final Integer digits = field instanceof CustomFieldVO ? ((CustomFieldVO) field).getDecimalDigits() : null;
                return formatter.format((BigDecimal) value, digits == null ? 2 : digits);
            case LINKED_ENTITY:
                final Object reference = BeanDataAccessorFactory.Instance.get().get(fieldValue, "referenceValue");
                return reference == null ? String.valueOf(value) : reference.toString();
            default:
                if (value instanceof Collection<?>) {
                    final StringBuilder sb = new StringBuilder();
                    for (final Object element : (Collection<?>) value) {
                        if (sb.length() > 0) {
                            sb.append(", ");
                        }
                        sb.append(formatter.format(element));
                    }
                    return sb.toString();
                }
                return formatter.format(value);
        }
    }

    /**
     * Returns the display of the given user: the first of the given profile fields with a value,
     * or the user's own display
     */
    public static String getDisplay(final UserWithFieldsVO user, final List<? extends ProfileField> fields) {
        if (fields != null) {
            for (final ProfileField field : fields) {
                final String value = getFormattedValue(user, field);
                if (StringHelper.isNotBlank(value)) {
                    return value;
                }
            }
        }
        return user.getDisplay();
    }

    /**
     * Returns the formatted value of the given profile field of the given user
     */
    public static String getFormattedValue(final UserWithFieldsVO user, final ProfileField field) {
        if (field instanceof BasicProfileField) {
            switch ((BasicProfileField) field) {
                case FULL_NAME:
                    return StringHelper.trim(ObjectHelper.defaultValue(user.getName(), ""));
                case LOGIN_NAME:
                    return StringHelper.trim(ObjectHelper.defaultValue(user.getUsername(), ""));
                case EMAIL:
                    return StringHelper.trim(ObjectHelper.defaultValue(user.getEmail(), ""));
                case PHONE:
                    return StringHelper.trim(ObjectHelper.defaultValue(user.getPhone(), ""));
                case ACCOUNT_NUMBER:
                    return StringHelper.trim(ObjectHelper.defaultValue(user.getAccountNumber(), ""));
                case ADDRESS:
                    return user.getAddress() == null ? "" : ClientFormatter.getInstance().format(user.getAddress());
                default:
                    return "";
            }
        } else if (field instanceof ICustomField) {
            return formatCustomFieldValue(CustomFieldHelper.findValue((ICustomField) field, user.getCustomValues()));
        }
        return "";
    }

    /**
     * Returns a panel showing the given value: rich texts as HTML, web addresses as links, images
     * as thumbnails, files as links that download them, other values as text
     */
    public static SimplePanel getViewWidget(final ICustomFieldValue<?, ?> fieldValue) {
        final SimplePanel panel = new SimplePanel();
        panel.setStyleName("customValue");
        if (fieldValue == null || !(fieldValue.getField() instanceof ICustomField)) {
            panel.setWidget(new HTML("&nbsp;"));
            return panel;
        }
        final CustomFieldType type = ((ICustomField) fieldValue.getField()).getType();
        final Object value = CustomFieldHelper.getCustomFieldValue(fieldValue);
        if (type == CustomFieldType.RICH_TEXT && value != null) {
            panel.setWidget(new HTML(value.toString()));
        } else if (type == CustomFieldType.URL && StringHelper.isNotBlank((String) value)) {
            final Anchor link = new Anchor((String) value, (String) value, "_blank");
            panel.setWidget(link);
        } else if (type == CustomFieldType.IMAGE && value instanceof Collection<?>) {
            final FlowPanel images = new FlowPanel();
            for (final Object image : (Collection<?>) value) {
                images.add(new ThumbnailHolder((ImageVO) image, ImageSize.SMALL));
            }
            panel.setWidget(images);
        } else if (type == CustomFieldType.FILE && value instanceof Collection<?>) {
            final FlowPanel files = new FlowPanel();
            for (final Object element : (Collection<?>) value) {
                final StoredFileVO file = (StoredFileVO) element;
                final Anchor link = new Anchor(file.getName());
                link.addClickHandler(event -> {
                    event.preventDefault();
                    ContentHelper.download("downloadFile", "id", file.getId());
                });
                files.add(link);
            }
            panel.setWidget(files);
        } else {
            final String text = formatCustomFieldValue(fieldValue);
            final HTML html = new HTML();
            html.setHTML(StringHelper.isBlank(text) ? "&nbsp;" : EncodeHelper.newLinesToBr(SafeHtmlUtils.htmlEscape(text)));
            panel.setWidget(html);
        }
        return panel;
    }

    /**
     * Returns the date and time at the start of the given date
     */
    @SuppressWarnings("deprecation")
    public static DateTime toDateTime(final DateWrapper wrapper) {
        final Date date = wrapper == null ? null : wrapper.getDate();
        return date == null ? null : new DateTime(date.getYear() + 1900, date.getMonth(), date.getDate(), 0, 0, 0, 0);
    }

    /**
     * Returns the date of the given date and time
     */
    @SuppressWarnings("deprecation")
    public static DateWrapper toDateWrapper(final DateTime dateTime) {
        return dateTime == null ? null : DateWrapper.instance(new Date(dateTime.getYear() - 1900, dateTime.getMonth(), dateTime.getDate()));
    }

    /**
     * Returns a search filter for each of the given custom fields, bound to the value of its field
     * among the given values, which get one when they have none
     */
    public static List<CustomValueForSearchField> createSearchFilters(final Collection<CustomFieldValueForSearchDTO> values,
            final List<CustomFieldDetailedVO> fields) {
        final List<CustomValueForSearchField> filters = new ArrayList<>();
        if (fields == null) {
            return filters;
        }
        for (final CustomFieldDetailedVO field : fields) {
            CustomFieldValueForSearchDTO value = null;
            for (final CustomFieldValueForSearchDTO existing : values) {
                if (sameField(field, existing)) {
                    value = existing;
                }
            }
            if (value == null) {
                value = new CustomFieldValueForSearchDTO();
                value.setField(field);
                values.add(value);
            }
            filters.add(new CustomValueForSearchField(field, value));
        }
        return filters;
    }

    private static boolean sameField(final CustomFieldDetailedVO field, final CustomFieldValueForSearchDTO value) {
        return value.getField() != null && field.getId() != null && field.getId().equals(value.getField().getId());
    }

    @SuppressWarnings("unchecked")
    private static List<CustomFieldValueDTO> customValues(final Bean owner) {
        if (owner == null) {
            return null;
        }
        final Property<Object, Object> property = (Property<Object, Object>) Property.find(owner.getClass(), "customValues");
        if (property == null) {
            return null;
        }
        List<CustomFieldValueDTO> values = (List<CustomFieldValueDTO>) property.get(owner);
        if (values == null) {
            values = new ArrayList<>();
            property.set(owner, values);
        }
        return values;
    }

    private WebCustomFieldHelper() {
    }
}
