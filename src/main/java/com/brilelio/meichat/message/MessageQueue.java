/*
 * Declares the MessageQueue type in the message package; it has no members.
 */
package com.brilelio.meichat.message;

public class MessageQueue  {
}
