package org.alnovel.impl.utils;

import static com.google.i18n.phonenumbers.PhoneNumberUtil.PhoneNumberFormat.INTERNATIONAL;
import static com.google.i18n.phonenumbers.PhoneNumberUtil.PhoneNumberFormat.NATIONAL;

import com.google.i18n.phonenumbers.NumberParseException;
import com.google.i18n.phonenumbers.NumberParseException.ErrorType;
import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.google.i18n.phonenumbers.PhoneNumberUtil.PhoneNumberFormat;
import com.google.i18n.phonenumbers.PhoneNumberUtil.PhoneNumberType;
import com.google.i18n.phonenumbers.Phonenumber.PhoneNumber;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.alnovel.entities.users.Phone;
import org.alnovel.impl.system.ConfigurationAccessor;
import org.alnovel.model.users.phones.PhoneNature;
import org.alnovel.utils.ObjectHelper;

/**
 * Helper class to work with phone numbers
 *
 */
public class PhoneNumberHelper {

	/**
	 * Maps country codes which have no phone region of their own to the region used for their phone numbers
	 */
	private static final Map<String, String> COUNTRY_TO_REGION_MAP;
	static {
		// Country codes without a phone region of their own map to a region the library knows.
		// Codes not listed here are passed through unchanged by toRegionCode.
		Map<String, String> map = new HashMap<String, String>();
		map.put("AN", "BQ"); // Dutch caribbean countries: AN / BQ
		map.put("AQ", "NF"); // Antarctica: AQ / NF
		map.put("BU", "MM"); // Burma (old Burma): BU / MM
		map.put("BV", "NO"); // Bouvet Island: BV / NO
		map.put("CS", "RS"); // Serbia and Monthenegro: CS / RS
		map.put("GS", "FK"); // South Georgia and South Sandwich Islands: GS / FK
		map.put("HM", "NF"); // Heard Island and McDonald Islands: HM / NF
		map.put("PN", "NZ"); // Pitcairn: PN / NZ
		map.put("TF", "MQ"); // French Southern Territories: TF / MQ
		map.put("TP", "TL"); // East Timor: TP / TL
		map.put("UM", "US"); // United States Minor Outlying Islands: UM / US
		map.put("YU", "HR"); // Yugoslavia (old Yugoslavia): YU / HR
		COUNTRY_TO_REGION_MAP = Collections.unmodifiableMap(map);
	}

	/**
	 * Format the models {@link Phone}
	 * @param number
	 * @param international
	 * @return
	 */
	public static String format(final Phone number, final boolean international) {
		// A null region means the normalized number must carry its leading "+" country code to
		// parse.
		return number == null ? null : format(number.getNormalizedNumber(), null, international);
	}

	/**
	 * Formats an already parsed phone number
	 */
	public static String format(final PhoneNumber phoneNumber, final boolean international) {
		final PhoneNumberUtil phoneNumberUtil = PhoneNumberUtil.getInstance();
		final PhoneNumberFormat format = international ? INTERNATIONAL : NATIONAL;
		return phoneNumberUtil.format(phoneNumber, format);
	}

	/**
	 * Format a phone number so it can be properly displayed at the models {@link Phone}
	 * @param number
	 * @param international
	 * @return
	 */
	public static String format(final String number, final String country, final boolean international) {
		try {
			final PhoneNumber phoneNumber = parse(number, country);
			return format(phoneNumber, international);
		} catch (final NumberParseException e) {
			// Numbers that fail to parse or are invalid are shown exactly as given.
			return number;
		}
	}

