/* Stand-in for the live SDK's switch setting item (outside code that no registry serves): keeps its value. */
package boolsettings

class BoolSettingItem(var value: Boolean, val title: String, val key: String)
