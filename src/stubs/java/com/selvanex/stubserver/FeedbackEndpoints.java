// Part of the replacement for the app's REST server (StubServer): the endpoints of feedback
// (issue reports and their conversations, help-center questions, support chat) and of the
// message center (push token report).
package com.selvanex.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Reports and chat messages the app sends are kept and answered back: the report list, a report's
 * conversation, the support chat history and the "new reply" flag are built from what was posted.
 * Support's side of a conversation is posted to {@link #SUPPORT_REPLY} / {@link #SUPPORT_CHAT}
 * (stand-ins for the support desk). Form settings, help-center lists and upload settings answer
 * with what was set for their path (setAnswer), else an empty value.
 */
public final class FeedbackEndpoints {
    /** Support answers a report: {"id": reportId, "content": text}. */
    public static final String SUPPORT_REPLY = "stub/feedback/reply";
    /** Support writes in the help chat: {"content": text}. */
    public static final String SUPPORT_CHAT = "stub/feedback/chat";

    private final AtomicLong ids = new AtomicLong(1);
    private final List<JsonObject> reports = new ArrayList<>();
    private final List<JsonObject> chatLog = new ArrayList<>();
    private long chatIssueId;
    private int chatIssueState;
    private int chatCompleteReason;

    private FeedbackEndpoints() {
    }

    public static void register(StubServer server) {
        FeedbackEndpoints f = new FeedbackEndpoints();
        // issue reports (service "s": bodies are the parameters, answers are the data itself)
        server.addEndpoint("api/rest/s/beforeReport", call -> f.stored(call, new JsonObject()));
        server.addEndpoint("api/rest/s/sf", call -> f.stored(call, new JsonObject()));
        server.addEndpoint("api/rest/s/reportIssue", f::reportIssue);
        server.addEndpoint("api/rest/s/getIssueReport", f::issueReports);
        server.addEndpoint("api/rest/s/getIssueReportChatLog", f::issueChatLog);
        server.addEndpoint("api/rest/s/replyIssueReport", call -> f.addToReport(call, 0));
        server.addEndpoint(SUPPORT_REPLY, call -> f.addToReport(call, 1));
        // question-and-answer page (service "m"): hot questions in the page's language, answers to the question asked
        server.addEndpoint("api/rest/m/listHotQA", call -> f.matching(call, null, call.param("lang")));
        server.addEndpoint("api/rest/m/question", call -> f.matching(call, java.util.Objects.toString(call.param("a"), ""), call.param("b")));
        // help center and support chat (app envelope, wrapped answers)
        server.addEndpoint("api/rest/feedback/faq/list", call -> f.data(call, new JsonArray()));
        server.addEndpoint("api/rest/feedback/question/list", call -> f.data(call, new JsonArray()));
        server.addEndpoint("api/rest/feedback/message/new", f::newMessage);
        server.addEndpoint("api/rest/feedback/chat/send", call -> f.chat(call, 0));
        server.addEndpoint(SUPPORT_CHAT, call -> f.chat(call, 1));
        server.addEndpoint("api/rest/feedback/chat/history", f::chatHistory);
        server.addEndpoint("api/rest/feedback/issue/update", f::updateIssue);
        server.addEndpoint("api/rest/feedback/issue/new", f::newIssue);
        // message center
        server.addEndpoint("api/rest/mc/push/reportToken/v2", call -> Boolean.TRUE);
    }

    private Object stored(StubServer.Call call, JsonElement empty) {
        JsonElement answer = call.server.answer(call.path);
        return new StubServer.Raw(answer != null ? answer : empty);
    }

    /**
     * The question rows set for the path (setAnswer) that match the request: a row naming a language ("lang") only
     * for that language, and for a question asked only a row whose question shares a word of four or more
     * letters with it (case ignored); in the order they were set.
     */
    private Object matching(StubServer.Call call, String question, String lang) {
        JsonArray rows = new JsonArray();
        JsonElement stored = call.server.answer(call.path);
        for (JsonElement e : stored != null ? stored.getAsJsonArray() : new JsonArray()) {
            JsonObject row = e.getAsJsonObject();
            if (row.has("lang") && !row.get("lang").getAsString().equals(lang)) {
                continue;
            }
            if (question == null || !java.util.Collections.disjoint(words(question), words(row.get("question").getAsString()))) {
                rows.add(row);
            }
        }
        return new StubServer.Raw(rows);
    }

