/*
 * Declares the two script operations that ScriptHandler forwards to native code, each yielding an
 * optional ScriptResult.
 */
package com.prilelin.cldp

interface ScriptHandlerInterface {
    fun `applyLambda`(
        `lambda`: MudLambda,
        `arguments`: ExternalValue,
    ): ScriptResult?

    fun `evaluateScript`(
        `script`: ExternalValue,
        `arguments`: ExternalValue,
        `context`: ExternalValue,
    ): ScriptResult?
}
