/*
 * Holds one page response as a tree of plain mutable objects: a view with navigation, cells,
 * headers and footers; badge strings; reload flags; a conversation whose members are keyed by
 * string; results; messages with text contents; touch badge strings; a has-more flag; and a
 * two-level map of cell data. The top-level class and every nested class implement Serializable,
 * and every nested class is static, so each part can be built on its own and serialized, provided
 * the referenced types outside this file are serializable too. Getters return the stored
 * references, so changes made through them alter this object. No method depends on another being
 * called first.
 */
package com.calvotro.imuseum.models;

import com.calvotro.imuseum.models.cellDataEntitys.CellDataBaseEntity;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

public class MuseumDataListData implements Serializable {
     /**
      * Each object field stays null until set, so callers must check for null before walking into
      * view, badges, control or conversation.
      */
     private ViewEntity view;
     private BadgesEntity badges;
     private ControlEntity control;
     private ConversationEntity conversation;
     private List<ResultsEntity> results;
     private List<MessagesEntity> messages;
     /**
      * Kept as plain strings; nothing in this class reads or checks them.
      */
     private List<String> touch_badges;
     /**
      * A primitive, so it reads false when never set rather than null.
      */
     private boolean has_more;
    /**
     * Groups the nav bar and the cell lists; the headers and footers fields are declared further
     * down, after the nested classes, but still belong to this class.
     */
    public static class ViewEntity implements Serializable{
         private NavEntity nav;
         private List<CellsEntity> cells;

        public NavEntity getNav() {
            return nav;
        }

        public List<CellsEntity> getCells() {
            return cells;
        }

        public void setNav(NavEntity nav) {
            this.nav = nav;
        }

        public void setCells(List<CellsEntity> cells) {
            this.cells = cells;
        }

        /**
         * Describes a bar with optional left and right children and a title given both as plain
         * text and as a full cell.
         */
        public static class NavEntity implements Serializable{
            private NavChildEntity left;
            private NavChildEntity right;
            private String title;
            private CellsEntity title_cell;

            /**
             * One side of the nav bar; icon is a plain int and stays 0 when unset.
             */
            public static class NavChildEntity implements Serializable {
                private int icon;
                private ActionEntity action;
                private ItemsDataEntity data;
                private String name;
                private List<MoreActionsEntity> more_actions;

                public int getIcon() {
                    return icon;
                }

                public ActionEntity getAction() {
                    return action;
                }

                public ItemsDataEntity getData() {
                    return data;
                }

                public String getName() {
                    return name;
                }

                public List<MoreActionsEntity> getMore_actions() {
                    return more_actions;
                }

                public void setIcon(int icon) {
                    this.icon = icon;
                }

                public void setAction(ActionEntity action) {
                    this.action = action;
                }

                public void setData(ItemsDataEntity data) {
                    this.data = data;
                }

                public void setName(String name) {
                    this.name = name;
                }

                /**
                 * This setter returns this while the other setters in the class return void, so
                 * only this one can be chained.
                 */
                public NavChildEntity setMore_actions(List<MoreActionsEntity> more_actions) {
                    this.more_actions = more_actions;
                    return this;
                }
            }

            public NavChildEntity getLeft() {
                return left;
            }

            public NavChildEntity getRight() {
                return right;
            }

            public String getTitle() {
                return title;
            }

            public CellsEntity getTitle_cell() {
                return title_cell;
            }

            public NavEntity setLeft(NavChildEntity left) {
                this.left = left;
                return this;
            }

            public void setRight(NavChildEntity right) {
                this.right = right;
            }

            public NavEntity setTitle(String title) {
                this.title = title;
                return this;
            }

            public NavEntity setTitle_cell(CellsEntity title_cell) {
                this.title_cell = title_cell;
                return this;
            }
        }

        /**
         * A single list entry; its data is a String, unlike NavChildEntity, whose data is an
         * ItemsDataEntity object.
         */
        public static class CellsEntity implements Serializable{
             /**
              * An int that defaults to 0 when unset; this class does not decide what the value
              * selects.
              */
             private int cell_id;
             private ActionEntity action;
             private String data;
             private String title;
             private String subTitle;
             private String cell_token;
             private List<MoreActionsEntity> more_actions;

            public int getCell_id() {
                return cell_id;
            }

            public ActionEntity getAction() {
                return action;
            }

            public String getData() {
                return data;
            }


            public String getTitle() {
                return title;
            }

            public String getCell_token() {
                return cell_token;
            }

            public String getSubTitle() {
                return subTitle;
            }

