/*
 * Checks the rule-failure bit mask, the strength level and score, the character-type counts, the
 * character filtering and the forms of getInput as the field's text changes. Each test gets a
 * fresh field; setting text runs the checks, and the listener stores the mask in reason for
 * reasonFor to read back.
 */
package com.valvabex.rn.view;

import static com.valvabex.rn.view.PAKeyBoardEditText.*;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.drawable.ColorDrawable;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** What PAKeyBoardEditText reports about the text in it. */
@RunWith(RobolectricTestRunner.class)
public class PasswordRulesTest {
  private final PAKeyBoardEditText field = KeyBoardTest.field();
  /**
   * Stays -1 while no listener is set, so reasonFor gives -1 or a stale value in tests that skip
   * setTextChangedListener.
   */
  private int reason = -1;

  private int reasonFor(String text) {
    field.setText(text);
    return reason;
  }

  @Test
  public void defaultRulesReportEachFault() {
    field.setTextChangedListener(r -> reason = r);
    assertEquals(EPIR_PASS_OK, reasonFor("abcd1357"));
    assertEquals(EPIR_PASS_LESS_MIN | EPIR_PASS_LESS_TYPE, reasonFor("abc"));
    assertEquals(EPIR_PASS_ONE_KEY_REPLAY, reasonFor("b1xxxxxx"));
    // Six equal digits break the single-key rule and the one-, two- and three-digit repeat rules
    // at once.
    assertEquals(EPIR_PASS_ONE_KEY_REPLAY | EPIR_PASS_ONE_NUM_REPLAY | EPIR_PASS_TWO_NUM_REPLAY
        | EPIR_PASS_THREE_NUM_REPLAY, reasonFor("x9111111"));
    assertEquals(EPIR_PASS_TWO_NUM_REPLAY, reasonFor("a131313b"));
    assertEquals(EPIR_PASS_THREE_NUM_REPLAY, reasonFor("a135135b"));
    assertEquals(EPIR_PASS_KEY_REGULAR, reasonFor("fedcba13"));
    assertEquals(EPIR_PASS_KEY_REGULAR | EPIR_PASS_NUM_REGULAR, reasonFor("a234567b"));
    assertFalse(field.illegalTypePass(EPIR_PASS_NUM_REGULAR));
    assertTrue(field.illegalTypePass(EPIR_PASS_LESS_MIN));

    // With both flags off, repeats need not be adjacent: "13" appearing three times apart still
    // counts.
    field.m_twonumContinuous = false;
    field.m_threenumContinuous = false;
    assertEquals(EPIR_PASS_TWO_NUM_REPLAY, reasonFor("13ab13cd13"));
    assertEquals(EPIR_PASS_THREE_NUM_REPLAY, reasonFor("135abc135"));
    // Seven characters fail LESS_MIN while the eight-character "abcd1357" passed, so the default
    // minimum is eight; ten digits fail only for having a single character type.
    assertEquals(EPIR_PASS_LESS_MIN | EPIR_PASS_LESS_TYPE, reasonFor("1357931"));
    assertEquals(EPIR_PASS_LESS_TYPE, reasonFor("1357913579"));
  }

  @Test
  public void birthdayAndSpecialStrings() {
    field.setTextChangedListener(r -> reason = r);
    field.m_year = 1990;
    field.m_month = 5;
    field.m_day = 7;
    assertTrue((reasonFor("199057") & EPIR_PASS_NUM_BIRTHDAY) != 0);
    assertTrue((reasonFor("1990/05/07") & EPIR_PASS_NUM_BIRTHDAY) != 0);
    assertTrue((reasonFor("90-5-7") & EPIR_PASS_NUM_BIRTHDAY) != 0);
    // Mixed separators in one date are not matched, while one separator, no separator, or a
    // two-digit year with unpadded month and day all are.
    assertEquals(0, reasonFor("1990/05-07") & EPIR_PASS_NUM_BIRTHDAY);

    field.m_specialStringList = new String[] {"zhangsan"};
    // Any four characters of the special string, as "hang" in "x1hang2b", trigger the flag; "han"
    // alone does not.
    field.m_specialSubCountList = new int[] {4};
    field.m_specialSubAllPassList = new boolean[] {false};
    assertEquals(EPIR_PASS_SPECIAL_STRING_SUB, reasonFor("x1hang2b"));
    assertEquals(EPIR_PASS_OK, reasonFor("x1han2bq"));
    field.m_specialSubAllPassList = new boolean[] {true};
    assertEquals(EPIR_PASS_OK, reasonFor("x1hang2b"));
    // When sub-strings are allowed, the whole special string is still flagged.
    assertEquals(EPIR_PASS_SPECIAL_STRING_SUB | EPIR_PASS_LESS_TYPE, reasonFor("zhangsan"));
  }

