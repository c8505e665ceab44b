/*
 * Declares what the app can ask of one page container in the engine. It can add and drop pages;
 * read a cell's type, flags, position and update time; run cell scripts and keyed actions; pass in
 * network responses, MQTT and push messages; and reload pages as they appear, disappear or move
 * between background and foreground. Callers register observers for pages and for the dispatcher's
 * operations, and can pause and resume those operations. Methods marked @Throws declare
 * InternalException to Java callers.
 */
package com.prilelin.cldp

/**
 * A user's page space in the engine: its pages, their scripts, its state and its store.
 */
interface ContainerInterface {

    fun addPageFromExternal(pageId: String?, payloadId: String?, value: ExternalValue?): String

    @Throws(InternalException::class)
    fun canAddLocalOnlyPage(payloadId: String): Boolean

    @Throws(InternalException::class)
    fun cleanup(): Boolean

    @Throws(InternalException::class)
    fun dropPage(pageId: String)

    fun getCellFlag(pageId: String, cellId: String, key: String): ExternalValue?

    @Throws(InternalException::class)
    fun getCellPosition(pageId: String, cellId: String): PagePosition?

    @Throws(InternalException::class)
    fun getCellReuseIdentifier(pageId: String, cellId: String): String?

    fun getCellType(pageId: String, cellId: String): String?

    @Throws(InternalException::class)
    fun getCellUpdatedAt(pageId: String, cellId: String): Double

    fun getDefinitionVersion(): String?

    @Throws(InternalException::class)
    fun getPagePayloadId(pageId: String): String?

    @Throws(InternalException::class)
    fun getPageUrl(pageId: String): String?

    @Throws(InternalException::class)
    fun getUser(): User?

    fun handleExternalResponse(response: ExternalValue, requestId: String?)

    /**
     * The MQTT payload arrives as raw bytes, one UByte per element, together with the script to
     * run for it.
     */
    @Throws(InternalException::class)
    fun handleMqttMessage(topic: String, `data`: List<UByte>, script: ExternalValue, value: ExternalValue?)

    @Throws(InternalException::class)
    fun handleRemoteNotificationMessage(userInfo: ExternalValue)

    @Throws(InternalException::class)
    fun isPageDead(pageId: String): Boolean

    @Throws(InternalException::class)
    fun isPageLoaded(pageId: String): Boolean

    /**
     * This is paired with resumeOperations below.
     */
    @Throws(InternalException::class)
    fun pasueOperations()

    /**
     * All identifiers here may be null, unlike performCellKeyedAction, which requires pageId,
     * cellId and key and returns a nullable ScriptResult.
     */
    fun performCellActionItemScript(pageId: String?, cellId: String?, script: ExternalValue, value: ExternalValue?, groupPageId: String?, groupCellId: String?, groupScript: ExternalValue?, groupValue: ExternalValue?)

    fun performCellKeyedAction(pageId: String, cellId: String, key: String, value: ExternalValue?, groupPageId: String?): ScriptResult?

    @Throws(InternalException::class)
    fun performScreenshot(pageId: String)

    @Throws(InternalException::class)
    fun registerOperationObserver(observer: DispatcherOperationObserver)

    fun registerPageObserver(observer: PageObserver)

    /**
     * Of the reload calls, only reloadPageForForeground reports back, with a Boolean.
     */
    fun reloadPageForAppear(pageId: String, fromParent: Boolean)

    fun reloadPageForBackground(pageId: String)

    fun reloadPageForDisappear(pageId: String)

    fun reloadPageForForeground(pageId: String, fromForeground: Boolean): Boolean

    fun reloadPageFromCache(pageId: String)

    @Throws(InternalException::class)
    fun reloadPageFromNetwork(pageId: String)

    @Throws(InternalException::class)
    fun resumeOperations()

    @Throws(InternalException::class)
    fun setForcePartialRefresh(value: Boolean)

    /**
     * state and store always return an object, whereas getUser may give null.
     */
    fun state(): State

    fun store(): Store

    fun updateWithUrl(url: String, disablePartialRefresh: Boolean, unique: Boolean)

}
