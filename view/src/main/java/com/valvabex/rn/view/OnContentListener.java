package com.valvabex.rn.view;

/**
 * 输入框内容监听
 */
public interface OnContentListener {
	// 内容改变时回调
	void onStringChange(String content);

	// 调用 popString() 时回调
	void getString();
}
