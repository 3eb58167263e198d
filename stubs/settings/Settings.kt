/*
 * Stand-in for the live SDK's setting items (outside code that no registry serves): an item keeps
 * the value it is given, from its default on.
 */
package settings

open class SettingItem(var value: Any) {
    fun currentValue(): Any = value
}

/** An item that runs its action when it is triggered. */
class ActionSettingItem(val title: String, val action: () -> Any) : SettingItem(0) {
    private var tag: String? = null

    fun setTag(tag: String) {
        this.tag = tag
    }
}
