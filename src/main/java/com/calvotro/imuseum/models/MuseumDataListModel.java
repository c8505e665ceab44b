/*
 * Holds one list entry's display data as a mutable, Java-serializable bean. Plain getters read the
 * fields, and each setter stores its argument and returns the same instance, so calls can be
 * chained. Default serialization covers every field except uri, because android.net.Uri is not
 * Serializable. The writeObject and readObject pair carries uri as a string written after the
 * default fields and read back in that same order. Collections and nested entities are held by
 * reference, so whoever sets or gets them shares the same objects.
 */
package com.calvotro.imuseum.models;

import android.net.Uri;

import com.calvotro.imuseum.models.cellDataEntitys.CellDataNormalEntity;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OptionalDataException;
import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared, so the JVM computes one from the class shape (fields,
 * non-private methods, interfaces). Adding or renaming a field or method changes that number and
 * makes streams written before the change fail to read with InvalidClassException. Every field
 * except fields is package-private, so code in this package can assign them directly and skip the
 * setters. Any value held in a field other than uri must itself be serializable or null, or
 * defaultWriteObject throws NotSerializableException.
 */
public class MuseumDataListModel implements Serializable{

    /**
     * Exposed as isEnable() and setEnable(boolean), not under its own name; it stays false until
     * set.
     */
    boolean isEnable;

    int checkinsCount;
    String category;
    long endTime;
    int plansCount;

    long startTime;

    String source;

    List<CitiesEntity> citiesModels;

    String description;

    long planTime;

    String userName;

    List<ItemEntity> items;

    String openAt;

    int categoryStyle;

    String refreshUrl;

    int queueMinsAve;

    int currentPage;

    String shareUrl;

    int cellType;

    AdPageSettings mAdPageSettings;

    String distance;

    String webUrl;

    int localImageId;

    String preTitle;

    String content;

    int rate;

    List<LabelsEntity> labelsModels;

    List<SegmentsEntity> segments;

    String pubdate;

    String title;

    List<String> photos;

    ItemEntity leftIcon;

    MuseumDataListData.BadgesEntity badges;

    ActionEntity action;

    String subTitle;

    String userCount;

    /**
     * This is the one field that default serialization cannot carry. Any other non-serializable
     * field type added later needs the same clear-and-restore handling that writeObject gives this
     * one.
     */
    Uri uri;

    String videoUrl;

    int composerType;

    List<ItemEntity> museumFooterListModels;

    String summary;

    /**
     * The only private field, so even same-package code must go through getFields and setFields to
     * reach it.
     */
    private List<CellDataNormalEntity.FieldsEntity> fields;

    String nickName;

    /**
     * The initializer only runs on construction. A deserialized instance gets the value stored in
     * the stream instead, because defaultReadObject overwrites it.
     */
    boolean isShowSummary = false;

    String picTop;
    String picCover;

    List<MoreActionsEntity> moreActions;

    String picHead;

    String picFlag;

    String picLocal;

    String author;
    /**
     * Unlike the other fields, this name is capitalised, and it is reached only through
     * getRightIcon and setRightIcon. The default serialized form records it under this exact name.
     */
    ItemEntity RightIcon;

    public ActionEntity getAction() {
        return action;
    }

    public AdPageSettings getAdPageSettings() {
        return mAdPageSettings;
    }

    public String getAuthor() {
        return author;
    }

    public MuseumDataListData.BadgesEntity getBadges() {
        return badges;
    }

    public String getCategory() {
        return category;
    }

    public int getCategoryStyle() {
        return categoryStyle;
    }

    public int getCellType() {
        return cellType;
    }

    public int getCheckinsCount() {
        return checkinsCount;
    }

    /**
     * Returns the stored list itself, not a copy. Changes the caller makes show up in this model
     * and in whatever it later serializes.
     */
    public List<CitiesEntity> getCitiesModels() {
        return citiesModels;
    }

    public int getComposerType() {
        return composerType;
    }

    public String getContent() {
        return content;
    }

    public int getCurrentPage() {
        return currentPage;
    }

    public String getDescription() {
        return description;
    }

    public String getDistance() {
        return distance;
    }

    public long getEndTime() {
        return endTime;
    }

    public List<CellDataNormalEntity.FieldsEntity> getFields() {
        return fields;
    }

    public List<ItemEntity> getItems() {
        return items;
    }

    public List<LabelsEntity> getLabelsModels() {
        return labelsModels;
    }

    public ItemEntity getLeftIcon() {
        return leftIcon;
    }

    public int getLocalImageId() {
        return localImageId;
    }

