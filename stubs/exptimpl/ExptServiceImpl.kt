/* Stand-in for the live SDK's experiment service (outside code that no registry serves): keeps the values it is given. */
package exptimpl

import expt.ExptKey
import expt.ExptService

class ExptServiceImpl : ExptService {
    private val values = HashMap<ExptKey, Int>()

    fun setIntValue(key: ExptKey, value: Int) {
        values[key] = value
    }

    fun getIntValue(key: ExptKey, default: Int): Int = values[key] ?: default
}
