/*
 * Carries the general content of a cell (text, pictures, location, opening times, counters and a
 * list of key-value rows) and is the parent of the article and exhibition cell types. The static
 * nested ImageEntity, FieldsEntity, StatsEntity and PicEntity describe parts of it and are
 * referenced from its fields. Every value is stored and returned as is, with no checks or copies,
 * so unset numbers read 0, booleans false and references null. Some setters return this and others
 * return void, so a chain can use only the fluent ones, and those return CellDataNormalEntity even
 * when called on a subclass.
 */
package com.calvotro.imuseum.models.cellDataEntitys;

import com.calvotro.imuseum.models.ActionEntity;
import com.calvotro.imuseum.models.ItemEntity;
import com.calvotro.imuseum.models.LocationEntity;
import com.calvotro.imuseum.models.PreArticleDataEntity;

import java.io.Serializable;
import java.util.List;

public class CellDataNormalEntity extends CellDataBaseEntity {
    private String address;
    private String author;
    private boolean bottom_line;
    private String categories;
    private boolean checked_in;
    private String content;
    /**
     * data is a PreArticleDataEntity, an object separate from this one. Serializing this cell
     * requires it to be serializable too, as with every other object referenced here.
     */
    private PreArticleDataEntity data;
    private String description;
    private String distance_text;
    private boolean expand_detail;
    /**
     * Holds FieldsEntity rows in list order. The list is stored by reference, so later edits by
     * the caller appear through getFields.
     */
    private List<FieldsEntity> fields;
    private ImageEntity image;
    /**
     * items is package-private, unlike the other fields, so classes in this package can read or
     * replace it without going through getItems or setItems.
     */
    List<ItemEntity> items;
    private LocationEntity location;
    /**
     * Both opening-time values are longs that default to 0 until set, and the class attaches no
     * unit to them.
     */
    private long opened_at_end;
    private long opened_at_start;
    private String opened_at_title;
    /**
     * pic, pic_head and pic_top each use the nested PicEntity below and are independent objects;
     * pic_top_action is a String, not an ActionEntity.
     */
    private PicEntity pic;
    private String pic_flag;
    private PicEntity pic_head;
    private PicEntity pic_top;
    private String pic_top_action;
    private String pretitle;
    private String pubdate;
    /**
     * rec_state is a plain int defaulting to 0, and this class gives no meaning to its values.
     */
    private int rec_state;
    private String share_url;
    private String source;
    /**
     * stats has its own users_count, separate from the users_count field of this class. Nothing
     * here keeps the two in sync, so writing one leaves the other unchanged.
     */
    private StatsEntity stats;
    private String subtitle;
    private String summary;
    private String title;
    private boolean top_line;
    private int users_count;
    private String video_url;
    private String web_url;
    private String zoom;

    public String getAddress() {
        return address;
    }

    public String getAuthor() {
        return author;
    }

    public String getCategories() {
        return categories;
    }

    public String getContent() {
        return content;
    }

    public PreArticleDataEntity getData() {
        return data;
    }

    public String getDescription() {
        return description;
    }

    public String getDistance_text() {
        return distance_text;
    }

    public List<FieldsEntity> getFields() {
        return fields;
    }

    public ImageEntity getImage() {
        return image;
    }

    /**
     * Returns the stored list itself, or null if it was never set, so callers must handle null
     * before iterating.
     */
    public List<ItemEntity> getItems() {
        return items;
    }

    public LocationEntity getLocation() {
        return location;
    }

    public long getOpened_at_end() {
        return opened_at_end;
    }

    public long getOpened_at_start() {
        return opened_at_start;
    }

    public String getOpened_at_title() {
        return opened_at_title;
    }

    public PicEntity getPic() {
        return pic;
    }

    public String getPic_flag() {
        return pic_flag;
    }

    public PicEntity getPic_head() {
        return pic_head;
    }

    public PicEntity getPic_top() {
        return pic_top;
    }

    public String getPic_top_action() {
        return pic_top_action;
    }

    public String getPretitle() {
        return pretitle;
    }

