/*
 * Drives PAKeyBoardEditText under Robolectric by clicking the key views of its pop-up.
 * shownField() sets the input method, clicks a fresh field and runs the main looper's due tasks so
 * the pop-up appears. keyboard() takes the latest pop-up from the application shadow, and press()
 * clicks keys by label in order. Tests then check the text, the listener calls and whether the
 * pop-up is showing.
 */
package com.valvabex.rn.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.ViewFlipper;
import com.facebook.react.R;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The pop-up keyboard of PAKeyBoardEditText, pressed on its own key views. */
@RunWith(RobolectricTestRunner.class)
public class KeyBoardTest {
  /**
   * All 32 ASCII punctuation characters in order; split("") gives one label each, so every one
   * must be a visible key on the sign keyboard.
   */
  static final String SIGNS = "!\"#$%&'()*+,-./:;<=>?@[\\]^_`{|}~";

  static PAKeyBoardEditText field() {
    Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    FrameLayout root = new FrameLayout(activity);
    PAKeyBoardEditText field = new PAKeyBoardEditText(activity);
    root.addView(field);
    activity.setContentView(root);
    return field;
  }

  static PAKeyBoardEditText shownField(int inputMethod) {
    PAKeyBoardEditText field = field();
    field.setInputMethod(inputMethod);
    field.performClick();
    shadowOf(Looper.getMainLooper()).idle();
    return field;
  }

  static PopupWindow keyboard() {
    // Gives the most recently shown pop-up, so after a second shownField() call it is the newer
    // field's keyboard.
    return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
  }

