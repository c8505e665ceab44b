package com.prilelin.cldp

/**
 * @suppress
 */
class InternalException(message: String) : kotlin.Exception(message)
