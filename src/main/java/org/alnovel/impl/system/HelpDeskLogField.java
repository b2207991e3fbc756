/*
 * Defines the initial custom fields of a help desk log record type: contact channel, severity,
 * description, status and resolution date. Each constant fixes whether the field appears in lists
 * and searches, its data type, input control, size, value matching and, for single selection
 * fields, the options offered. The private Options enum supplies those options, each carrying the
 * message key for its label, while getMessageKey gives each field its own label key.
 */
package org.alnovel.impl.system;

import org.alnovel.model.general.GeneralKeys.InitialData;
import org.alnovel.model.system.fields.CustomFieldControl;
import org.alnovel.model.system.fields.CustomFieldSize;
import org.alnovel.model.system.fields.CustomFieldType;
import org.alnovel.model.system.fields.ValueMatch;
import org.alnovel.model.system.networks.InitialCustomField;
import org.alnovel.utils.HasMessageKey;
import org.alnovel.utils.MessageKey;

public enum HelpDeskLogField implements InitialCustomField {

	/**
	 * Constructor arguments in order are showInList, showInSearch, type, control, size,
	 * valueMatch, then the option values; selection fields pass null for size and value match.
	 */
	CONTACT_VIA(false, false, CustomFieldType.SINGLE_SELECTION, CustomFieldControl.SINGLE_SELECTION, null, null,
			Options.CONTACT_VIA_OFFICE, Options.CONTACT_VIA_PHONE, Options.CONTACT_VIA_CHAT, Options.CONTACT_VIA_EMAIL,
			Options.CONTACT_VIA_OTHER), SEVERITY(false, true, CustomFieldType.SINGLE_SELECTION,
					CustomFieldControl.SINGLE_SELECTION,
					null, null, Options.SEVERITY_CRITICAL, Options.SEVERITY_HIGH, Options.SEVERITY_NORMAL,
					Options.SEVERITY_LOW),
	/**
	 * DESCRIPTION passes no options, so its varargs array is empty rather than null.
	 */
	DESCRIPTION(false, false, CustomFieldType.TEXT, CustomFieldControl.TEXTAREA, CustomFieldSize.FULL,
			ValueMatch.TEXT), STATUS(true, true, CustomFieldType.SINGLE_SELECTION, CustomFieldControl.SINGLE_SELECTION,
					null,
					null, Options.STATUS_OPEN, Options.STATUS_RESOLVED, Options.STATUS_FEEDBACK_REQUESTED,
					Options.STATUS_CANCELED),
	/**
	 * RESOLUTION_DATE has no value match and no options.
	 */
	RESOLUTION_DATE(false, true, CustomFieldType.DATE, CustomFieldControl.TEXT, CustomFieldSize.MEDIUM, null);

	/**
	 * Option values for the selection fields; each returns the message key used as its display
	 * label.
	 */
	private enum Options implements HasMessageKey {
		CONTACT_VIA_OFFICE(InitialData.RECORD_TYPE_HELP_DESK_LOG_CONTACT_VIA_OFFICE),
		CONTACT_VIA_PHONE(InitialData.RECORD_TYPE_HELP_DESK_LOG_CONTACT_VIA_PHONE),
		CONTACT_VIA_CHAT(InitialData.RECORD_TYPE_HELP_DESK_LOG_CONTACT_VIA_CHAT),
		CONTACT_VIA_EMAIL(InitialData.RECORD_TYPE_HELP_DESK_LOG_CONTACT_VIA_EMAIL),
		CONTACT_VIA_OTHER(InitialData.RECORD_TYPE_HELP_DESK_LOG_CONTACT_VIA_OTHER),
		SEVERITY_CRITICAL(InitialData.RECORD_TYPE_HELP_DESK_LOG_SEVERITY_CRITICAL),
		SEVERITY_HIGH(InitialData.RECORD_TYPE_HELP_DESK_LOG_SEVERITY_HIGH),
		SEVERITY_NORMAL(InitialData.RECORD_TYPE_HELP_DESK_LOG_SEVERITY_NORMAL),
		SEVERITY_LOW(InitialData.RECORD_TYPE_HELP_DESK_LOG_SEVERITY_LOW),
		STATUS_OPEN(InitialData.RECORD_TYPE_HELP_DESK_LOG_STATUS_OPEN),
		STATUS_RESOLVED(InitialData.RECORD_TYPE_HELP_DESK_LOG_STATUS_RESOLVED),
		STATUS_FEEDBACK_REQUESTED(InitialData.RECORD_TYPE_HELP_DESK_LOG_STATUS_FEEDBACK_REQUESTED),
		STATUS_CANCELED(InitialData.RECORD_TYPE_HELP_DESK_LOG_STATUS_CANCELED);

		private MessageKey key;

		private Options(final MessageKey key) {
			this.key = key;
		}

		@Override
		public MessageKey getMessageKey() {
			return key;
		}
	}

	private final boolean showInList;
	private final boolean showInSearch;
	private final CustomFieldType type;
	private final CustomFieldControl control;
	private final CustomFieldSize size;
	private final ValueMatch valueMatch;
	/**
	 * Holds the options in declaration order, or an empty array for fields without options.
	 * getEnumeratedValues hands out this same array, so callers must not modify it.
	 */
	private final Enum<?>[] enumeratedValues;

	private HelpDeskLogField(final boolean showInList, final boolean showInSearch, final CustomFieldType type,
			final CustomFieldControl control,
			final CustomFieldSize size, final ValueMatch valueMatch, final Enum<?>... values) {
		this.showInList = showInList;
		this.showInSearch = showInSearch;
		this.type = type;
		this.control = control;
		this.size = size;
		this.valueMatch = valueMatch;
		this.enumeratedValues = values;
	}

	@Override
	public CustomFieldControl getControl() {
		return control;
	}

	@Override
	public Enum<?>[] getEnumeratedValues() {
		return enumeratedValues;
	}

	@Override
	public MessageKey getMessageKey() {
		// Every constant has a case, so the trailing null is reached only if a constant is added
		// without a matching case here.
		switch (this) {
			case CONTACT_VIA:
				return InitialData.RECORD_TYPE_HELP_DESK_LOG_CONTACT_VIA;
			case SEVERITY:
				return InitialData.RECORD_TYPE_HELP_DESK_LOG_SEVERITY;
			case DESCRIPTION:
				return InitialData.RECORD_TYPE_HELP_DESK_LOG_DESCRIPTION;
			case STATUS:
				return InitialData.RECORD_TYPE_HELP_DESK_LOG_STATUS;
			case RESOLUTION_DATE:
				return InitialData.RECORD_TYPE_HELP_DESK_LOG_RESOLUTION_DATE;
		}
		return null;
	}

	@Override
	public CustomFieldSize getSize() {
		return size;
	}

	@Override
	public CustomFieldType getType() {
		return type;
	}

	public boolean isShowInList() {
		return showInList;
	}

	public boolean isShowInSearch() {
		return showInSearch;
	}

	@Override
	public ValueMatch valueMatch() {
		return valueMatch;
	}
}
