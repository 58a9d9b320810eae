/*
 * Carries no data; an instance signals by its type alone.
 */
package com.brilelio.meichat.app.event;

public class CancelAuthFace {
}
