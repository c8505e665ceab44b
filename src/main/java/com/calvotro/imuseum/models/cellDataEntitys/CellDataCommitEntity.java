/*
 * Feed cell data built from nested serializable parts. The title and bottom line are texts with
 * linked ranges, followed by a list of typed contents, avatar and image pictures, the user, a
 * badge and a timestamp. A renderer reads the title and bottom through TextEntity and its
 * MarksEntity list. It then draws each ContentsEntity by its type, reading only the field that
 * type uses. Nothing here checks the data, so any object field stays null and any number stays 0
 * when it is not set.
 */
package com.calvotro.imuseum.models.cellDataEntitys;

import com.calvotro.imuseum.models.ActionEntity;
import com.calvotro.imuseum.models.AvatarEntity;

import java.io.Serializable;
import java.util.List;

/**
 * A feed cell: who did what (title with linked marks), its contents, and a bottom line.
 */
public class CellDataCommitEntity extends CellDataBaseEntity {

    /**
     * title and bottom share TextEntity, so both support linked ranges in the same way.
     */
    private TextEntity title;
    private TextEntity bottom;
    private List<ContentsEntity> contents;
    /**
     * avatar and image are both AvatarEntity, so each can carry its own action besides its
     * picture.
     */
    private AvatarEntity avatar;
    private AvatarEntity image;
    private BottomImageEntity bottom_image;
    private UserEntity user;
    /**
     * The badge is plain text, not a number.
     */
    private String badge;
    private long timestamp;

    public TextEntity getTitle() {
        return title;
    }

    public TextEntity getBottom() {
        return bottom;
    }

    public List<ContentsEntity> getContents() {
        return contents;
    }

    public AvatarEntity getAvatar() {
        return avatar;
    }

    public AvatarEntity getImage() {
        return image;
    }

    public BottomImageEntity getBottom_image() {
        return bottom_image;
    }

    public UserEntity getUser() {
        return user;
    }

    public String getBadge() {
        return badge;
    }

    public long getTimestamp() {
        return timestamp;
    }

    /**
     * A line of text; each mark makes the range it names a link to its action.
     */
    public static class TextEntity implements Serializable {
        private String text;
        private List<MarksEntity> marks;

        public String getText() {
            return text;
        }

        public List<MarksEntity> getMarks() {
            return marks;
        }
    }
    /**
     * Ties one action to a stretch of the owning TextEntity's text.
     */
    public static class MarksEntity implements Serializable {
        private ActionEntity action;
        /**
         * The range elements are boxed Integers, so a missing element reads as null, and unboxing
         * it would throw a NullPointerException.
         */
        private List<Integer> range;

        public ActionEntity getAction() {
            return action;
        }

        public List<Integer> getRange() {
            return range;
        }
    }

    /**
     * One piece of a feed cell, drawn by type: 0 and 6 text, 1 photos, 2 a card, 3 a rating, 4 a hint.
     */
    public static class ContentsEntity implements Serializable {
        /**
         * This value selects which other field applies. For example, type 1 reads photos and
         * ignores text, card and rating, while type 3 reads rating.
         */
        private int type;
        private String text;
        /**
         * An int score, used only when type is 3.
         */
        private int rating;
        private List<PhotosEntity> photos;
        private CardEntity card;

        public int getType() {
            return type;
        }

        public String getText() {
            return text;
        }

        public int getRating() {
            return rating;
        }

        public List<PhotosEntity> getPhotos() {
            return photos;
        }

        public CardEntity getCard() {
            return card;
        }

        /**
         * Unlike the album cell's PhotosEntity, every photo here has its own action.
         */
        public static class PhotosEntity implements Serializable {
            private String pic;
            private ActionEntity action;

            public String getPic() {
                return pic;
            }

            public ActionEntity getAction() {
                return action;
            }
        }

        /**
         * A linked card with a title, a subtitle, an image and an action, used when type is 2.
         */
        public static class CardEntity implements Serializable {
            private String title;
            private String subtitle;
            private AvatarEntity image;
            private ActionEntity action;

            public String getTitle() {
                return title;
            }

            public String getSubtitle() {
                return subtitle;
            }

            public AvatarEntity getImage() {
                return image;
            }

            public ActionEntity getAction() {
                return action;
            }
        }
    }
    /**
     * Holds a single string, pic_local.
     */
    public static class BottomImageEntity implements Serializable {
        private String pic_local;

        public String getPic_local() {
            return pic_local;
        }
    }
    /**
     * username and nickname are kept as separate strings, and nothing here picks which one is
     * shown.
     */
    public static class UserEntity implements Serializable {
        private String username;
        private String nickname;

        public String getUsername() {
            return username;
        }

        public String getNickname() {
            return nickname;
        }
    }
}
