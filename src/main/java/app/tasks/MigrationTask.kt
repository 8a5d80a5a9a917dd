package app.tasks

import app.local.SQLitePersistence

/** The overlay migration over the store's data_migrations. */
class MigrationTask(val database: SQLitePersistence)
