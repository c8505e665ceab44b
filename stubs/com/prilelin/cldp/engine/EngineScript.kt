// Stand-in for the native cloud page engine's script language ("Mud", in libcldp, which no
// registry serves). The stand-in's scripts are its own small JSON: a list of steps
// {"op": ..., ...} whose fields are expressions; README.md lists the steps and expressions.
package com.prilelin.cldp.engine

import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonNull
import com.google.gson.JsonObject
import com.google.gson.JsonPrimitive
import com.prilelin.cldp.AlertButton
import com.prilelin.cldp.AlertStyle
import com.prilelin.cldp.ExternalValue
import com.prilelin.cldp.PagePresentation
import com.prilelin.cldp.PageTransition
import com.prilelin.cldp.ScriptResult
import com.prilelin.cldp.ShareSheet
import com.prilelin.cldp.ShareSheetItem
import com.prilelin.cldp.ShareSheetItemStyle

/**
 * Where a script runs: its container, the page and cell it came from, its arguments and context.
 */
internal data class ScriptContext(
    val container: EngineContainer,
    val pageId: String?,
    val cellId: String?,
    val args: List<JsonElement>,
    val context: ExternalValue?,
)

/**
 * A script closure handed to the app as a MudLambda; applyLambda runs it with new arguments.
 */
internal class EngineLambda(val steps: JsonArray, val context: ScriptContext?)

/**
 * What an external operator sees of its call: arguments as given and as evaluated, closures and
 * the context.
 */
internal class EngineEvaluator(
    private val original: List<JsonElement>,
    private val evaluated: List<JsonElement>,
    private val context: ScriptContext,
) {
    fun arg(index: Int): ExternalValue? = EngineValues.toValue(evaluated.getOrNull(index))

    fun org(index: Int): ExternalValue? = EngineValues.toValue(original.getOrNull(index))

    fun lambda(index: Int): EngineLambda = EngineLambda(Script.steps(original.getOrNull(index)), context)

    fun contextValue(): ExternalValue? = context.context
}

/**
 * evaluateScript and applyLambda, run in the activated container.
 */
internal class EngineScripter(private val root: EngineRoot) {
    fun evaluate(script: ExternalValue, arguments: ExternalValue, context: ExternalValue): ScriptResult? {
        val steps = Script.steps(EngineValues.parse(script))
        val json = EngineValues.parse(arguments) ?: EngineValues.toJson(arguments)
        val args = if (json.isJsonArray) json.asJsonArray.toList() else listOf(json)
        val container = root.current()
        return result(container.runScript(steps, ScriptContext(container, null, null, args, context)), context)
    }

    fun apply(lambda: EngineLambda, arguments: ExternalValue): ScriptResult? {
        val base = lambda.context ?: ScriptContext(root.current(), null, null, emptyList(), null)
        val context = base.copy(args = listOf(EngineValues.toJson(arguments)))
        return result(context.container.runScript(lambda.steps, context), context.context)
    }

    companion object {
        fun result(value: JsonElement?, context: ExternalValue?): ScriptResult? =
            value?.let { ScriptResult(EngineValues.toValue(it) ?: EngineValues.empty(), context) }
    }
}

internal class Script(private val context: ScriptContext) {
    private val vars = HashMap<String, JsonElement>()
    private var returned: JsonElement? = null
    private val container get() = context.container
    private val platform get() = context.container.platform

    /**
     * Runs the steps; the value is what a "return" step gave, or null.
     */
    fun run(steps: JsonArray): JsonElement? {
        for (step in steps) {
            if (returned != null) break
            step(step.asJsonObject)
        }
        return returned
    }

