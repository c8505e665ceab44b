package com.prilelin.cldp

/**
 * A script closure handed to the app; it is called back through ScriptHandler.applyLambda.
 */
interface MudLambdaInterface {
    
}
