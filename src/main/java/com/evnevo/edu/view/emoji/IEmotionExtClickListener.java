/*
 * Callbacks for adding emotions and opening emotion settings, given the clicked view.
 */
package com.evnevo.edu.view.emoji;

import android.view.View;

public interface IEmotionExtClickListener {

	/**
	 * 添加表情
	 */
	void onEmotionAddClick(View view);

	/**
	 * 设置表情
	 */
	void onEmotionSettingClick(View view);

}
