/*
 * JPA entity that stores one timestamped, ordered list of button labels per input, optionally tied
 * to a password type, in its own table.
 */
package org.alnovel.entities.access;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import javax.persistence.CollectionTable;
import javax.persistence.Column;
import javax.persistence.ElementCollection;
import javax.persistence.Entity;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.OrderColumn;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;
import lombok.Getter;
import lombok.Setter;
import org.alnovel.entities.SimpleEntity;

/**
 * The buttons shown in a virtual keyboard to type a password, kept to decode what was typed.
 */
@Entity
@Table(name = "virtual_keyboard_inputs")
@SuppressWarnings("serial")
@Getter
@Setter
public class VirtualKeyboardInput extends SimpleEntity {

    /**
     * The join column is nullable by default, so an input can be saved without a password type.
     */
    @ManyToOne
    @JoinColumn(name = "password_type_id")
    private PasswordType passwordType;

    /**
     * Stored with both date and time of day, as TemporalType.TIMESTAMP.
     */
    @Temporal(TemporalType.TIMESTAMP)
    @Column(name = "date")
    private Date date;

    /**
     * Buttons live in a separate table keyed by this input's id, and order_index persists each
     * button's list position, so the order read back is the order saved. The field starts as an
     * empty list, so a new input never has null buttons.
     */
    @ElementCollection
    @CollectionTable(name = "virtual_keyboard_input_buttons", joinColumns = @JoinColumn(name = "virtual_keyboard_input_id"))
    @Column(name = "button")
    @OrderColumn(name = "order_index")
    private List<String> buttons = new ArrayList<>();

}