    private fun step(step: JsonObject) {
        fun field(name: String) = eval(step.get(name))
        fun text(name: String) = string(field(name))
        fun value(name: String) = EngineValues.toValue(field(name))
        fun flag(name: String) = truthy(field(name))
        fun assign(result: JsonElement) {
            step.get("var")?.asString?.let { vars[it] = result }
        }
        val pageId = context.pageId
        when (val op = step.get("op").asString) {
            "set" -> assign(field("value"))
            "store" -> container.store.insert(text("key")!!, value("value") ?: EngineValues.empty())
            "store_remove" -> container.store.remove(text("key")!!)
            "notify_store" -> platform.notifyStoreChanged(text("key")!!, text("store"))
            "fixture" -> platform.viewUpdateFixture()
            "print" -> platform.printDebugString(text("text"))
            "request" -> assign(EngineValues.parse(platform.getResponse(text("url")!!, text("method") ?: "GET", value("body"), false)) ?: JsonNull.INSTANCE)
            "hook" -> container.runHook(text("url")!!, false)
            "open_page" -> {
                val page = container.addPage(text("url")!!, text("payload"), value("scope"))
                container.loadPage(page, false)
                platform.seguePage(pageId ?: platform.getCurrentPageId() ?: "", page.id, PagePresentation.PUSH, PageTransition.COVER_VERTICAL, value("params"))
                assign(JsonPrimitive(page.id))
            }
            "segue_local" -> platform.segueLocalPage(pageId, text("name")!!, PagePresentation.PUSH, PageTransition.COVER_VERTICAL, value("params"), flag("full_screen"))
            "open_web" -> platform.openWeb(pageId ?: "", text("url")!!, PagePresentation.PUSH, value("params"))
            "segue_tab" -> platform.segueTab(text("tab")!!)
            "segue_router" -> platform.segueRouter(text("path")!!)
            "unwind" -> platform.unwindPage(pageId ?: platform.getCurrentPageId() ?: "", flag("animated"))
            "alert" -> platform.showAlertFromPage(pageId ?: "", text("title"), text("message"),
                items(step.get("buttons")).map { AlertButton(string(eval(it.get("title"))), enumValue(it, AlertStyle.DEFAULT), action(it)) },
                value("params"))
            "share_sheet" -> platform.showShareSheet(pageId ?: "", context.cellId ?: "", text("prefix"), ShareSheet(text("title"), text("cancel"), 0u,
                (step.get("groups")?.asJsonArray ?: JsonArray()).map { group ->
                    items(group).map {
                        ShareSheetItem(string(eval(it.get("title"))), string(eval(it.get("icon"))), enumValue(it, ShareSheetItemStyle.NORMAL),
                            string(eval(it.get("custom_style"))), action(it), EngineValues.toValue(eval(it.get("info"))))
                    }
                }))
            "status" -> platform.showStatusNotification(text("style")!!, value("info") ?: EngineValues.empty())
            "dismiss_status" -> platform.dismissStatusNotification(text("id")!!)
            "mqtt_connect" -> platform.mqttConnect(text("host")!!, field("port").asInt.toUShort(), EngineValues.jsonBytes(step.get("script") ?: JsonArray()), value("context"))
            "mqtt_subscribe" -> platform.mqttSubscribe(text("topic")!!)
            "purchase" -> assign(platform.purchaseIapProduct(text("product")!!, field("quantity").takeIf { !it.isJsonNull }?.asLong ?: 1L)
                ?.let { JsonObject().apply { addProperty("receipt", it.receipt); addProperty("error_code", it.errorCode) } } ?: JsonNull.INSTANCE)
            "verify_auth" -> assign(JsonPrimitive(platform.verifyAuth(pageId ?: "", text("tip"))))
            "set_cell" -> container.updateCell(text("page") ?: pageId!!, cellId(text("cell")!!, text("page") ?: pageId), text("key")!!, value("value") ?: EngineValues.empty())
            "set_ctrl" -> container.updateCtrl(pageId!!, text("key")!!, value("value") ?: EngineValues.empty())
            "reload" -> container.loadPage(container.page(pageId!!), false)
            "operator" -> {
                val operator = container.root.operator ?: throw IllegalStateException("no external operator registered")
                val original = step.get("args")?.asJsonArray?.toList() ?: emptyList()
                val evaluator = EngineEvaluator(original, original.map { eval(it) }, context)
                val pointer = EngineFfi.handOut(evaluator)
                try {
                    assign(EngineValues.toJson(operator.evaluate(field("code").asInt.toUInt(), pointer)))
                } finally {
                    EngineFfi.release(pointer)
                }
            }
            "call" -> {
                val args = step.get("args")?.asJsonArray?.map { eval(it) } ?: emptyList()
                assign(Script(context.copy(args = args)).run(steps(eval(step.get("lambda")))) ?: JsonNull.INSTANCE)
            }
            "if" -> (if (truthy(field("cond"))) step.get("then") else step.get("else"))?.let { run(it.asJsonArray) }
            "return" -> returned = field("value")
            else -> throw IllegalArgumentException("unknown script step $op")
        }
    }

    private fun items(json: JsonElement?): List<JsonObject> = json?.asJsonArray?.map { it.asJsonObject } ?: emptyList()

    // An item's action is a script of its own; the app hands it back to run when it is chosen.
    private fun action(item: JsonObject): ExternalValue? = item.get("action")?.let { EngineValues.jsonBytes(it) }

