/*
 * Exercises the Cldp engine end to end with a PlatformInteractor built as a dynamic proxy that
 * records each interface call in a queue and serves canned responses by URL. A container is added
 * if absent, activated, and given an integer value and an external store. The launching hook then
 * runs a script that stores a greeting and opens the home page. The test reads the page's cells,
 * title and control values back from container state, taps the cell's action to get an openWeb
 * call built from the stored greeting, and finally evaluates a script on another thread that calls
 * the registered external operator.
 */
package com.prilelin.cldp

import com.google.gson.Gson
import java.lang.reflect.Proxy
import java.util.concurrent.Executors
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class CldpEngineTest {
    /**
     * Wraps a string as an ExternalValue with only its fifth field set, the one read back as text
     * below.
     */
    private fun text(value: String) = ExternalValue(null, null, null, null, value, null)

    @Test
    fun containerStorePageAndScriptThroughTheBindings() {
        // What the server would answer: the launching hook and the page it opens.
        val responses = mapOf(
            "imsm/common/launching" to """{"definition_version": "7", "script": [
                {"op": "store", "key": "greeting", "value": "Welcome"},
                {"op": "open_page", "url": "imsm/page/home"}]}""",
            "imsm/page/home" to """{"ctrl": {"nav": 2}, "cells": [
                {"id": "title", "type": "CLCloudPageTitleSubtitleCell", "values": {"title": "Home",
                 "action": [{"op": "open_web", "url": {"${'$'}concat": ["https://example.org/", {"${'$'}store": "greeting"}]}}]}}]}""")
        val calls = LinkedBlockingQueue<Pair<String, List<Any?>>>()
        // Only PlatformInteractor methods are recorded; hashCode and equals are answered by
        // identity, and other boolean methods return false because a null could not be unboxed to
        // a primitive.
        val platform = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(PlatformInteractor::class.java)) { proxy, method, args ->
            if (method.declaringClass == PlatformInteractor::class.java) calls.add(method.name to (args?.toList() ?: emptyList()))
            when (method.name) {
                "hashCode" -> System.identityHashCode(proxy)
                "equals" -> proxy === args[0]
                "getResponse" -> responses[args[0]]?.let { text(it) }
                "getCurrentPageId" -> null
                else -> if (method.returnType == java.lang.Boolean.TYPE) false else null
            }
        } as PlatformInteractor
        val cldp = Cldp()
        cldp.registerPlatformInteractor(platform)
        cldp.registerExternalOperator(object : ExternalScriptOperator {
            override fun evaluate(operatorCode: UInt, evaluator: ScriptEvaluator) =
                text("$operatorCode:" + evaluator.argExternal(0u)?.text)
        })
        // Adds u1 under the app's files directory only when the engine lacks it, so the container
        // is never added twice.
        if (!cldp.hasContainer("u1")) cldp.addContainer(RuntimeEnvironment.getApplication().filesDir.path + "/cldp/u1", "u1")
        cldp.activateContainer("u1")
        val container = cldp.getContainer("u1")
        container.store().insertValueFromExternal("count", ExternalValue(null, 3, null, null, null, null))
        container.store().registerExternalStore(object : ExternalStore {
            // This store answers only _is_android, with a value whose fourth field is true; every
            // other key gets null.
            override fun getExternalValue(key: String) = if (key == "_is_android") ExternalValue(null, null, null, true, null, null) else null
            override fun remove(key: String) {}
            override fun clear() {}
        })
        // count was inserted as the Int 3 and reads back as the Long 3.
        assertEquals(3L, container.store().getValueForExternal("count")?.integer)
        assertEquals(true, container.store().getValueForExternal("_is_android")?.tof)

        // Called on the main thread, the hook fetches on the engine's thread and segues to the page.
        container.updateWithUrl("imsm/common/launching", true, true)
        var call = calls.poll(10, TimeUnit.SECONDS)
        // Each poll waits up to 10 seconds, and calls are skipped until seguePage; a timed-out
        // poll returns null and fails on the !!.
        while (call!!.first != "seguePage") call = calls.poll(10, TimeUnit.SECONDS)
        // seguePage's second argument is the new page's id.
        val pageId = call.second[1] as String
        // The page's BODY position holds a JSON array of cell ids, keyed by the enum's ordinal as
        // a string.
        val cells = Gson().fromJson(container.state().pagePositions().getValueForExternal(pageId, PagePosition.BODY.ordinal.toString())!!.text, Array<String>::class.java)
        assertEquals("CLCloudPageTitleSubtitleCell", container.getCellType(pageId, cells[0]))
        assertEquals("Home", container.state().cellKeyValue().getValueForExternal(cells[0], "title")?.text)
        assertEquals(2L, container.state().pageCtrl().getValueForExternal(pageId, "nav")?.integer)
        assertEquals("7", container.getDefinitionVersion())

        // A tap on the cell runs its action, which opens the web page named from the store.
        calls.clear()
        container.performCellKeyedAction(pageId, cells[0], "action", null, null)
        // poll does not wait, so the action must already have called openWeb when
        // performCellKeyedAction returns; its second argument is the URL, the fixed prefix joined
        // to the stored Welcome.
        assertEquals("openWeb" to "https://example.org/Welcome", calls.poll()!!.let { it.first to it.second[1] })

        // A script from the app's worker thread calls the external operator through a ScriptEvaluator.
        val script = text("""[{"op": "operator", "code": 4002, "args": [{"${'$'}arg": 0}], "var": "price"},
            {"op": "return", "value": {"${'$'}var": "price"}}]""")
        // The script calls operator 4002 with argument 0, the string pro from the args array, and
        // returns the result, so the operator above gives the code, a colon and pro.
        val result = Executors.newSingleThreadExecutor().submit<ScriptResult?> {
            cldp.scripter().evaluateScript(script, text("""["pro"]"""), text("{}"))
        }.get(10, TimeUnit.SECONDS)
        assertEquals("4002:pro", result?.value?.text)
    }
}
