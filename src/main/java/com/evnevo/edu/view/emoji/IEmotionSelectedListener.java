package com.evnevo.edu.view.emoji;

/**
 * 表情选择监听
 *
 */
public interface IEmotionSelectedListener {

	/**
	 * 选择表情
	 */
	void onEmojiSelected(String key);

	/**
	 * 选择贴图
	 */
	void onStickerSelected(String categoryName, String stickerName, String stickerBitmapPath);

}
