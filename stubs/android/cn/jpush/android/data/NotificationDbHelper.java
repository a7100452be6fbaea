// Stand-in for the push SDK, which no registry serves: a SQLite table of local notifications.
package cn.jpush.android.data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Keeps local notifications: id, status (1 waiting, 0 shown), removed, type, content, broadcast
 * time and add time, in that column order.
 */
public class NotificationDbHelper extends SQLiteOpenHelper {
    private static final String TABLE = "notification";
    private SQLiteDatabase db;

    public NotificationDbHelper(Context context) {
        super(context, "push_notification.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + TABLE + " (id INTEGER PRIMARY KEY, status INTEGER, removed INTEGER,"
                + " type INTEGER, content TEXT, broadcast_time INTEGER, add_time INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public void open() {
        db = getWritableDatabase();
    }

    public Cursor queryById(long id, int type) {
        return db.query(TABLE, null, "id=? AND type=?", new String[]{String.valueOf(id), String.valueOf(type)},
                null, null, null);
    }

    /**
     * The waiting notifications due before now + window, earlier ones included.
     */
    public Cursor queryUpcoming(long now, long window) {
        return db.query(TABLE, null, "status=1 AND broadcast_time<?", new String[]{String.valueOf(now + window)},
                null, null, null);
    }

    /**
     * The notifications of a status whose time has come.
     */
    public Cursor queryDue(int status, long now) {
        return db.query(TABLE, null, "status=? AND broadcast_time<=?",
                new String[]{String.valueOf(status), String.valueOf(now)}, null, null, null);
    }

    public long insert(long id, int status, int removed, int type, String content, long broadcastTime, long addTime) {
        return db.insert(TABLE, null, values(id, status, removed, type, content, broadcastTime, addTime));
    }

    public int update(long id, int status, int removed, int type, String content, long broadcastTime, long addTime) {
        return db.update(TABLE, values(id, status, removed, type, content, broadcastTime, addTime), "id=?",
                new String[]{String.valueOf(id)});
    }

    /**
     * Deletes every notification; true when there were any.
     */
    public boolean clearAll() {
        return db.delete(TABLE, null, null) > 0;
    }

    /**
     * Fills the record from the cursor's row, or from its first row while it is before it; an
     * empty cursor leaves the record at id 0.
     */
    public static void fillRecord(Cursor cursor, NotificationRecord record) {
        if (cursor.isBeforeFirst() && !cursor.moveToFirst()) {
            record.id = 0;
            record.status = 0;
            record.content = null;
            record.broadcastTime = 0;
            record.addTime = 0;
            return;
        }
        record.id = cursor.getLong(0);
        record.status = cursor.getInt(1);
        record.content = cursor.getString(4);
        record.broadcastTime = cursor.getLong(5);
        record.addTime = cursor.getLong(6);
    }

    private static ContentValues values(long id, int status, int removed, int type, String content,
            long broadcastTime, long addTime) {
        ContentValues values = new ContentValues();
        values.put("id", id);
        values.put("status", status);
        values.put("removed", removed);
        values.put("type", type);
        values.put("content", content);
        values.put("broadcast_time", broadcastTime);
        values.put("add_time", addTime);
        return values;
    }
}
