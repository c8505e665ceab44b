/*
 * Four states, from NOT_REACHABLE through VIA_WI_FI and VIA_WWAN to UNKNOWN.
 */
package com.prilelin.cldp

/**
 * The network state the platform reports to the engine.
 */
enum class ReachabilityStatus {
    NOT_REACHABLE, VIA_WI_FI, VIA_WWAN, UNKNOWN;
}
