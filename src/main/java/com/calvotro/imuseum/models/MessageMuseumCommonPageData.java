/*
 * Carries the state of one message or museum page as a Serializable holder: lists of data, header
 * and footer models, a request token, a page type, failure and has-more flags, and parts taken
 * from MuseumDataListData (badges, control, conversation, messages, nav). Most setters return this
 * so a caller can chain them; setSingleFooter returns void and must be its own statement. Every
 * constructor stores the request token, and any field a constructor does not take keeps its Java
 * default (null, 0 or false). Getters return the stored references, so a caller who changes a
 * returned list or map changes this object's state too. Java serialization of an instance succeeds
 * only if every non-null referenced object is itself serializable.
 */
package com.calvotro.imuseum.models;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

public class MessageMuseumCommonPageData implements Serializable{

    /**
     * Only the token is set here, so each list, map and model getter returns null until its setter
     * is called.
     */
    public MessageMuseumCommonPageData(String requestToken){
        this.mRequestToken = requestToken;
    }

    /**
     * Fields are package-private, so other classes in this package can read or write them directly
     * without going through the setters.
     */
    List<MuseumDataListModel> mMuseumDataListData;
    List<MuseumHeaderListModel> mMuseumHeaderListModels;
    List<ItemEntity> mMuseumFooterListModels;
    /**
     * Kept apart from mMuseumFooterListModels and set only through setSingleFooter, which returns
     * void rather than this.
     */
    MuseumDataListModel mSingleFooter;
    String mRequestToken;
    int mPageType;
    String mKey;
    String mLocalUri;
    /**
     * Besides its setter, this is filled by the three-argument constructor.
     */
    MuseumDataListModel mCurrentLoadMoreModel;
    Map<String,String> mLocalPostMap;

    /**
     * These field types are the nested classes of MuseumDataListData, so objects read from a
     * parsed MuseumDataListData can be stored here as they are, with no conversion.
     */
    MuseumDataListData.ControlEntity mControlEntity;
    int mFooterStyle;
    /**
     * Both flags start false and change only through setFaild and setHasMore.
     */
    boolean mIsFaild;
    boolean mIsHasMore;
    MuseumDataListData.BadgesEntity mBadgesEntity;
    MuseumDataListData.ConversationEntity mConversationEntity;
    List<MuseumDataListData.MessagesEntity> mMessagesEntity;
    List<LocationEntity> mLocations;
    MuseumDataListData.ViewEntity.NavEntity mNavEntity;

    public MuseumDataListData.BadgesEntity getBadgesEntity() {
        return mBadgesEntity;
    }

    public MuseumDataListData.ControlEntity getControlEntity() {
        return mControlEntity;
    }

    public MuseumDataListData.ConversationEntity getConversationEntity() {
        return mConversationEntity;
    }

    public MuseumDataListModel getCurrentLoadMoreModel() {
        return mCurrentLoadMoreModel;
    }

    public int getFooterStyle() {
        return mFooterStyle;
    }

    public String getKey() {
        return mKey;
    }

    /**
     * Returns the same map that was passed in, not a copy.
     */
    public Map<String, String> getLocalPostMap() {
        return mLocalPostMap;
    }

    public String getLocalUri() {
        return mLocalUri;
    }

    public List<LocationEntity> getLocations() {
        return mLocations;
    }

    public List<MuseumDataListData.MessagesEntity> getMessagesEntity() {
        return mMessagesEntity;
    }

    public List<MuseumDataListModel> getMuseumDataListData() {
        return mMuseumDataListData;
    }

    public List<ItemEntity> getMuseumFooterListModels() {
        return mMuseumFooterListModels;
    }

    public List<MuseumHeaderListModel> getMuseumHeaderListModels() {
        return mMuseumHeaderListModels;
    }

    public MuseumDataListData.ViewEntity.NavEntity getNavEntity() {
        return mNavEntity;
    }

    public int getPageType() {
        return mPageType;
    }

    public String getRequestToken() {
        return mRequestToken;
    }

    public MuseumDataListModel getSingleFooter() {
        return mSingleFooter;
    }

