/*
 * Stateless factory; each invoke returns a new CSPreservableRequestController instance.
 */
package com.calvotro.clover_app.preservable

internal object ControllerFactory : () -> CSPreservableRequestController {
    override fun invoke(): CSPreservableRequestController = CSPreservableRequestController()
}
