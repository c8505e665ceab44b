/*
 * A read-only, serializable holder of an article's texts, media links, publish date and top
 * picture. Every field except pic_top is a String, so pubdate has to be parsed by whoever shows
 * it.
 */
package com.calvotro.imuseum.models;

import java.io.Serializable;

/**
 * Article fields sent with a list cell, so the article page can show before its own request returns.
 */
public class PreArticleDataEntity implements Serializable {

    private String title;
    private String author;
    private String source;
    private String summary;
    private String content;
    private String video_url;
    private String web_url;
    private String pubdate;
    /**
     * A PicEntity rather than a plain link string like the other URL fields.
     */
    private PicEntity pic_top;
    /**
     * A link of its own for sharing, kept apart from web_url.
     */
    private String share_url;

    public String getTitle() {
        return title;
    }

    public String getAuthor() {
        return author;
    }

    public String getSource() {
        return source;
    }

    public String getSummary() {
        return summary;
    }

    public String getContent() {
        return content;
    }

    public String getVideo_url() {
        return video_url;
    }

    public String getWeb_url() {
        return web_url;
    }

    public String getPubdate() {
        return pubdate;
    }

    public PicEntity getPic_top() {
        return pic_top;
    }

    public String getShare_url() {
        return share_url;
    }

}
