package sql;

import androidx.sqlite.db.SupportSQLiteDatabase;

/**
 * Runs a fixed batch of SQL statements on one database, in the order given. The migrations hand it
 * the steps of a table rebuild (create the copy, fill it, drop the old table, rename) or a run of
 * ALTERs; a failing statement throws and the statements after it do not run.
 */
public final class SqlBatch {

    private SqlBatch() {
    }

    public static void execAll(SupportSQLiteDatabase database, String... statements) {
        for (String statement : statements) {
            database.execSQL(statement);
        }
    }
}
