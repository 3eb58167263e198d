/* Stand-in for the live SDK's storage keys (outside code that no registry serves). */
package com.tencent.mm.storage

enum class StorageKey {
    LIVE_LICENSE, LIVE_LICENSE_FLAG
}
