/*
 * Declares the conversation screen's presenter contract, adding nothing to the base presenter.
 */
package com.evnevo.edu.ui.im.conversation;

import com.evnevo.edu.ui.base.BasePresenter;

public interface ConversationPresenter extends BasePresenter {
}
