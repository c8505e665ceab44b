/*
 * Mirrors the account JSON field by field, with the key names used as Java names, and nests the
 * editable profile in InfoEntity. Every field is a string or the nested bean, and all of them stay
 * null until set.
 */
package com.calvotro.clover_cloud.models.user_entities;

import java.io.Serializable;

/**
 * The signed-in account as the server returns it; kept as JSON in the user preferences.
 */
public class CSUserEntity implements Serializable {
    private String username;
    private String nickname;
    /**
     * The address is stored exactly as received; no method here masks it or unmasks it.
     */
    private String masked_email;
    private String avatar;
    private String cover;
    /**
     * The token is a field of the user, so storing the user also stores the token with it.
     */
    private String token;
    /**
     * Null when the reply has no info object, so getInfo().getBio() needs a null check first.
     */
    private InfoEntity info;

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getMasked_email() {
        return masked_email;
    }

    public void setMasked_email(String masked_email) {
        this.masked_email = masked_email;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public InfoEntity getInfo() {
        return info;
    }

    public void setInfo(InfoEntity info) {
        this.info = info;
    }

    /**
     * Profile text the user edits: bio and location.
     */
    public static class InfoEntity implements Serializable {
        /**
         * InfoEntity also implements Serializable; without it, Java serialization of a user that
         * has info would fail with NotSerializableException.
         */
        private String bio;
        private String location;

        public String getBio() {
            return bio;
        }

        public void setBio(String bio) {
            this.bio = bio;
        }

        public String getLocation() {
            return location;
        }

        public void setLocation(String location) {
            this.location = location;
        }
    }

}
