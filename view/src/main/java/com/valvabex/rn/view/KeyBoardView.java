/*
 * Pop-up window that turns the key views in its content into callbacks. The constructor walks the
 * content tree once, makes this window the click listener of every leaf and remembers
 * single-letter keys for shift. onClick then maps control keys by id to the sure, keyboard-switch
 * and shift actions, and turns every other key into a KeyEvent for the key-down listener.
 * Listeners are set after construction, and while one is null its event is dropped.
 */
package com.valvabex.rn.view;

import android.content.Context;
import android.os.SystemClock;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.facebook.react.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 自定义键盘弹窗：绑定内容视图里的按键，按键转成 KeyEvent 交给输入框
 */
public class KeyBoardView extends PopupWindow implements View.OnClickListener {

	public interface OnKeyDownBtnListener {
		void onKeyDownBtn(KeyEvent event);
	}

	public interface OnKeySureBtnListener {
		void onKeySureBtn();
	}

	public interface OnSwitchKeyBoardListenter {
		// keyboard: 1 数字 2 字母 3 符号
		void onSwitchKeyBoard(int keyboard);
	}

	public interface OnKeyboardShowListener {
		void onKeyboardShow();
	}

	public interface OnkeyboardDismissListener extends PopupWindow.OnDismissListener {
	}

	private OnKeyDownBtnListener onKeyDownBtnListener;
	private OnKeySureBtnListener onKeySureBtnListener;
	private OnSwitchKeyBoardListenter onSwitchKeyBoardListenter;
	private OnKeyboardShowListener onKeyboardShowListener;
	private int keyBoradType;
	private EditText editText;
	// 字母键，大小写切换时改变其文字
	private List<TextView> letterKeys = new ArrayList<TextView>();
	/**
	 * Shift state starts as lower case, so the first Shift press turns the letter keys upper case.
	 */
	private boolean capital = false;

	public KeyBoardView(View contentView, int width, int height,
			int keyBoardType, Context context) {
		super(contentView, width, height);
		keyBoradType = keyBoardType;
		bindKeys(contentView);
	}

	private void bindKeys(View view) {
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				bindKeys(group.getChildAt(i));
			}
			return;
		}
		// Every leaf must be a TextView, or this cast throws ClassCastException; only views
		// present at construction get bound.
		TextView key = (TextView) view;
		key.setOnClickListener(this);
		// Only a one-character letter label joins letterKeys: "a" does, while "5" and "Del" do
		// not.
		if (key.length() == 1 && Character.isLetter(key.getText().charAt(0))) {
			letterKeys.add(key);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btnsure:
			if (onKeySureBtnListener != null) {
				onKeySureBtnListener.onKeySureBtn();
			}
			break;
		case R.id.btndigit:
			switchKeyBoard(1);
			break;
		case R.id.btnletter:
			switchKeyBoard(2);
			break;
		case R.id.btnsign:
			switchKeyBoard(3);
			break;
		case R.id.btnshift:
			// Rewriting the labels also changes what those keys type, because the default case
			// sends a key's current text: after one press the "a" key shows and types "A".
			capital = !capital;
			for (TextView key : letterKeys) {
				String letter = key.getText().toString();
				key.setText(capital ? letter.toUpperCase(Locale.US) : letter
						.toLowerCase(Locale.US));
			}
			break;
		case R.id.btndel:
			keyDown(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
			break;
		default:
			// This constructor makes an ACTION_MULTIPLE event with KEYCODE_UNKNOWN that carries
			// the label as its characters, unlike the delete key's plain KEYCODE_DEL press.
			keyDown(new KeyEvent(SystemClock.uptimeMillis(), ((TextView) v)
					.getText().toString(), KeyCharacterMap.VIRTUAL_KEYBOARD, 0));
			break;
		}
	}

	private void switchKeyBoard(int keyboard) {
		if (onSwitchKeyBoardListenter != null) {
			onSwitchKeyBoardListenter.onSwitchKeyBoard(keyboard);
		}
	}

	private void keyDown(KeyEvent event) {
		if (onKeyDownBtnListener != null) {
			onKeyDownBtnListener.onKeyDownBtn(event);
		}
	}

	@Override
	public void showAtLocation(View parent, int gravity, int x, int y) {
		// A second call while showing returns early, so the show listener fires once per showing.
		if (isShowing()) {
			return;
		}
		super.showAtLocation(parent, gravity, x, y);
		if (onKeyboardShowListener != null) {
			onKeyboardShowListener.onKeyboardShow();
		}
	}

	public View getBtnpoint() {
		return getContentView().findViewById(R.id.btnpoint);
	}

	public void setKeyBoradType(int keyBoradType) {
		this.keyBoradType = keyBoradType;
	}

	public void setEditText(EditText editText) {
		this.editText = editText;
	}

	public void setOnKeyDownBtnListener(OnKeyDownBtnListener listener) {
		onKeyDownBtnListener = listener;
	}

	public void setOnKeySureBtnListener(OnKeySureBtnListener listener) {
		onKeySureBtnListener = listener;
	}

	public void setOnSwitchKeyBoardListenter(OnSwitchKeyBoardListenter listener) {
		onSwitchKeyBoardListenter = listener;
	}

	public void setOnKeyboardShowListener(OnKeyboardShowListener listener) {
		onKeyboardShowListener = listener;
	}
}