	/**
	 * Format a phone number already normalized in e-164 format.<br>
	 * Will compoute for the format strategy, resort to international if needed
	 */
	public static String formatNormalized(final String normalized, final ConfigurationAccessor configuration) {
		final String country = configuration.getCountry();
		PhoneNumber parsed;
		try {
			parsed = parse(normalized, country);
		} catch (NumberParseException e1) {
			// Return the same as it fail to parse
			return normalized;
		}
		// National format is used only when the configuration does not force international.
		PhoneNumberFormat format = configuration.isAlwaysShowInternationalPhoneNumber() ? INTERNATIONAL : NATIONAL;
		// Check against the configuration it if does not require international format
		if (format == NATIONAL) {
			PhoneNumberUtil util = PhoneNumberUtil.getInstance();
			String region = toRegionCode(country);
			// For example, configuration country "US" gives 1. A number starting "+44" has 44, so
			// it is shown in international format.
			int configIso = util.getCountryCodeForRegion(region);
			int phoneIso = parsed.getCountryCode();
			if (configIso != phoneIso) {
				// The configuration doesn't require international, but this phone number is from other country,
				// so it must show the international format
				format = INTERNATIONAL;
			}
		}
		return format(parsed, format == INTERNATIONAL);
	}

	/**
	 * Find the example number of an specified nature, for the given country
	 * @return
	 */
	public static String getExampleNumber(final PhoneNature nature, final String country, final boolean international) {
		final PhoneNumberUtil phoneNumberUtil = PhoneNumberUtil.getInstance();
		final String region = toRegionCode(country);
		// Any nature other than landline uses mobile example numbers.
		final PhoneNumberType numberType = nature == PhoneNature.LANDLINE ? PhoneNumberType.FIXED_LINE : PhoneNumberType.MOBILE;
		final PhoneNumber exampleNumber = phoneNumberUtil.getExampleNumberForType(region, numberType);
		// Returns null when the library has no example for that region and type.
		return exampleNumber == null ? null : phoneNumberUtil.format(exampleNumber, international ? INTERNATIONAL : PhoneNumberFormat.NATIONAL);
	}

	/**
	 * Checks if a parsed number is of the specified nature
	 */
	public static boolean matchesNature(final PhoneNumber phoneNumber, final PhoneNature nature) {
		final PhoneNumberUtil phoneNumberUtil = PhoneNumberUtil.getInstance();
		final PhoneNumberType actual = phoneNumberUtil.getNumberType(phoneNumber);
		switch (nature) {
			case MOBILE:
				// UNKNOWN and FIXED_LINE_OR_MOBILE count as mobile. Landline accepts everything
				// except plain MOBILE, so those two types match both natures.
				return ObjectHelper.isOneOf(actual, PhoneNumberType.MOBILE, PhoneNumberType.FIXED_LINE_OR_MOBILE,
						PhoneNumberType.UNKNOWN);
			case LANDLINE:
				return actual != PhoneNumberType.MOBILE;
		}
		return false;
	}

	/**
	 * Normalize a number on e-164 format
	 */
	public static String normalize(final PhoneNumber phoneNumber) {
		final PhoneNumberUtil phoneNumberUtil = PhoneNumberUtil.getInstance();
		// Invalid numbers yield null instead of an E.164 string.
		if (!phoneNumberUtil.isValidNumber(phoneNumber)) {
			// Do not normalize invalid numbers
			return null;
		}
		return phoneNumberUtil.format(phoneNumber, PhoneNumberFormat.E164);
	}

	/**
	 * Normalize a number on e-164 format, assuming its of the given country
	 */
	public static String normalize(final String number, final String country) {
		try {
			final PhoneNumber phoneNumber = parse(number, country);
			return normalize(phoneNumber);
		} catch (final NumberParseException e) {
			// Parse failures and invalid numbers both yield null, just as in the overload above.
			return null;
		}
	}

	/**
	 * Parse a number
	 */
	public static PhoneNumber parse(final String number, final String country) throws NumberParseException {
		final PhoneNumberUtil phoneNumberUtil = PhoneNumberUtil.getInstance();
		final String region = PhoneNumberHelper.toRegionCode(country);
		final PhoneNumber result = phoneNumberUtil.parse(number, region);
		// Numbers the library can parse but deems invalid are rejected too, so callers only handle
		// NumberParseException.
		if (!phoneNumberUtil.isValidNumber(result)) {
			throw new NumberParseException(ErrorType.NOT_A_NUMBER, "Invalid number: " + number);
		}
		return result;
	}

	/**
	 * Unmapped codes, including null, are returned as given.
	 */
	private static String toRegionCode(final String country) {
		final String result = COUNTRY_TO_REGION_MAP.get(country);
		return result == null ? country : result;
	}

}
