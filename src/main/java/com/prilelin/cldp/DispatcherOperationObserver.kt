/*
 * Receives each operation's id when the engine's dispatcher pushes it and again when it pops it.
 */
package com.prilelin.cldp

/**
 * Told when the engine's dispatcher pushes and pops an operation.
 */
interface DispatcherOperationObserver {

    fun pushed(`operationId`: Long)

    fun poped(`operationId`: Long)

}
