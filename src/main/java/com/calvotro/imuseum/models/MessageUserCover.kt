package com.calvotro.imuseum.models

/**
 * 用户封面url
 */
class MessageUserCover(
    var url: String
)
