/*
 * Checked exception with no fields, message or cause, so its type alone tells the catcher what
 * failed.
 */
package com.reactlibrary;

public class UnableToLoadFfmpegException extends Exception {
}
