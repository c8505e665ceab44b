/*
 * Declares the operations Cldp forwards to its native object: adding, activating, looking up and
 * dropping containers by an optional name, registering and removing an external operator and a
 * platform interactor, and obtaining a script handler.
 */
package com.prilelin.cldp

public interface CldpInterface {
    
    fun `activateContainer`(`name`: kotlin.String?)
    
    fun `addContainer`(`dir`: kotlin.String, `name`: kotlin.String?)
    
    @Throws(InternalException::class)
    fun `currentActivatedContainer`(): Container
    
    @Throws(InternalException::class)
    fun `dropContainer`(`name`: kotlin.String?)
    
    fun `getContainer`(`name`: kotlin.String?): Container
    
    fun `hasContainer`(`name`: kotlin.String?): kotlin.Boolean
    
    fun `registerExternalOperator`(`op`: ExternalScriptOperator)
    
    fun `registerPlatformInteractor`(`interactor`: PlatformInteractor)
    
    @Throws(InternalException::class)
    fun `removeExternalOperator`()
    
    @Throws(InternalException::class)
    fun `removePlatformInteractor`()
    
    fun `scripter`(): ScriptHandler
    
}
