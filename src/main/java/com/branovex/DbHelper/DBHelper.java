/*
 * Keeps search history in a local SQLite file, ticket_planner.db, which has one table. saveHistory
 * inserts a row, getAllHistory reads back the distinct texts newest first, and deleteAllHistory
 * clears the table.
 */
package com.branovex.DbHelper;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public class DBHelper extends SQLiteOpenHelper {

    public DBHelper(Context context){
        // Version 1; onCreate runs only when the database file does not exist yet.
        super(context, "ticket_planner.db", null, 1);
    }
    String TAG = "DBHelper";

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE search_history(ID INTEGER PRIMARY KEY  AUTOINCREMENT,search_text text)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }

    public void saveHistory(ContentValues contentValues){
        SQLiteDatabase db = this.getWritableDatabase();
        db.insert("search_history",null,contentValues);
        db.close();
        Log.e(TAG,"saveHistory()");
    }
    public Cursor getAllHistory(){
        Cursor cursor  = null;
        try{
            SQLiteDatabase db = this.getReadableDatabase();
            // The caller owns the returned cursor and must close it; the cursor is null if the
            // query throws.
            cursor  = db.rawQuery("select DISTINCT search_text from search_history ORDER BY ID DESC",null);
        } catch (Exception e){
            e.printStackTrace();
        }
        return cursor;
    }

    public void deleteAllHistory(){
        SQLiteDatabase db = this.getWritableDatabase();
        // Rows are deleted, but AUTOINCREMENT keeps counting, so new IDs still sort after the old
        // ones.
        db.execSQL("delete from search_history");
        Log.e(TAG,"deleteAllHistory()");
    }

}
