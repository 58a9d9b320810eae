package com.raizlabs.android.dbflow.config;

import com.brilelio.meichat.db.MiChatDatabase;

/**
 * The app's databases, in the form DBFlow's annotation processor generates. FlowManager.init
 * loads this class by name.
 */
public final class GeneratedDatabaseHolder extends DatabaseHolder {
  public GeneratedDatabaseHolder() {
    putDatabase(MiChatDatabase.class);
  }
}
