package com.valbeno.zt;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

/**
 * 该类专门用于打印和获取日志信息
 */
public class Console {
    private static ByteArrayOutputStream baos = new ByteArrayOutputStream();

    /**
     * 获得当前应用控制台重定向的PrintStream对象
     *
     * @return the PrintStream object
     */
    public static PrintStream getRedirectIO() {
        return new PrintStream(baos);
    }

    /**
     * 抓取该应用向控制台输出的信息
     *
     * @return the captured console output
     */
    public static String getConsoleMessage() {
        String message = new String(baos.toByteArray());
        baos.reset();
        return message;
    }

}
