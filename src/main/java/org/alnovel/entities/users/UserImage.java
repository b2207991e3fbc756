/*
 * Ties a profile image to its user and exposes that user as the image's owner category through the
 * generic OwnedImage API.
 */
package org.alnovel.entities.users;

import javax.persistence.DiscriminatorValue;
import javax.persistence.Entity;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;

import org.alnovel.entities.BaseEntity;
import org.alnovel.entities.system.Network;
import org.alnovel.entities.system.OwnedImage;
import org.alnovel.model.system.images.ImageNature;

/**
 * A profile image of a user
 */
@Entity
@DiscriminatorValue("USER_IMAGE")
public class UserImage extends OwnedImage<User> {

    static final long serialVersionUID = 756764967389823890L;

    @ManyToOne
    @JoinColumn(name = "user_id")
    private User user;

    @Override
    public User getCategory() {
        // The category and the user are the same field, so getCategory and getUser always return
        // the same object.
        return user;
    }

    @Override
    public ImageNature getNature() {
        return ImageNature.USER;
    }

    @Override
    public Network getNetwork() {
        return user == null ? null : user.getNetwork();
    }

    @Override
    public void setCategory(final BaseEntity owner) {
        // Casts the generic owner to User: passing any other BaseEntity type throws
        // ClassCastException, while null clears the user.
        this.user = (User) owner;
    }

    public User getUser() {
        return user;
    }

    public void setUser(final User user) {
        this.user = user;
    }

}
