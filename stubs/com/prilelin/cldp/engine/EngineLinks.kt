// Stand-in for the native cloud page engine's side of the callback interfaces (libcldp, no
// registry serves it): how the engine calls the app's PlatformInteractor, PageObserver,
// ExternalStore, ExternalScriptOperator, StateObserver and DispatcherOperationObserver, with the
// method numbers and argument order their ForeignCallbackType* decoders read.
package com.prilelin.cldp.engine

import com.prilelin.cldp.AlertButton
import com.prilelin.cldp.CellChange
import com.prilelin.cldp.ExternalValue
import com.prilelin.cldp.FfiConverterBoolean
import com.prilelin.cldp.FfiConverterLong
import com.prilelin.cldp.FfiConverterOptionalSequenceTypeCellChange
import com.prilelin.cldp.FfiConverterOptionalString
import com.prilelin.cldp.FfiConverterOptionalTypePurchaseResult
import com.prilelin.cldp.FfiConverterOptionalTypeExternalValue
import com.prilelin.cldp.FfiConverterSequenceTypeAlertButton
import com.prilelin.cldp.FfiConverterString
import com.prilelin.cldp.FfiConverterTypeExternalValue
import com.prilelin.cldp.FfiConverterTypePagePresentation
import com.prilelin.cldp.FfiConverterTypePageTransition
import com.prilelin.cldp.FfiConverterTypeShareSheet
import com.prilelin.cldp.FfiConverterUInt
import com.prilelin.cldp.FfiConverterUShort
import com.prilelin.cldp.ForeignCallback
import com.prilelin.cldp.PagePresentation
import com.prilelin.cldp.PageTransition
import com.prilelin.cldp.PurchaseResult
import com.prilelin.cldp.ShareSheet
import com.sun.jna.Pointer

/**
 * The foreign callbacks the bindings registered, one per callback interface.
 */
internal object EngineCallbacks {
    @Volatile var platform: ForeignCallback? = null
    @Volatile var pageObserver: ForeignCallback? = null
    @Volatile var stateObserver: ForeignCallback? = null
    @Volatile var externalStore: ForeignCallback? = null
    @Volatile var externalOperator: ForeignCallback? = null
    @Volatile var operationObserver: ForeignCallback? = null
}

private fun str(value: String) = Arg(FfiConverterString, value)
private fun optStr(value: String?) = Arg(FfiConverterOptionalString, value)
private fun optValue(value: ExternalValue?) = Arg(FfiConverterOptionalTypeExternalValue, value)
private fun bool(value: Boolean) = Arg(FfiConverterBoolean, value)

/**
 * The app's PlatformInteractor, the methods the engine's scripts and pages use.
 */
internal class PlatformLink(handle: Long) : CallbackLink({ EngineCallbacks.platform }, handle) {
    fun viewUpdateFixture() = invokeUnit(4)

    fun mqttConnect(host: String, port: UShort, messageScript: ExternalValue?, context: ExternalValue?) =
        invokeUnit(11, str(host), Arg(FfiConverterUShort, port), optValue(messageScript), optValue(context))

    fun mqttSubscribe(topic: String) = invokeUnit(14, str(topic))

    fun getResponse(url: String, method: String, body: ExternalValue?, async: Boolean): ExternalValue? =
        invokeFor(FfiConverterOptionalTypeExternalValue, 17, str(url), str(method), optValue(body), bool(async))

    fun seguePage(fromPageId: String, toPageId: String, presentation: PagePresentation, transition: PageTransition, parameters: ExternalValue?) =
        invokeUnit(18, str(fromPageId), str(toPageId), Arg(FfiConverterTypePagePresentation, presentation),
            Arg(FfiConverterTypePageTransition, transition), optValue(parameters))

    fun unwindPage(pageId: String, animated: Boolean) = invokeUnit(19, str(pageId), bool(animated))

    fun segueLocalPage(pageId: String?, name: String, presentation: PagePresentation, transition: PageTransition, parameters: ExternalValue?, fullScreen: Boolean) =
        invokeUnit(20, optStr(pageId), str(name), Arg(FfiConverterTypePagePresentation, presentation),
            Arg(FfiConverterTypePageTransition, transition), optValue(parameters), bool(fullScreen))

