/*
 * Placeholder tags for splitting and filling an external program command string: the "[ ]"
 * delimiter separates the program from its parameter text, and tag strings in the parameters are
 * replaced with values. getProgramm and getParameter both find the delimiter through
 * getByExternalApp, and replaceTag then fills in values.
 */
package com.peldato.gui.export;

public enum ExportTag {
    NONE(""), DELIMITER("[ ]"), SERIALNUMBER("[SERIALNUMBER]"), SERIALNUMBERLIST("[SERIALNUMBERLIST]"), WORKORDER("[WORKORDER]"),
    USERID("[USERID]"), PASSWORD("[PASSWORD]");

    private String tag = "";

    ExportTag(String key) {
        tag = key;
    }

    /**
     * Method to get a export-tag by them found string
     *
     * @param tag
     * @return
     */
    public static ExportTag getByTagString(String tag) {
        ExportTag[] tags = ExportTag.values();
        // Starting at 1 skips NONE; matching ignores case, and no match gives NONE.
        for (int i = 1; i < tags.length; i++) {
            if (tags[i].tag.equalsIgnoreCase(tag)) {
                return tags[i];
            }
        }
        return NONE;
    }

    public static ExportTag getByExternalApp(String programm, ExportTag tag) {
        if (programm != null && programm.length() > 0) {
            if (tag == null) {
                ExportTag[] tags = ExportTag.values();
                // With no tag given, the first tag in declaration order found in the string wins,
                // DELIMITER excepted.
                for (int i = 1; i < tags.length; i++) {
                    if (programm.contains(tags[i].tag)) {
                        if (!tags[i].equals(ExportTag.DELIMITER)) {
                            return tags[i];
                        }
                    }
                }
            } else {
                if (programm.contains(tag.tag)) {
                    return tag;
                }
            }
        }
        return NONE;
    }

    public static String getProgramm(String programm) {
        String ret = programm;
        ExportTag nTag = ExportTag.getByExternalApp(programm, ExportTag.DELIMITER);
        if (!nTag.equals(ExportTag.NONE)) {
            // For example, "app.exe[ ]-u [USERID]" gives "app.exe"; without the delimiter, or for
            // null, the input is returned unchanged.
            int index = programm.indexOf(nTag.tag);
            if (index >= 0) {
                ret = programm.substring(0, index);
            }
        }
        return ret;
    }

    public static String getParameter(String programm) {
        // Null gives null and a string without the delimiter gives ""; the example above gives "-u
        // [USERID]".
        String ret = programm == null ? null : "";
        ExportTag nTag = ExportTag.getByExternalApp(programm, ExportTag.DELIMITER);
        if (!nTag.equals(ExportTag.NONE)) {
            int index = programm.indexOf(nTag.tag);
            if (index >= 0) {
                ret = programm.substring(index + ExportTag.DELIMITER.tag.length(), programm.length());
            }
        }
        return ret;
    }

    public static String replaceTag(String param, ExportTag tag, String paramValue) {
        if (paramValue != null) {
            // Every occurrence is replaced; a null value leaves the text unchanged.
            param = param.replace(tag.tag, paramValue);
        }
        return param;
    }
}
