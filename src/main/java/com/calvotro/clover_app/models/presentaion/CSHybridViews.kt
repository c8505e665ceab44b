/*
 * Declares one Gson-filled model for each hybrid view style. Each model passes its style string to
 * the base class and adds only the fields that style reads. Defaults in the declarations are what
 * a view gets when the JSON leaves a field out, such as 17 for title size and 14 for subtitle
 * size.
 */
package com.calvotro.clover_app.models.presentaion

/*
 * The hybrid view models. Each is named in JSON by its style (CSHybridListSerializer.STYLES) and
 * becomes one view in CSAdBaseHybridModel.generateContentView. Colors are "#RRGGBB"/"#AARRGGBB"
 * strings, sizes are dp (text sizes sp), insets are [top, left, bottom, right].
 */

/** A card holding its views */
class CSContainerHybridView : CSAdBaseHybridModel("container")

/**
 * A title and subtitle with an optional header image. When insets are given they follow the [top,
 * left, bottom, right] order; null means none were sent.
 */
class CSTitleSubTitleHybridView : CSAdBaseHybridModel("title_subtitle") {
    var title: String? = null
    var title_color: String? = null
    var title_size: Int = 17
    var subtitle: String? = null
    var subtitle_color: String? = null
    var subtitle_size: Int = 14
    /** Image url above the titles */
    var header: String? = null
    var insets: List<Int>? = null
    /**
     * Optional nested containers for the main area and the area below it; each is null when the
     * config sends none.
     */
    var main_container: CSContainerHybridView? = null
    var bottom_container: CSContainerHybridView? = null
}

/** The title and subtitle under a small pretitle, without a header image */
class CSTitleSubTitleBannerHybridView : CSAdBaseHybridModel("title_subtitle_banner") {
    var pretitle: String? = null
    var pretitle_color: String? = null
    var pretitle_size: Int = 12
    var title: String? = null
    var title_color: String? = null
    var title_size: Int = 17
    var subtitle: String? = null
    var subtitle_color: String? = null
    var subtitle_size: Int = 14
    var insets: List<Int>? = null
    var main_container: CSContainerHybridView? = null
    var bottom_container: CSContainerHybridView? = null
}

class CSImageHybridView : CSAdBaseHybridModel("image") {
    var url: String? = null
    /** dp; 0 takes the layout width, or the image's own size */
    var width: Int = 0
}

class CSConfirmButtonHybridView : CSAdBaseHybridModel("confirm_button") {
    var title: String? = null
    var title_color: String? = null
    var btn_color: String? = null
    /**
     * Button and shadow colors use the same hex string form as title_color, and each stays null
     * when unset.
     */
    var shadow_color: String? = null
    /** px */
    var shadow_height: Int = 0
}

class CSBackgroundHybridView : CSAdBaseHybridModel("background") {
    var bg_color: String? = null
}

/** The url's query carries control, mute, gravity and autorepeat */
class CSVideoPlayerHybridView : CSAdBaseHybridModel("video_player") {
    var url: String? = null
}

class CSWebHybridView : CSAdBaseHybridModel("web") {
    var url: String? = null
}

/** button_style 1 is the round icon, anything else the text with a countdown */
class CSCloseHybridView : CSAdBaseHybridModel("close") {
    var button_style: Int = 0
    var hidden: Boolean = false
    var title: String? = null
    var countdown: Int = 0
}

/** align 0 start, 1 center, 2 end */
class CSHybridTextView : CSAdBaseHybridModel("text") {
    var text: String? = null
    var text_color: String? = null
    var font_size: Int = 14
    /**
     * By default the text is a single line, with align 1, which is centered.
     */
    var lines: Int = 1
    var align: Int = 1
}

/** A vertical stack; align 0 start, 1 center, 2 end; spacing dp between the views */
class CSHybridVStackView : CSAdBaseHybridModel("v_stack") {
    /**
     * A Double, so fractional dp gaps such as 4.5 survive parsing.
     */
    var spacing: Double = 0.0
    var align: Int = 0
}

/** A horizontal stack; align 0 top, 1 center, 2 bottom; spacing dp between the views */
class CSHybridHStackView : CSAdBaseHybridModel("h_stack") {
    /**
     * The spacing rule is the same as for the vertical stack, but align runs across the cross
     * axis, so 0 means top rather than start.
     */
    var spacing: Double = 0.0
    var align: Int = 0
}

/** Takes the free space of a stack */
class CSHybridSpacerView : CSAdBaseHybridModel("spacer")
