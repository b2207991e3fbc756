/*
 * Immutable-looking notification data is assembled through a nested builder that fills one private
 * instance field by field and checks it only when build is called. Body, title and user are
 * mandatory, while topic, image URL and the variables map may stay null. Setters on the message
 * itself remain public and skip those checks, so a message changed after building is not validated
 * again.
 */
package org.alnovel.impl.utils.appnotifications;

import java.util.Map;
import java.util.Objects;

import org.alnovel.entities.users.BasicUser;

/**
 * Container for the properties needed to notify an app message
 *
 */
public class AppNotificationMessage {

    private BasicUser user;
    private String title;
    private String body;
    private String topic;
    private String imageUrl;
    private Map<String, String> variables;

    public static class Builder {

        /**
         * A single instance is created with the builder, so every setter writes into it, and build
         * returns that same object each time, not a fresh copy.
         */
        private AppNotificationMessage notification = new AppNotificationMessage();

        private Builder() {
        }

        /**
         * Fails with NullPointerException before returning when a required field is missing, so
         * callers never receive a message without body, title or user.
         */
        public AppNotificationMessage build() {
            validate();
            return notification;
        }

        public Builder setBody(String body) {
            notification.body = body;
            return this;
        }

        public Builder setImageUrl(String imageUrl) {
            notification.imageUrl = imageUrl;
            return this;
        }

        public Builder setTitle(String title) {
            notification.title = title;
            return this;
        }

        public Builder setTopic(String topic) {
            notification.topic = topic;
            return this;
        }

        public Builder setUser(BasicUser user) {
            notification.user = user;
            return this;
        }

        public Builder setVariables(Map<String, String> variables) {
            // The map is kept as given, not copied, so later changes to the caller's map show up
            // in the message.
            notification.variables = variables;
            return this;
        }

        private void validate() {
            Objects.requireNonNull(notification.getBody(), "App notification message body is required");
            Objects.requireNonNull(notification.getTitle(), "App notification message title is required");
            Objects.requireNonNull(notification.getUser(), "App notification message user is required");
            Map<String, String> vars = notification.getVariables();
            if (vars != null) {
                // An absent map is allowed, but a present one must not hold a null key or value,
                // for example {"id" -> null} is rejected here.
                if (vars.keySet().stream().anyMatch(Objects::isNull) || vars.values().stream().anyMatch(Objects::isNull)) {
                    throw new NullPointerException("Some variable names (or its value) associated to the message are null");
                }
            }
        }
    }

    public static Builder builder() {
        return new Builder();
    }

    private AppNotificationMessage() {
    }

    public String getBody() {
        return body;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getTitle() {
        return title;
    }

    public String getTopic() {
        return topic;
    }

    public BasicUser getUser() {
        return user;
    }

    public Map<String, String> getVariables() {
        return variables;
    }

    /**
     * Plain mutators with no checks, unlike the builder path.
     */
    public void setBody(String body) {
        this.body = body;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTopic(String topic) {
        this.topic = topic;
    }

    public void setUser(BasicUser user) {
        this.user = user;
    }

    public void setVariables(Map<String, String> variables) {
        this.variables = variables;
    }

}