            public List<MoreActionsEntity> getMore_actions() {
                return more_actions;
            }

            public void setCell_id(int cell_id) {
                this.cell_id = cell_id;
            }

            public void setAction(ActionEntity action) {
                this.action = action;
            }

            public void setData(String data) {
                this.data = data;
            }

            /**
             * Title, subtitle and token setters return this, while the cell id, action, data and
             * more actions setters return void.
             */
            public CellsEntity setTitle(String title) {
                this.title = title;
                return this;
            }

            public CellsEntity setCell_token(String cell_token) {
                this.cell_token = cell_token;
                return this;
            }

            public CellsEntity setSubTitle(String subTitle) {
                this.subTitle = subTitle;
                return this;
            }

            public void setMore_actions(List<MoreActionsEntity> more_actions) {
                this.more_actions = more_actions;
            }
        }
        /**
         * These use the same CellsEntity type as cells, so one cell class serves the header, body
         * and footer lists alike.
         */
        private List<CellsEntity> headers;
        private List<CellsEntity> footers;

        public List<CellsEntity> getHeaders() {
            return headers;
        }

        public List<CellsEntity> getFooters() {
            return footers;
        }

        public ViewEntity setHeaders(List<CellsEntity> headers) {
            this.headers = headers;
            return this;
        }

        public ViewEntity setFooters(List<CellsEntity> footers) {
            this.footers = footers;
            return this;
        }
    }

    /**
     * Conversation metadata plus a map of members; updated_at is an int, so any value above
     * 2147483647 cannot be stored.
     */
    public static class ConversationEntity implements Serializable{
         private String name;
         private String token;
         private int updated_at;
         /**
          * As with any Map, each key holds one entry, so two members put under the same key leave
          * only the later one.
          */
         private Map<String,MembersEntity> members;

        public static class MembersEntity implements Serializable{
             private ActionEntity action;
             private AvatarEntity avatar;
             private String nickname;
             private String username;

            public ActionEntity getAction() {
                return action;
            }

            public AvatarEntity getAvatar() {
                return avatar;
            }

            public String getNickname() {
                return nickname;
            }

            public String getUsername() {
                return username;
            }

            public void setAction(ActionEntity action) {
                this.action = action;
            }

            public void setAvatar(AvatarEntity avatar) {
                this.avatar = avatar;
            }

            public void setNickname(String nickname) {
                this.nickname = nickname;
            }

            public void setUsername(String username) {
                this.username = username;
            }
        }

        public String getName() {
            return name;
        }

        public String getToken() {
            return token;
        }

        public int getUpdated_at() {
            return updated_at;
        }

        /**
         * Returns the live map, so adding or removing entries through it changes this
         * conversation.
         */
        public Map<String, MembersEntity> getMembers() {
            return members;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setToken(String token) {
            this.token = token;
        }

        public void setUpdated_at(int updated_at) {
            this.updated_at = updated_at;
        }

        public ConversationEntity setMembers(Map<String, MembersEntity> members) {
            this.members = members;
            return this;
        }
    }

    /**
     * Holds two strings; the class has no other behavior.
     */
    public static class ResultsEntity implements Serializable{
        private String name;
        private String subname;

        public String getName() {
            return name;
        }

        public String getSubname() {
            return subname;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setSubname(String subname) {
            this.subname = subname;
        }

    }

    /**
     * Four reload switches that all default to false; setReload_foreground returns void while the
     * other three return this.
     */
    public static class ControlEntity implements Serializable{
         private boolean reload_after_pop;
         private boolean reload_appear;
         private boolean reload_foreground;
         private boolean reload_session_change;

        public boolean isReload_after_pop() {
            return reload_after_pop;
        }

        public boolean isReload_appear() {
            return reload_appear;
        }

        public boolean isReload_foreground() {
            return reload_foreground;
        }

        public boolean isReload_session_change() {
            return reload_session_change;
        }

        public ControlEntity setReload_after_pop(boolean reload_after_pop) {
            this.reload_after_pop = reload_after_pop;
            return this;
        }

        public ControlEntity setReload_appear(boolean reload_appear) {
            this.reload_appear = reload_appear;
            return this;
        }

        public void setReload_foreground(boolean reload_foreground) {
            this.reload_foreground = reload_foreground;
        }

        public ControlEntity setReload_session_change(boolean reload_session_change) {
            this.reload_session_change = reload_session_change;
            return this;
        }
    }

