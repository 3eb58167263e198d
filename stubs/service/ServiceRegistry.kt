/* Stand-in for the live SDK's service registry (outside code that no registry serves): one instance a service. */
package service

import expt.ExptService
import exptimpl.ExptServiceImpl

object ServiceRegistry {
    private val services = HashMap<Class<*>, Any>()

    @JvmStatic
    @Synchronized
    fun <T> get(service: Class<T>): T {
        @Suppress("UNCHECKED_CAST")
        return services.getOrPut(service) {
            when (service) {
                ExptService::class.java -> ExptServiceImpl()
                else -> throw IllegalArgumentException("no service $service")
            }
        } as T
    }
}
