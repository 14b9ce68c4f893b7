/*
 * Defines the local SQLite schema through SQLiteOpenHelper, which calls onCreate when the database
 * file does not yet exist and onUpgrade when DATABASE_VERSION is higher than the version stored in
 * the file. onCreate builds four tables: a user profile table, a gallery image list, seven integer
 * settings and chat messages. onUpgrade drops all four tables and rebuilds them, so any increase
 * of the version discards the stored data.
 */
package com.velnetra.missy.sqlite;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class createTable extends SQLiteOpenHelper {
    /**
     * Stored in the database file; lowering this below the stored value sends the next open to
     * onDowngrade instead of onUpgrade.
     */
    private static final int DATABASE_VERSION = 1;
    private static final String DATABASE_NAME = "lover_db";

    public createTable(Context ctx) {
        super(ctx, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {

        // Every profile value, dates and flags included, is kept as TEXT; these column names must
        // match the strings used in database's insert, update and query calls.
        db.execSQL("CREATE TABLE login(ID INTEGER PRIMARY KEY AUTOINCREMENT," +
                "kid TEXT," +
                "telefon TEXT," +
                "sifre TEXT," +
                "securtyKey TEXT," +
                "kullaniciAdi TEXT," +
                "image TEXT," +
                "sehir TEXT," +
                "cinsiyet TEXT," +
                "hakkimda TEXT," +
                "dogumTarihi TEXT," +
                "burc TEXT," +
                "telefonDurum TEXT," +
                "yasAraligi TEXT," +
                "iliskiTuru TEXT," +
                "kulllaniciAdiOnay TEXT," +
                "hakkimdaOnay TEXT," +
                "imageOnay TEXT," +
                "vipBaslangicTarih TEXT," +
                "vipBitisTarih TEXT," +
                "vipDurum TEXT," +
                "VIP TEXT," +
                "yukseltmeDurum TEXT)");

        db.execSQL("CREATE TABLE  usergaleri(ID INTEGER PRIMARY KEY AUTOINCREMENT," +
                "image TEXT)");

        db.execSQL("CREATE TABLE  ayarlar(ID INTEGER PRIMARY KEY AUTOINCREMENT," +
                "set1 INTEGER," +
                "set2 INTEGER," +
                "set3 INTEGER," +
                "set4 INTEGER," +
                "set5 INTEGER," +
                "set6 INTEGER," +
                "set7 INTEGER)");

        db.execSQL("CREATE TABLE  messagecontent(ID INTEGER PRIMARY KEY AUTOINCREMENT," +
                "mID INTEGER," +
                "meID INTEGER," +
                "youID INTEGER," +
                "content TEXT," +
                "status INTEGER," +
                "date TEXT," +
                "time TEXT," +
                "image TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVerison, int newVersion) {
        // IF EXISTS lets each drop run even when a table was never created, and dropping first
        // keeps the CREATE TABLE statements in onCreate from failing on tables that already exist.
        db.execSQL("DROP TABLE IF EXISTS login");
        db.execSQL("DROP TABLE IF EXISTS usergaleri");
        db.execSQL("DROP TABLE IF EXISTS ayarlar");
        db.execSQL("DROP TABLE IF EXISTS messagecontent");

        onCreate(db);
    }

    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Delegates to the default SQLiteOpenHelper behaviour, which refuses a downgrade by
        // throwing instead of dropping or changing any table.
        super.onDowngrade(db, oldVersion, newVersion);
    }
}
