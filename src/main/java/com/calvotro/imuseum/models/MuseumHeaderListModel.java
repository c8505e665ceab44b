/*
 * Holds a header entry's type, texts, token, actions, items and uri as a Serializable bean whose
 * setters chain by returning this. The Uri is kept out of default serialization and written
 * afterwards as its string form, then parsed back when the object is read.
 */
package com.calvotro.imuseum.models;

import android.net.Uri;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OptionalDataException;
import java.io.Serializable;

public class MuseumHeaderListModel implements Serializable {

    int type;

    String title;

    String subTitle;

    String token;
    //功能的入口

    Uri uri;

    ActionEntity action;
    ItemsDataEntity mItemsDataEntity;
    ActionEntity shareAction;

    public MuseumHeaderListModel() {
    }

    /**
     * Sets only type, title and uri; every other field stays null until a setter fills it. The
     * no-argument constructor above leaves type at 0.
     */
    public MuseumHeaderListModel(int type, String title, Uri uri) {
        this.type = type;
        this.title = title;
        this.uri = uri;
    }

    public ActionEntity getAction() {
        return action;
    }


    public ItemsDataEntity getItemsDataEntity() {
        return mItemsDataEntity;
    }

    public ActionEntity getShareAction() {
        return shareAction;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public String getTitle() {
        return title;
    }

    public String getToken() {
        return token;
    }

    public int getType() {
        return type;
    }

    public Uri getUri() {
        return uri;
    }

    public MuseumHeaderListModel setAction(ActionEntity action) {
        this.action = action;
        return this;
    }


    public MuseumHeaderListModel setItemsDataEntity(ItemsDataEntity itemsDataEntity) {
        mItemsDataEntity = itemsDataEntity;
        return this;
    }

    public MuseumHeaderListModel setShareAction(ActionEntity shareAction) {
        this.shareAction = shareAction;
        return this;
    }

    public MuseumHeaderListModel setSubTitle(String subTitle) {
        this.subTitle = subTitle;
        return this;
    }

    public MuseumHeaderListModel setTitle(String title) {
        this.title = title;
        return this;
    }

    public MuseumHeaderListModel setToken(String token) {
        this.token = token;
        return this;
    }

    public MuseumHeaderListModel setType(int type) {
        this.type = type;
        return this;
    }

    public MuseumHeaderListModel setUri(Uri uri) {
        this.uri = uri;
        return this;
    }

    /**
     * Clears uri around defaultWriteObject because Uri is not Serializable, and restores it in
     * finally even if the write fails. Only after that does it append the uri text, or a null.
     */
    private void writeObject(ObjectOutputStream out) throws IOException {
        Uri value = uri;
        uri = null;
        try {
            out.defaultWriteObject();
        } finally {
            uri = value;
        }
        out.writeObject(value == null ? null : value.toString());
    }

    /**
     * readObject must read in the order writeObject wrote: the default fields first, then the uri
     * string.
     */
    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        in.defaultReadObject();
        try {
            // The cast throws ClassCastException if the extra object is not a String. A written
            // null comes back as a null uri.
            String value = (String) in.readObject();
            uri = value == null ? null : Uri.parse(value);
        } catch (OptionalDataException e) {
            // older streams carry no uri text after the fields
        }
    }


}
