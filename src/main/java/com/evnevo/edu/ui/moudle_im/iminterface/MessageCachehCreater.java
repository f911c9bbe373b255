package com.evnevo.edu.ui.moudle_im.iminterface;

/**
 * Builds or refreshes a message's cache object; false reuses the existing one.
 */
public interface MessageCachehCreater {
    /**
     * 创建一个消息的缓存对象
     *
     * @param isnew true 如果是新创建的消息
     */
    void createCachehMessage(boolean isnew);
}