    public String getPubdate() {
        return pubdate;
    }

    public int getRec_state() {
        return rec_state;
    }

    public String getShare_url() {
        return share_url;
    }

    public String getSource() {
        return source;
    }

    public StatsEntity getStats() {
        return stats;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getSummary() {
        return summary;
    }

    public String getTitle() {
        return title;
    }

    public int getUsers_count() {
        return users_count;
    }

    public String getVideo_url() {
        return video_url;
    }

    public String getWeb_url() {
        return web_url;
    }

    public String getZoom() {
        return zoom;
    }

    public boolean isBottom_line() {
        return bottom_line;
    }

    public boolean isChecked_in() {
        return checked_in;
    }

    public boolean isExpand_detail() {
        return expand_detail;
    }

    public boolean isTop_line() {
        return top_line;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    /**
     * Returns this typed as CellDataNormalEntity, like setTop_line and the other fluent setters
     * here. On a CellDataArticleEntity, setTop_line(true).setPic_cover(p) does not compile because
     * the chain has lost the subtype, so call the article setters first or use separate
     * statements.
     */
    public CellDataNormalEntity setBottom_line(boolean bottom_line) {
        this.bottom_line = bottom_line;
        return this;
    }

    public void setCategories(String categories) {
        this.categories = categories;
    }

    public void setChecked_in(boolean checked_in) {
        this.checked_in = checked_in;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setData(PreArticleDataEntity data) {
        this.data = data;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public CellDataNormalEntity setDistance_text(String distance_text) {
        this.distance_text = distance_text;
        return this;
    }

    public void setExpand_detail(boolean expand_detail) {
        this.expand_detail = expand_detail;
    }

    public void setFields(List<FieldsEntity> fields) {
        this.fields = fields;
    }

    public void setImage(ImageEntity image) {
        this.image = image;
    }

    /**
     * Replaces the list reference rather than merging into it; passing null clears it.
     */
    public CellDataNormalEntity setItems(List<ItemEntity> items) {
        this.items = items;
        return this;
    }

    public void setLocation(LocationEntity location) {
        this.location = location;
    }

    /**
     * Stores the end without comparing it to opened_at_start. For example,
     * setOpened_at_start(100).setOpened_at_end(50) leaves a range whose end precedes its start.
     */
    public CellDataNormalEntity setOpened_at_end(long opened_at_end) {
        this.opened_at_end = opened_at_end;
        return this;
    }

    public CellDataNormalEntity setOpened_at_start(long opened_at_start) {
        this.opened_at_start = opened_at_start;
        return this;
    }

    public void setOpened_at_title(String opened_at_title) {
        this.opened_at_title = opened_at_title;
    }

    public CellDataNormalEntity setPic(PicEntity pic) {
        this.pic = pic;
        return this;
    }

    public CellDataNormalEntity setPic_flag(String pic_flag) {
        this.pic_flag = pic_flag;
        return this;
    }

    public void setPic_head(PicEntity pic_head) {
        this.pic_head = pic_head;
    }

    public CellDataNormalEntity setPic_top(PicEntity pic_top) {
        this.pic_top = pic_top;
        return this;
    }

    public void setPic_top_action(String pic_top_action) {
        this.pic_top_action = pic_top_action;
    }

    public void setPretitle(String pretitle) {
        this.pretitle = pretitle;
    }

    public void setPubdate(String pubdate) {
        this.pubdate = pubdate;
    }

    public void setRec_state(int rec_state) {
        this.rec_state = rec_state;
    }

    public void setShare_url(String share_url) {
        this.share_url = share_url;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public void setStats(StatsEntity stats) {
        this.stats = stats;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public CellDataNormalEntity setTop_line(boolean top_line) {
        this.top_line = top_line;
        return this;
    }

    public void setUsers_count(int users_count) {
        this.users_count = users_count;
    }

    public void setVideo_url(String video_url) {
        this.video_url = video_url;
    }

    public void setWeb_url(String web_url) {
        this.web_url = web_url;
    }

    public void setZoom(String zoom) {
        this.zoom = zoom;
    }

    /**
     * Wraps a single picture string. It is a separate type from PicEntity, which also has pic but
     * adds pic_3x and pic_local.
     */
    public static class ImageEntity implements Serializable {
        private String pic;

        public String getPic() {
            return pic;
        }

        public void setPic(String pic) {
            this.pic = pic;
        }
    }

    /**
     * One row of the fields list: a string key and value, an int type and an optional
     * ActionEntity. setAction and setType return this, so a row can be built as new
     * FieldsEntity().setType(1).setAction(a), but setKey and setValue end a chain.
     */
    public static class FieldsEntity implements Serializable {
        private ActionEntity action;
        private String key;
        private int type;
        private String value;

        public ActionEntity getAction() {
            return action;
        }

        public String getKey() {
            return key;
        }

        public int getType() {
            return type;
        }

        public String getValue() {
            return value;
        }

        public FieldsEntity setAction(ActionEntity action) {
            this.action = action;
            return this;
        }

        public void setKey(String key) {
            this.key = key;
        }

        public FieldsEntity setType(int type) {
            this.type = type;
            return this;
        }

        public void setValue(String value) {
            this.value = value;
        }
    }

    /**
     * Integer counts attached to a cell. Because all of them are ints, averages such as rating_ave
     * and queue_mins_ave hold whole numbers only, so a rating of 4.5 cannot be stored unless the
     * caller rounds it.
     */
    public static class StatsEntity implements Serializable {
        private int calls_count;
        private int checkins_count;
        private int comments_count;
        private int mixed_comments_count;
        private int photos_count;
        private int plans_count;
        private int queue_mins_ave;
        private int rating_ave;
        private int users_count;

        public int getCalls_count() {
            return calls_count;
        }

        public int getCheckins_count() {
            return checkins_count;
        }

        public int getComments_count() {
            return comments_count;
        }

        public int getMixed_comments_count() {
            return mixed_comments_count;
        }

        public int getPhotos_count() {
            return photos_count;
        }

        public int getPlans_count() {
            return plans_count;
        }

        public int getQueue_mins_ave() {
            return queue_mins_ave;
        }

        public int getRating_ave() {
            return rating_ave;
        }

        public int getUsers_count() {
            return users_count;
        }

        public void setCalls_count(int calls_count) {
            this.calls_count = calls_count;
        }

        public void setCheckins_count(int checkins_count) {
            this.checkins_count = checkins_count;
        }

        public void setComments_count(int comments_count) {
            this.comments_count = comments_count;
        }

        public void setMixed_comments_count(int mixed_comments_count) {
            this.mixed_comments_count = mixed_comments_count;
        }

        public void setPhotos_count(int photos_count) {
            this.photos_count = photos_count;
        }

        public void setPlans_count(int plans_count) {
            this.plans_count = plans_count;
        }

        public void setQueue_mins_ave(int queue_mins_ave) {
            this.queue_mins_ave = queue_mins_ave;
        }

        /**
         * The only StatsEntity setter that returns this; the others are void.
         */
        public StatsEntity setRating_ave(int rating_ave) {
            this.rating_ave = rating_ave;
            return this;
        }

        public void setUsers_count(int users_count) {
            this.users_count = users_count;
        }
    }

    /**
     * Three picture strings for one image. Every setter returns this, so new
     * PicEntity().setPic(a).setPic_3x(b) builds one in a single expression, and nothing requires
     * any of the three to be set.
     */
    public static class PicEntity implements Serializable {
        private String pic;
        private String pic_3x;
        private String pic_local;

        public String getPic() {
            return pic;
        }

        public String getPic_3x() {
            return pic_3x;
        }

        public String getPic_local() {
            return pic_local;
        }

        public PicEntity setPic(String pic) {
            this.pic = pic;
            return this;
        }

        public PicEntity setPic_3x(String pic_3x) {
            this.pic_3x = pic_3x;
            return this;
        }

        public PicEntity setPic_local(String pic_local) {
            this.pic_local = pic_local;
            return this;
        }
    }
}