    private static java.util.Set<String> words(String text) {
        java.util.Set<String> words = new java.util.HashSet<>();
        for (String word : text.toLowerCase(java.util.Locale.ROOT).split("[^\\p{L}\\p{N}]+")) {
            if (word.length() >= 4) {
                words.add(word);
            }
        }
        return words;
    }

    private Object data(StubServer.Call call, JsonElement empty) {
        JsonElement answer = call.server.answer(call.path);
        return answer != null ? answer : empty;
    }

    private static int intParam(StubServer.Call call, String name, int defaultValue) {
        String value = call.param(name);
        try {
            return value == null ? defaultValue : (int) Double.parseDouble(value);
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    private static long longParam(StubServer.Call call, String name) {
        String value = call.param(name);
        try {
            return value == null ? 0 : (long) Double.parseDouble(value);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static JsonObject ok() {
        JsonObject ok = new JsonObject();
        ok.addProperty("isSuccess", 1);
        return ok;
    }

    private synchronized JsonObject findReport(long id) {
        for (JsonObject report : reports) {
            if (report.get("id").getAsLong() == id) {
                return report;
            }
        }
        return null;
    }

    private synchronized Object reportIssue(StubServer.Call call) {
        long now = System.currentTimeMillis();
        JsonObject report = new JsonObject();
        report.addProperty("id", ids.getAndIncrement());
        report.addProperty("type", intParam(call, "type", 0));
        report.addProperty("content", call.param("description"));
        report.addProperty("gmtCreate", now);
        report.addProperty("gmtModified", now);
        report.addProperty("isNew", 0);
        report.add("request", call.content != null ? call.content.deepCopy() : new JsonObject());
        report.add("chatList", new JsonArray());
        reports.add(0, report);
        JsonObject answer = ok();
        answer.addProperty("id", report.get("id").getAsLong());
        return new StubServer.Raw(answer);
    }

    private synchronized Object issueReports(StubServer.Call call) {
        int pageNum = Math.max(1, intParam(call, "pageNum", 1));
        int pageSize = Math.max(1, intParam(call, "pageSize", 50));
        JsonArray page = new JsonArray();
        for (int i = (pageNum - 1) * pageSize; i < Math.min(reports.size(), pageNum * pageSize); i++) {
            JsonObject report = reports.get(i);
            JsonObject row = new JsonObject();
            for (String key : new String[]{"id", "content", "gmtModified", "isNew"}) {
                row.add(key, report.get(key));
            }
            page.add(row);
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("isEnd", pageNum * pageSize >= reports.size() ? 1 : 0);
        answer.add("report", page);
        return new StubServer.Raw(answer);
    }

    private synchronized Object issueChatLog(StubServer.Call call) {
        JsonObject report = findReport(longParam(call, "id"));
        JsonObject answer = new JsonObject();
        JsonArray page = new JsonArray();
        int pageNum = Math.max(1, intParam(call, "pageNum", 1));
        int pageSize = Math.max(1, intParam(call, "pageSize", 50));
        if (report != null) {
            report.addProperty("isNew", 0);
            JsonArray chat = report.getAsJsonArray("chatList");
            // newest first, as the conversation is shown under the issue header
            for (int i = chat.size() - 1 - (pageNum - 1) * pageSize; i >= 0 && i > chat.size() - 1 - pageNum * pageSize; i--) {
                page.add(chat.get(i));
            }
            answer.addProperty("issueCommitTime", report.get("gmtCreate").getAsLong());
            answer.add("issueContent", report.get("content"));
            answer.addProperty("isEnd", pageNum * pageSize >= chat.size() ? 1 : 0);
        } else {
            answer.addProperty("isEnd", 1);
        }
        answer.add("chatList", page);
        return new StubServer.Raw(answer);
    }

    /** type 0: the user replies; type 1: support answers, which marks the report as new. */
    private synchronized Object addToReport(StubServer.Call call, int type) {
        JsonObject report = findReport(longParam(call, "id"));
        if (report == null) {
            JsonObject failed = new JsonObject();
            failed.addProperty("isSuccess", 0);
            return new StubServer.Raw(failed);
        }
        long now = System.currentTimeMillis();
        JsonObject entry = new JsonObject();
        entry.addProperty("type", type);
        entry.addProperty("content", call.param("content"));
        entry.addProperty("gmtCreate", now);
        report.getAsJsonArray("chatList").add(entry);
        report.addProperty("gmtModified", now);
        if (type == 1) {
            report.addProperty("isNew", 1);
        }
        return new StubServer.Raw(ok());
    }

    /** type 0: the user's message (text, image or video); type 1: support's, unread until shown. */
    private synchronized Object chat(StubServer.Call call, int type) {
        if (chatIssueId == 0 || chatIssueState == 3 || chatIssueState == 4) {
            chatIssueId = ids.getAndIncrement();
            chatIssueState = 1;
            chatCompleteReason = 0;
        }
        JsonObject entry = new JsonObject();
        entry.addProperty("id", ids.getAndIncrement());
        entry.addProperty("issueReportId", chatIssueId);
        entry.addProperty("type", type);
        entry.addProperty("chatLogType", intParam(call, "chatLogType", intParam(call, "type", 0)));
        String content = call.param("content");
        entry.addProperty("content", content != null ? content : call.content != null ? call.content.toString() : "");
        entry.addProperty("gmtCreate", System.currentTimeMillis());
        entry.addProperty("read", type == 0);
        chatLog.add(0, entry);
        return null;
    }

    /** A question picked in the help center opens a fresh issue; later messages go to it. */
    private synchronized Object newIssue(StubServer.Call call) {
        chatIssueId = ids.getAndIncrement();
        chatIssueState = 1;
        chatCompleteReason = 0;
        // the picked question opens the conversation
        JsonObject entry = new JsonObject();
        entry.addProperty("id", ids.getAndIncrement());
        entry.addProperty("issueReportId", chatIssueId);
        entry.addProperty("type", 0);
        entry.addProperty("chatLogType", 0);
        entry.addProperty("content", "#" + intParam(call, "questionId", 0));
        entry.addProperty("gmtCreate", System.currentTimeMillis());
        entry.addProperty("read", true);
        chatLog.add(0, entry);
        return null;
    }

    private synchronized Object chatHistory(StubServer.Call call) {
        int pageNo = Math.max(1, intParam(call, "pageNo", 1));
        int pageSize = Math.max(1, intParam(call, "pageSize", 20));
        JsonArray page = new JsonArray();
        for (int i = (pageNo - 1) * pageSize; i < Math.min(chatLog.size(), pageNo * pageSize); i++) {
            page.add(chatLog.get(i));
        }
        JsonObject data = new JsonObject();
        data.add("chatLogList", page);
        data.addProperty("issueState", chatIssueState);
        data.addProperty("completeReason", chatCompleteReason);
        data.addProperty("type", 1);
        return data;
    }

    private synchronized Object newMessage(StubServer.Call call) {
        boolean isNew = false;
        for (JsonObject entry : chatLog) {
            isNew |= !entry.get("read").getAsBoolean();
        }
        for (JsonObject report : reports) {
            isNew |= report.get("isNew").getAsInt() == 1;
        }
        JsonObject data = new JsonObject();
        data.addProperty("isNew", isNew);
        return data;
    }

    /** isNew 2 marks support's messages read; issueState/completeReason close or rate the issue. */
    private synchronized Object updateIssue(StubServer.Call call) {
        if (intParam(call, "isNew", 0) == 2) {
            for (JsonObject entry : chatLog) {
                entry.addProperty("read", true);
            }
        }
        if (call.param("issueState") != null) {
            chatIssueState = intParam(call, "issueState", chatIssueState);
            chatCompleteReason = intParam(call, "completeReason", chatCompleteReason);
        }
        return null;
    }
}
