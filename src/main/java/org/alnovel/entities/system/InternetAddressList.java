package org.alnovel.entities.system;

import java.util.List;
import java.util.stream.Collectors;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Lob;
import javax.persistence.Table;

import org.alnovel.entities.SimpleEntity;
import org.alnovel.utils.StringHelper;

/**
 * A list of internet addresses, ranges and host names, one per line, as typed by the administrator
 */
@Entity
@Table(name = "internet_address_lists")
public class InternetAddressList extends SimpleEntity {

    private static final long serialVersionUID = 1L;

    @Lob
    @Column(name = "addresses")
    private String addresses;

    public String getAddresses() {
        return addresses;
    }

    public void setAddresses(final String addresses) {
        this.addresses = addresses;
    }

    /**
     * Returns the non-blank lines of the list, trimmed
     */
    public List<String> getLines() {
        return StringHelper.splitTrimming(StringHelper.emptyIfNull(addresses).replace('\r', '\n'), "\n").stream()
                .filter(StringHelper::isNotBlank).collect(Collectors.toList());
    }

}
