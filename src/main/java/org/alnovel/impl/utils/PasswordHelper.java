package org.alnovel.impl.utils;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Random;

import org.apache.commons.lang3.StringUtils;
import org.alnovel.entities.access.PasswordType;
import org.alnovel.model.ValidationException;
import org.alnovel.model.access.passwordtypes.PasswordInputMethod;
import org.alnovel.utils.CollectionHelper;
import org.alnovel.utils.ObjectHelper;
import org.alnovel.utils.StringHelper;

/**
 * Helper for password operations
 *
 */
public class PasswordHelper {

	public final static String SPLIT_SEQUENCE_SEPARATOR = ",";
	public final static String SPLIT_PASSWORD_SEPARATOR = "|";
	public final static int SPLIT_PASSWORD_LENGTH = 4;

	/**
	 * Generate the set of button sequences for the VK of the password
	 * @param passwordType
	 * @param password
	 * @return
	 */
	public static List<String> generateVirtualKeyboardSequence(final PasswordType passwordType, final String password) {
		if (passwordType.getInputMethod() != PasswordInputMethod.VIRTUAL_KEYBOARD) {
			return null;
		}
		final int maxLength = passwordType.getLength().getMax();
		final String possibleCharacters = passwordType.getPossibleCharacters();
		// When no value is configured, each button shows one character.
		final int charactersPerButton = ObjectHelper.defaultValue(passwordType.getCharactersPerButton(), 1);
		final int buttons = passwordType.getNumberOfButtons();
		// For example, 4 buttons with 2 characters each give 8 characters per password position.
		final int charactersPerSequence = buttons * charactersPerButton;

		final Random rng = new SecureRandom();

		final StringBuilder oneButtonSequence = new StringBuilder(charactersPerButton);
		final List<String> valuePerButton = new ArrayList<String>(maxLength);
		final StringBuilder allButtonsPossibilities = new StringBuilder(possibleCharacters);
		final StringBuilder charactersForSequence = new StringBuilder(possibleCharacters.length());
		// Always builds maxLength sequences whatever the password length. Positions past the end
		// of the password get random characters only, through the catch below.
		for (int i = 0; i < maxLength; i++) {

			charactersForSequence.setLength(0);
			// When there are fewer possible characters than slots, shuffled copies are appended,
			// so a character may appear on several buttons. The excess is cut off next.
			while (charactersForSequence.length() < charactersPerSequence) {
				StringHelper.shuffle(allButtonsPossibilities, rng);
				charactersForSequence.append(allButtonsPossibilities);
			}
			charactersForSequence.setLength(charactersPerSequence);

			// Set a character of the password to be one of the possibilities at
			// the corresponding position
			if (password != null) {
				try {
					final char expected = password.charAt(i);
					if (charactersForSequence.indexOf(String.valueOf(expected)) < 0) {
						// Ensures the password character can be typed at this position by
						// overwriting one random slot. For example, "ABCDEFGH" with expected 'x'
						// may become "ABCxEFGH".
						charactersForSequence.setCharAt(rng.nextInt(charactersPerSequence), expected);
					}
				} catch (final StringIndexOutOfBoundsException e) {
					// Don't add the character
				}
			}

			int charIndex = 0;
			final List<String> buttonValues = new ArrayList<String>(buttons);
			for (int button = 0; button < buttons; button++) {
				oneButtonSequence.setLength(0);
				for (int character = 0; character < charactersPerButton; character++) {
					oneButtonSequence.append(charactersForSequence.charAt(charIndex++));
				}
				buttonValues.add(oneButtonSequence.toString());
			}
			// Buttons are joined with "|". For example, 4 buttons of 2 characters give
			// "ab|cd|ef|gh".
			valuePerButton.add(CollectionHelper.join(buttonValues, SPLIT_PASSWORD_SEPARATOR));
		}
		return valuePerButton;
	}

	/**
	 * Checks if a password is too obvious to be used. Considered too obvious are
	 * "12345", "aaaa", those shorter than 2 characters, or those present in the disallowed collection
	 * @param disallowed
	 * @return
	 * @throws ValidationException
	 */
	public static boolean isTooObvious(final String password, final Collection<String> disallowed) throws ValidationException {
		// password must not be null. A disallowed entry must match it exactly, and a one-character
		// or empty password is always rejected.
		boolean dissallowed = CollectionHelper.orEmpty(disallowed).contains(password) || password.length() < 2;
		boolean identical = true;
		boolean increasing = true;
		if (!dissallowed) {
			final char[] chars = password.toCharArray();
			// Stops as soon as the password is neither all identical nor strictly increasing.
			for (int i = 1; i < chars.length && (increasing || identical); i++) {
				// A sequence is where each character is the previous one plus 1, like abc or 1234
				if (increasing && (chars[i] - chars[i - 1]) != 1) {
					increasing = false;
				}
				if (identical && chars[i] != chars[i - 1]) {
					identical = false;
				}
			}
			dissallowed = identical || increasing;
		}
		return dissallowed;
	}

	/**
	 * Transforms the VK sequences, as from a form input, to a DTO
	 * @param virtualKeyboardText
	 * @return
	 */
	public static List<String> toVirtualKeyboardSequences(final String virtualKeyboardText) {
		// A blank input yields null, not an empty list.
		return StringHelper.isBlank(virtualKeyboardText) ? null : StringHelper.splitTrimming(virtualKeyboardText,
				SPLIT_SEQUENCE_SEPARATOR);
	}

	/**
	 * Transforms the VK sequences, as from a DTO, to a form input
	 * @param virtualKeyboardSequences
	 * @return
	 */
	public static String toVirtualKeyboardText(final List<String> virtualKeyboardSequences) {
		// A null or empty list yields null, not an empty string.
		return CollectionHelper.isEmpty(virtualKeyboardSequences) ? null : StringUtils.join(virtualKeyboardSequences,
				SPLIT_SEQUENCE_SEPARATOR);
	}

}
