/*
 * A serializable settings bag for an ad page: five boolean switches, one ActionEntity and twelve
 * strings for button titles, URLs, tracking URLs, an overlay and weibo names. It runs no logic.
 * Every setter returns this, so a whole object can be filled in one chained expression, and
 * getters hand back the stored values unchanged.
 */
package com.calvotro.imuseum.models;

import java.io.Serializable;

public class AdPageSettings implements Serializable {

    /**
     * Primitives read false until set, so a new or partly filled instance reports all five flags
     * as false.
     */
    private boolean auto_load_overlay;
    private boolean has_btn_video_in_pic;
    private boolean has_btn_web_in_pic;
    private boolean has_relations;
    private boolean not_chaos_map;

    /**
     * The only non-String reference field; since ActionEntity is Serializable it is written out
     * with this object. Setting it does not touch has_relations, so the two can disagree.
     */
    private ActionEntity relations_action;
    /**
     * The strings are stored as given, with no trimming, URL checks or defaults, so any unset one
     * reads null.
     */
    private String title_btn_relations;
    private String title_btn_video;
    private String title_btn_web;
    private String title_btn_web_in_pic;
    private String track_video_in_pic_url;
    private String track_video_url;
    private String video_in_pic_url;
    private String web_in_pic_url;
    private String web_overlay;
    private String weibo_nickname;
    private String weibo_username;

    /**
     * Returns the stored instance itself, so changes made to it through this reference show up in
     * this object.
     */
    public ActionEntity getRelations_action() {
        return relations_action;
    }

    public String getTitle_btn_relations() {
        return title_btn_relations;
    }

    public String getTitle_btn_video() {
        return title_btn_video;
    }

    public String getTitle_btn_web() {
        return title_btn_web;
    }

    public String getTitle_btn_web_in_pic() {
        return title_btn_web_in_pic;
    }

    public String getTrack_video_in_pic_url() {
        return track_video_in_pic_url;
    }

    public String getTrack_video_url() {
        return track_video_url;
    }

    public String getVideo_in_pic_url() {
        return video_in_pic_url;
    }

    public String getWeb_in_pic_url() {
        return web_in_pic_url;
    }

    public String getWeb_overlay() {
        return web_overlay;
    }

    public String getWeibo_nickname() {
        return weibo_nickname;
    }

    public String getWeibo_username() {
        return weibo_username;
    }

    public boolean isAuto_load_overlay() {
        return auto_load_overlay;
    }

    public boolean isHas_btn_video_in_pic() {
        return has_btn_video_in_pic;
    }

    public boolean isHas_btn_web_in_pic() {
        return has_btn_web_in_pic;
    }

    public boolean isHas_relations() {
        return has_relations;
    }

    public boolean isNot_chaos_map() {
        return not_chaos_map;
    }

    public AdPageSettings setAuto_load_overlay(boolean auto_load_overlay) {
        this.auto_load_overlay = auto_load_overlay;
        return this;
    }

    public AdPageSettings setHas_btn_video_in_pic(boolean has_btn_video_in_pic) {
        this.has_btn_video_in_pic = has_btn_video_in_pic;
        return this;
    }

    public AdPageSettings setHas_btn_web_in_pic(boolean has_btn_web_in_pic) {
        this.has_btn_web_in_pic = has_btn_web_in_pic;
        return this;
    }

    public AdPageSettings setHas_relations(boolean has_relations) {
        this.has_relations = has_relations;
        return this;
    }

    public AdPageSettings setNot_chaos_map(boolean not_chaos_map) {
        this.not_chaos_map = not_chaos_map;
        return this;
    }

    /**
     * Stores the reference without copying; ActionEntity.clone gives a separate, though shallow,
     * copy when one is needed.
     */
    public AdPageSettings setRelations_action(ActionEntity relations_action) {
        this.relations_action = relations_action;
        return this;
    }

    public AdPageSettings setTitle_btn_relations(String title_btn_relations) {
        this.title_btn_relations = title_btn_relations;
        return this;
    }

    public AdPageSettings setTitle_btn_video(String title_btn_video) {
        this.title_btn_video = title_btn_video;
        return this;
    }

    public AdPageSettings setTitle_btn_web(String title_btn_web) {
        this.title_btn_web = title_btn_web;
        return this;
    }

    public AdPageSettings setTitle_btn_web_in_pic(String title_btn_web_in_pic) {
        this.title_btn_web_in_pic = title_btn_web_in_pic;
        return this;
    }

    public AdPageSettings setTrack_video_in_pic_url(String track_video_in_pic_url) {
        this.track_video_in_pic_url = track_video_in_pic_url;
        return this;
    }

    public AdPageSettings setTrack_video_url(String track_video_url) {
        this.track_video_url = track_video_url;
        return this;
    }

    public AdPageSettings setVideo_in_pic_url(String video_in_pic_url) {
        this.video_in_pic_url = video_in_pic_url;
        return this;
    }

    public AdPageSettings setWeb_in_pic_url(String web_in_pic_url) {
        this.web_in_pic_url = web_in_pic_url;
        return this;
    }

    public AdPageSettings setWeb_overlay(String web_overlay) {
        this.web_overlay = web_overlay;
        return this;
    }

    public AdPageSettings setWeibo_nickname(String weibo_nickname) {
        this.weibo_nickname = weibo_nickname;
        return this;
    }

    public AdPageSettings setWeibo_username(String weibo_username) {
        this.weibo_username = weibo_username;
        return this;
    }
}