    private inline fun <reified E : Enum<E>> enumValue(item: JsonObject, default: E): E =
        string(eval(item.get("style")))?.let { enumValueOf<E>(it.uppercase()) } ?: default

    // Scripts name cells by their id in the page definition.
    private fun cellId(id: String, pageId: String? = context.pageId): String = if (pageId != null && !id.startsWith("$pageId.")) "$pageId.$id" else id

    /**
     * An expression: JSON as it stands, or an object with one "$" key that reads a value.
     */
    private fun eval(json: JsonElement?): JsonElement {
        if (json == null || json.isJsonNull) return JsonNull.INSTANCE
        if (json.isJsonArray) return JsonArray().apply { json.asJsonArray.forEach { add(eval(it)) } }
        if (!json.isJsonObject) return json
        val obj = json.asJsonObject
        val (key, arg) = obj.entrySet().singleOrNull()?.toPair() ?: (null to null)
        return when (key) {
            "\$arg" -> context.args.getOrNull(arg!!.asInt) ?: JsonNull.INSTANCE
            "\$var" -> vars[arg!!.asString] ?: JsonNull.INSTANCE
            "\$store" -> EngineValues.toJson(container.store.get(string(eval(arg))!!))
            "\$cell" -> EngineValues.toJson(container.state.cellKeyValue.get(context.cellId ?: "", string(eval(arg))!!))
            "\$context" -> EngineValues.toJson(context.context)
            "\$page" -> context.pageId?.let { JsonPrimitive(it) } ?: JsonNull.INSTANCE
            "\$concat" -> JsonPrimitive(arg!!.asJsonArray.joinToString("") { string(eval(it)) ?: "" })
            "\$eq" -> arg!!.asJsonArray.map { eval(it) }.let { JsonPrimitive(it[0] == it[1]) }
            "\$not" -> JsonPrimitive(!truthy(eval(arg)))
            "\$get" -> arg!!.asJsonArray.let { get(eval(it[0]), eval(it[1])) }
            "\$json" -> JsonPrimitive(eval(arg).toString())
            "\$lambda" -> obj
            // An item's "action" is a script of its own, run when the item is chosen, not now.
            else -> JsonObject().apply { obj.entrySet().forEach { (k, v) -> add(k, if (k == "action") v else eval(v)) } }
        }
    }

    private fun get(target: JsonElement, key: JsonElement): JsonElement = when {
        target.isJsonObject -> target.asJsonObject.get(key.asString) ?: JsonNull.INSTANCE
        target.isJsonArray -> target.asJsonArray.let { if (key.asInt in 0 until it.size()) it.get(key.asInt) else JsonNull.INSTANCE }
        else -> JsonNull.INSTANCE
    }

    companion object {
        // Steps that wait on the network, the user or the app; kept off the main thread.
        private val blocking = setOf("request", "hook", "open_page", "operator", "verify_auth", "reload", "purchase")

        fun mayBlock(json: JsonElement): Boolean = when {
            json.isJsonArray -> json.asJsonArray.any { mayBlock(it) }
            json.isJsonObject -> json.asJsonObject.let { obj ->
                obj.get("op")?.takeIf { it.isJsonPrimitive }?.asString in blocking || obj.entrySet().any { mayBlock(it.value) }
            }
            else -> false
        }

        /**
         * The steps of a script value: a list of steps, {"$lambda": steps} or {"script": steps}.
         */
        fun steps(json: JsonElement?): JsonArray = when {
            json == null || json.isJsonNull -> JsonArray()
            json.isJsonArray -> json.asJsonArray
            json.isJsonObject && json.asJsonObject.has("\$lambda") -> steps(json.asJsonObject.get("\$lambda"))
            json.isJsonObject && json.asJsonObject.has("script") -> steps(json.asJsonObject.get("script"))
            else -> throw IllegalArgumentException("not a script: $json")
        }

        fun string(json: JsonElement?): String? = when {
            json == null || json.isJsonNull -> null
            json.isJsonPrimitive -> json.asString
            else -> json.toString()
        }

        fun truthy(json: JsonElement?): Boolean = when {
            json == null || json.isJsonNull -> false
            json.isJsonPrimitive && json.asJsonPrimitive.isBoolean -> json.asBoolean
            json.isJsonPrimitive && json.asJsonPrimitive.isNumber -> json.asDouble != 0.0
            json.isJsonPrimitive -> json.asString.isNotEmpty()
            else -> true
        }
    }
}
