package com.symezo.subjectwyc.database.gen;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

/**
 * Base of DaoMaster.OpenHelper for the record database: greenDAO's own open helper, which hands
 * onCreate/onUpgrade a greenDAO Database.
 */
public abstract class DatabaseOpenHelper extends org.greenrobot.greendao.database.DatabaseOpenHelper {

    public DatabaseOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }
}
