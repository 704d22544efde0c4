/*
 * Lets a caller feed key events into a field without its pop-up keyboard.
 */
package com.valvabex.rn.view;

import android.view.KeyEvent;

/**
 * 外部键盘向输入框分发按键
 */
public interface PAKeyDispatcher {
	void dispatchPAKeyEvent(KeyEvent event);
}
