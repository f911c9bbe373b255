/*
 * Declares the view contract the conversation presenter drives, adding nothing to the base view.
 */
package com.evnevo.edu.ui.im.conversation;

import com.evnevo.edu.ui.base.BaseView;

public interface ConversationView extends BaseView {
}
