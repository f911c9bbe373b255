/*
 * Holds the conversation view and asks it to set up its UI on attach; detach does nothing.
 */
package com.evnevo.edu.ui.im.conversation;

public class ConversationPresenterRongImpl implements ConversationPresenter {
    ConversationView mView;

    public ConversationPresenterRongImpl(ConversationView view) {
        mView = view;
    }

    @Override
    public void attachView() {
        mView.initUI();
    }

    @Override
    public void detachView() {

    }
}
