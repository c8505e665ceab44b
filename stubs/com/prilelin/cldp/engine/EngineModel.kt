// Stand-in for the native cloud page engine's containers and pages (libcldp, no registry serves
// it). A container per user token keeps its store and page cache in its directory; hooks and
// pages are JSON documents fetched through the platform's getResponse (format in README.md).
package com.prilelin.cldp.engine

import android.os.Looper
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.prilelin.cldp.CellChange
import com.prilelin.cldp.ExternalValue
import com.prilelin.cldp.PagePosition
import com.prilelin.cldp.User
import java.io.File
import java.security.MessageDigest
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.Executors
import java.util.concurrent.atomic.AtomicLong

/**
 * The engine's own thread. Work that would block (network, waiting for the user) is moved here
 * when it is asked for on the main thread.
 */
internal object EngineThreads {
    val worker = Executors.newSingleThreadExecutor { Thread(it, "cldp-engine").apply { isDaemon = true } }

    fun onMainThread(): Boolean = try {
        Looper.getMainLooper()?.thread === Thread.currentThread()
    } catch (e: Throwable) {
        false
    }
}

/**
 * The engine root: containers by user token, the app's platform and operator.
 */
internal class EngineRoot {
    val containers = ConcurrentHashMap<String, EngineContainer>()
    @Volatile var activated: String? = null
    @Volatile var platform: PlatformLink? = null
    @Volatile var operator: OperatorLink? = null
    val scripter = EngineScripter(this)

    fun key(name: String?) = name ?: "offline"

    fun container(name: String?): EngineContainer =
        containers[key(name)] ?: throw IllegalStateException("no container for ${key(name)}")

    fun current(): EngineContainer = container(activated ?: throw IllegalStateException("no container activated"))
}

internal class EngineCell(
    val id: String,
    val position: PagePosition,
    val type: String?,
    val reuseIdentifier: String?,
    val flags: Map<String, ExternalValue>,
) {
    @Volatile var updatedAt = System.currentTimeMillis() / 1000.0
}

internal class EnginePage(val id: String, val url: String?, val payloadId: String?) {
    @Volatile var definition: JsonObject? = null
    @Volatile var loaded = false
    @Volatile var dead = false
    val cells = ConcurrentHashMap<String, EngineCell>()

    fun hook(name: String): JsonArray? = definition?.get(name)?.takeIf { it.isJsonArray }?.asJsonArray
}

internal class EngineContainer(val root: EngineRoot, private val dir: File) {
    val store = EngineStore(File(dir, "store.json"))
    val state = EngineState()
    val pages = ConcurrentHashMap<String, EnginePage>()
    @Volatile var pageObserver: PageObserverLink? = null
    @Volatile var operationObserver: OperationObserverLink? = null
    @Volatile var forcePartialRefresh = false
    private val versionFile = File(dir, "definition_version")
    @Volatile var definitionVersion: String? = versionFile.takeIf { it.isFile }?.readText()
    private val pageIds = AtomicLong()
    private val operationIds = AtomicLong()
    private val runningHooks = ConcurrentHashMap.newKeySet<String>()
    private val pauseLock = Object()
    private var paused = false

    val platform: PlatformLink
        get() = root.platform ?: throw IllegalStateException("no platform interactor registered")

    /**
     * Queues [task] on the engine thread, as an operation the operation observer sees.
     */
    fun submit(task: () -> Unit) {
        val id = operationIds.incrementAndGet()
        operationObserver?.pushed(id)
        EngineThreads.worker.execute {
            synchronized(pauseLock) {
                while (paused) pauseLock.wait()
            }
            try {
                task()
            } catch (e: Throwable) {
                System.err.println("cldp-engine: $e")
            } finally {
                operationObserver?.poped(id)
            }
        }
    }

    /**
     * Runs [task] here, or on the engine thread when this is the main thread.
     */
    fun offMain(task: () -> Unit) = if (EngineThreads.onMainThread()) submit(task) else task()

    fun setPaused(value: Boolean) = synchronized(pauseLock) {
        paused = value
        pauseLock.notifyAll()
    }