    fun openWeb(pageId: String, url: String, presentation: PagePresentation, parameters: ExternalValue?) =
        invokeUnit(21, str(pageId), str(url), Arg(FfiConverterTypePagePresentation, presentation), optValue(parameters))

    fun segueTab(name: String) = invokeUnit(24, str(name))

    fun segueRouter(path: String) = invokeUnit(25, str(path))

    fun getCurrentPageId(): String? = invokeFor(FfiConverterOptionalString, 26)

    fun showShareSheet(pageId: String, cellId: String, prefix: String?, sheet: ShareSheet) =
        invokeUnit(28, str(pageId), str(cellId), optStr(prefix), Arg(FfiConverterTypeShareSheet, sheet))

    fun showAlertFromPage(pageId: String, title: String?, message: String?, buttons: List<AlertButton>, parameters: ExternalValue?) =
        invokeUnit(29, str(pageId), optStr(title), optStr(message), Arg(FfiConverterSequenceTypeAlertButton, buttons), optValue(parameters))

    fun showStatusNotification(style: String, info: ExternalValue) =
        invokeUnit(31, str(style), Arg(FfiConverterTypeExternalValue, info))

    fun dismissStatusNotification(identifier: String) = invokeUnit(32, str(identifier))

    fun printDebugString(text: String?) = invokeUnit(39, optStr(text))

    fun verifyAuth(pageId: String, tip: String?): Boolean = invokeFor(FfiConverterBoolean, 52, str(pageId), optStr(tip))

    fun purchaseIapProduct(productId: String, quantity: Long): PurchaseResult? =
        invokeFor(FfiConverterOptionalTypePurchaseResult, 57, str(productId), Arg(FfiConverterLong, quantity))

    fun notifyStoreChanged(key: String, store: String?) = invokeUnit(64, str(key), optStr(store))
}

internal class PageObserverLink(handle: Long) : CallbackLink({ EngineCallbacks.pageObserver }, handle) {
    fun pageBeginLoadingFromNetwork(pageId: String) = invokeUnit(1, str(pageId))

    fun pageEndLoadingFromNetwork(pageId: String, success: Boolean) = invokeUnit(2, str(pageId), bool(success))

    fun pageUpdated(pageId: String, isFullUpdate: Boolean, changes: List<CellChange>?) =
        invokeUnit(3, str(pageId), bool(isFullUpdate), Arg(FfiConverterOptionalSequenceTypeCellChange, changes))
}

internal class ExternalStoreLink(handle: Long) : CallbackLink({ EngineCallbacks.externalStore }, handle) {
    fun getExternalValue(key: String): ExternalValue? = invokeFor(FfiConverterOptionalTypeExternalValue, 1, str(key))

    fun remove(key: String) = invokeUnit(2, str(key))

    fun clear() = invokeUnit(3)
}

internal class OperatorLink(handle: Long) : CallbackLink({ EngineCallbacks.externalOperator }, handle) {
    fun evaluate(code: UInt, evaluator: Pointer): ExternalValue? =
        invokeFor(FfiConverterOptionalTypeExternalValue, 1, Arg(FfiConverterUInt, code), Arg(FfiConverterLong, Pointer.nativeValue(evaluator)))
}

internal class StateObserverLink(handle: Long) : CallbackLink({ EngineCallbacks.stateObserver }, handle) {
    fun passChangedValue(): Boolean = invokeFor(FfiConverterBoolean, 1)

    fun valueChanged(tid: String, key: String, oldValue: ExternalValue?, newValue: ExternalValue?, isTempChanged: Boolean) =
        invokeUnit(2, str(tid), str(key), optValue(oldValue), optValue(newValue), bool(isTempChanged))

    fun targetChanged(tid: String) = invokeUnit(3, str(tid))
}

internal class OperationObserverLink(handle: Long) : CallbackLink({ EngineCallbacks.operationObserver }, handle) {
    fun pushed(operationId: Long) = invokeUnit(1, Arg(FfiConverterLong, operationId))

    fun poped(operationId: Long) = invokeUnit(2, Arg(FfiConverterLong, operationId))
}
