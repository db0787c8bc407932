/*
 * Body of the config request; fields left unset stay null.
 */
package com.xw.power.intelligence.model

class ZNWUpdateRequest {
    var appSource: String? = null
    var channelName: String? = null
    var configKey: String? = null
}
