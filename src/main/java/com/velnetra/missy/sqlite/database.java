/*
 * Reads and writes the signed-in user's profile, the app settings and chat messages in the tables
 * built by createTable, through one SQLiteDatabase handle opened in the constructor. Profile and
 * settings reads return only the newest row by ID, settings writes replace the whole table, and
 * message inserts are skipped when the message ID is already stored. Most methods close the shared
 * handle when they finish, and the query methods share one cursor field that each closes in a
 * finally block, so the order of calls on one instance decides whether the handle is still open.
 */
package com.velnetra.missy.sqlite;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.velnetra.missy.config.config;
import com.velnetra.missy.models.UserMessageContent;
import com.velnetra.missy.sqlite.model.login;

import java.util.ArrayList;
import java.util.List;

/**
 * Extends createTable so the schema is created or upgraded the first time the constructor opens
 * the database.
 */
public class database extends createTable {
    /**
     * Single handle opened in the constructor; most methods close it when done and only
     * select_mesajlar assigns it again, so whether a later call on the same instance finds it open
     * depends on which calls came before.
     */
    private SQLiteDatabase db;
    private String[] columns;
    private String ayarlar_data = "";
    /**
     * Shared by every query method; each closes it in its finally block, which also runs on
     * ControlMessage's early return.
     */
    private Cursor cursor = null;
    /**
     * Kept as a field across calls, so calling select_login again on the same instance appends to
     * the rows returned by earlier calls.
     */
    private ArrayList<login> login_data = new ArrayList<>();

    public database(Context context) {
        super(context);
        db = this.getReadableDatabase();
    }

    /*
         * select_login sql sorgusuna ulaşır ve
         * kontrol eder.
    */
    public ArrayList<login> select_login() throws Exception {

        try{
            /*
                  columns değerleri sql sorgusundan gelen bilgileridir.
            */

            columns = new String[]{"kid",
                    "telefon",
                    "sifre",
                    "securtyKey",
                    "kullaniciAdi",
                    "image",
                    "sehir",
                    "cinsiyet",
                    "hakkimda",
                    "dogumTarihi",
                    "burc",
                    "telefonDurum",
                    "yasAraligi",
                    "iliskiTuru",
                    "kulllaniciAdiOnay",
                    "hakkimdaOnay ",
                    "imageOnay",
                    "vipBaslangicTarih",
                    "vipBitisTarih",
                    "vipDurum",
                    "VIP",
                    "yukseltmeDurum"
            };

            try {
                // Orders by ID descending with limit 1, so only the most recently inserted profile
                // row is read even when several are stored.
                cursor = db.query("login", columns, null, null, null, null, "ID Desc", "1");
                while (cursor.moveToNext()) {
                    // Indexes follow the columns array rather than the table: index 0 is kid read
                    // as an int, and 1 to 21 are the remaining text columns in array order.
                    login objelogin = new login(
                            cursor.getInt(0),
                            cursor.getString(1),
                            cursor.getString(2),
                            cursor.getString(3),
                            cursor.getString(4),
                            cursor.getString(5),
                            cursor.getString(6),
                            cursor.getString(7),
                            cursor.getString(8),
                            cursor.getString(9),
                            cursor.getString(10),
                            cursor.getString(11),
                            cursor.getString(12),
                            cursor.getString(13),
                            cursor.getString(14),
                            cursor.getString(15),
                            cursor.getString(16),
                            cursor.getString(17),
                            cursor.getString(18),
                            cursor.getString(19),
                            cursor.getString(20),
                            cursor.getString(21)
                    );
                    login_data.add(objelogin);
                }
            } catch (Exception exception) {
                // Any query or read error is rethrown as a plain Exception without the original
                // message; the finally block below still closes the cursor.
                throw new Exception("login bilgileri sqlite'a kaydedilirken sorun oluştu.");
            } finally {
                if (cursor != null && !cursor.isClosed()) {
                    cursor.close();
                }
            }

            // Closes the shared handle only after a successful read; when an exception is thrown
            // above, this line is skipped and db stays open.
            db.close();
        }catch (Throwable t){
            throw t;
        }
        return login_data;
    }

    /*
         * insert_login sql sorgusu içine veri
         *içine ekler.
    */
    public void insert_login(String[] veri) {
        // veri must hold at least 22 entries in schema order, index 0 kid through 21
        // yukseltmeDurum; existing rows are not removed, so select_login afterwards returns
        // whichever row was inserted last.
        ContentValues values = new ContentValues();
        // Edilen değerler sql sorgusu içindeki bilgilerin yerine ekler.
        values.put("kid", veri[0]);
        values.put("telefon", veri[1]);
        values.put("sifre", veri[2]);
        values.put("securtyKey", veri[3]);
        values.put("kullaniciAdi", veri[4]);
        values.put("image", veri[5]);
        values.put("sehir", veri[6]);
        values.put("cinsiyet", veri[7]);
        values.put("hakkimda", veri[8]);
        values.put("dogumTarihi", veri[9]);
        values.put("burc", veri[10]);
        values.put("telefonDurum", veri[11]);
        values.put("yasAraligi", veri[12]);
        values.put("iliskiTuru", veri[13]);
        values.put("kulllaniciAdiOnay", veri[14]);
        values.put("hakkimdaOnay", veri[15]);
        values.put("imageOnay", veri[16]);
        values.put("vipBaslangicTarih", veri[17]);
        values.put("vipBitisTarih", veri[18]);
        values.put("vipDurum", veri[19]);
        values.put("VIP", veri[20]);
        values.put("yukseltmeDurum", veri[21]);
        db.insert(
                "login",
                null,
                values
        );
        db.close();
    }

