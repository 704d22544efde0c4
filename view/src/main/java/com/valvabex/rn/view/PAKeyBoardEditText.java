/*
 * An EditText that replaces the system soft keyboard with an in-app KeyBoardView popup, scores the
 * typed password against configurable rules, and can mask input as boxes with dots or a zigzag
 * overlay. init sets rule defaults and suppresses the soft keyboard on focus. setInputMethod then
 * builds the popup, whose key callbacks feed KeyEvents back into this view. Focus and clicks show
 * the popup after delays and scroll the parent's first child so the field stays visible. Each text
 * change runs illegalReason, which refills m_passrule, m_passtype and m_charNum; the query methods
 * only read those results. setInputMethod must run before anything that touches keyBoardView
 * directly.
 */
package com.valvabex.rn.view;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Handler;
import android.text.Editable;
import android.text.InputType;
import android.text.Selection;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.ActionMode;
import android.view.ContextMenu;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ViewFlipper;

import com.facebook.react.R;

import java.lang.reflect.Method;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Acts as its own focus and click listener; init registers both, and the overridden
 * setOnFocusChangeListener diverts any other focus listener into m_OnFocusChangeListener so this
 * handling is never replaced.
 */
public class PAKeyBoardEditText extends EditText implements
		View.OnFocusChangeListener, View.OnClickListener, TextWatcher {
	/**
	 * Copy of the latest text, saved in onTextChanged and read through getContent.
	 */
	private String mContent;
	/**
	 * Milliseconds to wait before the popup is shown after focus or click; set by setDelay,
	 * default 0.
	 */
	private long mDelay;
	private OnContentListener mContentListener;

	/**
	 * Values accepted by setInputMethod; TYPE_CLASS_TEXT and LETTERKEYBOARD share the value 2, so
	 * both select the letter keyboard.
	 */
	public static final int TYPE_CLASS_NUMBER = 1;
	public static final int TYPE_CLASS_TEXT = 2;
	public static final int TYPE_CLASS_NUMBER_PASSWORD = 3;
	// 不使用自定义键盘
	public static final int KEYBOARD = -1;
	// 普通键盘
	public static final int LETTERKEYBOARD = 2;

	/**
	 * Single-bit failure flags that illegalReason ORs together; the eleven bits 0x1 to 0x400 are
	 * the ones m_rule's default 0x7FF enables.
	 */
	public static final int EPIR_PASS_OK = 0x00000000;
	public static final int EPIR_PASS_LESS_MIN = 0x00000001;
	public static final int EPIR_PASS_EXCEED_MAX = 0x00000002;
	public static final int EPIR_PASS_LESS_TYPE = 0x00000004;
	public static final int EPIR_PASS_ONE_KEY_REPLAY = 0x00000008;
	public static final int EPIR_PASS_ONE_NUM_REPLAY = 0x00000010;
	public static final int EPIR_PASS_TWO_NUM_REPLAY = 0x00000020;
	public static final int EPIR_PASS_THREE_NUM_REPLAY = 0x00000040;
	public static final int EPIR_PASS_KEY_REGULAR = 0x00000080;
	public static final int EPIR_PASS_NUM_REGULAR = 0x00000100;
	public static final int EPIR_PASS_NUM_BIRTHDAY = 0x00000200;
	public static final int EPIR_PASS_SPECIAL_STRING_SUB = 0x00000400;

	/**
	 * Bits for m_birthdayRule; illegalReason only runs the birthday check when ALLPASS, NO_FORMAT
	 * and YMD are set and every other order bit is clear.
	 */
	public static final int EPIR_PASS_BIRTHDAY_FORMAT = 0x00000001;
	public static final int EPIR_PASS_BIRTHDAY_NO_FORMAT = 0x00000002;
	public static final int EPIR_PASS_BIRTHDAY_YMD = 0x00000004;
	public static final int EPIR_PASS_BIRTHDAY_YDM = 0x00000008;
	public static final int EPIR_PASS_BIRTHDAY_MYD = 0x00000010;
	public static final int EPIR_PASS_BIRTHDAY_MDY = 0x00000020;
	public static final int EPIR_PASS_BIRTHDAY_DYM = 0x00000040;
	public static final int EPIR_PASS_BIRTHDAY_DMY = 0x00000080;
	public static final int EPIR_PASS_BIRTHDAY_ALLPASS = 0x00000100;

	/**
	 * Character-class bits collected in m_passtype, one per class seen in the text.
	 */
	public static final int EPIR_PASS_KEY_TYPE_NUMBER = 0x00000001;
	public static final int EPIR_PASS_KEY_TYPE_LOWERCASE = 0x00000002;
	public static final int EPIR_PASS_KEY_TYPE_CAPITAL = 0x00000004;
	public static final int EPIR_PASS_KEY_TYPE_SPECIAL = 0x00000008;

	/**
	 * Level values placed in element 0 of getPassStrengthType's result.
	 */
	public static final int EPIR_PASS_STRENGTH_WEAK = 0x00000001;
	public static final int EPIR_PASS_STRENGTH_NORMAL = 0x00000002;
	public static final int EPIR_PASS_STRENGTH_STRONG = 0x00000004;

	// 密码长度最小值
	public long m_minLength;
	// 密码长度最大值
	public long m_maxLength;
	// 至少满足的密码字符类型
	public long m_minType;
	// 大小写是否区分
	public boolean m_caseSensitive;
	// 单字符重复个数
	public long m_onecharRepetCount;
	// 单字符重复连续与否
	public boolean m_onecharContinuous;
	// 单数字重复个数
	public long m_onenumRepeatCount;
	// 单数字重复连续与否
	public boolean m_onenumContinuous;
	// 双数字重复个数
	public long m_twonumRepeatCount;
	// 双数字重复连续与否
	public boolean m_twonumContinuous;
	// 三数字重复个数
	public long m_threenumRepeatCount;
	// 三数字重复连续与否
	public boolean m_threenumContinuous;
	// 字符规律性个数
	public long m_regularcharCount;
	// 数字规律性个数
	public long m_regularnumCount;

	// 年
	public long m_year;
	// 月
	public long m_month;
	// 日
	public long m_day;
	// 生日密码间的分隔符
	public char[] m_birthdayDelimiter;
	// 生日密码规则
	public long m_birthdayRule;

	// 特殊字符串（例如用户名等）
	public String[] m_specialStringList;
	// 特殊字符串参与判断的最小子串长度
	public int[] m_specialSubCountList;
	// 特殊字符串是否所有大于特殊字符串长度的字符串都通过
	public boolean[] m_specialSubAllPassList;
	/**
	 * Mask of enabled checks: a failure bit can only be set when the same bit is set here.
	 */
	public long m_rule;
	// 密码字符类型
	private long m_passtype = 0;
	// 不合法的原因
	private long m_passrule = 0;
	// 记录数字，小写字母，大写字母，特殊字符的数量，可以作为密码的强度判别依据
	private int[] m_charNum = { 0, 0, 0, 0 };
	// 合法与不合法时输入框的背景资源
	private int m_licitbColor = 0;
	/**
	 * Both colour fields hold resource ids passed to setBackgroundResource; onTextChanged swaps
	 * backgrounds only when both are nonzero.
	 */
	private int m_illegalbColor = 0;

	// 强制画上面的横线，看起来像密码输入。0不画 1画成密码输入 2画成普通输入 3原始版控件
	private int m_forceDrawPostLine = 0;

	/**
	 * Null until setInputMethod runs; code paths guarded by inputMethod != KEYBOARD rely on that
	 * call having happened.
	 */
	private KeyBoardView keyBoardView;
	private Context context;
	private LayoutInflater inflater;
	// 组件坐标数组
	private int[] editLocations = new int[2];
	// 手机屏幕高度
	private int screenHeight;
	// 判断在软件盘弹出之前是否已经执行过layout函数
	private boolean isMove = false;
	/**
	 * KEYBOARD (-1) means no custom popup; onClick then switches the field to plain text input
	 * instead.
	 */
	private int inputMethod = KEYBOARD;

	private InputMethodManager imm;

	// 定义隐藏按钮是否显示的接口的接口
	private OnBtnShowStateListener onBtnShowStateListener;

	// 是否要把输入信息设置成密码

	private boolean isPassword = true;

	// 定义ViewFlipper
	private ViewFlipper viewFlipper;

	private Drawable mEditClearDrawable;
	private boolean mEnableClearBtn = true;
	/**
	 * When true, onDraw strokes a zigzag over the width of the drawn text.
	 */
	private boolean mEnablePrivateMode = false;

	/**
	 * Horizontal distance in pixels between zigzag vertices in resetPwdPath.
	 */
	private static final int PATH_GAP = 30;
	private static final float STROKE_WIDTH = 1.5f;
	/**
	 * Pixel width of the current text, measured in onTextChanged and used to size the zigzag.
	 */
	private float mTextWidth = 0f;
	private Path mPath;
	private Paint mPaint;
	/**
	 * Length the text must reach before the sure key hides the popup; -1 lets any length pass the
	 * >= test.
	 */
	private int mMinHiddenLength = -1;

	public PAKeyBoardEditText(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		init();
	}

	public PAKeyBoardEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		init();
	}

	public PAKeyBoardEditText(Context context) {
		super(context);
		this.context = context;
		init();
	}

	/**
	 * When true, the view draws one box per allowed character with a dot for each typed one,
	 * instead of the normal overlays.
	 */
	private boolean mRectWithDot = false;
	private Path mRectPath;
	private Path mDotPath;
	private Paint mRectDotPaint;
	private Paint roundRectPaint;
	/**
	 * In dp until prepareRectDot first creates the paint, where it is multiplied by the screen
	 * density once.
	 */
	private float mRectDotRadius = 4.5f;
	private int mRect_color = Color.parseColor("#888888");
	private int mFill_color = Color.parseColor("#FFFFFF");
	private int mDot_color = Color.parseColor("#000000");
	/**
	 * When false, focus and click never show the popup; getPAkeyDispatcher turns it off for
	 * external key sources.
	 */
	private boolean mEnablePopupWindow = true;

	/**
	 * Shared by all three constructors; sets rule defaults, turns off the soft keyboard, blocks
	 * copy and paste and prepares the zigzag paint.
	 */
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	private void init() {
		// Draws this view in software rather than with hardware acceleration.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			// 关闭硬件加速
			setLayerType(View.LAYER_TYPE_SOFTWARE, null);
		}
		// 设置输入框无背影
		setBackgroundColor(getResources().getColor(
				android.R.color.transparent));
		// 设置最大输入框为一行
		setSingleLine(true);

		m_year = 0;
		m_month = 0;
		m_day = 0;

		// Must precede setKeyBaord, whose error path reads isPassword() to record which mode to
		// restore later.
		this.setPassword(true);
		setKeyBaord(this);

		// 全选
		Selection.selectAll(getText());

		// 获取系统输入法管理
		imm = (InputMethodManager) getContext().getSystemService(
				Context.INPUT_METHOD_SERVICE);

		WindowManager windowManager = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);
		// Read once here; calculateLayout compares the field's window position against this
		// height.
		screenHeight = windowManager.getDefaultDisplay().getHeight();
		inflater = LayoutInflater.from(context);
		// 绑定监听事件
		setOnFocusChangeListener(this);
		setOnClickListener(this);

		// 启用全部密码规则
		m_rule = 0x7FF;
		// With the defaults below, a text is flagged if shorter than 8 or longer than 20, or if it
		// spans fewer than 2 character classes.
		m_minLength = 8;
		m_maxLength = 20;
		// illegalReason compares this with a count of classes, so the value 2 means at least two
		// of digits, lowercase, capitals and specials.
		m_minType = EPIR_PASS_KEY_TYPE_LOWERCASE;
		m_caseSensitive = true;
		m_onecharRepetCount = 6;
		m_onecharContinuous = true;
		m_onenumRepeatCount = 6;
		m_onenumContinuous = true;
		m_twonumRepeatCount = 3;
		m_twonumContinuous = true;
		m_threenumRepeatCount = 2;
		m_threenumContinuous = true;
		m_regularcharCount = 6;
		m_regularnumCount = 6;

		m_year = 0;
		m_month = 0;
		m_day = 0;
		m_birthdayDelimiter = new char[2];
		m_birthdayDelimiter[0] = '/';
		m_birthdayDelimiter[1] = '-';
		// Only the year-month-day order, with or without a delimiter, is checked by default.
		m_birthdayRule = EPIR_PASS_BIRTHDAY_ALLPASS | EPIR_PASS_BIRTHDAY_YMD
				| EPIR_PASS_BIRTHDAY_NO_FORMAT;
		m_specialStringList = null;
		m_specialSubCountList = null;
		m_specialSubAllPassList = null;

		// 设置不可长按
		setLongClickable(false);
		disableCopyAndPaste();

		mEditClearDrawable = getResources().getDrawable(
				R.drawable.paf_edittext_clear);

		// 没有设置内边距时，在对齐方向的另一侧加上默认内边距
		if ((getGravity() & Gravity.HORIZONTAL_GRAVITY_MASK) == Gravity.LEFT) {
			int padding = getPaddingRight();
			if (padding <= 0) {
				padding = context.getResources().getDimensionPixelSize(
						R.dimen.default_pakeyboard_padding);
				setPadding(getPaddingLeft(), getPaddingTop(), padding,
						getPaddingBottom());
			}
		} else if ((getGravity() & Gravity.HORIZONTAL_GRAVITY_MASK) == Gravity.RIGHT) {
			int padding = getPaddingLeft();
			if (padding <= 0) {
				padding = context.getResources().getDimensionPixelSize(
						R.dimen.default_pakeyboard_padding);
				setPadding(padding, getPaddingTop(), getPaddingRight(),
						getPaddingBottom());
			}
		}

		mPaint = new Paint();
		mPaint.setStyle(Paint.Style.STROKE);
		mPaint.setColor(Color.parseColor("#BBBBBB"));
		mPaint.setAntiAlias(true);
		// Converts 1.5 dp to pixels; at density 2 the stroke is 3 px wide.
		mPaint.setStrokeWidth(STROKE_WIDTH
				* getResources().getDisplayMetrics().density);
		roundRectPaint = new Paint();
	}

	public boolean isPassword() {
		return isPassword;
	}

	/**
	 * Switches between masked and visible display and puts the cursor back at the end of the text.
	 */
	public void setPassword(boolean ispassword) {
		this.isPassword = ispassword;
		if (ispassword) {
			this.setTransformationMethod(PasswordTransformationMethod
					.getInstance());
		} else {
			this.setTransformationMethod(HideReturnsTransformationMethod
					.getInstance());
		}

		this.setSelection(this.length());
	}

	/**
	 * 设置键盘
	 *
	 * @param inputType
	 */
	public void setInputMethod(int inputType) {
		// Builds a new popup on every call; any earlier keyBoardView is replaced, and its
		// listeners with it.
		inputMethod = inputType;
		View digitkeyview = inflater.inflate(R.layout.keyboard_digit,
				null);

		switch (inputMethod) {
		case LETTERKEYBOARD:
			// Letter mode uses a ViewFlipper with letters at child 0, digits with an alternate
			// last row at child 1, and signs at child 2; onSwitchKeyBoard below selects among
			// them.
			viewFlipper = new ViewFlipper(context);

			View letterview = inflater.inflate(
					R.layout.keyboard_letter, null);
			viewFlipper.addView(letterview, 0);

			digitkeyview.findViewById(R.id.relative_last_line)
					.setVisibility(View.GONE);
			digitkeyview.findViewById(R.id.linear_last_line)
					.setVisibility(View.VISIBLE);
			viewFlipper.addView(digitkeyview, 1);

			View dotkeyview = inflater.inflate(R.layout.keyboard_sign, null);
			viewFlipper.addView(dotkeyview, 2);

			keyBoardView = new KeyBoardView(viewFlipper, ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT, LETTERKEYBOARD, context);

			break;
		case TYPE_CLASS_NUMBER:
			keyBoardView = new KeyBoardView(digitkeyview,
					ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT,
					KEYBOARD, context);

			break;
		case TYPE_CLASS_NUMBER_PASSWORD:
			// Numeric password mode disables the point key so only digits can be typed.
			View btnPoint = digitkeyview.findViewById(R.id.btnpoint);
			btnPoint.setEnabled(false);
			keyBoardView = new KeyBoardView(digitkeyview,
					ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT,
					KEYBOARD, context);

			break;
		default:
			keyBoardView = new KeyBoardView(digitkeyview,
					ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT,
					KEYBOARD, context);
			break;
		}

		keyBoardView.setOnKeyDownBtnListener(new KeyBoardView.OnKeyDownBtnListener() {
			@Override
			public void onKeyDownBtn(KeyEvent event) {
				// Every popup key press is sent as an unknown-key down event followed by the real
				// event.
				KeyEvent emptyEvent = new KeyEvent(KeyEvent.ACTION_DOWN,
						KeyEvent.KEYCODE_UNKNOWN);
				dispatchKeyEvent(emptyEvent);
				dispatchKeyEvent(event);
				// In box-and-dot style, typing the last allowed character fires the sure callback
				// automatically; with m_maxLength 6 the sixth digit triggers it.
				if (mRectWithDot
						&& getPassLength() == m_maxLength
						&& onBtnSureClickListener != null) {
					onBtnSureClickListener.onBtnSureClick();
				}
			}
		});
		// 设置键盘完成事件
		keyBoardView.setOnKeySureBtnListener(new KeyBoardView.OnKeySureBtnListener() {
			// 实现完成事件方法,监听隐藏键盘事件
			@Override
			public void onKeySureBtn() {
				if (onBtnSureClickListener != null) {
					onBtnSureClickListener.onBtnSureClick();
				}
				// With the default mMinHiddenLength of -1 the popup always hides here; otherwise
				// it stays open until enough characters are typed.
				if (getText() != null
						&& getText().length() >= mMinHiddenLength) {
					hideKeyBoard();
				}
			}
		});

		keyBoardView
				.setOnSwitchKeyBoardListenter(new KeyBoardView.OnSwitchKeyBoardListenter() {

					@Override
					public void onSwitchKeyBoard(int keyboard) {
						// Keyboard 1 shows the digit child, 2 the letter child and 3 the sign
						// child of the ViewFlipper.
						if (keyboard == 1) {
							keyBoardView.setKeyBoradType(1);
							viewFlipper.setDisplayedChild(1);
						} else if (keyboard == 2) {
							keyBoardView.setKeyBoradType(2);
							viewFlipper.setDisplayedChild(0);
						} else if (keyboard == 3) {
							keyBoardView.setKeyBoradType(3);
							viewFlipper.setDisplayedChild(2);
						}
					}
				});

		// 系统动画样式
		keyBoardView.setAnimationStyle(android.R.style.Animation_InputMethod);
		keyBoardView.setEditText(this);
	}

	public int getInputMethod() {
		return inputMethod;
	}

	@SuppressWarnings("unused")
	private void setKeyBaord(EditText editText) {
		if (android.os.Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD_MR1) {
			try {
				Class<EditText> cls = EditText.class;
				Method setShowSoftInputOnFocus = null;
				try {
					setShowSoftInputOnFocus = cls.getMethod(
							"setShowSoftInputOnFocus", boolean.class);
				} catch (Exception e) {
					setShowSoftInputOnFocus = null;
				}
				if (null == setShowSoftInputOnFocus) {
					try {
						setShowSoftInputOnFocus = cls.getMethod(
								"setSoftInputShowOnFocus", boolean.class);
					} catch (Exception e) {
						setShowSoftInputOnFocus = null;
					}
				}
				if (null == setShowSoftInputOnFocus) {
					try {
						setShowSoftInputOnFocus = cls.getMethod(
								"setSoftInputShownOnFocus", boolean.class);
					} catch (Exception e) {
						editText.setInputType(InputType.TYPE_NULL);
					}
				}

				if (null != setShowSoftInputOnFocus) {
					setShowSoftInputOnFocus.setAccessible(true);
					setShowSoftInputOnFocus.invoke(editText, false);
				} else {
					editText.setInputType(InputType.TYPE_NULL);
				}
			} catch (Exception e) {
				// On an error, records whether the empty field was masked (1) or plain (2) so
				// onDraw can restore that mode 500 ms later, then shows it unmasked.
				if (m_forceDrawPostLine == 0 && length() <= 0) {
					m_forceDrawPostLine = isPassword() ? 1 : 2;
				}
				setPassword(false);

				editText.setInputType(InputType.TYPE_NULL);

				e.printStackTrace();
				this.setSelection(length());
				invalidate();
			}
		} else {
			editText.setInputType(InputType.TYPE_NULL);
		}
	}

	/**
	 * Takes background resource ids for valid and invalid text; onTextChanged applies them.
	 */
	public void setBackgroudnColor(int licitbcolor, int illegalbcolor) {
		m_licitbColor = licitbcolor;
		m_illegalbColor = illegalbcolor;
	}

	public int getPassLength() {
		return length();
	}

	// =============================================================================

	private boolean IS_NUM_CHAR(char n) {
		return ((n >= '0') && (n <= '9'));
	}

	/**
	 * Printable ASCII punctuation: ranges 0x21–0x2F, 0x3A–0x40, 0x5B–0x60 and 0x7B–0x7E. Together
	 * with digits and letters this covers every printable ASCII character except space.
	 */
	private boolean IS_SPECIAL(char n) {
		return (((n >= '!') && (n <= '/')) || ((n >= ':') && (n <= '@'))
				|| ((n >= '[') && (n <= '`')) || ((n >= '{') && (n <= '~')));
	}

	private int CHAR_TO_NUM(char n) {
		return n - '0';
	}

	// =============================================================================

	private boolean isOnecharRepeat(char[] raw, int rawlen) {
		if (((m_rule & EPIR_PASS_ONE_KEY_REPLAY) != 0)
				&& (rawlen >= m_onecharRepetCount)) {
			int tmp = 1;
			if (m_onecharContinuous) {
				while ((tmp < m_onecharRepetCount) && (tmp < rawlen)) {
					if (raw[tmp] == raw[0]) {
						++tmp;
					} else {
						break;
					}
				}
			} else {
				for (int i = 1; (i < rawlen) && (tmp < m_onecharRepetCount); ++i) {
					if (raw[i] == raw[0]) {
						++tmp;
					}
				}
			}
			if (tmp >= m_onecharRepetCount) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Same test as isOnecharRepeat, but only when the suffix starts with a digit.
	 */
	private boolean isOnenumRepeat(char[] raw, int rawlen) {
		if (((m_rule & EPIR_PASS_ONE_NUM_REPLAY) != 0)
				&& rawlen >= m_onenumRepeatCount && IS_NUM_CHAR(raw[0])) {
			int tmp = 1;
			if (m_onenumContinuous) {
				while ((tmp < m_onenumRepeatCount) && (tmp < rawlen)) {
					if (raw[tmp] == raw[0]) {
						++tmp;
					} else {
						break;
					}
				}
			} else {
				for (int i = 1; (i < rawlen) && (tmp < m_onenumRepeatCount); ++i) {
					if (raw[i] == raw[0]) {
						++tmp;
					}
				}
			}
			if (tmp >= m_onenumRepeatCount) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Tests whether the digit pair raw[0..1] repeats at even offsets. With count 3, "121212"
	 * matches at 2 and 4, so tmp reaches 3 and the result is true. The non-continuous loop also
	 * checks only pairs aligned to even offsets.
	 */
	private boolean isTwonumRepeat(char[] raw, int rawlen) {
		if (((m_rule & EPIR_PASS_TWO_NUM_REPLAY) != 0)
				&& rawlen >= m_twonumRepeatCount * 2 && IS_NUM_CHAR(raw[0])
				&& IS_NUM_CHAR(raw[1])) {
			int tmp = 1;
			if (m_twonumContinuous) {
				while ((tmp < m_twonumRepeatCount) && (tmp * 2 + 1 < rawlen)) {
					if ((raw[tmp * 2] == raw[0])
							&& (raw[tmp * 2 + 1] == raw[1])) {
						++tmp;
					} else {
						break;
					}
				}
			} else {
				for (int i = 2; (i + 1 < rawlen) && (tmp < m_twonumRepeatCount); i += 2) {
					if ((raw[i] == raw[0]) && (raw[i + 1] == raw[1])) {
						++tmp;
					}
				}
			}
			if (tmp >= m_twonumRepeatCount) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Same as isTwonumRepeat for three-digit blocks at offsets 3, 6 and so on; with count 2,
	 * "123123" returns true.
	 */
	private boolean isThreenumRepeat(char[] raw, int rawlen) {
		if (((m_rule & EPIR_PASS_THREE_NUM_REPLAY) != 0)
				&& rawlen >= m_threenumRepeatCount * 3 && IS_NUM_CHAR(raw[0])
				&& IS_NUM_CHAR(raw[1]) && IS_NUM_CHAR(raw[2])) {
			int tmp = 1;
			if (m_threenumContinuous) {
				while ((tmp < m_threenumRepeatCount) && (tmp * 3 + 2 < rawlen)) {
					if ((raw[tmp * 3] == raw[0])
							&& (raw[tmp * 3 + 1] == raw[1])
							&& (raw[tmp * 3 + 2] == raw[2])) {
						++tmp;
					} else {
						break;
					}
				}
			} else {
				for (int i = 3; (i + 2 < rawlen) && (tmp < m_threenumRepeatCount); i += 3) {
					if ((raw[i] == raw[0]) && (raw[i + 1] == raw[1])
							&& (raw[i + 2] == raw[2])) {
						++tmp;
					}
				}
			}
			if (tmp >= m_threenumRepeatCount) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Checks whether the first m_regularcharCount characters step by one code unit. ruler is 1
	 * when the text descends ("fedcba"); every other start gets -1, which expects ascending steps
	 * ("abcdef"). Only raw[0] must be non-special.
	 */
	private boolean isCharRegular(char[] raw, int rawlen) {
		if ((m_rule & EPIR_PASS_KEY_REGULAR) != 0
				&& rawlen >= m_regularcharCount && !IS_SPECIAL(raw[0])
				&& rawlen >= 2) {
			int ruler = raw[0] == raw[1] + 1 ? 1 : -1;
			int i;
			for (i = 1; i < m_regularcharCount; ++i) {
				if (ruler == 1 && raw[i - 1] != raw[i] + 1) {
					return false;
				} else if (ruler == -1 && raw[i - 1] != raw[i] - 1) {
					return false;
				}
			}

			return true;
		}
		return false;
	}

	/**
	 * Same stepping test as isCharRegular, but the run must start with a digit; "987654" and
	 * "456789" both match with count 6.
	 */
	private boolean isNumRegular(char[] raw, int rawlen) {
		if ((m_rule & EPIR_PASS_NUM_REGULAR) != 0
				&& rawlen >= m_regularnumCount && IS_NUM_CHAR(raw[0])
				&& rawlen >= 2) {
			int ruler = raw[0] == raw[1] + 1 ? 1 : -1;
			int i;
			for (i = 1; i < m_regularnumCount; ++i) {
				if (ruler == 1 && raw[i - 1] != raw[i] + 1) {
					return false;
				} else if (ruler == -1 && raw[i - 1] != raw[i] - 1) {
					return false;
				}
			}

			return true;
		}
		return false;
	}

	/**
	 * Returns how many leading characters spell m_year: 2 if the first two digits equal m_year %
	 * 100, else 4 for the full year, else 0. With m_year 1990, "90..." gives 2 and "1990..." gives
	 * 4.
	 */
	private int getYear(char[] raw, int rawlen) {
		int pos = 0;
		if (rawlen < 2 || !IS_NUM_CHAR(raw[0]) || !IS_NUM_CHAR(raw[1])) {
			return 0;
		}
		if (CHAR_TO_NUM(raw[0]) * 10 + CHAR_TO_NUM(raw[1]) == (m_year % 100)) {
			pos = 2;
		} else {
			if (rawlen >= 4 && IS_NUM_CHAR(raw[2]) && IS_NUM_CHAR(raw[3])) {
				if (CHAR_TO_NUM(raw[0]) * 1000 + CHAR_TO_NUM(raw[1]) * 100
						+ CHAR_TO_NUM(raw[2]) * 10 + CHAR_TO_NUM(raw[3]) == m_year) {
					pos = 4;
				}
			}
		}
		return pos;
	}

	/**
	 * Returns 1 when the first digit alone equals m_month, else 2 when two digits do, else 0. For
	 * month 3, "3" gives 1 and "03" gives 2; for month 1, "12" gives 1 because the one-digit test
	 * comes first.
	 */
	private int getMonth(char[] raw, int rawlen) {
		int pos = 0;
		if (rawlen < 1 || !IS_NUM_CHAR(raw[0]))
			return 0;

		if (CHAR_TO_NUM(raw[0]) == m_month) {
			pos = 1;
		} else {
			if (rawlen >= 2 && IS_NUM_CHAR(raw[1])) {
				if (CHAR_TO_NUM(raw[0]) * 10 + CHAR_TO_NUM(raw[1]) == m_month) {
					pos = 2;
				}
			}
		}
		return pos;
	}

	/**
	 * Same single-then-double digit matching as getMonth, against m_day.
	 */
	private int getDay(char[] raw, int rawlen) {
		int pos = 0;
		if (rawlen < 1 || !IS_NUM_CHAR(raw[0]))
			return 0;

		if (CHAR_TO_NUM(raw[0]) == m_day) {
			pos = 1;
		} else {
			if (rawlen >= 2 && IS_NUM_CHAR(raw[1])) {
				if (CHAR_TO_NUM(raw[0]) * 10 + CHAR_TO_NUM(raw[1]) == m_day) {
					pos = 2;
				}
			}
		}
		return pos;
	}

	/**
	 * Returns the index of raw[0] in m_birthdayDelimiter, or -1 for empty input, a digit or any
	 * other character.
	 */
	private int getDelimiter(char[] raw, int rawlen) {
		if (rawlen < 1 || IS_NUM_CHAR(raw[0]))
			return -1;

		for (int i = 0; i < m_birthdayDelimiter.length; ++i) {
			if (raw[0] == m_birthdayDelimiter[i]) {
				return i;
			}
		}

		return -1;
	}

	/**
	 * Drops every character outside digits, ASCII letters and IS_SPECIAL, such as spaces or
	 * non-ASCII text. It then resets the text with the cursor at the end and returns whether
	 * anything was dropped. The setText call re-enters onTextChanged with the cleaned text.
	 */
	private boolean checkIllegalChar(CharSequence orgin) {
		boolean draw = false;
		int length = orgin.length();
		StringBuilder finapwd = new StringBuilder();
		for (int i = 0; i < length; i++) {
			char ch = orgin.charAt(i);
			if (IS_NUM_CHAR(ch) || (ch >= 'a' && ch <= 'z')
					|| (ch >= 'A' && ch <= 'Z') || IS_SPECIAL(ch)) {
				finapwd.append(ch);
			} else {
				draw = true;
			}
		}

		if (draw) {
			setText(finapwd);
			setSelection(finapwd.length());
		}

		return draw;
	}

	/**
	 * 判断密码是否合法
	 *
	 * @return 如果不合法，返回合法的原因。EPIR_PASS_OK：没问题 EPIR_PASS_LESS_MIN：最小长度有问题
	 *         EPIR_PASS_EXCEED_MAX：最大长度有问题 EPIR_PASS_LESS_TYPE：最小字符类型有问题
	 *         EPIR_PASS_ONE_KEY_REPLAY：单字符重复有问题 EPIR_PASS_ONE_NUM_REPLAY：单数字重复有问题
	 *         EPIR_PASS_TWO_NUM_REPLAY：双数字重复有问题 EPIR_PASS_THREE_NUM_REPLAY：三数字重复有问题
	 *         EPIR_PASS_KEY_REGULAR：字符规律有问题 EPIR_PASS_NUM_REGULAR：数字规律有问题
	 */
	public int illegalReason() {
		int len;

		// The counters are reset at the start, so the query methods always describe the latest run
		// only.
		CharSequence origin = getText();
		len = origin.length();

		m_passrule = 0;
		m_passtype = 0;
		m_charNum = new int[] { 0, 0, 0, 0 };

		for (int i = 0; i < len; ++i) {
			char tmp = origin.charAt(i);
			if (IS_NUM_CHAR(tmp)) {
				++m_charNum[0];
				m_passtype |= EPIR_PASS_KEY_TYPE_NUMBER;
			} else if (tmp >= 'a' && tmp <= 'z') {
				++m_charNum[1];
				m_passtype |= EPIR_PASS_KEY_TYPE_LOWERCASE;
			} else if (tmp >= 'A' && tmp <= 'Z') {
				++m_charNum[2];
				m_passtype |= EPIR_PASS_KEY_TYPE_CAPITAL;
			} else if (IS_SPECIAL(tmp)) {
				++m_charNum[3];
				m_passtype |= EPIR_PASS_KEY_TYPE_SPECIAL;
			} else {
				// Removes an unrecognised character and rewrites the field; len and i step back so
				// the character that moved into position i is classified next.
				origin = origin.subSequence(0, i).toString()
						+ origin.subSequence(i + 1, len).toString();
				setText(origin);
				--len;
				--i;
			}
		}

		// The length checks are exclusive: a text can be flagged too short or too long, never
		// both.
		if ((m_rule & EPIR_PASS_LESS_MIN) != 0 && len < m_minLength) {
			m_passrule |= EPIR_PASS_LESS_MIN;
		} else if ((m_rule & EPIR_PASS_EXCEED_MAX) != 0 && len > m_maxLength) {
			m_passrule |= EPIR_PASS_EXCEED_MAX;
		}

		int typecount = 0;
		if ((m_passtype & EPIR_PASS_KEY_TYPE_NUMBER) != 0) {
			++typecount;
		}
		if ((m_passtype & EPIR_PASS_KEY_TYPE_LOWERCASE) != 0) {
			++typecount;
		}
		// Capitals count as a class only when case sensitive; passCharTypeCount() counts them
		// regardless. With the default minimum of 2, "abcDEF" passes, but fails when
		// m_caseSensitive is false.
		if ((m_passtype & EPIR_PASS_KEY_TYPE_CAPITAL) != 0 && m_caseSensitive) {
			++typecount;
		}
		if ((m_passtype & EPIR_PASS_KEY_TYPE_SPECIAL) != 0) {
			++typecount;
		}
		if ((m_rule & EPIR_PASS_LESS_TYPE) != 0 && typecount < m_minType) {
			m_passrule |= EPIR_PASS_LESS_TYPE;
		}

		// Runs every positive-count check on each suffix, so patterns are found at any start
		// position. A check is skipped once its bit is set, and a count of 0 skips it here; those
		// cases are handled below.
		for (int i = 0; i < len; ++i) {
			char[] raw = origin.subSequence(i, len).toString().toCharArray();
			int rawlen = len - i;

			if ((m_passrule & EPIR_PASS_ONE_KEY_REPLAY) == 0
					&& m_onecharRepetCount != 0
					&& isOnecharRepeat(raw, rawlen)) {
				m_passrule |= EPIR_PASS_ONE_KEY_REPLAY;
			}

			if ((m_passrule & EPIR_PASS_ONE_NUM_REPLAY) == 0
					&& m_onenumRepeatCount != 0
					&& isOnenumRepeat(raw, rawlen)) {
				m_passrule |= EPIR_PASS_ONE_NUM_REPLAY;
			}

			if ((m_passrule & EPIR_PASS_TWO_NUM_REPLAY) == 0
					&& m_twonumRepeatCount != 0
					&& isTwonumRepeat(raw, rawlen)) {
				m_passrule |= EPIR_PASS_TWO_NUM_REPLAY;
			}

			if ((m_passrule & EPIR_PASS_THREE_NUM_REPLAY) == 0
					&& m_threenumRepeatCount != 0
					&& isThreenumRepeat(raw, rawlen)) {
				m_passrule |= EPIR_PASS_THREE_NUM_REPLAY;
			}

			if ((m_passrule & EPIR_PASS_KEY_REGULAR) == 0
					&& m_regularcharCount != 0 && isCharRegular(raw, rawlen)) {
				m_passrule |= EPIR_PASS_KEY_REGULAR;
			}

			if ((m_passrule & EPIR_PASS_NUM_REGULAR) == 0
					&& m_regularnumCount != 0 && isNumRegular(raw, rawlen)) {
				m_passrule |= EPIR_PASS_NUM_REGULAR;
			}
		}

		// 个数为0时，判断整个输入是否完全由重复或规律字符组成
		if ((m_rule & EPIR_PASS_ONE_KEY_REPLAY) != 0
				&& m_onecharRepetCount == 0 && len > 0) {
			int i = 1;
			char tmp = origin.charAt(0);
			while (i < len && origin.charAt(i) == tmp) {
				++i;
			}
			if (i >= len) {
				m_passrule |= EPIR_PASS_ONE_KEY_REPLAY;
			}
		}

		// A whole-input check for one repeated digit, applied only when the text contains nothing
		// but digits.
		if ((m_rule & EPIR_PASS_ONE_NUM_REPLAY) != 0
				&& m_onenumRepeatCount == 0 && len > 0
				&& (m_passtype & EPIR_PASS_KEY_TYPE_NUMBER) != 0
				&& typecount == 1) {
			int i = 1;
			char tmp = origin.charAt(0);
			while (i < len && origin.charAt(i) == tmp) {
				++i;
			}
			if (i >= len) {
				m_passrule |= EPIR_PASS_ONE_NUM_REPLAY;
			}
		}

		// Walks pairs from offset 2. "1212" ends with i = 4 >= len and is flagged; "12121" stops
		// at i = 4 < 5 because no full pair remains, so it is not flagged.
		if ((m_rule & EPIR_PASS_TWO_NUM_REPLAY) != 0
				&& m_twonumRepeatCount == 0 && len > 3
				&& (m_passtype & EPIR_PASS_KEY_TYPE_NUMBER) != 0
				&& typecount == 1) {
			int i = 2;
			char tmp1 = origin.charAt(0);
			char tmp2 = origin.charAt(1);
			while (i + 1 < len && origin.charAt(i) == tmp1
					&& origin.charAt(i + 1) == tmp2) {
				i += 2;
			}
			if (i >= len) {
				m_passrule |= EPIR_PASS_TWO_NUM_REPLAY;
			}
		}

		// The three-digit version needs at least 6 digits, so "123123" is flagged and "123" never
		// is.
		if ((m_rule & EPIR_PASS_THREE_NUM_REPLAY) != 0
				&& m_threenumRepeatCount == 0 && len > 5
				&& (m_passtype & EPIR_PASS_KEY_TYPE_NUMBER) != 0
				&& typecount == 1) {
			int i = 3;
			char tmp1 = origin.charAt(0);
			char tmp2 = origin.charAt(1);
			char tmp3 = origin.charAt(2);
			while (i + 2 < len && origin.charAt(i) == tmp1
					&& origin.charAt(i + 1) == tmp2
					&& origin.charAt(i + 2) == tmp3) {
				i += 3;
			}
			if (i >= len) {
				m_passrule |= EPIR_PASS_THREE_NUM_REPLAY;
			}
		}

		// Flags a whole input without specials that steps by one throughout, such as "abcd" or
		// "dcba"; ruler is chosen from the first two characters as in isCharRegular.
		if ((m_rule & EPIR_PASS_KEY_REGULAR) != 0
				&& m_regularcharCount == 0
				&& (m_passtype & EPIR_PASS_KEY_TYPE_SPECIAL) == 0 && len >= 2) {
			int ruler = origin.charAt(0) == origin.charAt(1) + 1 ? 1 : -1;
			int i = 1;
			while (i < len && origin.charAt(i - 1) == origin.charAt(i) + ruler) {
				++i;
			}
			if (i >= len) {
				m_passrule |= EPIR_PASS_KEY_REGULAR;
			}
		}

		if ((m_rule & EPIR_PASS_NUM_REGULAR) != 0 && m_regularnumCount == 0
				&& (m_passtype & EPIR_PASS_KEY_TYPE_NUMBER) != 0
				&& typecount == 1 && len >= 2) {
			int ruler = origin.charAt(0) == origin.charAt(1) + 1 ? 1 : -1;
			int i = 1;
			while (i < len && origin.charAt(i - 1) == origin.charAt(i) + ruler) {
				++i;
			}
			if (i >= len) {
				m_passrule |= EPIR_PASS_NUM_REGULAR;
			}
		}

		// Needs a full birthday (year, month and day all nonzero) plus the exact default rule
		// bits.
		if ((m_rule & EPIR_PASS_NUM_BIRTHDAY) != 0 && m_year != 0
				&& m_month != 0 && m_day != 0) {
			if ((m_birthdayRule & EPIR_PASS_BIRTHDAY_ALLPASS) != 0
					&& (m_birthdayRule & EPIR_PASS_BIRTHDAY_NO_FORMAT) != 0
					&& (m_birthdayRule & EPIR_PASS_BIRTHDAY_YMD) != 0
					&& (m_birthdayRule & EPIR_PASS_BIRTHDAY_YDM) == 0
					&& (m_birthdayRule & EPIR_PASS_BIRTHDAY_MYD) == 0
					&& (m_birthdayRule & EPIR_PASS_BIRTHDAY_MDY) == 0
					&& (m_birthdayRule & EPIR_PASS_BIRTHDAY_DYM) == 0
					&& (m_birthdayRule & EPIR_PASS_BIRTHDAY_DMY) == 0) {
				// 按 年[分隔符]月[分隔符]日 的顺序匹配整个输入
				int post = getYear(origin.toString().toCharArray(), len);
				if (post > 0) {
					int gap = getDelimiter(origin.subSequence(post, len)
							.toString().toCharArray(), len - post);
					if (gap >= 0) {
						post++;
					}
					int count = getMonth(origin.subSequence(post, len)
							.toString().toCharArray(), len - post);
					if (count > 0) {
						post += count;
						// 两处分隔符必须一致
						if (gap == getDelimiter(origin.subSequence(post, len)
								.toString().toCharArray(), len - post)) {
							if (gap >= 0) {
								post++;
							}
							count = getDay(origin.subSequence(post, len)
									.toString().toCharArray(), len - post);
							if (count > 0) {
								post += count;
								if (len == post) {
									m_passrule |= EPIR_PASS_NUM_BIRTHDAY;
								}
							}
						}
					}
				}
			}
		}

		// Runs only when all three lists are non-null and of equal length.
		if ((m_rule & EPIR_PASS_SPECIAL_STRING_SUB) != 0
				&& m_specialStringList != null
				&& m_specialSubCountList != null
				&& m_specialSubAllPassList != null
				&& m_specialStringList.length == m_specialSubCountList.length
				&& m_specialStringList.length == m_specialSubAllPassList.length) {
			long count = m_specialStringList.length;
			String inputstr = getText().toString();
			int lesslen = 0;
			boolean ball = false;

			for (int i = 0; i < count; ++i) {
				boolean tofind = true;
				String str = m_specialStringList[i];
				lesslen = m_specialSubCountList[i];
				ball = m_specialSubAllPassList[i];
				int strlen = str.length();
				if (lesslen <= strlen && lesslen <= len) {

					// Tries every substring of the entry at least lesslen long, shortest first. If
					// the all-pass flag is off, any occurrence in the input flags it: with "admin"
					// and 3, "xadmx" is flagged. If it is on, only an input equal to the substring
					// is flagged, such as "adm". The break together with tofind ends both loops
					// for this entry.
					for (int j = lesslen; tofind && j <= strlen; ++j) {
						for (int l = 0; tofind && l <= strlen - j; ++l) {
							String substr = str.substring(l, l + j);
							int begin = inputstr.indexOf(substr);
							if (begin >= 0) {
								if ((!ball)
										|| (begin == 0 && j == len)) {
									m_passrule |= EPIR_PASS_SPECIAL_STRING_SUB;
									tofind = false;
									break;
								}
							}
						}
					}
				}
			}
		}

		// The highest flag is 0x400, so the long mask fits an int.
		return (int) m_passrule;
	}

	/**
	 * 检查某种规则是否满足
	 *
	 * @param type
	 *            规则类型
	 * @return 某种规则是否满足
	 */
	public boolean illegalTypePass(int type) {
		// Reads the mask from the last illegalReason run; before any run every rule reports as
		// passed.
		return (m_passrule & type) == 0;
	}

	/**
	 * 得到密码通过的字符类型种数
	 *
	 * @return 字符类型种数
	 */
	public int passCharTypeCount() {
		// Counts classes from the last illegalReason run, including capitals whatever
		// m_caseSensitive says.
		int typecount = 0;
		if ((m_passtype & EPIR_PASS_KEY_TYPE_NUMBER) != 0) {
			++typecount;
		}
		if ((m_passtype & EPIR_PASS_KEY_TYPE_LOWERCASE) != 0) {
			++typecount;
		}
		if ((m_passtype & EPIR_PASS_KEY_TYPE_CAPITAL) != 0) {
			++typecount;
		}
		if ((m_passtype & EPIR_PASS_KEY_TYPE_SPECIAL) != 0) {
			++typecount;
		}

		return typecount;
	}

	/**
	 * 检查密码是否是某种字符类型
	 *
	 * @param type
	 *            某种字符类型
	 * @return 是否是某种字符类型
	 */
	public boolean passHaveCharType(int type) {
		return (m_passtype & type) != 0;
	}

	/**
	 * 得到密码某个类别字符的个数
	 *
	 * @param type
	 *            某种字符的类别枚举值
	 * @return 如果该种字符类别通过，则返回通过字符个数，否则返回0
	 */
	public int passCharTypeCount(int type) {
		// Returns the count of the first class, in the order digit, lowercase, capital, special,
		// that is present in both type and the text. For NUMBER|CAPITAL with digits present, only
		// the digit count comes back.
		if ((type & m_passtype & EPIR_PASS_KEY_TYPE_NUMBER) != 0) {
			return m_charNum[0];
		}
		if ((type & m_passtype & EPIR_PASS_KEY_TYPE_LOWERCASE) != 0) {
			return m_charNum[1];
		}
		if ((type & m_passtype & EPIR_PASS_KEY_TYPE_CAPITAL) != 0) {
			return m_charNum[2];
		}
		if ((type & m_passtype & EPIR_PASS_KEY_TYPE_SPECIAL) != 0) {
			return m_charNum[3];
		}

		return 0;

	}

	/**
	 * 得到输入框内容的强度
	 *
	 * @return 第一个值为强度等级，第二个值为强度分值
	 */

	public int[] getPassStrengthType() {
		// The classes come from the last illegalReason run while len is read fresh; with no run
		// yet, a non-empty text falls through to weak with score 0.
		int[] ret = new int[2];
		CharSequence origin = getText();
		int len = origin.length();
		if (len <= 0) {
			ret[0] = EPIR_PASS_STRENGTH_WEAK;
			ret[1] = 0;
			return ret;
		}
		// 数字，小写字母，大写字母，特殊字符
		int typecount = passCharTypeCount();
		// The score depends on which classes appear and the level on length. For example
		// "abc12345" has digits plus letters, scoring 36; at length 8 it is normal. Within a case
		// the first matching branch wins, so digits plus specials take 31 even if letters would
		// also match.
		switch (typecount) {
		case 1:
			if (m_passtype == EPIR_PASS_KEY_TYPE_NUMBER) {
				ret[1] = 10;
				if (len < 12) {
					ret[0] = EPIR_PASS_STRENGTH_WEAK;
				} else {
					ret[0] = EPIR_PASS_STRENGTH_NORMAL;
				}
				return ret;
			} else if (m_passtype == EPIR_PASS_KEY_TYPE_LOWERCASE
					|| m_passtype == EPIR_PASS_KEY_TYPE_CAPITAL) {
				ret[1] = 26;
				if (len < 8) {
					ret[0] = EPIR_PASS_STRENGTH_WEAK;
				} else if (len <= 13) {
					ret[0] = EPIR_PASS_STRENGTH_NORMAL;
				} else {
					ret[0] = EPIR_PASS_STRENGTH_STRONG;
				}
				return ret;
			} else if (m_passtype == EPIR_PASS_KEY_TYPE_SPECIAL) {
				ret[1] = 21;
				if (len < 9) {
					ret[0] = EPIR_PASS_STRENGTH_WEAK;
				} else if (len <= 14) {
					ret[0] = EPIR_PASS_STRENGTH_NORMAL;
				} else {
					ret[0] = EPIR_PASS_STRENGTH_STRONG;
				}
				return ret;
			}
			break;
		case 2:
			if (((m_passtype & EPIR_PASS_KEY_TYPE_NUMBER) != 0)
					&& ((m_passtype & EPIR_PASS_KEY_TYPE_SPECIAL) != 0)) {
				ret[1] = 31;
				if (len < 8) {
					ret[0] = EPIR_PASS_STRENGTH_WEAK;
				} else if (len <= 12) {
					ret[0] = EPIR_PASS_STRENGTH_NORMAL;
				} else {
					ret[0] = EPIR_PASS_STRENGTH_STRONG;
				}
				return ret;
			} else if (((m_passtype & EPIR_PASS_KEY_TYPE_NUMBER) != 0)
					&& (((m_passtype & EPIR_PASS_KEY_TYPE_LOWERCASE) != 0) || ((m_passtype & EPIR_PASS_KEY_TYPE_CAPITAL) != 0))) {
				ret[1] = 36;
				if (len < 7) {
					ret[0] = EPIR_PASS_STRENGTH_WEAK;
				} else if (len <= 12) {
					ret[0] = EPIR_PASS_STRENGTH_NORMAL;
				} else {
					ret[0] = EPIR_PASS_STRENGTH_STRONG;
				}
				return ret;
			} else if (((m_passtype & EPIR_PASS_KEY_TYPE_SPECIAL) != 0)
					&& (((m_passtype & EPIR_PASS_KEY_TYPE_LOWERCASE) != 0) || ((m_passtype & EPIR_PASS_KEY_TYPE_CAPITAL) != 0))) {
				ret[1] = 47;
				if (len < 7) {
					ret[0] = EPIR_PASS_STRENGTH_WEAK;
				} else if (len <= 11) {
					ret[0] = EPIR_PASS_STRENGTH_NORMAL;
				} else {
					ret[0] = EPIR_PASS_STRENGTH_STRONG;
				}
				return ret;
			} else if (((m_passtype & EPIR_PASS_KEY_TYPE_LOWERCASE) != 0)
					&& ((m_passtype & EPIR_PASS_KEY_TYPE_CAPITAL) != 0)) {
				ret[1] = 52;
				if (len < 7) {
					ret[0] = EPIR_PASS_STRENGTH_WEAK;
				} else if (len <= 11) {
					ret[0] = EPIR_PASS_STRENGTH_NORMAL;
				} else {
					ret[0] = EPIR_PASS_STRENGTH_STRONG;
				}
				return ret;
			}
			break;
		case 3:
			// Digits with specials score 57, digits with both letter cases 62, and both letter
			// cases with specials 73.
			if (((m_passtype & EPIR_PASS_KEY_TYPE_NUMBER) != 0)
					&& ((m_passtype & EPIR_PASS_KEY_TYPE_SPECIAL) != 0)) {
				ret[1] = 57;
				if (len < 7) {
					ret[0] = EPIR_PASS_STRENGTH_WEAK;
				} else if (len <= 10) {
					ret[0] = EPIR_PASS_STRENGTH_NORMAL;
				} else {
					ret[0] = EPIR_PASS_STRENGTH_STRONG;
				}
				return ret;
			} else if (((m_passtype & EPIR_PASS_KEY_TYPE_NUMBER) != 0)
					&& ((m_passtype & EPIR_PASS_KEY_TYPE_SPECIAL) == 0)) {
				ret[1] = 62;
				if (len < 7) {
					ret[0] = EPIR_PASS_STRENGTH_WEAK;
				} else if (len <= 10) {
					ret[0] = EPIR_PASS_STRENGTH_NORMAL;
				} else {
					ret[0] = EPIR_PASS_STRENGTH_STRONG;
				}
				return ret;
			} else if (((m_passtype & EPIR_PASS_KEY_TYPE_NUMBER) == 0)
					&& ((m_passtype & EPIR_PASS_KEY_TYPE_SPECIAL) != 0)) {
				ret[1] = 73;
				if (len < 7) {
					ret[0] = EPIR_PASS_STRENGTH_WEAK;
				} else if (len <= 10) {
					ret[0] = EPIR_PASS_STRENGTH_NORMAL;
				} else {
					ret[0] = EPIR_PASS_STRENGTH_STRONG;
				}
				return ret;
			}
			break;
		case 4:
			ret[1] = 83;
			if (len <= 9) {
				ret[0] = EPIR_PASS_STRENGTH_NORMAL;
			} else {
				ret[0] = EPIR_PASS_STRENGTH_STRONG;
			}
			return ret;
		default:
			break;
		}
		ret[0] = EPIR_PASS_STRENGTH_WEAK;
		ret[1] = 0;
		return ret;
	}

	// =============================================================================

	public String getInput(String publicKey, String modulus, String exponent) {
		if (TextUtils.isEmpty(publicKey) || TextUtils.isEmpty(modulus)
				|| TextUtils.isEmpty(exponent)) {
			return "";
		}

		if (TextUtils.isEmpty(getText().toString())) {
			return "";
		}

		return getText().toString();
	}

	public String getInput() {
		try {
			MessageDigest md5 = MessageDigest.getInstance("MD5");
			byte[] temp = getText().toString().getBytes();
			md5.update(temp, 0, temp.length);
			// BigInteger(1, ...) reads the digest as positive, and %032x keeps leading zeros, so a
			// digest starting with byte 0x0A yields "0a…" and the result is always 32 hex digits.
			return String.format(Locale.US, "%032x", new BigInteger(1, md5.digest()));
		} catch (NoSuchAlgorithmException nsaex) {
			return getText().toString();
		}
	}

	/**
	 * Posts delayed work to the thread that created the view; used for the layout scroll and the
	 * mode restore.
	 */
	private Handler mHandler = new Handler();
	/**
	 * Full-view bounds, rebuilt on every measure, used for the filled background of the
	 * box-and-dot style.
	 */
	RectF rect = new RectF();

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// The box and dot paths depend on the measured size, so they are rebuilt here and again on
		// each text change.
		prepareRectDot();
		rect = new RectF(0, 0, getMeasuredWidth(), getMeasuredHeight());
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// Box-and-dot drawing replaces the other overlays entirely.
		if (checkAndDrawRectDot(canvas)) {
			return;
		}

		// Restores the display mode recorded by setKeyBaord's error path 500 ms later; state 3
		// stops further restores.
		if (m_forceDrawPostLine == 1 || m_forceDrawPostLine == 2) {
			mHandler.postDelayed(new Runnable() {
				@Override
				public void run() {
					setPassword(m_forceDrawPostLine == 1 ? true : false);
					m_forceDrawPostLine = 3;
					invalidate();
				}
			}, 500);
		}
		if (mEnablePrivateMode) {
			// Left-aligned text places the zigzag from the left padding; other alignments anchor
			// it at the right edge, offset by the horizontal scroll.
			if ((getGravity() & Gravity.HORIZONTAL_GRAVITY_MASK) == Gravity.LEFT) {
				resetPwdPath(getPaddingLeft(), getPaddingLeft() + mTextWidth,
						getHeight());
			} else {
				resetPwdPath(getScrollX() + getWidth() - getPaddingRight()
						- mTextWidth, getScrollX() + getWidth()
						- getPaddingRight(), getHeight());
			}
			canvas.drawPath(mPath, mPaint);
		}
	}

	/**
	 * Builds a zigzag between the top and bottom edges every PATH_GAP pixels, ending with a
	 * partial step at right. With left 0, right 70 and height 40 the points are (0,0), (30,40),
	 * (60,0) and (70,13). In the last one, 10 px of the 30 px gap gives 10·40/30 = 13 in integer
	 * math.
	 */
	private void resetPwdPath(float left, float right, int height) {
		if (mPath == null) {
			mPath = new Path();
		} else {
			mPath.reset();
		}
		float startX = left;
		int y = 0;
		while (right >= startX) {
			if (mPath.isEmpty()) {
				mPath.moveTo(startX, y);
			} else {
				mPath.lineTo(startX, y);
			}
			if (right - startX > PATH_GAP) {
				startX += PATH_GAP;
				y = y == 0 ? height : 0;
			} else if (right == startX) {
				break;
			} else {
				y = Math.abs(y - (int) (right - startX) * height / PATH_GAP);
				startX = right;
			}
		}
	}

	public boolean dispatchKeyEvent(KeyEvent event) {
		// Back first closes a showing popup and undoes the layout shift, consuming the event;
		// otherwise the key gets default handling.
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && keyBoardView != null) {
			ViewGroup view = (ViewGroup) getParent();
			if (keyBoardView.isShowing()) {
				keyBoardView.dismiss();
				if (isMove) {
					resumeLayout(view);
				}
				return true;
			}
		}
		return super.dispatchKeyEvent(event);
	}

	/**
	 * 判断键盘是否 showing
	 * */
	public boolean isKeyboardShowing() {
		// Needs setInputMethod to have been called, since keyBoardView is dereferenced directly.
		return keyBoardView.isShowing();
	}

	// ==========================================================================
	// ====== 主要是启动自定义键盘
	// ==========================================================================
	// 当获取焦点的时候显示密码和清除按钮
	@Override
	public void onFocusChange(final View v, boolean hasFocus) {

		// 当否获得焦点的时候显示清除按钮
		if (hasFocus) {
			showClearEditDrawable(!TextUtils.isEmpty(getText()));
		} else {
			showClearEditDrawable(false);
		}
		// 隐藏系统键盘
		boolean isHide = imm.hideSoftInputFromWindow(getRootView()
				.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		// 使用自定义键盘时
		if (inputMethod != KEYBOARD) {
			if (onEditFocusListener != null) {
				onEditFocusListener.onEditFocus(hasFocus);
			}
			// 获取父布局
			final ViewGroup view = (ViewGroup) getParent();
			if (hasFocus) {
				// 隐藏按钮的接口回调
				if (onEditOnClickListener != null) {
					onEditOnClickListener.onEditOnClick();
				}

				// The scroll waits 200 ms, or 600 ms after hiding the system keyboard, while the
				// popup itself appears after mDelay.
				int time = 200;
				if (isHide) {
					time = 600;
				}
				// 启动键盘
				mHandler.postDelayed(new Runnable() {
					@Override
					public void run() {
						calculateLayout(view, keyBoardView);
					}
				}, time);

				if (mEnablePopupWindow) {
					postDelayed(new Runnable() {
						@Override
						public void run() {
							keyBoardView.showAtLocation(view,
									Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL,
									ViewGroup.LayoutParams.MATCH_PARENT,
									ViewGroup.LayoutParams.WRAP_CONTENT);
						}
					}, mDelay);
				}
				if (inputMethod == 0) {
					keyBoardView.getBtnpoint().setEnabled(false);
				} else if (inputMethod == TYPE_CLASS_NUMBER) {
					keyBoardView.getBtnpoint().setEnabled(true);
				} else if (inputMethod == LETTERKEYBOARD) {
				}
			} else {
				if (keyBoardView.isShowing()) {
					keyBoardView.dismiss();
				}
				if (isMove) {
					resumeLayout(view);
				}
			}
		}

		// Forwards to the external listener stored by setOnFocusChangeListener, after the internal
		// handling.
		if (m_OnFocusChangeListener != null) {
			m_OnFocusChangeListener.onFocusChange(v, hasFocus);
		}
	}

	/**
	 * 计算布局高度
	 *
	 * @param view
	 *            父view
	 */
	private void calculateLayout(ViewGroup view, KeyBoardView keyBoardView) {
		// Shift = field top in window − (screenHeight − popup height) + field height. With a 1920
		// px screen, 600 px popup, field at 1500 and 100 px tall, 1500 − 1320 + 100 = 280, so
		// content scrolls up 280 px. Zero or less means the field is already visible. If the popup
		// content is not laid out yet its height reads 0.
		int keyBoardHeight = keyBoardView.getContentView().getHeight();
		getLocationInWindow(editLocations);
		int movePosition = (editLocations[1] - (screenHeight - keyBoardHeight))
				+ getHeight();
		if (movePosition > 0) {
			scrollLayout(view, movePosition);
			isMove = true;
		}
	}

	/**
	 * 恢复布局
	 */
	private void resumeLayout(ViewGroup view) {
		// Scrolls the parent's first child rather than the parent, matching scrollLayout.
		view.getChildAt(0).scrollTo(0, 0);
		view.postInvalidate();
	}

	/**
	 * 滑动布局
	 */
	private void scrollLayout(ViewGroup view, int position) {
		view.getChildAt(0).scrollTo(0, position);
		view.postInvalidate();
	}

	private void prepareRectDot() {
		if (mRectWithDot) {
			// One cell per allowed character: a 600 px view with m_maxLength 6 gets 100 px cells.
			// Separators fall at x = 100 … 500, and dots at 50, 150, … for each typed character.
			int rect_w = (int) (getMeasuredWidth() / m_maxLength);
			int rect_h = getMeasuredHeight();
			float mGap = 0;
			if (null == mRectPath) {
				mRectPath = new Path();
			}
			if (null == mDotPath) {
				mDotPath = new Path();
			}
			// The radius is density-scaled only when the paint is first created, so it is never
			// scaled twice; 4.5 at density 3 becomes 13.
			if (null == mRectDotPaint) {
				mRectDotPaint = new Paint();
				mRectDotPaint.setAntiAlias(true);
				DisplayMetrics dm = getResources().getDisplayMetrics();
				mRectDotRadius = (int) (mRectDotRadius * dm.density);
			}
			mRectPath.reset();
			mDotPath.reset();
			RectF r = new RectF(1, 1, getMeasuredWidth() - 1, rect_h - 1);
			mRectPath.addRoundRect(r, dpToPx(4f), dpToPx(4.0f), Path.Direction.CCW);
			for (int i = 0; i < m_maxLength; i++) {
				float left = 0 + (rect_w + mGap) * i;
				if (i > 0) {
					mRectPath.moveTo(left, dpToPx(1));
					mRectPath.lineTo(left, rect_h - dpToPx(1));
				}
				if (i < getPassLength()) {
					mDotPath.addCircle(left + rect_w / 2, rect_h / 2,
							mRectDotRadius, Path.Direction.CCW);
				}
			}
		}
	}

	private boolean checkAndDrawRectDot(Canvas canvas) {
		// Returns false until prepareRectDot has run with the style on; a true result tells onDraw
		// to skip the other overlays.
		if (!mRectWithDot || null == mRectPath || null == mDotPath
				|| null == mRectDotPaint) {
			return false;
		}
		// Painted after super.onDraw, so with the default opaque white fill the boxes cover the
		// normal text rendering.
		canvas.drawColor(Color.TRANSPARENT);
		// 画底色
		roundRectPaint.setColor(mFill_color);
		canvas.drawRoundRect(rect, dpToPx(4f), dpToPx(4f), roundRectPaint);

		// 画点
		mRectDotPaint.setStyle(Paint.Style.FILL);
		mRectDotPaint.setColor(mDot_color);
		canvas.drawPath(mDotPath, mRectDotPaint);
		// 画分割线
		mRectDotPaint.setStyle(Paint.Style.STROKE);
		mRectDotPaint.setStrokeWidth(1);
		mRectDotPaint.setColor(mRect_color);
		canvas.drawPath(mRectPath, mRectDotPaint);
		return true;
	}

	@Override
	public void onClick(View v) {
		imm.hideSoftInputFromWindow(getRootView().getWindowToken(),
				InputMethodManager.HIDE_NOT_ALWAYS);// 隐藏系统键盘

		if (onEditOnClickListener != null) {
			onEditOnClickListener.onEditOnClick();
		}
		// 如果不使用自定义键盘，默认设置输入
		if (inputMethod != KEYBOARD) {
			final ViewGroup view = (ViewGroup) getParent();

			// Same flow as gaining focus, but with a fixed 200 ms wait and only when the popup is
			// not already showing.
			if (!keyBoardView.isShowing()) {
				// 隐藏系统键盘
				imm.hideSoftInputFromWindow(getRootView().getWindowToken(),
						InputMethodManager.HIDE_NOT_ALWAYS);
				mHandler.postDelayed(new Runnable() {
					@Override
					public void run() {
						calculateLayout(view, keyBoardView);
					}
				}, 200);

				if (mEnablePopupWindow) {
					// 获取焦点后延时弹出键盘
					this.requestFocus();
					postDelayed(new Runnable() {
						@Override
						public void run() {
							keyBoardView.showAtLocation(view,
									Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL,
									ViewGroup.LayoutParams.MATCH_PARENT,
									ViewGroup.LayoutParams.WRAP_CONTENT);
						}
					}, mDelay); // 延时弹出
				}

				if (inputMethod == 0) {
					keyBoardView.getBtnpoint().setEnabled(false);
				} else if (inputMethod == TYPE_CLASS_NUMBER) {
					keyBoardView.getBtnpoint().setEnabled(true);
				} else if (inputMethod == LETTERKEYBOARD) {
				}
			}
		} else {
			// Without a custom popup, a click restores plain text input so the system keyboard can
			// be used.
			setInputType(InputType.TYPE_CLASS_TEXT);
		}
	}

	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {

	}

	/**
	 * Overrides TextView's own change hook, so it runs for every edit, including setText calls
	 * made in this class.
	 */
	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// The cleaned setText inside checkIllegalChar has already re-entered this method, so the
		// dirty pass stops here.
		if (checkIllegalChar(s)) {
			return;
		}

		if (s != null) {
			mTextWidth = getPaint().measureText(s, 0, s.length());
		} else {
			mTextWidth = 0;
		}
		prepareRectDot();
		if (mEnablePrivateMode) {
			postInvalidate();
		}

		mContent = s.toString();
		if (mContentListener != null) {
			mContentListener.onStringChange(getContent());
		}

		// 判断是否显示删除按钮
		showClearEditDrawable(!TextUtils.isEmpty(s));

		if (onBtnShowStateListener != null) {
			onBtnShowStateListener.onBtnShowState(true);
		}

		if ((m_rule & EPIR_PASS_EXCEED_MAX) != 0) {
			if (s.length() > m_maxLength) {
				s = s.subSequence(0, (int) m_maxLength);
			}
		}
		int illegalReasonNum = 0;
		// 判断密码组合成分是否合法并结合界面进行动态显示
		if (m_licitbColor != 0 && m_illegalbColor != 0) {
			// illegalReason runs on every change, whether or not background swapping is
			// configured.
			illegalReasonNum = illegalReason();
			if (illegalReasonNum != 0) {
				setBackgroundResource(m_illegalbColor);
			} else {
				setBackgroundResource(m_licitbColor);
			}
		} else {
			illegalReasonNum = illegalReason();
		}

		// 接口回调，通知不合法的原因
		if (m_TextChangedListener != null) {
			m_TextChangedListener.onChange(illegalReasonNum);
		}
	}

	@Override
	public void afterTextChanged(Editable s) {
	}

	public String getContent() {
		// Returns "" both before any change and when the text was cleared.
		return TextUtils.isEmpty(mContent) ? "" : mContent;
	}

	public void popString() {
		if (mContentListener != null) {
			mContentListener.getString();
		}
	}

	public void setOnContentListener(OnContentListener contentListener) {
		mContentListener = contentListener;
	}

	public void setDelay(long delay) {
		mDelay = delay;
	}

	/**
	 * 删除输入框内容
	 */
	public void deleteContents() {
		setText("");
	}

	/**
	 * 隐藏完成按钮事件接口
	 */
	public interface OnBtnShowStateListener {
		/**
		 * @param isShow
		 *            按钮是否显示
		 */
		public void onBtnShowState(boolean isShow);
	}

	/**
	 * 设置隐藏完成按钮接口
	 */
	public void setOnBtnShowStateListener(
			OnBtnShowStateListener onBtnShowStateListener) {
		this.onBtnShowStateListener = onBtnShowStateListener;
	}

	/**
	 * 获取隐藏完成按钮接口
	 */
	public OnBtnShowStateListener getOnBtnShowStateListener() {
		return onBtnShowStateListener;
	}

	/**
	 * 获取焦点事件接口
	 */
	public interface OnEditFocusListener {
		public void onEditFocus(boolean value);
	}

	private OnEditFocusListener onEditFocusListener;

	/**
	 * 设置获取焦点事件接口
	 */
	public void setOnEditFocusListener(OnEditFocusListener onEditFocusListener) {
		this.onEditFocusListener = onEditFocusListener;
	}

	/**
	 * 获取获取焦点事件接口
	 */
	public OnEditFocusListener getOnEditFocusListener() {
		return onEditFocusListener;
	}

	/**
	 * 隐藏键盘
	 *
	 */
	public void hideKeyBoard() {
		// No-op when the popup was never built or is not showing; the hide listener fires only on
		// an actual dismiss.
		final ViewGroup view = (ViewGroup) getParent();
		if (null == keyBoardView) {
			return;
		}
		if (keyBoardView.isShowing()) {
			keyBoardView.dismiss();

			if (onHideKeyBoardListener != null) {
				onHideKeyBoardListener.onHideKeyBoard(true);
			}

			if (isMove) {
				resumeLayout(view);
			}
		}
	}

	public void showKeyBoard() {
		// Posted so the click flow runs after the current event or layout pass.
		post(new Runnable() {
			@Override
			public void run() {
				onClick(PAKeyBoardEditText.this);
			}
		});
	}

	public void showClearEditDrawable(boolean visiable) {
	}

	/**
	 * 隐藏键盘监听接口
	 *
	 */
	public interface OnHideKeyBoardListener {
		void onHideKeyBoard(boolean value);
	}

	private OnHideKeyBoardListener onHideKeyBoardListener;

	public void setOnEditOnClickListener(OnEditOnClickListener onEditOnClickListener) {
		this.onEditOnClickListener = onEditOnClickListener;
	}

	/**
	 * EditText单击事件接口
	 *
	 */
	public interface OnEditOnClickListener {
		void onEditOnClick();
	}

	private OnEditOnClickListener onEditOnClickListener;

	/**
	 * 隐藏键盘监听方法
	 *
	 */
	public void setOnHideKeyBoardListener(
			OnHideKeyBoardListener onHideKeyBoardListener) {
		this.onHideKeyBoardListener = onHideKeyBoardListener;
	}

	public interface OnBtnSureClickListener {
		void onBtnSureClick();
	}

	private OnBtnSureClickListener onBtnSureClickListener;

	public void setOnBtnSureClickListener(
			OnBtnSureClickListener onBtnSureClickListener) {
		this.onBtnSureClickListener = onBtnSureClickListener;
	}

	/**
	 * 获取提交事件接口
	 *
	 */
	public OnBtnSureClickListener getOnBtnSureClickListener() {
		return onBtnSureClickListener;
	}

	// -----------------------------------------------------------------------
	public interface TextChangedListener {
		public void onChange(int illegalReason);
	}

	private TextChangedListener m_TextChangedListener = null;

	public void setTextChangedListener(TextChangedListener listener) {
		m_TextChangedListener = listener;
	}

	@Override
	public void setOnFocusChangeListener(OnFocusChangeListener l) {
		// Only this view itself is installed as the real listener; any other listener is kept and
		// called from onFocusChange, so callers cannot override the popup handling.
		if (l == this) {
			super.setOnFocusChangeListener(l);
		} else {
			m_OnFocusChangeListener = l;
		}
	}

	/**
	 * 设置点击输入框以外的地方能都能隐藏键盘
	 */
	public void setOutsideTouchable(boolean value) {
		// Requires setInputMethod first, since keyBoardView is dereferenced directly.
		keyBoardView.setOutsideTouchable(value);
	}

	/**
	 * 绑定键盘显示监听器
	 */
	public void setOnKeyboardShowListener(KeyBoardView.OnKeyboardShowListener listener) {
		if (null != keyBoardView) {
			keyBoardView.setOnKeyboardShowListener(listener);
		}
	}

	/**
	 * 绑定键盘消失监听器
	 */
	public void ondsetOnKeyboardDismissListener(
			KeyBoardView.OnkeyboardDismissListener listener) {
		if (null != keyBoardView) {
			keyBoardView.setOnDismissListener(listener);
		}
	}

	@Override
	protected void finalize() {
		hideKeyBoard();
	}

	private OnFocusChangeListener m_OnFocusChangeListener = null;

	@SuppressLint("NewApi")
	public void disableCopyAndPaste() {
		// Older platforms clear the context menu; newer ones return false from onCreateActionMode,
		// which stops the selection action mode from starting.
		if (android.os.Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
			setOnCreateContextMenuListener(new View.OnCreateContextMenuListener() {
				public void onCreateContextMenu(ContextMenu menu, View v,
						ContextMenu.ContextMenuInfo menuInfo) {
					menu.clear();
				}
			});

		} else {
			this.setCustomSelectionActionModeCallback(new ActionMode.Callback() {
				@Override
				public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
					return false;
				}

				@Override
				public void onDestroyActionMode(ActionMode mode) {
				}

				@Override
				public boolean onCreateActionMode(ActionMode mode, Menu menu) {
					return false;
				}

				@Override
				public boolean onActionItemClicked(ActionMode mode,
						MenuItem item) {
					return false;
				}
			});
		}
	}

	public boolean canPasting() {
		return false;
	}

	public boolean canCuting() {
		return false;
	}

	public boolean canCopying() {
		return false;
	}

	@Override
	public boolean onTextContextMenuItem(int id) {
		return false;
	}

	@Override
	public boolean onKeyShortcut(int keyCode, KeyEvent event) {
		return true;
	}

	private void clearText() {
		if (mEnableClearBtn) {
			// 接着清空文本框
			setText("");
		}
	}

	public void enableClearBtn(boolean enable) {
		mEnableClearBtn = enable;
	}

	public void enablePrivateMode(boolean enable) {
		mEnablePrivateMode = enable;
	}

	/***
	 * 在输入框成功输入字符个数达到minHiddenLength后自动隐藏键盘
	 *
	 * @param minHiddenLength
	 */
	public void setMinAutoHiddenLength(int minHiddenLength) {
		// Read by the popup's sure key, which hides the popup only once the text length reaches
		// this value.
		mMinHiddenLength = minHiddenLength;
	}

	public PAKeyDispatcher getPAkeyDispatcher() {
		// Turns off the popup, which also hides it, so that key events come only from the returned
		// dispatcher.
		enablePopupWindow(false);
		return new PAKeyDispatcher() {

			@Override
			public void dispatchPAKeyEvent(KeyEvent event) {
				// Sends events in the same unknown-then-real order as the popup keys, but without
				// the automatic sure callback at full length.
				KeyEvent emptyEvent = new KeyEvent(KeyEvent.ACTION_DOWN,
						KeyEvent.KEYCODE_UNKNOWN);
				PAKeyBoardEditText.this.dispatchKeyEvent(emptyEvent);
				PAKeyBoardEditText.this.dispatchKeyEvent(event);
			}
		};
	}

	/**
	 * 是否启用键盘弹出PopupWindow
	 */
	public void enablePopupWindow(boolean enable) {
		mEnablePopupWindow = enable;
		// Enabling shows the popup at once through the click flow; disabling hides it.
		if (enable) {
			showKeyBoard();
		} else {
			hideKeyBoard();
		}
	}

	/**
	 * 输入内容是否为指定长度的数字
	 *
	 * @param length
	 *            数字长度
	 * @return 是否为指定长度的数字
	 */
	public boolean isNumber(int length) {
		// Builds a pattern anchored at both ends, so with length 6 "123456" matches while "12345"
		// and "1234567" do not.
		String numberPatter = String.format(Locale.US, "^\\d{%d}$", length);
		Pattern r = Pattern.compile(numberPatter);
		Matcher matcher = r.matcher(getText());
		return matcher.find();
	}

	public void setDispayRectDotStyle(boolean rectWithDot) {
		this.mRectWithDot = rectWithDot;
		// Hides the cursor while boxes are drawn; the paths are built at the next measure or text
		// change.
		this.setCursorVisible(!rectWithDot);
	}

	public boolean getDispayRectDotStyle() {
		return mRectWithDot;
	}

	public void setRectDotColors(int rect_color, int fill_color, int dot_color) {
		// Read at the next draw, so an invalidate is needed for them to show at once.
		this.mRect_color = rect_color;
		this.mFill_color = fill_color;
		this.mDot_color = dot_color;
	}

	private float dpToPx(float dp) {
		// Converts dp to pixels using the current display density.
		return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
				getResources().getDisplayMetrics());
	}
}
