/*
 * Handles the answer to the analysis request. onResponse reads the body, unpacking gzip when the
 * header says so, and parses the "list" array into comment objects. Then, on the UI thread, it
 * appends them to the activity's results and lists them in the analysis list view. Any read or
 * parse error becomes an IOException and goes through onFailure, which shows a failure toast on
 * the UI thread, so both outcomes end on the main thread.
 */
package com.dalnotra.wyc.module.license.activity;

import android.widget.ListView;

import com.dalnotra.wyc.R;
import com.dalnotra.wyc.module.license.adapter.AnalysisListAdapter;
import com.dalnotra.wyc.module.license.model.AnswerComment;
import com.dalnotra.wyc.widget.ToastHelper;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.GZIPInputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * Answer of the analysis request. The request sets Accept-Encoding itself, so okhttp leaves a gzip
 * body compressed: it is unpacked here. The body is {"list":[{"nick","content","praise"}...]};
 * the analyses go into the activity's results and are listed on the UI thread.
 */
class ResponseCallback implements Callback {

    private final AnalysisActivity activity;

    ResponseCallback(AnalysisActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ToastHelper.getInstance(activity).show("获取解析失败");
            }
        });
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        final List<AnswerComment> comments = new ArrayList<>();
        try {
            InputStream in = response.body().byteStream();
            // The header is matched without case, so "GZIP" is also unpacked; any other or absent
            // encoding is read as sent.
            if ("gzip".equalsIgnoreCase(response.header("Content-Encoding"))) {
                in = new GZIPInputStream(in);
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int n;
            // Stops at end of stream (-1); the whole body is held in memory before parsing.
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
            JSONArray list = new JSONObject(out.toString("UTF-8")).optJSONArray("list");
            // A missing or non-array "list" gives null and so no comments; a missing field falls
            // back to "" or 0.
            for (int i = 0; list != null && i < list.length(); i++) {
                JSONObject item = list.getJSONObject(i);
                comments.add(new AnswerComment(item.optString("nick"), item.optString("content"), item.optInt("praise")));
            }
        } catch (Exception e) {
            // JSON errors are wrapped so they end in the same toast; the return skips the UI
            // update, while finally still closes the response.
            onFailure(call, e instanceof IOException ? (IOException) e : new IOException(e));
            return;
        } finally {
            response.close();
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The same list object backs the new adapter, while results gets its elements
                // copied into its own list.
                activity.results.addAll(comments);
                ((ListView) activity.findViewById(R.id.analysis_lv)).setAdapter(new AnalysisListAdapter(activity, comments));
            }
        });
    }
}
