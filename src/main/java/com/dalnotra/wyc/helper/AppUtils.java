package com.dalnotra.wyc.helper;

import android.content.Context;
import android.content.pm.PackageManager;

import com.dalnotra.wyc.module.license.model.AnswerComment;
import com.google.gson.Gson;

import java.util.List;

/**
 * Package facts.
 */
public class AppUtils {

    /** The installed version code, -1 when it cannot be read. */
    public static int getVersionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return -1;
        }
    }

    /** Receives the hot analyses of one question (asset hot/<BaseID>.txt). */
    public interface HotAnalysisListener {
        void onHotAnalysis(String baseId, List<AnswerComment> comments);
    }

    private static class HotAnalysis {
        String baseId;
        List<AnswerComment> comments;
    }

    /**
     * text: {"baseId":"...","comments":[{"nickName":"...","content":"...","praiseCount":1}]};
     * empty or unreadable text reports nothing.
     */
    public static void parseHotAnalysis(String text, HotAnalysisListener listener) {
        if (text == null || text.trim().length() == 0) {
            return;
        }
        try {
            HotAnalysis hot = new Gson().fromJson(text, HotAnalysis.class);
            if (hot != null && hot.baseId != null) {
                listener.onHotAnalysis(hot.baseId, hot.comments);
            }
        } catch (RuntimeException ignored) {
        }
    }
}