  @Test
  public void backgroundFollowsResult() {
    field.setBackgroudnColor(android.R.color.white, android.R.color.black);
    field.setText("abc");
    // The second colour marks failing text and the first marks passing text.
    assertEquals(0xFF000000, ((ColorDrawable) field.getBackground()).getColor());
    field.setText("abcd1357");
    assertEquals(0xFFFFFFFF, ((ColorDrawable) field.getBackground()).getColor());
  }

  private void assertStrength(String text, int level, int score) {
    field.setText(text);
    assertArrayEquals(text, new int[] {level, score}, field.getPassStrengthType());
  }

  @Test
  public void strengthAndCharacterTypes() {
    assertStrength("", EPIR_PASS_STRENGTH_WEAK, 0);
    assertStrength("13579135791", EPIR_PASS_STRENGTH_WEAK, 10);
    // The score is the same, but twelve digits reach NORMAL where eleven stay WEAK, so the level
    // depends on length as well as on score.
    assertStrength("135791357913", EPIR_PASS_STRENGTH_NORMAL, 10);
    assertStrength("QWERTYUIOPASDF", EPIR_PASS_STRENGTH_STRONG, 26);
    assertStrength("!@#$%^&*(", EPIR_PASS_STRENGTH_NORMAL, 21);
    assertStrength("1!2@3#4", EPIR_PASS_STRENGTH_WEAK, 31);
    assertStrength("q1w2e3r4t5y6u", EPIR_PASS_STRENGTH_STRONG, 36);
    assertStrength("q!w@e#r", EPIR_PASS_STRENGTH_NORMAL, 47);
    assertStrength("qWeRtYu", EPIR_PASS_STRENGTH_NORMAL, 52);
    assertStrength("1!q@w#e", EPIR_PASS_STRENGTH_NORMAL, 57);
    assertStrength("1qW", EPIR_PASS_STRENGTH_WEAK, 62);
    assertStrength("!qW#eRt$yU", EPIR_PASS_STRENGTH_NORMAL, 73);
    assertStrength("!qW#eR1$yU", EPIR_PASS_STRENGTH_STRONG, 83);
    assertStrength("!qW#eR1$y", EPIR_PASS_STRENGTH_NORMAL, 83);

    field.setText("ab1CD!!?");
    // Lower case, digit, capital and special make four types; "C" and "D" are two capitals, and
    // "!", "!" and "?" are three specials.
    assertEquals(4, field.passCharTypeCount());
    assertEquals(2, field.passCharTypeCount(EPIR_PASS_KEY_TYPE_CAPITAL));
    assertEquals(3, field.passCharTypeCount(EPIR_PASS_KEY_TYPE_SPECIAL));
    field.setText("abc");
    assertEquals(1, field.passCharTypeCount());
    assertTrue(field.passHaveCharType(EPIR_PASS_KEY_TYPE_LOWERCASE));
    assertFalse(field.passHaveCharType(EPIR_PASS_KEY_TYPE_NUMBER));
    assertEquals(0, field.passCharTypeCount(EPIR_PASS_KEY_TYPE_NUMBER));
  }

  @Test
  public void foreignCharactersAreDropped() {
    field.setText("a b中c\té~");
    // The space, the tab, the CJK character and é are dropped; the ASCII letters and "~" remain.
    assertEquals("abc~", field.getText().toString());
    assertEquals(4, field.getPassLength());
  }

  @Test
  public void inputDigestAndNumberChecks() throws Exception {
    field.setText("123456");
    // With no arguments the result is a 32-hex-digit value rather than the typed text.
    assertEquals("e10adc3949ba59abbe56e057f20f883e", field.getInput());
    assertEquals("123456", field.getInput("key", "modulus", "exponent"));
    // An empty modulus, like the empty text below, yields an empty string.
    assertEquals("", field.getInput("key", "", "exponent"));
    assertTrue(field.isNumber(6));
    assertFalse(field.isNumber(5));
    field.setText("12345a");
    assertFalse(field.isNumber(6));
    field.setText("");
    assertEquals("", field.getInput("key", "modulus", "exponent"));
  }
}
