/*
 * An empty class with no fields, so its instances carry only their type.
 */
package com.brilelio.meichat.chat.event

class RefreshSvEvent {
}
