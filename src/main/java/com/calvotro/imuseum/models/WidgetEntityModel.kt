/*
 * Widget entry whose fields are all nullable, so callers must handle any absent title, flag,
 * picture or action.
 */
package com.calvotro.imuseum.models

class WidgetEntityModel(
    val title: String?,
    val subtitle: String?,
    val pretitle: String?,
    val text_color: String?,
    val no_title: Boolean?,
    val is_card: Boolean?,
    val show_header: Boolean?,
    val show_page_control: Boolean?,
    val pic_head: PicEntity?,
    val pic_cover: PicEntity?,
    val action: ActionEntity?
)
