/*
 * The i, w, e and wtf methods send messages to Android's logcat tagged with the caller's file
 * name, and e and wtf also append them with a timestamp to a size-rotated text file under the
 * app's files directory. Each logging method captures a stack trace, getMethodNames stores the
 * caller's details in shared static fields, and createLog or createLog_WE read them back. The
 * synchronized methods hold the class lock across that sequence, so concurrent calls don't mix
 * callers. setContext must be called before the first file write.
 */
package com.melvinix.orbiter.application.utils;

import android.content.Context;
import android.util.Log;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class LogUtil {
    private static Context mContext;

    static String className;// 所在类的类名
    static String methodName;// 方法名
    static int lineNumber;// 所在行
    static String packageName;

    private static final int showLevel = 3;
    private static final int writeLevel = 6;

    /**
     * Set lazily to logs/log.txt on the first write and reused afterwards; rotation renames the
     * file on disk, and the next append creates a new log.txt at the same path.
     */
    private static File file = null;

    private LogUtil() {}

    public static void setContext(Context context) {
        mContext = context;
    }

    private static String createLog(String log) {

        StringBuffer buffer = new StringBuffer();
        buffer.append(methodName + ":--:");
        buffer.append(log);

        return buffer.toString();
    }

    private static String createLog_WE(String log) {

        StringBuffer buffer = new StringBuffer();
        buffer.append(methodName + ":--:");
        buffer.append("(").append(className).append(":").append(lineNumber)
                .append(")");
        buffer.append(log);

        return buffer.toString();
    }

    /**
     * Index 0 is the LogUtil method that created the Throwable and index 1 is its caller; when
     * e(String) is reached through e(Exception) or e(Throwable), index 1 is that overload, so the
     * recorded caller is LogUtil itself.
     */
    private static void getMethodNames(StackTraceElement[] sElements) {
        className = sElements[1].getFileName().replace(".java", "");
        methodName = sElements[1].getMethodName();
        lineNumber = sElements[1].getLineNumber();
        packageName = sElements[0].getClassName().replace(".LogUtil", "");//写死了
        packageName = "com.melvinix.orbiter";
    }

    public static synchronized void v(String message) {
        getMethodNames(new Throwable().getStackTrace());
        createLog(message);
    }

    public static synchronized void i(String message) {
        getMethodNames(new Throwable().getStackTrace());
        String logInfo = createLog(message);
        Log.i(className, logInfo);
    }

    public static void d(String message) {
    }

    public static synchronized void w(String message) {
        getMethodNames(new Throwable().getStackTrace());
        String logInfo = createLog_WE(message);
        Log.w(className, logInfo);
    }

    public static synchronized void e(String message) {
        getMethodNames(new Throwable().getStackTrace());
        String logInfo = createLog_WE(message);
        Log.e(className, logInfo);
        writeLog(" E:/" + className + ": " + logInfo);
    }

    /**
     * Logs the exception's text and then one line per stack frame, each through e(String), so
     * every frame also lands in the log file.
     */
    public static void e(Exception err) {
        e("----出现错误::" + err.toString());
        StackTraceElement[] stes = err.getStackTrace();
        for (StackTraceElement ste : stes) {
            e("----        " + ste.toString());
        }
    }

    public static void e(Throwable err) {
        e("----出现错误::" + err.toString());
        StackTraceElement[] stes = err.getStackTrace();
        for (StackTraceElement ste : stes) {
            e("----        " + ste.toString());
        }
    }

    public static synchronized void wtf(String message) {
        getMethodNames(new Throwable().getStackTrace());
        String logInfo = createLog_WE(message);
        Log.wtf(className, logInfo);
        writeLog(" WTF:/" + className + ": " + logInfo);
    }



    private static synchronized void writeLog(String newStr) {
        if (file == null) {
            String fileName = mContext.getFilesDir() + "/logs/";
            file = new File(fileName);
            if (!file.exists()) {
                file.mkdirs();
            }
            file = new File(file, "log.txt");
        }

        // Once log.txt passes 5 MB it is renamed to log plus a 13-digit number one above the
        // highest existing archive number; with log1000000000000.txt present it becomes
        // log1000000000001.txt. Only names longer than 19 characters are parsed, so log.txt (7) is
        // skipped, and characters 3 to 15 hold the number.
        if (file.length() > 5 * 1024 * 1024) {  //日志不能超过5M
            //如果日志文件大于5M，重命名文件为log{时间戳}.txt
            File[] files = file.getParentFile().listFiles();
            long maxFile = 2000000000000l;    //2033年
            long minFile = 0l;
            if (files.length > 1) {
                File deletedFile = files[0];
                File addFile = deletedFile;
                for (int i = 0; i < files.length; i++) {
                    if (files[i].getName().length() > 19) {
                        long name = Long.parseLong(files[i].getName().substring(3, 16));
                        if (maxFile > name) {
                            deletedFile = files[i];
                            maxFile = name;
                        }
                        if (minFile < name) {
                            addFile = files[i];
                            minFile = name;
                        }
                    }
                }
                File parent = file.getParentFile();
                String time = (minFile + 1) + "";
                String pathname = "log" + time + ".txt";
                File newFile = new File(parent, pathname);
                file.renameTo(newFile);
                // files was listed before the rename, so with more than 5 entries the
                // lowest-numbered archive is deleted, limiting how many archives build up.
                if (files.length > 5){
                    deletedFile.delete();
                }
                System.out.println("-------delete log:" + deletedFile.toString());
            } else {
                // Only log.txt is present, so the first archive gets the starting number
                // 1000000000000.
                File parent = file.getParentFile();
                String pathname = "log1000000000000.txt";
                File newFile = new File(parent, pathname);
                file.renameTo(newFile);
            }
        }

        SimpleDateFormat sdf = new SimpleDateFormat("MM-dd HH:mm:ss");
        long time = System.currentTimeMillis();
        // Milliseconds are appended as a plain number, so 7 ms prints as .7.
        String date = sdf.format(new Date(time)) + "." + time % 1000;


        BufferedWriter bw = null;
        try {
            // Opens in append mode on every call and closes in finally, so no handle stays open
            // between writes; an I/O error is printed and that message is not written.
            bw = new BufferedWriter(new FileWriter(file, true));

            bw.write(date + newStr + "\n");

            bw.flush();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (bw != null) {
                try {
                    bw.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }


}
