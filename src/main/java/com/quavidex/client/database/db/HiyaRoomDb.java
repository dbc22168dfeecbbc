package com.quavidex.client.database.db;

import androidx.room.RoomDatabase;

import app.callerid.database.CallerDao;
import app.callerid.database.LookupDao;
import app.callerid.database.ProfileDao;
import app.callerid.database.ReputationDao;

/**
 * The caller-ID SDK's Room database; HiyaRoomDb_Impl builds the tables and the DAOs.
 */
public abstract class HiyaRoomDb extends RoomDatabase {
  public abstract CallerDao callerDao();

  public abstract LookupDao translationDao();

  public abstract ProfileDao postEventDao();

  public abstract ReputationDao localOverrideDao();
}
