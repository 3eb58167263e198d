/* Stand-in for the live SDK's kernel storage (outside code that no registry serves): keeps the values it is given. */
package kernel

import com.tencent.mm.storage.StorageKey

object Kernel {
    private val storage = Storage()

    @JvmStatic
    fun storage(): Storage = storage

    class Storage {
        private val config = ConfigStorage()

        fun config(): ConfigStorage = config
    }

    class ConfigStorage {
        private val values = HashMap<StorageKey, Any>()

        fun set(key: StorageKey, value: Any) {
            values[key] = value
        }

        fun get(key: StorageKey): Any? = values[key]
    }
}
