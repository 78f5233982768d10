package com.renravel.qlib.database;

import java.util.List;

/**
 * Names a database, its version and the item classes that each get a table.
 */
public interface DbDefiner {
    String getDbName();

    int getDbVersion();

    List<Class> getItemClasses();
}
