package com.selvanex.teldedex.router.editor;

import com.selvanex.teldedex.router.editor.studio.BoardType;

import java.util.HashMap;

/**
 * How the editor is opened: project, template, first board, where from. Carried in the
 * pass-through URL (PassThoughUrlGenerator).
 */
public class EditorIntentInfo {
    public int baseMode;
    public BoardType firstTab;
    public String from;
    public int todoCode;
    public String templateId;
    public String groupCode;
    public String kitTtid;
    public String kitTitle;
    public boolean kitMode;
    public String prj_url;
    public String zip_url;
    public boolean isDraftProject;
    public boolean autoPlay;
    public HashMap<String, String> paramMap = new HashMap<>();
}
