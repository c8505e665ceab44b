/*
 * A serializable, cloneable model that describes one action: its target, URLs, cache key, control
 * value, navigation-bar flags and optional preloaded layout data. It only stores values, with no
 * checks. Int fields read 0 and boolean fields read false until they are set.
 */
package com.calvotro.imuseum.models;

import com.calvotro.imuseum.models.cellDataEntitys.CellDataNormalEntity;

import java.io.Serializable;

public class ActionEntity implements Serializable,Cloneable {

    public int getTrans_cell_id() {
        return trans_cell_id;
    }
    public void setTrans_cell_id(int trans_cell_id) {
        this.trans_cell_id = trans_cell_id;
    }
    private int trans_cell_id;//跳转用


    private boolean auth_required;
    private String cache_url_key;
    private int ctrl;
    private ItemsDataEntity data;
    private int pre_layout;
    /**
     * pre_data and preData are separate fields with separate setters, so setting one leaves the
     * other unchanged.
     */
    private String pre_data;
    private CellDataNormalEntity preData;
    private boolean has_custom_nav;
    private boolean has_nav;
    private boolean has_trans_nav;
    private String localUrl;
    private int target;
    private String target_cell_token;
    private String url;

    public String getCache_url_key() {
        return cache_url_key;
    }

    public int getCtrl() {
        return ctrl;
    }

    public ItemsDataEntity getData() {
        return data;
    }

    public String getLocalUrl() {
        return localUrl;
    }

    public CellDataNormalEntity getPreData() {
        return preData;
    }

    public String getPre_data() {
        return pre_data;
    }

    public int getPre_layout() {
        return pre_layout;
    }

    public int getTarget() {
        return target;
    }

    public String getTarget_cell_token() {
        return target_cell_token;
    }

    public String getUrl() {
        return url;
    }

    public boolean isAuth_required() {
        return auth_required;
    }

    public boolean isHas_custom_nav() {
        return has_custom_nav;
    }

    public boolean isHas_nav() {
        return has_nav;
    }

    public boolean isHas_trans_nav() {
        return has_trans_nav;
    }

    /**
     * Only some setters return this and can be chained. setCtrl, setTarget, setUrl, the has_*
     * setters, setPre_layout, setPre_data and setTrans_cell_id return void and must be called as
     * separate statements.
     */
    public ActionEntity setAuth_required(boolean auth_required) {
        this.auth_required = auth_required;
        return this;
    }

    public ActionEntity setCache_url_key(String cache_url_key) {
        this.cache_url_key = cache_url_key;
        return this;
    }

    public void setCtrl(int ctrl) {
        this.ctrl = ctrl;
    }

    public ActionEntity setData(ItemsDataEntity data) {
        this.data = data;
        return this;
    }

    public void setHas_custom_nav(boolean has_custom_nav) {
        this.has_custom_nav = has_custom_nav;
    }

    public void setHas_nav(boolean has_nav) {
        this.has_nav = has_nav;
    }

    public void setHas_trans_nav(boolean has_trans_nav) {
        this.has_trans_nav = has_trans_nav;
    }

    public ActionEntity setLocalUrl(String localUrl) {
        this.localUrl = localUrl;
        return this;
    }

    public ActionEntity setPreData(CellDataNormalEntity preData) {
        this.preData = preData;
        return this;
    }

    public void setPre_data(String pre_data) {
        this.pre_data = pre_data;
    }

    public void setPre_layout(int pre_layout) {
        this.pre_layout = pre_layout;
    }

    public void setTarget(int target) {
        this.target = target;
    }

    public ActionEntity setTarget_cell_token(String target_cell_token) {
        this.target_cell_token = target_cell_token;
        return this;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * The copy is shallow: Object.clone copies primitives and references, so data and preData are
     * the same instances in the original and the copy. Because the class implements Cloneable, the
     * declared exception is never thrown here.
     */
    @Override
    public ActionEntity clone() throws CloneNotSupportedException {
        return (ActionEntity) super.clone();
    }
}
