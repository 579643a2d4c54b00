package com.ixneno.stick.tywl.utils;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;

public class Utils {
    /**
     * The processor's name from /proc/cpuinfo: the value of its "Hardware" line, else of its first
     * "model name" or "Processor" line; "unknow" where there is none or the file can't be read.
     */
    public static String getCpuInfo() {
        String name = null;
        try (BufferedReader reader = new BufferedReader(new FileReader("/proc/cpuinfo"))) {
            String line;
            while ((line = reader.readLine()) != null) {
                // Lines without a colon, such as the blank lines between processors, are skipped.
                int colon = line.indexOf(':');
                if (colon < 0) {
                    continue;
                }
                String key = line.substring(0, colon).trim();
                String value = line.substring(colon + 1).trim();
                // A "Hardware" line wins even when it comes after a "model name" line.
                if (key.equals("Hardware")) {
                    return value;
                }
                // The null check keeps the first match, not the last.
                if (name == null && (key.equals("model name") || key.equals("Processor"))) {
                    name = value;
                }
            }
        } catch (IOException e) {
        }
        // A read error ends the loop, but a name found before it is still returned.
        return name == null ? "unknow" : name;
    }
}