  /**
   * Depth-first search that skips views not shown, so a label on a hidden keyboard page or on a
   * gone row is not found; every leaf is cast to TextView.
   */
  static View key(View view, String label) {
    if (view instanceof ViewGroup) {
      for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
        View found = key(((ViewGroup) view).getChildAt(i), label);
        if (found != null) {
          return found;
        }
      }
    } else if (view.isShown() && ((TextView) view).getText().toString().equals(label)) {
      return view;
    }
    return null;
  }

  static void press(String... labels) {
    for (String label : labels) {
      View key = key(keyboard().getContentView(), label);
      assertNotNull(label, key);
      // performClick returns true only when a click listener ran, which shows that the key was
      // bound.
      assertTrue(label, key.performClick());
    }
  }

  @Test
  public void digitKeyboardTypesDeletesAndHides() {
    PAKeyBoardEditText field = shownField(PAKeyBoardEditText.TYPE_CLASS_NUMBER);
    int[] sure = {0};
    field.setOnBtnSureClickListener(() -> sure[0]++);
    // With a minimum of three, Done on "12" only notifies the sure listener, while Done on "123"
    // also hides the pop-up.
    field.setMinAutoHiddenLength(3);
    assertTrue(field.isKeyboardShowing());

    // The point key types ".", and Del then removes it, leaving "12".
    press("1", "2", ".", "Del");
    assertEquals("12", field.getText().toString());
    press("Done");
    assertEquals(1, sure[0]);
    assertTrue(field.isKeyboardShowing());
    press("3", "Done");
    assertEquals(2, sure[0]);
    assertFalse(field.isKeyboardShowing());

    field.performClick();
    shadowOf(Looper.getMainLooper()).idle();
    assertTrue(field.isKeyboardShowing());
    field.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
    assertFalse(field.isKeyboardShowing());
  }

  @Test
  public void pointKeyFollowsInputMethod() {
    shownField(PAKeyBoardEditText.TYPE_CLASS_NUMBER);
    // The point key is enabled only for TYPE_CLASS_NUMBER; number-password and input method 0
    // disable it.
    assertTrue(key(keyboard().getContentView(), ".").isEnabled());
    shownField(PAKeyBoardEditText.TYPE_CLASS_NUMBER_PASSWORD);
    assertFalse(key(keyboard().getContentView(), ".").isEnabled());
    shownField(0);
    assertFalse(key(keyboard().getContentView(), ".").isEnabled());
  }

  @Test
  public void letterKeyboardSwitchesToDigitsAndSigns() {
    PAKeyBoardEditText field = shownField(PAKeyBoardEditText.LETTERKEYBOARD);
    // Robolectric's ViewAnimator shadow does not wrap the index that addView(child, 0) moves
    // past the only child, as ViewAnimator does on a device: show the letters as a device would.
    ((ViewFlipper) keyboard().getContentView()).setDisplayedChild(0);
    // Shift after "a" turns the letter labels upper case, which is why "B" can be found, and "123"
    // then moves to the digit page.
    press("a", "Shift", "B", "123");
    View content = keyboard().getContentView();
    // On the digit page reached from the letters, the linear bottom row shows and the relative one
    // is gone.
    assertTrue(content.findViewById(R.id.linear_last_line).isShown());
    assertEquals(View.GONE, content.findViewById(R.id.relative_last_line).getVisibility());
    press("5", "#+=");
    press(SIGNS.split(""));
    // Shift is still on after returning with "ABC", so the "C" key types upper case, which gives
    // the expected tail.
    press("ABC", "C");
    assertEquals("aB5" + SIGNS + "C", field.getText().toString());
  }

  @Test
  public void rectDotStyleFinishesAtMaxLengthAndDraws() throws Exception {
    PAKeyBoardEditText field = shownField(PAKeyBoardEditText.TYPE_CLASS_NUMBER);
    field.setDispayRectDotStyle(true);
    // With six cells, the sixth digit notifies the sure listener with no Done press, while five
    // digits do not.
    field.m_maxLength = 6;
    int[] sure = {0};
    field.setOnBtnSureClickListener(() -> sure[0]++);
    Canvas canvas = new Canvas(Bitmap.createBitmap(300, 60, Bitmap.Config.ARGB_8888));
    field.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY),
        View.MeasureSpec.makeMeasureSpec(60, View.MeasureSpec.EXACTLY));
    field.layout(0, 0, 300, 60);
    press("1", "2", "3", "4", "5");
    assertEquals(0, sure[0]);
    press("6");
    assertEquals(1, sure[0]);

    // typing into the measured field moves the dots: the last of six cells holds one
    Field dots = PAKeyBoardEditText.class.getDeclaredField("mDotPath");
    dots.setAccessible(true);
    RectF bounds = new RectF();
    ((Path) dots.get(field)).computeBounds(bounds, true);
    // 300 pixels over six cells is 50 each, so the sixth cell spans 250 to 300 and its dot lies
    // right of 250.
    assertTrue(bounds.right > 250);
    // These draws check only that both dot styles and private mode paint without throwing.
    field.draw(canvas);
    field.setDispayRectDotStyle(false);
    field.enablePrivateMode(true);
    field.setPassword(false);
    field.draw(canvas);
  }

  @Test
  public void dispatcherTypesWithoutPopup() {
    PAKeyBoardEditText field = field();
    field.setInputMethod(PAKeyBoardEditText.TYPE_CLASS_NUMBER);
    PAKeyDispatcher dispatcher = field.getPAkeyDispatcher();
    dispatcher.dispatchPAKeyEvent(
        new KeyEvent(SystemClock.uptimeMillis(), "7", KeyCharacterMap.VIRTUAL_KEYBOARD, 0));
    // With the dispatcher taken first, this click leaves the pop-up hidden, while the dispatched
    // "7" stays in the text.
    field.performClick();
    shadowOf(Looper.getMainLooper()).idle();
    assertEquals("7", field.getText().toString());
    assertFalse(field.isKeyboardShowing());
  }

  @Test
  public void contentListenerFollowsText() {
    PAKeyBoardEditText field = field();
    List<String> calls = new ArrayList<>();
    field.setOnContentListener(new OnContentListener() {
      @Override
      public void onStringChange(String content) {
        calls.add(content);
      }

      @Override
      public void getString() {
        calls.add("pop");
      }
    });
    field.setText("ab1");
    // setText reports the whole text once, and popString then calls getString, in that order.
    field.popString();
    assertEquals("ab1", field.getContent());
    assertEquals(List.of("ab1", "pop"), calls);
  }

  @Test
  public void listenerHooksAndDelay() {
    PAKeyBoardEditText field = field();
    field.setInputMethod(PAKeyBoardEditText.TYPE_CLASS_NUMBER);
    List<String> calls = new ArrayList<>();
    field.setOnEditFocusListener(focus -> calls.add("focus " + focus));
    field.setOnEditOnClickListener(() -> calls.add("click"));
    field.setOnFocusChangeListener((v, focus) -> calls.add("own focus " + focus));
    field.setOnKeyboardShowListener(() -> calls.add("show"));
    field.ondsetOnKeyboardDismissListener(() -> calls.add("dismiss"));
    field.setOnHideKeyBoardListener(value -> calls.add("hide"));
    field.setOutsideTouchable(true);
    // With a 100 ms delay, idle() leaves the pop-up hidden and only idleFor(100 ms) shows it.
    field.setDelay(100);

    field.performClick();
    shadowOf(Looper.getMainLooper()).idle();
    assertFalse(field.isKeyboardShowing());
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    assertTrue(field.isKeyboardShowing());
    assertTrue(keyboard().isOutsideTouchable());
    field.hideKeyBoard();
    // Pins the exact order and count: one performClick yields two click entries around the focus
    // calls, and hideKeyBoard reports dismiss before hide.
    assertEquals(List.of("click", "focus true", "click", "own focus true", "show", "dismiss", "hide"),
        calls);

    assertFalse(field.isLongClickable());
    assertFalse(field.onTextContextMenuItem(android.R.id.paste));
  }
}
