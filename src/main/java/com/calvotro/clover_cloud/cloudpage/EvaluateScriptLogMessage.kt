/*
 * Formats the debug line for a script evaluation, with the handler key type and the raw JSON
 * arguments.
 */
package com.calvotro.clover_cloud.cloudpage

internal class EvaluateScriptLogMessage(
    private val type: ScriptHandlerKeyType,
    private val jsonArguments: String,
) : () -> String {
    override fun invoke(): String {
        return " evaluateScript type:$type" + " jsonArguments:$jsonArguments"
    }
}
