package com.prilelin.cldp

/**
 * Gives access to the arguments of a script evaluation.
 */
@Suppress("RedundantVisibilityModifier")
interface ScriptEvaluatorInterface {
    
    /**
     * Returns the external argument at the given index, if any.
     */
    @Throws(InternalException::class)
    fun `argExternal`(`index`: UInt): ExternalValue?
    
    /**
     * Returns the evaluation context as an external value, if any.
     */
    @Throws(InternalException::class)
    fun `contextExternal`(): ExternalValue?
    
    /**
     * Returns a lambda for the argument at the given index.
     */
    @Throws(InternalException::class)
    fun `lambda`(`index`: UInt): MudLambda
    
    /**
     * Returns the original external value at the given index, if any.
     */
    @Throws(InternalException::class)
    fun `orgExternal`(`index`: UInt): ExternalValue?
    
}
