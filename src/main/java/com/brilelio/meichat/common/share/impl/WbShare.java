/*
 * Declares a class with no members that implements no interface.
 */
package com.brilelio.meichat.common.share.impl;

public class WbShare {
}