    /**
     * Counters are held as strings, not numbers, so any caller that needs a number has to parse
     * them and handle null or non-numeric text itself.
     */
    public static class BadgesEntity implements Serializable{
        private String more;
         private String profile;
         private String timeline;
         private String world;
        /**
         * near and messages have getters and setters placed apart from the other four fields;
         * setNear returns this, but setMessages returns void.
         */
        private String near;

        private String messages;

        public String getMore() {
            return more;
        }

        public String getProfile() {
            return profile;
        }

        public String getTimeline() {
            return timeline;
        }

        public String getWorld() {
            return world;
        }

        public void setProfile(String profile) {
            this.profile = profile;
        }

        public void setTimeline(String timeline) {
            this.timeline = timeline;
        }

        public BadgesEntity setWorld(String world) {
            this.world = world;
            return this;
        }

        public BadgesEntity setMore(String more) {
            this.more = more;
            return this;
        }

        public BadgesEntity setNear(String near) {
            this.near = near;
            return this;
        }

        public String getNear() {
            return near;
        }

        public void setMessages(String messages) {
            this.messages = messages;
        }

        public String getMessages() {
            return messages;
        }
    }

    /**
     * A single message: created_at, style, type and text_detector_type are ints that read 0 when
     * unset, and contents holds further text parts beside the main text.
     */
    public  static class MessagesEntity implements Serializable{
        private List<ContentsEntity> contents;
        private int created_at;
        private int style;
        private String text;
        private int text_detector_type;
        private String token;
        private int type;
        private String user_token;

        public List<ContentsEntity> getContents() {
            return contents;
        }

        public int getCreated_at() {
            return created_at;
        }

        public int getStyle() {
            return style;
        }

        public String getText() {
            return text;
        }

        public int getText_detector_type() {
            return text_detector_type;
        }

        public String getToken() {
            return token;
        }

        public int getType() {
            return type;
        }

        public String getUser_token() {
            return user_token;
        }

        public void setContents(List<ContentsEntity> contents) {
            this.contents = contents;
        }

        public void setCreated_at(int created_at) {
            this.created_at = created_at;
        }

        public void setStyle(int style) {
            this.style = style;
        }

        public void setText(String text) {
            this.text = text;
        }

        public void setText_detector_type(int text_detector_type) {
            this.text_detector_type = text_detector_type;
        }

        public void setToken(String token) {
            this.token = token;
        }

        public void setType(int type) {
            this.type = type;
        }

        public void setUser_token(String user_token) {
            this.user_token = user_token;
        }

        /**
         * Wraps a single text string so that a message can carry an ordered list of such parts.
         */
        public  static class ContentsEntity implements Serializable{
            private String text;

            public String getText() {
                return text;
            }

            public void setText(String text) {
                this.text = text;
            }
        }
    }


    /**
     * Two levels of maps ending in CellDataBaseEntity; a lookup must check both the outer key and
     * the inner key, because either get can return null.
     */
    private Map<String,Map<String,CellDataBaseEntity>> data;

    public ViewEntity getView() {
        return view;
    }

    public BadgesEntity getBadges() {
        return badges;
    }

    public ControlEntity getControl() {
        return control;
    }

    public ConversationEntity getConversation() {
        return conversation;
    }

    /**
     * Reads false both when the flag was set to false and when it was never set.
     */
    public boolean isHas_more() {
        return has_more;
    }

    public List<ResultsEntity> getResults() {
        return results;
    }

    /**
     * Stores the list as given; the getter below returns that same list.
     */
    public void setTouch_badges(List<String> touch_badges) {
        this.touch_badges = touch_badges;
    }

    public List<String> getTouch_badges() {
        return touch_badges;
    }

    /**
     * Returns this so the call can be chained; the other top-level setters return void.
     */
    public MuseumDataListData setData(Map<String, Map<String, CellDataBaseEntity>> data) {
        this.data = data;
        return this;
    }

    public Map<String, Map<String, CellDataBaseEntity>> getData() {
        return data;
    }

    public void setView(ViewEntity view) {
        this.view = view;
    }

    public void setBadges(BadgesEntity badges) {
        this.badges = badges;
    }

    public void setControl(ControlEntity control) {
        this.control = control;
    }

    public void setConversation(ConversationEntity conversation) {
        this.conversation = conversation;
    }

    public void setHas_more(boolean has_more) {
        this.has_more = has_more;
    }

    public void setResults(List<ResultsEntity> results) {
        this.results = results;
    }

    /**
     * Returns the stored list as it is, which is null if setMessages was never called.
     */
    public List<MessagesEntity> getMessages() {
        return messages;
    }

    public void setMessages(List<MessagesEntity> messages) {
        this.messages = messages;
    }
}
