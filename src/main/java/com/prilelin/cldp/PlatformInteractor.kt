/*
 * Declares the host-platform operations callers can request: tab and page navigation keyed by
 * string ids, cell input and focus, alerts, share sheets, URL encoding, memory-store values,
 * location, MQTT messaging and purchases. It holds no state or logic of its own; implementations
 * supply every behaviour, and callbacks are passed in as ExternalValue or MudLambda parameters.
 */
package com.prilelin.cldp

import java.io.UnsupportedEncodingException

/**
 * @suppress
 */
interface PlatformInteractor {
    
    fun printDebugString(`message`: String?)
    
    fun canSegueTab(`tabName`: String): Boolean
    
    fun segueTab(`tabName`: String): Unit
    
    fun getTabPageId(`tabName`: String): String?
    
    fun getCurrentPageId(): String?
    
    fun segueLocalPage(`pageId`: String?, `url`: String, `presentation`: PagePresentation, `transition`: PageTransition, `callback`: ExternalValue?, `animated`: Boolean): Unit
    
    /**
     * Unlike segueLocalPage, pageId must be non-null here and there is no animated flag.
     */
    fun seguePage(`pageId`: String, `url`: String, `presentation`: PagePresentation, `transition`: PageTransition, `callback`: ExternalValue?): Unit
    
    /**
     * pageId may be null in segueLocalPage, not here.
     */
    fun openWeb(`pageId`: String, `url`: String, `presentation`: PagePresentation, `callback`: ExternalValue?): Unit
    
    fun unwindPage(`pageId`: String, `animated`: Boolean): Unit
    
    /**
     * The nullable result lets an implementation report that no presenting page exists.
     */
    fun getPresentingPageId(`pageId`: String): String?
    
    fun getParentPageId(`pageId`: String): String?
    
    fun scrollToBodyCellInPage(`pageId`: String, `cellId`: String, `animated`: Boolean): Unit
    
    fun cellAppendInput(`pageId`: String, `cellId`: String, `content`: String, `isValid`: Boolean): Unit
    
    fun cellBecomeFocus(`pageId`: String, `cellId`: String): Unit
    
    /**
     * itemId may be null, but a callback must always be supplied.
     */
    fun postItem(`pageId`: String, `itemId`: String?, `callback`: ExternalValue): Unit
    
    fun invokePageDelegate(`pageId`: String, `arguments`: ExternalValue): Unit
    
    fun hasUnfinishedTransaction(): Boolean
    
    fun finishTransaction(`transactionId`: String): Unit
    
    fun segueRouter(`path`: String): Unit
    
    fun notifyStoreChanged(`storeName`: String, `notifyContent`: String?): Unit
    
    fun getApplicationPreferredLanguage(): String
    
    fun trackUrls(`urls`: List<String>, `enabled`: Boolean): Unit
    
    fun isAppSchemeInstalled(`scheme`: String): Boolean
    
    fun registerRemoteNotification(`alert`: Boolean, `sound`: Boolean): Unit
    
    fun optimizeCurrentThreadPriorityIfPossible(): Unit
    
    /**
     * Both URL helpers declare UnsupportedEncodingException, so Java callers must catch or rethrow
     * it.
     */
    @Throws(UnsupportedEncodingException::class)
    fun getEncodedUrlString(`str`: String): String
    
    @Throws(UnsupportedEncodingException::class)
    fun getDecodedUrlString(`str`: String): String
    
    fun viewPlaySound(`name`: String): Unit
    
    fun viewPlayFeedback(`style`: String): Unit
    
    /**
     * Takes the style as a Long, while viewPlayFeedback takes a String.
     */
    fun viewPlayFeedbackStyle(`style`: Long): Unit
    
    fun viewResignFocus(): Unit
    
    fun viewUpdateFixture(): Unit
    
    /**
     * Both the returned value and the value passed to setMemoryStoreValue are nullable.
     */
    fun getMemoryStoreValue(`name`: String): ExternalValue?
    
    fun setMemoryStoreValue(`name`: String, `value`: ExternalValue?): Unit
    
