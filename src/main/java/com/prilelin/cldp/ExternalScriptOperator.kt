/*
 * The app implements evaluate, which receives an unsigned operator code and may return null.
 */
package com.prilelin.cldp

/**
 * App-native operators a script calls by code; the evaluator gives access to the arguments.
 */
interface ExternalScriptOperator {

    fun evaluate(`operatorCode`: UInt, `evaluator`: ScriptEvaluator): ExternalValue?

}
