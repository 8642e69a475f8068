package com.selvanex.mobile.engine.template;

import teldedex.engine.base.QStyle;

import com.selvanex.mobile.engine.TemplateUtils;

import java.io.File;

public class TemplateParser {
    /** What a template file tells: its path, id, kind and title. */
    public static class ParsedTemplate {
        public String path;
        public long templateId;
        public long ttidLong;
        public int type;
        public int templateType;
        public int subType;
        public String title;
        public String extraInfo;
        public int catagoryID;
        public int version;
        public int layoutFlag;
        public int streamWidth;
        public int streamHeight;
        public boolean needDownload;
        public int configureCount;
    }

    /**
     * The id and version come from the template file (else the id from the template manager); type
     * and sub type from the id; the title is the file name. Null for an empty path.
     */
    public static ParsedTemplate parse(String path) {
        if (path == null || path.isEmpty()) {
            return null;
        }
        ParsedTemplate parsed = new ParsedTemplate();
        parsed.path = path;
        QStyle.QTemplateInfo info = QStyle.getTemplateInfo(path);
        Long id = info != null ? Long.valueOf(info.templateID) : TemplateUtils.getTemplateId(path);
        parsed.templateId = id == null ? 0 : id;
        parsed.version = info != null ? info.version : 0;
        parsed.ttidLong = parsed.templateId;
        parsed.type = QStyle.QTemplateIDUtils.getTemplateType(parsed.templateId);
        parsed.templateType = parsed.type;
        parsed.subType = QStyle.QTemplateIDUtils.getTemplateSubType(parsed.templateId);
        String name = new File(path).getName();
        int dot = name.lastIndexOf('.');
        parsed.title = dot > 0 ? name.substring(0, dot) : name;
        return parsed;
    }
}
