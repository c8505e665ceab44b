/*
 * A plain data holder for a template. Its fields are filled reflectively from JSON and only read
 * back through getters, so nothing changes after parsing except the transient forceAlign, which
 * Gson leaves out and a parent container sets through its setter. Elements nest through bg_elms
 * and sub_elms of the same type, so the tree can be any depth.
 */
package com.calvotro.clover_app.models;

import java.util.List;

/**
 * A share image / wallpaper template, read from JSON by CLImageTemplateController.getGson(): a tree of
 * elements (text, image or container) with their size, insets and style. Sizes are template
 * units, turned into pixels by CLImageTemplateController.value2px; colors are hex without "#".
 */
public class CLTemplateModel {
    /**
     * The root of the element tree; null when the JSON has no element.
     */
    private ElementEntity element;
    /**
     * A primitive, so an absent key and an explicit false both read as false through
     * getIs_wallpaper.
     */
    private boolean is_wallpaper;

    public ElementEntity getElement() {
        return element;
    }

    public boolean getIs_wallpaper() {
        return is_wallpaper;
    }

    /**
     * One node of the tree. Number and boolean fields are primitives, so a missing key reads as 0
     * or false and cannot be told apart from an explicit zero. Object, list and string fields read
     * as null when missing.
     */
    public static class ElementEntity {
        private int corner_radius;
        /**
         * The shadow comes in three parts: offset, radius and color. Each may be missing on its
         * own, leaving a null offset, a 0 radius or a null color.
         */
        private ShadowOffsetEntity shadow_offset;
        private float shadow_radius;
        private String shadow_color;
        private InsetsEntity insets;
        private List<String> depend_ids;
        /**
         * Both lists hold the same element type, so the tree nests through them. Either list may
         * be null rather than empty.
         */
        private List<ElementEntity> bg_elms;
        private List<ElementEntity> sub_elms;
        private String type_id;
        private String content_id;
        /**
         * A null size object is possible, and it differs from a size whose sides are both 0.
         */
        private SizeEntity size;
        private SizeEntity target_size;
        private float rotation;
        private boolean single_line;
        private FontEntity font;
        private String text_color;
        private String tint_color;
        private String bg_color;
        private InsetsEntity cap_insets;
        private boolean is_blur;
        private float blur_radius;
        private boolean is_pattern;
        /** 2 scales the image to the element size */
        private int scale_mode;
        /** 1 keeps the image size and places it by align */
        private int resizing_mode;
        /** 0 left, 1 to 3 the other edges, 4 center */
        private int align;
        /** container layout: its sub elements overlap, or stack along an axis (2 makes them take the container align) */
        private int axis;
        /** 1 lays the first sub element out before the others */
        private int anchor;
        /** nonzero cuts the element out of its parent */
        private int punch;
        /** 0 fills the parent, any other value wraps */
        private int width_mode;
        /** Set by a parent container whose sub elements follow its align; not in the JSON */
        private transient int forceAlign;

        public int getCorner_radius() {
            return corner_radius;
        }

        public ShadowOffsetEntity getShadow_offset() {
            return shadow_offset;
        }

        public float getShadow_radius() {
            return shadow_radius;
        }

        public String getShadow_color() {
            return shadow_color;
        }

        public InsetsEntity getInsets() {
            return insets;
        }

        public List<String> getDepend_ids() {
            return depend_ids;
        }

        public List<ElementEntity> getBg_elms() {
            return bg_elms;
        }

        public List<ElementEntity> getSub_elms() {
            return sub_elms;
        }

        public String getType_id() {
            return type_id;
        }

        public String getContent_id() {
            return content_id;
        }

        public SizeEntity getSize() {
            return size;
        }

        public SizeEntity getTarget_size() {
            return target_size;
        }

        public float getRotation() {
            return rotation;
        }

        public boolean isSingle_line() {
            return single_line;
        }

        public FontEntity getFont() {
            return font;
        }

        public String getText_color() {
            return text_color;
        }

        public String getTint_color() {
            return tint_color;
        }

        public String getBg_color() {
            return bg_color;
        }

        public InsetsEntity getCap_insets() {
            return cap_insets;
        }

        public boolean isIs_blur() {
            return is_blur;
        }

        public float getBlur_radius() {
            return blur_radius;
        }

        public boolean isIs_pattern() {
            return is_pattern;
        }

        public int getScale_mode() {
            return scale_mode;
        }

        public int getResizing_mode() {
            return resizing_mode;
        }

        public int getAlign() {
            return align;
        }

        public int getAxis() {
            return axis;
        }

        public int getAnchor() {
            return anchor;
        }

        public int getPunch() {
            return punch;
        }

        public int getWidth_mode() {
            return width_mode;
        }

        public int getForceAlign() {
            return forceAlign;
        }

        /**
         * The only setter: every other value comes from the JSON and stays as parsed.
         */
        public void setForceAlign(int forceAlign) {
            this.forceAlign = forceAlign;
        }
    }

    /** Insets of an element, or the stretchable cap insets of a nine-patch image */
    public static class InsetsEntity {
        /**
         * Each side defaults to 0 when absent, and the whole object is null when the key is
         * missing.
         */
        private double left;
        private double top;
        private double right;
        private double bottom;

        public double getLeft() {
            return left;
        }

        public double getTop() {
            return top;
        }

        public double getRight() {
            return right;
        }

        public double getBottom() {
            return bottom;
        }
    }

    /** 0 leaves that side to the content */
    public static class SizeEntity {
        /**
         * Doubles. By the rule above, width 0 with height 50 keeps the height fixed and lets the
         * content set the width.
         */
        private double width;
        private double height;

        public double getWidth() {
            return width;
        }

        public double getHeight() {
            return height;
        }
    }

    /** Offset of the shadow */
    public static class ShadowOffsetEntity {
        /**
         * An offset, not a size: 0 on both sides gives no shift.
         */
        private float width;
        private float height;

        public float getWidth() {
            return width;
        }

        public float getHeight() {
            return height;
        }
    }

    /** Weight 5 or more is bold */
    public static class FontEntity {
        private String name;
        private float size;
        /**
         * By the class rule, weight 4 is regular, while 5 or 6 is bold. An absent weight reads as
         * 0.
         */
        private int weight;

        public String getName() {
            return name;
        }

        public float getSize() {
            return size;
        }

        public int getWeight() {
            return weight;
        }
    }
}
