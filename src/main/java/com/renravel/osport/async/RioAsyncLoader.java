/*
 * Fetches one URL on a background thread, un-gzips the body and parses it as a JSON array of clazz
 * items. If toDb has supplied a context, the items are then swapped into a table. onPostExecute
 * reports the list or an error to the RioResponse on the main thread. toDb must be called before
 * execute for the database step; without it, context stays null and the rows are only returned. A
 * non-200 status or any exception makes doInBackground return null, and onPostExecute turns that
 * into rioResponseError.
 */
package com.renravel.osport.async;

import android.content.Context;
import android.os.AsyncTask;

import com.renravel.osport.database.DbAdapter;
import com.renravel.osport.database.DbDefinerCustom;
import com.renravel.qlib.json.JsonTParser;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.zip.GZIPInputStream;

/**
 * Downloads a gzip encoded JSON array of one item class. After toDb, the rows of table that match
 * where are replaced by the downloaded ones.
 */
public class RioAsyncLoader extends AsyncTask<Void, Void, List<Object>> {

    private final RioResponse response;
    private final String url;
    private final Class clazz;
    /**
     * Set only by toDb; while it is null the download is never written to the database.
     */
    private Context context;
    private String table;
    private String where;

    public RioAsyncLoader(RioResponse response, String url, Class clazz) {
        this.response = response;
        this.url = url;
        this.clazz = clazz;
    }

    public RioAsyncLoader toDb(Context context, String table, String where) {
        this.context = context;
        this.table = table;
        this.where = where;
        return this;
    }

    @Override
    protected List<Object> doInBackground(Void... params) {
        HttpURLConnection con = null;
        try {
            con = (HttpURLConnection) new URL(url).openConnection();
            // The body is always read through GZIPInputStream below, so the request asks the
            // server for gzip encoding.
            con.setRequestProperty("Accept-Encoding", "gzip");
            // Four seconds each for connecting and for reading; a timeout throws and ends in the
            // null result.
            con.setConnectTimeout(4000);
            con.setReadTimeout(4000);
            if (con.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return null;
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            try (InputStream in = new GZIPInputStream(con.getInputStream())) {
                byte[] buf = new byte[8192];
                // Copies 8 KB chunks until read reports no more bytes, so out holds the whole
                // decompressed body before it is decoded as UTF-8.
                for (int n; (n = in.read(buf)) > 0; ) {
                    out.write(buf, 0, n);
                }
            }
            List<Object> rows = JsonTParser.parseStringArray(out.toString("UTF-8"), clazz);
            if (context != null) {
                DbAdapter dba = new DbAdapter(context, new DbDefinerCustom()).open();
                // The delete and the inserts share one transaction, so the table never shows the
                // old rows gone while the new ones are missing. replaceItems' own transaction
                // nests inside this one.
                dba.getDb().beginTransaction();
                try {
                    // where is appended straight after the table name, so it must start with a
                    // space, e.g. " WHERE sid='ath'". An empty where clears the whole table.
                    dba.getDb().execSQL("DELETE FROM " + table + where);
                    dba.replaceItems(rows);
                    dba.getDb().setTransactionSuccessful();
                } finally {
                    // endTransaction rolls back unless setTransactionSuccessful was reached, and
                    // the adapter is closed either way.
                    dba.getDb().endTransaction();
                    dba.close();
                }
            }
            return rows;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            if (con != null) {
                con.disconnect();
            }
        }
    }

    @Override
    protected void onPostExecute(List<Object> rows) {
        // null stands for every failure path of doInBackground; an empty list still counts as
        // success.
        if (rows != null) {
            response.rioResponseOk(rows);
        } else {
            response.rioResponseError();
        }
    }
}