    /**
     * Fetches the hook at [url] and runs its script; a hook may also carry a definition version.
     */
    fun runHook(url: String, unique: Boolean) {
        val added = runningHooks.add(url)
        if (!added && unique) {
            return
        }
        try {
            val hook = EngineValues.parse(platform.getResponse(url, "GET", null, false)) ?: return
            if (!hook.isJsonObject) {
                return
            }
            hook.asJsonObject.get("definition_version")?.asString?.let {
                definitionVersion = it
                dir.mkdirs()
                versionFile.writeText(it)
            }
            hook.asJsonObject.get("script")?.let {
                Script(ScriptContext(this, null, null, emptyList(), null)).run(it.asJsonArray)
            }
        } finally {
            if (added) runningHooks.remove(url)
        }
    }

    fun addPage(url: String?, payloadId: String?, scope: ExternalValue?): EnginePage {
        val page = EnginePage("page-${pageIds.incrementAndGet()}", url, payloadId)
        pages[page.id] = page
        EngineValues.toJson(scope).takeIf { it.isJsonObject }?.asJsonObject?.entrySet()?.forEach { (key, value) ->
            EngineValues.toValue(value)?.let { state.pageScope.put(page.id, key, it) }
        }
        return page
    }

    fun page(pageId: String): EnginePage = pages[pageId] ?: throw IllegalStateException("no page $pageId")

    private fun cacheFile(url: String): File {
        val digest = MessageDigest.getInstance("SHA-1").digest(url.toByteArray())
        return File(dir, "pages/" + digest.joinToString("") { "%02x".format(it) } + ".json")
    }

    /**
     * Loads the page's definition from the network (getResponse of its url) or from the cache
     * of the last network load, and fills the state with it.
     */
    fun loadPage(page: EnginePage, fromCache: Boolean): Boolean {
        val url = page.url ?: return false
        val cache = cacheFile(url)
        if (!fromCache) {
            pageObserver?.pageBeginLoadingFromNetwork(page.id)
        }
        var loaded = false
        try {
            val text = if (fromCache) {
                cache.takeIf { it.isFile }?.readText()
            } else {
                EngineValues.string(platform.getResponse(url, "GET", null, false))
            }
            val definition = text?.let { JsonParser.parseString(it) }?.takeIf { it.isJsonObject }?.asJsonObject
            if (definition != null) {
                if (!fromCache) {
                    cache.parentFile?.mkdirs()
                    cache.writeText(text)
                }
                // Two loads of one page don't interleave their cells.
                synchronized(page) { apply(page, definition) }
                loaded = true
            }
        } finally {
            if (!fromCache) {
                pageObserver?.pageEndLoadingFromNetwork(page.id, loaded)
            }
        }
        if (loaded) {
            pageObserver?.pageUpdated(page.id, !forcePartialRefresh, null)
        }
        return loaded
    }

    private fun apply(page: EnginePage, definition: JsonObject) {
        page.cells.keys.forEach { state.cellKeyValue.dropTarget(it) }
        page.cells.clear()
        val lists = PagePosition.values().associateWith { mutableListOf<String>() }
        definition.get("cells")?.asJsonArray?.forEach { element ->
            val json = element.asJsonObject
            // Cell ids are looked up without their page, so the page id makes them unique.
            val id = page.id + "." + json.get("id").asString
            val position = json.get("position")?.asString?.let { PagePosition.valueOf(it.uppercase()) } ?: PagePosition.BODY
            val flags = values(json.get("flags")?.asJsonObject)
            page.cells[id] = EngineCell(id, position, json.get("type")?.asString, json.get("reuse")?.asString, flags)
            values(json.get("values")?.asJsonObject).forEach { (key, value) -> state.cellKeyValue.put(id, key, value) }
            lists.getValue(position).add(id)
        }
        // Like the engine, a position without cells holds no list (the app hides the nav bar under
        // a transparent one whenever that position has a list).
        state.pagePositions.dropTarget(page.id)
        lists.filterValues { it.isNotEmpty() }.forEach { (position, ids) ->
            state.pagePositions.put(page.id, position.ordinal.toString(), EngineValues.text(EngineValues.array(ids).toString()))
        }
        state.pageCtrl.dropTarget(page.id)
        values(definition.get("ctrl")?.asJsonObject).forEach { (key, value) -> state.pageCtrl.put(page.id, key, value) }
        page.definition = definition
        page.loaded = true
    }