    public void update_login(int kullanici_id, String[] kullanici_veri) {
        // Only non-null, non-empty slots are written, so a column keeps its stored value when its
        // slot is null or empty, and slots 0, 1, 3 and 7 are never applied; with only slot 5
        // filled, just image changes.
        ContentValues values = new ContentValues();

        if (kullanici_veri[2] != null && !kullanici_veri[2].equals("")) {
            values.put("sifre", kullanici_veri[2]);
        }
        if (kullanici_veri[4] != null && !kullanici_veri[4].equals("")) {
            values.put("kullaniciAdi", kullanici_veri[4]);
        }
        if (kullanici_veri[5] != null && !kullanici_veri[5].equals("")) {
            values.put("image", kullanici_veri[5]);
        }
        if (kullanici_veri[6] != null && !kullanici_veri[6].equals("")) {
            values.put("sehir", kullanici_veri[6]);
        }
        if (kullanici_veri[8] != null && !kullanici_veri[8].equals("")) {
            values.put("hakkimda", kullanici_veri[8]);
        }
        if (kullanici_veri[9] != null && !kullanici_veri[9].equals("")) {
            values.put("dogumTarihi", kullanici_veri[9]);
        }
        if (kullanici_veri[10] != null && !kullanici_veri[10].equals("")) {
            values.put("burc", kullanici_veri[10]);
        }
        if (kullanici_veri[11] != null && !kullanici_veri[11].equals("")) {
            values.put("telefonDurum", kullanici_veri[11]);
        }
        if (kullanici_veri[12] != null && !kullanici_veri[12].equals("")) {
            values.put("yasAraligi", kullanici_veri[12]);
        }
        if (kullanici_veri[13] != null && !kullanici_veri[13].equals("")) {
            values.put("iliskiTuru", kullanici_veri[13]);
        }
        if (kullanici_veri[14] != null && !kullanici_veri[14].equals("")) {
            values.put("kulllaniciAdiOnay", kullanici_veri[14]);
        }
        if (kullanici_veri[15] != null && !kullanici_veri[15].equals("")) {
            values.put("hakkimdaOnay", kullanici_veri[15]);
        }
        if (kullanici_veri[16] != null && !kullanici_veri[16].equals("")) {
            values.put("imageOnay", kullanici_veri[16]);
        }
        if (kullanici_veri[17] != null && !kullanici_veri[17].equals("")) {
            values.put("vipBaslangicTarih", kullanici_veri[17]);
        }
        if (kullanici_veri[18] != null && !kullanici_veri[18].equals("")) {
            values.put("vipBitisTarih", kullanici_veri[18]);
        }
        if (kullanici_veri[19] != null && !kullanici_veri[19].equals("")) {
            values.put("vipDurum", kullanici_veri[19]);
        }
        if (kullanici_veri[20] != null && !kullanici_veri[20].equals("")) {
            values.put("VIP", kullanici_veri[20]);
        }
        if (kullanici_veri[21] != null && !kullanici_veri[21].equals("")) {
            values.put("yukseltmeDurum", kullanici_veri[21]);
        }
        // Matches rows whose kid equals the decimal text of kullanici_id, so an id of 42 updates
        // the row whose kid is "42".
        db.update("login", values, "kid = ?", new String[]{String.valueOf(kullanici_id)});
        db.close();
    }

    public void delete_login() {
        // A null where clause removes every stored profile row.
        db.delete("login", null, null);
        db.close();
    }

    public String select_ayarlar() throws Exception {

        /*
                    columns değerleri sql sorgusundan gelen bilgileridir.
                */

        columns = new String[]{
                "set1",
                "set2",
                "set3",
                "set4",
                "set5",
                "set6",
                "set7"
        };

        try {
            cursor = db.query("ayarlar", columns, null, null, null, null, "ID Desc", "1");
            while (cursor.moveToNext()) {
                // Joins the seven flags of the newest row with '#', for example "1#0#0#1#1#0#1";
                // when the table is empty the loop never runs and the value already held in
                // ayarlar_data, initially empty, is returned.
                ayarlar_data = String.valueOf(cursor.getInt(0)) + "#" +
                        String.valueOf(cursor.getInt(1)) + "#" +
                        String.valueOf(cursor.getInt(2)) + "#" +
                        String.valueOf(cursor.getInt(3)) + "#" +
                        String.valueOf(cursor.getInt(4)) + "#" +
                        String.valueOf(cursor.getInt(5)) + "#" +
                        String.valueOf(cursor.getInt(6));
            }
        } catch (Exception exception) {
            // Keeps the original message; because this throw skips the close below, db stays open
            // when a query fails.
            throw new Exception("login bilgileri sqlite'a kaydedilirken sorun oluştu.Hata Açıklama: " + exception.getMessage());
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }
        db.close();
        return ayarlar_data;
    }

