/*
 * A response body holding a list of questions, each with an int id, a string title and an int
 * type. The list and the title start empty rather than null, and the numeric fields start at 0.
 */
package com.selvanex.moblie.component.feedbackapi.model;

import com.selvanex.mobile.platform.httpcore.BaseResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * The questions of a feedback category: id, title and type of each.
 */
public class QuestionResult extends BaseResponse {
    private List<QuestionInfo> data = new ArrayList<>();

    public List<QuestionInfo> getData() {
        return data;
    }

    public static class QuestionInfo {
        private int id;
        private String title = "";
        private int type;

        public int getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public int getType() {
            return type;
        }
    }
}