    public boolean isFaild() {
        return mIsFaild;
    }

    public boolean isHasMore() {
        return mIsHasMore;
    }

    /**
     * Returning this lets calls be chained, for example new
     * MessageMuseumCommonPageData(token).setPageType(1).setHasMore(true).
     */
    public MessageMuseumCommonPageData setBadgesEntity(MuseumDataListData.BadgesEntity badgesEntity) {
        mBadgesEntity = badgesEntity;
        return this;
    }

    public MessageMuseumCommonPageData setControlEntity(MuseumDataListData.ControlEntity controlEntity) {
        mControlEntity = controlEntity;
        return this;
    }

    public MessageMuseumCommonPageData setConversationEntity(MuseumDataListData.ConversationEntity conversationEntity) {
        mConversationEntity = conversationEntity;
        return this;
    }

    public MessageMuseumCommonPageData setCurrentLoadMoreModel(MuseumDataListModel currentLoadMoreModel) {
        mCurrentLoadMoreModel = currentLoadMoreModel;
        return this;
    }

    public MessageMuseumCommonPageData setFaild(boolean faild) {
        mIsFaild = faild;
        return this;
    }

    public MessageMuseumCommonPageData setFooterStyle(int footerStyle) {
        mFooterStyle = footerStyle;
        return this;
    }

    public MessageMuseumCommonPageData setHasMore(boolean hasMore) {
        mIsHasMore = hasMore;
        return this;
    }

    public MessageMuseumCommonPageData setKey(String key) {
        mKey = key;
        return this;
    }

    public MessageMuseumCommonPageData setLocalPostMap(Map<String, String> localPostMap) {
        mLocalPostMap = localPostMap;
        return this;
    }

    public MessageMuseumCommonPageData setLocalUri(String localUri) {
        mLocalUri = localUri;
        return this;
    }

    public MessageMuseumCommonPageData setLocations(List<LocationEntity> locations) {
        mLocations = locations;
        return this;
    }

    public MessageMuseumCommonPageData setMessagesEntity(List<MuseumDataListData.MessagesEntity> messagesEntity) {
        mMessagesEntity = messagesEntity;
        return this;
    }

    public MessageMuseumCommonPageData setMuseumDataListData(List<MuseumDataListModel> museumDataListData) {
        mMuseumDataListData = museumDataListData;
        return this;
    }

    public MessageMuseumCommonPageData setMuseumFooterListModels(List<ItemEntity> museumFooterListModels) {
        mMuseumFooterListModels = museumFooterListModels;
        return this;
    }

    public MessageMuseumCommonPageData setMuseumHeaderListModels(List<MuseumHeaderListModel> museumHeaderListModels) {
        mMuseumHeaderListModels = museumHeaderListModels;
        return this;
    }

    public MessageMuseumCommonPageData setNavEntity(MuseumDataListData.ViewEntity.NavEntity navEntity) {
        mNavEntity = navEntity;
        return this;
    }

    public MessageMuseumCommonPageData setPageType(int pageType) {
        mPageType = pageType;
        return this;
    }

    public MessageMuseumCommonPageData setRequestToken(String requestToken) {
        mRequestToken = requestToken;
        return this;
    }



    public MessageMuseumCommonPageData(List<MuseumDataListModel> _list, String _requestToken) {
        this.mMuseumDataListData = _list;
        this.mRequestToken = _requestToken;
    }

    /**
     * The parameter shares the field's name, so the this. prefix is what makes the assignment
     * reach the field; without it the parameter would be assigned to itself.
     */
    public MessageMuseumCommonPageData(List<MuseumDataListModel> _list, String _requestToken,MuseumDataListModel mCurrentLoadMoreModel) {
        this.mMuseumDataListData = _list;
        this.mRequestToken = _requestToken;
        this.mCurrentLoadMoreModel = mCurrentLoadMoreModel;
    }

    /**
     * Unlike the other setters this returns void, so it cannot sit in the middle of a chain.
     */
    public void setSingleFooter(MuseumDataListModel singleFooter) {
        mSingleFooter = singleFooter;
    }
}
