/*
 * Checked exception holding only a message, which it passes to Exception, so callers must catch or
 * declare it.
 */
package com.reactlibrary;

public class FfmpegTranscodingException extends Exception {
  public FfmpegTranscodingException(String message) {
    super(message);
  }
}