    public List<MoreActionsEntity> getMoreActions() {
        return moreActions;
    }

    public List<ItemEntity> getMuseumFooterListModels() {
        return museumFooterListModels;
    }

    public String getNickName() {
        return nickName;
    }

    public String getOpenAt() {
        return openAt;
    }

    public List<String> getPhotos() {
        return photos;
    }

    public String getPicCover() {
        return picCover;
    }

    public String getPicFlag() {
        return picFlag;
    }

    public String getPicHead() {
        return picHead;
    }

    public String getPicLocal() {
        return picLocal;
    }

    public String getPicTop() {
        return picTop;
    }

    public long getPlanTime() {
        return planTime;
    }

    public int getPlansCount() {
        return plansCount;
    }

    public String getPreTitle() {
        return preTitle;
    }

    public String getPubdate() {
        return pubdate;
    }

    public int getQueueMinsAve() {
        return queueMinsAve;
    }

    public int getRate() {
        return rate;
    }

    public String getRefreshUrl() {
        return refreshUrl;
    }

    public ItemEntity getRightIcon() {
        return RightIcon;
    }

    public List<SegmentsEntity> getSegments() {
        return segments;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public String getSource() {
        return source;
    }

    public long getStartTime() {
        return startTime;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public String getSummary() {
        return summary;
    }

    public String getTitle() {
        return title;
    }

    public Uri getUri() {
        return uri;
    }

    public String getUserCount() {
        return userCount;
    }

    public String getUserName() {
        return userName;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public String getWebUrl() {
        return webUrl;
    }

    public boolean isEnable() {
        return isEnable;
    }

    public boolean isShowSummary() {
        return isShowSummary;
    }

    /**
     * Each setter returns this, so a caller can build an entry as new
     * MuseumDataListModel().setTitle(t).setCellType(c). Nothing is checked, so a null or any int
     * is stored as given.
     */
    public MuseumDataListModel setAction(ActionEntity action) {
        this.action = action;
        return this;
    }

    public MuseumDataListModel setAdPageSettings(AdPageSettings mAdPageSettings) {
        this.mAdPageSettings = mAdPageSettings;
        return this;
    }

    public MuseumDataListModel setAuthor(String author) {
        this.author = author;
        return this;
    }

    public MuseumDataListModel setBadges(MuseumDataListData.BadgesEntity badges) {
        this.badges = badges;
        return this;
    }

    public MuseumDataListModel setCategory(String category) {
        this.category = category;
        return this;
    }

    public MuseumDataListModel setCategoryStyle(int categoryStyle) {
        this.categoryStyle = categoryStyle;
        return this;
    }

    public MuseumDataListModel setCellType(int cellType) {
        this.cellType = cellType;
        return this;
    }

    public MuseumDataListModel setCheckinsCount(int checkinsCount) {
        this.checkinsCount = checkinsCount;
        return this;
    }

    public MuseumDataListModel setCitiesModels(List<CitiesEntity> citiesModels) {
        this.citiesModels = citiesModels;
        return this;
    }

    public MuseumDataListModel setComposerType(int composerType) {
        this.composerType = composerType;
        return this;
    }

    public MuseumDataListModel setContent(String content) {
        this.content = content;
        return this;
    }

    public MuseumDataListModel setCurrentPage(int currentPage) {
        this.currentPage = currentPage;
        return this;
    }

    public MuseumDataListModel setDescription(String description) {
        this.description = description;
        return this;
    }

    public MuseumDataListModel setDistance(String distance) {
        this.distance = distance;
        return this;
    }

    public MuseumDataListModel setEnable(boolean enable) {
        isEnable = enable;
        return this;
    }

    public MuseumDataListModel setEndTime(long endTime) {
        this.endTime = endTime;
        return this;
    }

    public MuseumDataListModel setFields(List<CellDataNormalEntity.FieldsEntity> fields) {
        this.fields = fields;
        return this;
    }

    public MuseumDataListModel setItems(List<ItemEntity> items) {
        this.items = items;
        return this;
    }

    public MuseumDataListModel setLabelsModels(List<LabelsEntity> labelsModels) {
        this.labelsModels = labelsModels;
        return this;
    }

    public MuseumDataListModel setLeftIcon(ItemEntity leftIcon) {
        this.leftIcon = leftIcon;
        return this;
    }

    public MuseumDataListModel setLocalImageId(int localImageId) {
        this.localImageId = localImageId;
        return this;
    }

    public MuseumDataListModel setMoreActions(List<MoreActionsEntity> moreActions) {
        this.moreActions = moreActions;
        return this;
    }

    public MuseumDataListModel setMuseumFooterListModels(List<ItemEntity> museumFooterListModels) {
        this.museumFooterListModels = museumFooterListModels;
        return this;
    }

    public MuseumDataListModel setNickName(String nickName) {
        this.nickName = nickName;
        return this;
    }

    public MuseumDataListModel setOpenAt(String openAt) {
        this.openAt = openAt;
        return this;
    }

    public MuseumDataListModel setPhotos(List<String> photos) {
        this.photos = photos;
        return this;
    }

    public MuseumDataListModel setPicCover(String picCover) {
        this.picCover = picCover;
        return this;
    }

    public MuseumDataListModel setPicFlag(String picFlag) {
        this.picFlag = picFlag;
        return this;
    }

    public MuseumDataListModel setPicHead(String picHead) {
        this.picHead = picHead;
        return this;
    }

    public MuseumDataListModel setPicLocal(String picLocal) {
        this.picLocal = picLocal;
        return this;
    }

    public MuseumDataListModel setPicTop(String picTop) {
        this.picTop = picTop;
        return this;
    }

    public MuseumDataListModel setPlanTime(long planTime) {
        this.planTime = planTime;
        return this;
    }

    public MuseumDataListModel setPlansCount(int plansCount) {
        this.plansCount = plansCount;
        return this;
    }

    public MuseumDataListModel setPreTitle(String preTitle) {
        this.preTitle = preTitle;
        return this;
    }

    public MuseumDataListModel setPubdate(String pubdate) {
        this.pubdate = pubdate;
        return this;
    }

    public MuseumDataListModel setQueueMinsAve(int queueMinsAve) {
        this.queueMinsAve = queueMinsAve;
        return this;
    }

    public MuseumDataListModel setRate(int rate) {
        this.rate = rate;
        return this;
    }

    public MuseumDataListModel setRefreshUrl(String refreshUrl) {
        this.refreshUrl = refreshUrl;
        return this;
    }

    public MuseumDataListModel setRightIcon(ItemEntity rightIcon) {
        RightIcon = rightIcon;
        return this;
    }

    public MuseumDataListModel setSegments(List<SegmentsEntity> segments) {
        this.segments = segments;
        return this;
    }

    public MuseumDataListModel setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
        return this;
    }

    public MuseumDataListModel setShowSummary(boolean showSummary) {
        isShowSummary = showSummary;
        return this;
    }

    public MuseumDataListModel setSource(String source) {
        this.source = source;
        return this;
    }

    public MuseumDataListModel setStartTime(long startTime) {
        this.startTime = startTime;
        return this;
    }

    public MuseumDataListModel setSubTitle(String subTitle) {
        this.subTitle = subTitle;
        return this;
    }

    public MuseumDataListModel setSummary(String summary) {
        this.summary = summary;
        return this;
    }

    public MuseumDataListModel setTitle(String title) {
        this.title = title;
        return this;
    }

    public MuseumDataListModel setUri(Uri uri) {
        this.uri = uri;
        return this;
    }

    public MuseumDataListModel setUserCount(String userCount) {
        this.userCount = userCount;
        return this;
    }

    public MuseumDataListModel setUserName(String userName) {
        this.userName = userName;
        return this;
    }

    public MuseumDataListModel setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
        return this;
    }

    public MuseumDataListModel setWebUrl(String webUrl) {
        this.webUrl = webUrl;
        return this;
    }

    /**
     * Custom serialization hook. The stream first gets all default fields with uri forced to null,
     * then one extra object that is either null or the uri's string form.
     */
    private void writeObject(ObjectOutputStream out) throws IOException {
        // Keeps the real value so it can be put back after the default write.
        Uri u = uri;
        // Clearing the field stops defaultWriteObject from trying to write a Uri, which would
        // throw NotSerializableException.
        uri = null;
        try {
            out.defaultWriteObject();
        } finally {
            // Runs even if the default write throws, so the live object is not left with a null
            // uri after a failed save.
            uri = u;
        }
        out.writeObject(u == null ? null : u.toString());
    }

    /**
     * Mirrors writeObject by reading in the same order: default fields first, then the optional
     * uri text.
     */
    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        // Restores every field; uri comes back as null here because writeObject cleared it before
        // the default write.
        in.defaultReadObject();
        try {
            // Reads the extra object that follows the fields. When the stream holds no such
            // object, this throws OptionalDataException, and uri keeps the null from the default
            // read.
            Object s = in.readObject();
            uri = s == null ? null : Uri.parse((String) s);
        } catch (OptionalDataException e) {
            // Older data carries no uri after the default fields.
        }
    }
}
