/*
 * Declares an empty class with no fields or methods.
 */
package com.dranonia.im.ui.fragment;

public class ChatFragment {
}