    fun changeTheme(`identifier`: String): Unit
    
    /**
     * The only member of this interface declared to throw InternalException, so Java callers must
     * handle it.
     */
    @Throws(InternalException::class)
    fun signOutCurrentSeesion(`isSwitchAccount`: Boolean): Unit
    
    fun updateSessionWithCurrentUser(): Unit
    
    /**
     * The location request carries two store keys and an optional MudLambda callback;
     * distanceFilter and timeoutSeconds are Doubles, so fractional values are allowed.
     */
    fun getLocation(`highAccuracy`: Boolean, `timeoutSeconds`: Double, `allowCached`: Boolean, `showDialog`: Boolean, `observing`: Boolean, `successStoreKey`: String, `failureStoreKey`: String, `distanceFilter`: Double, `callback`: MudLambda?): Unit
    
    fun getLocationDistance(`startLatitude`: Double, `startLongitude`: Double, `endLatitude`: Double, `endLongitude`: Double): Double
    
    fun getReachabilityStatus(): ReachabilityStatus
    
    fun sendReceipt(): Unit
    
    fun verifyAuth(`pageId`: String, `keyword`: String?): Boolean
    
    /**
     * The result is an unsigned byte, so it lies in 0..255.
     */
    fun getShareSheetStyle(`excludedTargets`: String): UByte
    
    fun showShareSheet(`pageId`: String, `cellId`: String, `prefix`: String?, `shareSheet`: ShareSheet): Unit
    
    fun getDateFormattedString(`date`: Double, `format`: String, `shortForm`: Boolean, `requestedLocale`: String?): String
    
    fun getTimeAgoString(`date`: Double, `minDateSugar`: Boolean): String
    
    /**
     * A null PurchaseResult is allowed; a non-null one always carries a receipt string and an
     * optional errorCode.
     */
    fun purchaseIapProduct(`productId`: String, `quota`: Long): PurchaseResult?
    
    fun getContactInfo(`identifier`: String, `downloadsImage`: Boolean): ContactInfo?
    
    fun showAlertFromPage(`pageId`: String, `title`: String?, `message`: String?, `buttons`: List<AlertButton>, `callback`: ExternalValue?): Unit
    
    fun getPasteboardString(): String
    
    fun setPasteboardString(`string`: String): Unit
    
    fun showStatusNotification(`pageId`: String, `options`: ExternalValue): Unit
    
    /**
     * Both the request body and the response may be null; the async flag is passed through to the
     * implementation.
     */
    fun getResponse(`url`: String, `method`: String, `body`: ExternalValue?, `async`: Boolean): ExternalValue?
    
    fun shareTo(`text`: String?, `url`: String?, `sender`: String?, `avatarUrl`: String?, `service`: ShareTo): Unit
    
    fun canShareTo(`service`: ShareTo): Boolean
    
    fun dismissStatusNotification(`pageId`: String): Unit
    
    fun mqttSubscribe(`topic`: String): Unit
    
    fun mqttUnsubscribe(`topic`: String): Unit
    
    /**
     * The payload is raw bytes as a list of UByte, each 0..255, not a String.
     */
    fun mqttSend(`message`: List<UByte>, `topic`: String): Unit
    
    /**
     * timeoutMsec is a UShort, capping the timeout at 65535 ms, just over 65 seconds.
     */
    fun mqttConnect(`channelId`: String, `timeoutMsec`: UShort, `messageCallback`: ExternalValue?, `errorCallback`: ExternalValue?): Unit
    
    fun mqttDisconnect(): Unit
    
    fun mqttReconnect(): Unit
    
    fun addEvent(`startTime`: Long, `latitude`: Double, `longitude`: Double, `sync`: Boolean, `showAlert`: Boolean, `summary`: String?, `url`: String?, `notes`: String?, `callback`: MudLambda?): Unit
    
    fun removePreservableRequest(`requestId`: String): Unit
    
    fun retryFailedPreservableRequest(`requestId`: String): Unit
    
    fun saveShare(`name`: String): Unit
    
}
