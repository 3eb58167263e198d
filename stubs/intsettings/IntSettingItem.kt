/*
 * Stand-in for the live SDK's integer setting item (outside code that no registry serves): keeps
 * its value, its options and the experiment it is bound to.
 */
package intsettings

import expt.ClicfgKey
import expt.ExptKey
import settings.SettingItem

class IntSettingItem(default: Int, val title: String) : SettingItem(default) {
    var key: String? = null
    var options: List<Int> = emptyList()
    var labels: List<String> = emptyList()
    var experiment: Any? = null
    private var listener: (() -> Any)? = null
    private var tag: String? = null

    fun setListener(listener: () -> Any) {
        this.listener = listener
    }

    fun setTag(tag: String) {
        this.tag = tag
    }

    fun setOptions(key: String, values: List<Int>, labels: List<String>) {
        this.key = key
        this.options = values
        this.labels = labels
    }

    fun bindExperiment(key: ExptKey) {
        experiment = key
    }

    fun bindExperiment(key: ClicfgKey) {
        experiment = key
    }
}
