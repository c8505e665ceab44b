package com.calvotro.clover_cloud.cloudpage

import com.prilelin.cldp.ShareTo

/** canShareTo日志 */
internal class CanShareToLog(private val shareTo:ShareTo) : () -> String by {
    "canShareTo to:$shareTo"
}
