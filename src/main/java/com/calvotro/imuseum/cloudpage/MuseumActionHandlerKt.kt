package com.calvotro.imuseum.cloudpage

/**
 * 自定义 ActionHandler 名称
 */
const val actionHandlerName = "MuseumActionHandler"