    private fun values(json: JsonObject?): Map<String, ExternalValue> =
        json?.entrySet()?.mapNotNull { (key, value) -> EngineValues.toValue(value)?.let { key to it } }?.toMap() ?: emptyMap()

    fun cell(pageId: String, cellId: String): EngineCell? = pages[pageId]?.cells?.get(cellId)

    /**
     * A cell's flag; an empty cell id asks for the page's own flags.
     */
    fun cellFlag(pageId: String, cellId: String, key: String): ExternalValue? {
        if (cellId.isEmpty()) {
            return EngineValues.toValue(pages[pageId]?.definition?.getAsJsonObject("flags")?.get(key))
        }
        return cell(pageId, cellId)?.flags?.get(key)
    }

    /**
     * Sets one value of a cell and tells the observer which row changed.
     */
    fun updateCell(pageId: String, cellId: String, key: String, value: ExternalValue) {
        val cell = cell(pageId, cellId) ?: throw IllegalStateException("no cell $cellId on $pageId")
        state.cellKeyValue.put(cellId, key, value)
        cell.updatedAt = System.currentTimeMillis() / 1000.0
        val ids = EngineValues.parse(state.pagePositions.get(pageId, cell.position.ordinal.toString()))
            ?.asJsonArray?.map { it.asString } ?: emptyList()
        val index = ids.indexOf(cellId)
        pageObserver?.pageUpdated(pageId, false, listOf(CellChange(index.toULong(), index.toULong(), true)))
    }

    fun updateCtrl(pageId: String, key: String, value: ExternalValue) {
        state.pageCtrl.put(pageId, key, value)
        pageObserver?.pageUpdated(pageId, true, null)
    }

    /**
     * Runs one of the page's hooks (on_appear, on_disappear, on_foreground, on_background).
     */
    fun runPageHook(pageId: String, name: String): Boolean {
        val steps = pages[pageId]?.hook(name) ?: return false
        runScript(steps, ScriptContext(this, pageId, null, emptyList(), null))
        return true
    }

    /**
     * A page coming into view: one that is loaded already (opened before its view existed) is
     * shown in full, then its on_appear hook runs.
     */
    fun appear(pageId: String) {
        if (pages[pageId]?.loaded == true) {
            pageObserver?.pageUpdated(pageId, true, null)
        }
        runPageHook(pageId, "on_appear")
    }

    fun dropPage(pageId: String) {
        val page = pages.remove(pageId) ?: return
        page.dead = true
        page.cells.keys.forEach { state.cellKeyValue.dropTarget(it) }
        state.pagePositions.dropTarget(pageId)
        state.pageCtrl.dropTarget(pageId)
        state.pageScope.dropTarget(pageId)
    }

    /**
     * Deletes cached page definitions no open page uses any more.
     */
    fun cleanup(): Boolean {
        val used = pages.values.mapNotNull { it.url?.let { url -> cacheFile(url).name } }.toSet()
        val stale = File(dir, "pages").listFiles()?.filter { it.name !in used } ?: emptyList()
        stale.forEach { it.delete() }
        return stale.isNotEmpty()
    }

    /**
     * The signed-in user, as the store's "current_user" JSON holds it.
     */
    fun user(): User? {
        val json = EngineValues.parse(store.get("current_user"))?.takeIf { it.isJsonObject }?.asJsonObject ?: return null
        fun text(key: String) = json.get(key)?.takeIf { !it.isJsonNull }?.asString
        val token = text("token") ?: return null
        return User(token, text("username"), text("nickname"), text("gender"), text("email"), text("phone"),
            text("avatar_url"), text("cover_url"), text("badge"), text("bio"), text("location"),
            json.get("created_at")?.takeIf { !it.isJsonNull }?.asDouble)
    }

    /**
     * Runs [steps] here, or, when this is the main thread and they may block, on the engine
     * thread (the result is then null).
     */
    fun runScript(steps: JsonArray, context: ScriptContext): com.google.gson.JsonElement? {
        if (EngineThreads.onMainThread() && Script.mayBlock(steps)) {
            submit { Script(context).run(steps) }
            return null
        }
        return Script(context).run(steps)
    }
}
