// Stand-in for the IM chat framework's group chat page (the maker's IM SDK): the chat page on a
// group session.
package com.dortefen.imsg.chatbase;

public abstract class IMGroupChatBasePage extends IMChatBasePage {
}
