/*
 * Formats the debug line logged when an evaluator is registered for an unsigned operator number.
 */
package com.calvotro.clover_cloud.cloudpage

import com.prilelin.cldp.ScriptEvaluator

internal class EvaluatorLogMessage(
    private val oper: UInt,
    private val evaluator: ScriptEvaluator,
    ) : () -> String {
    override fun invoke(): String {
        return "registerExternalOperator evaluate oper:$oper evaluator：$evaluator"
    }
}
