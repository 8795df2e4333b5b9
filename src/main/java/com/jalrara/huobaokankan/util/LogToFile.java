/*
 * Appends log lines to one file per day on device storage. init must be called first to set a Logs
 * folder under the app's external or internal files directory. Until then, each write only reports
 * the missing path to logcat and returns. The five level methods pass a one-letter level to a
 * synchronized writer, which opens the day's file, appends one line and closes it again.
 */
package com.jalrara.huobaokankan.util;

import android.content.Context;
import android.os.Environment;
import android.util.Log;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class LogToFile {

    private static final char VERBOSE = 'v';

    private static final char DEBUG = 'd';

    private static final char INFO = 'i';

    private static final char WARN = 'w';

    private static final char ERROR = 'e';

    private static String TAG = LogToFile.class.getSimpleName();

    /**
     * Used only inside the synchronized writer, because one SimpleDateFormat can't be used by
     * several threads at once.
     */
    private static SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd_HH-mm-ss",
            Locale.US);
    private static String logPath ;// 日志文件的保存路径

    public static void init(Context context) {
        logPath = getFilePath(context)+"/Logs";
    }

    /**
     * 获取SD卡根路径(未挂载SD卡时就是应用的私有目录路径)
     *
     * @return
     */
    private static String getFilePath(Context context) {
        String directoryPath = "";
        if (Environment.MEDIA_MOUNTED.equals(Environment
                .getExternalStorageState()) || !Environment.isExternalStorageRemovable()) {
            // 外部存储可用
            directoryPath = context.getExternalFilesDir(null)
                    .getPath();
        } else {
            // 外部存储不可用
            directoryPath = context.getFilesDir().getPath();
        }
        return directoryPath;
    }

    public static void v(String tag, String msg) {
        writeToFile(VERBOSE, tag, msg);
    }

    public static void d(String tag, String msg) {
        writeToFile(DEBUG, tag, msg);
    }

    public static void i(String tag, String msg) {
        writeToFile(INFO, tag, msg);
    }

    public static void w(String tag, String msg) {
        writeToFile(WARN, tag, msg);
    }

    public static void e(String tag, String msg) {
        writeToFile(ERROR, tag, msg);
    }

    private static synchronized void writeToFile(char type, String tag, String msg) {
        // Without init, no file is written and the message is dropped after this logcat note.
        if (null == logPath) {
            Log.e(TAG, "logPath == null ，未初始化LogToFile");
            return;
        }

        // substring(0, 10) keeps the yyyy-MM-dd part of the pattern, so every line from the same
        // day goes to log_yyyy-MM-dd.log.
        String fileName = logPath + "/log_" + dateFormat.format(new Date()).substring(0, 10) + ".log"; // one file a day
        // Each line is the full timestamp, the level letter, the tag and the message, separated by
        // spaces and ending in a newline.
        String log = dateFormat.format(new Date()) + " " + type + " " + tag + " " + msg + "\n";

        // mkdirs creates Logs and any missing parents on the first write; its result is not
        // checked, so a failure shows up as the FileNotFoundException below.
        File  dir=new File(logPath);
        if(!dir.exists()){
            dir.mkdirs();
        }

        BufferedWriter bufWriter = null;
        try {
            // No handle is kept between writes, so each line reopens the file. Closing the
            // BufferedWriter in finally flushes the text and closes the stream beneath it.
            FileOutputStream fos = new FileOutputStream(fileName, true);// 这里的第二个参数代表追加还是覆盖，true为追加，flase为覆盖
            bufWriter = new BufferedWriter(new OutputStreamWriter(fos));
            bufWriter.write(log);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (null != bufWriter) {
                try {
                    bufWriter.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

}
