/*
 * Decides whether a client address belongs to a stored list and validates and stores such lists.
 * The client address is turned into an unsigned number once and tested against each line. A line
 * is read as a network with prefix bits, a first-last range, a single IP literal, or else a host
 * name that is resolved and compared. isValid applies the same dispatch to check entries, and
 * setInternetAddressList writes the list into an entity property.
 */
package org.alnovel.impl.utils;

import java.math.BigInteger;
import java.net.InetAddress;
import java.util.regex.Pattern;

import org.alnovel.entities.system.InternetAddressList;
import org.alnovel.entities.system.QInternetAddressList;
import org.alnovel.impl.utils.persistence.RawEntityManagerHandler;
import org.alnovel.utils.StringHelper;
import org.springframework.beans.BeanWrapper;
import org.springframework.beans.PropertyAccessorFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Component;

/**
 * Handles lists of internet addresses, such as whitelists: each line holds an address (IPv4 or IPv6), a network in the address/bits form,
 * a range in the first-last form, or a host name
 */
@Component
public class InternetAddressListHandler {

    /**
     * Dot-separated labels of letters and digits, where hyphens may appear inside a label but not
     * at its start or end.
     */
    private static final Pattern HOST_NAME = Pattern.compile("^([a-zA-Z0-9]([a-zA-Z0-9-]*[a-zA-Z0-9])?)(\\.[a-zA-Z0-9]([a-zA-Z0-9-]*[a-zA-Z0-9])?)*$");
    /**
     * Only a character filter for IPv4 and IPv6 literals: it accepts any mix of hex digits, colons
     * and dots, so text passing it can still fail to parse.
     */
    private static final Pattern IP_LITERAL = Pattern.compile("^[0-9a-fA-F:.]+$");

    @Autowired
    @Lazy
    private RawEntityManagerHandler rawEntityManagerHandler;

    /**
     * Returns whether the given address is in the given list. Without a list, no address is.
     */
    public boolean isWhitelisted(final InternetAddressList list, final String address) {
        if (list == null || StringHelper.isBlank(address)) {
            return false;
        }
        final BigInteger value;
        try {
            // The trimmed address is converted once and the same number is reused for every line;
            // an address that cannot be resolved yields false rather than an error.
            value = toNumber(InetAddress.getByName(address.trim()));
        } catch (final Exception e) {
            return false;
        }
        for (final String line : list.getLines()) {
            if (matches(line, address.trim(), value)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns whether the given line is a valid entry
     */
    public boolean isValid(final String entry) {
        try {
            if (entry.contains("/")) {
                final String[] parts = entry.split("/");
                final int bits = Integer.parseInt(parts[1].trim());
                final InetAddress address = literal(parts[0].trim());
                // The prefix must fit the address size, 0 to 32 bits for IPv4 or 0 to 128 for
                // IPv6; a missing or non-numeric prefix ends in the catch and returns false.
                return parts.length == 2 && bits >= 0 && bits <= address.getAddress().length * 8;
            } else if (entry.contains("-") && IP_LITERAL.matcher(entry.replace("-", "").trim()).matches()) {
                final String[] parts = entry.split("-");
                // Both ends must be the same address family, compared by byte length, 4 or 16.
                return parts.length == 2 && literal(parts[0].trim()).getAddress().length == literal(parts[1].trim()).getAddress().length;
            } else if (IP_LITERAL.matcher(entry).matches() && (entry.contains(":") || entry.chars().filter(c -> c == '.').count() == 3)) {
                literal(entry);
                return true;
            }
            return HOST_NAME.matcher(entry).matches();
        } catch (final Exception e) {
            return false;
        }
    }

    /**
     * Returns whether every non-blank line of the given text is a valid entry
     */
    public boolean isValidList(final String text) {
        final InternetAddressList list = new InternetAddressList();
        list.setAddresses(text);
        return list.getLines().stream().allMatch(this::isValid);
    }

    /**
     * Sets, in the given property of the owner, the list with the given text, reusing the current list. A blank text removes the list.
     */
    public void setInternetAddressList(final Object owner, final QInternetAddressList property, final String text) {
        // The property name comes from the query metadata and is read and written through bean
        // property access, so the owner only needs that property.
        final BeanWrapper wrapper = PropertyAccessorFactory.forBeanPropertyAccess(owner);
        final String name = property.getMetadata().getName();
        InternetAddressList list = (InternetAddressList) wrapper.getPropertyValue(name);
        if (StringHelper.isBlank(text)) {
            wrapper.setPropertyValue(name, null);
            // The property is cleared before the old list is removed; a list without an id was
            // never persisted, so nothing is removed.
            if (list != null && list.getId() != null) {
                rawEntityManagerHandler.remove(list, false);
            }
            return;
        }
        if (list == null) {
            list = new InternetAddressList();
        }
        list.setAddresses(text.trim());
        // An existing list is updated in place and only a new one is persisted.
        if (list.getId() == null) {
            rawEntityManagerHandler.persist(list);
        }
        wrapper.setPropertyValue(name, list);
    }

    private InetAddress literal(final String text) throws Exception {
        if (!IP_LITERAL.matcher(text).matches()) {
            throw new IllegalArgumentException("Not an IP address: " + text);
        }
        return InetAddress.getByName(text);
    }

    private boolean matches(final String line, final String address, final BigInteger value) {
        try {
            if (line.contains("/")) {
                final String[] parts = line.split("/");
                final byte[] network = literal(parts[0].trim()).getAddress();
                final int bits = Integer.parseInt(parts[1].trim());
                final int length = network.length * 8;
                final BigInteger mask = BigInteger.ONE.shiftLeft(length).subtract(BigInteger.ONE).shiftRight(bits).not().and(BigInteger.ONE.shiftLeft(length).subtract(BigInteger.ONE));
                return new BigInteger(1, network).and(mask).equals(value.and(mask));
            } else if (line.contains("-") && IP_LITERAL.matcher(line.replace("-", "").trim()).matches()) {
                final String[] parts = line.split("-");
                final BigInteger first = toNumber(literal(parts[0].trim()));
                final BigInteger last = toNumber(literal(parts[1].trim()));
                return value.compareTo(first) >= 0 && value.compareTo(last) <= 0;
            } else if (IP_LITERAL.matcher(line).matches()) {
                return toNumber(literal(line)).equals(value);
            }
            // A host-name line matches when any of its resolved addresses equals the client's, and
            // otherwise when its text equals the given address ignoring case; a resolution failure
            // returns false through the catch before that text comparison.
            for (final InetAddress resolved : InetAddress.getAllByName(line)) {
                if (toNumber(resolved).equals(value)) {
                    return true;
                }
            }
            return line.equalsIgnoreCase(address);
        } catch (final Exception e) {
            return false;
        }
    }

    private BigInteger toNumber(final InetAddress address) {
        return new BigInteger(1, address.getAddress());
    }

}