    public void insert_ayarlar(Boolean[] ayarlar) throws Exception {

        try {
            // Clearing first keeps the table at a single settings row; delete_ayarlar does not
            // close db, so the insert below can still use the handle.
            delete_ayarlar();
        } catch (Exception exception) {
            throw new Exception("Ayarlar silinirken hata oluştu.Hata Açıklama: " + exception.getMessage());
        }

        ContentValues values = new ContentValues();

        // ayarlar needs at least seven elements; each Boolean is unboxed, so a null element throws
        // NullPointerException, and true or false is stored as 1 or 0.
        values.put("set1", ayarlar[0] ? 1 : 0);
        values.put("set2", ayarlar[1] ? 1 : 0);
        values.put("set3", ayarlar[2] ? 1 : 0);
        values.put("set4", ayarlar[3] ? 1 : 0);
        values.put("set5", ayarlar[4] ? 1 : 0);
        values.put("set6", ayarlar[5] ? 1 : 0);
        values.put("set7", ayarlar[6] ? 1 : 0);
        db.insert(
                "ayarlar",
                null,
                values
        );
        db.close();
    }

    public void delete_ayarlar() {
        db.delete("ayarlar", null, null);
    }

    public void insert_mesajlar(int mID, int meID, int youID, String content, int status, String date, String time, String image) {
        // Inserts only when ControlMessage finds no stored row with this mID, so a repeated mID is
        // ignored; db is closed only on the insert path.
        if (ControlMessage(mID))
        {
            ContentValues values = new ContentValues();
            values.put("mID", mID);
            values.put("meID", meID);
            values.put("youID", youID);
            values.put("content", content);
            values.put("status", status);
            values.put("date", date);
            values.put("time", time);
            values.put("image", image);
            db.insert(
                    "messagecontent",
                    null,
                    values
            );
            db.close();
        }
    }

    public List<UserMessageContent> select_mesajlar(int kimle_konusuyorsun) {
        List<UserMessageContent> list_messages = new ArrayList<>();

        // Fetches the handle again, which reopens it when an earlier call on this instance closed
        // it.
        db = this.getReadableDatabase();

        try {

            String[] columns = {
                    "mID",
                    "meID",
                    "youID",
                    "content",
                    "status",
                    "date",
                    "time",
                    "image"
            };

            // Reads every message row without a where clause; the choice of which rows belong to
            // the conversation is made in the loop below.
            cursor = db.query("messagecontent", columns, null, null, null, null, null);

            while (cursor.moveToNext()) {
                // Keeps messages exchanged between config.KID and the given user in either
                // direction: with KID 7 and argument 12, rows with meID 7 and youID 12 or meID 12
                // and youID 7 pass.
                if ((cursor.getInt(1) == config.KID && cursor.getInt(2) == kimle_konusuyorsun)
                        || (cursor.getInt(2) == config.KID && cursor.getInt(1) == kimle_konusuyorsun)) {
                    // status becomes a boolean that is true for any positive stored value.
                    UserMessageContent userMessageContent = new UserMessageContent(cursor.getInt(0),
                            cursor.getInt(1),
                            cursor.getInt(2),
                            cursor.getString(3),
                            cursor.getInt(4) > 0,
                            cursor.getString(5),
                            cursor.getString(6),
                            cursor.getString(7));
                    list_messages.add(userMessageContent);
                }
            }
        } catch (Exception exception) {
            // Hata olursa o ana kadar okunan mesajlar döner.
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }

        db.close();
        return list_messages;
    }

    private boolean ControlMessage(int messageId) {
        boolean sonuc = false;
        // Scans every stored mID: a match returns false because the message is already stored, and
        // no match returns true.
        try {

            String[] columns = {
                    "mID"
            };

            cursor = db.query("messagecontent", columns, null, null, null, null, null);

            while (cursor.moveToNext()) {
                if (cursor.getInt(0) == messageId)
                    return false;
            }
            sonuc = true;
        } catch (Exception exception) {
            // A query failure reports the message as new, so insert_mesajlar goes ahead with the
            // insert.
            return true;
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }
        return sonuc;
    }

    @Override
    public synchronized void close() {
        // Closes both the handle and the helper only when db was assigned; the method is
        // synchronized, so two threads cannot run these closes at the same time.
        if (db != null) {
            db.close();
            super.close();
        }
    }
}
