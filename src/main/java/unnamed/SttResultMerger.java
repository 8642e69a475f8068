/*
 * Converts the per-packet recognition results into subtitle entries. mergeSpeechResults walks the
 * map's lists in iteration order, skips null or empty lists, and appends the entries
 * convertToSttModels makes from each one. That method flattens every segment's words and stamps
 * each word with its segment's start time. It then groups the words into sentences that close at a
 * word ending in punctuation. Finally it builds each sentence's text and timing, dropping
 * sentences that are empty once punctuation is stripped.
 */
package unnamed;

import android.text.TextUtils;

import com.selvanex.teldedex.stt.speech.model.CwModel;
import com.selvanex.teldedex.stt.speech.model.SpeechModel;
import com.selvanex.teldedex.stt.speech.model.SttModel;
import com.selvanex.teldedex.stt.speech.model.WsModel;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class SttResultMerger {

    public static List<SttModel> mergeSpeechResults(Map<String, List<SpeechModel>> speechModels) {
        List<SttModel> sttModels = new ArrayList<>();
        // Output order follows the map's iteration order; for an insertion-ordered map that is the
        // order in which packets were added.
        for (List<SpeechModel> value : speechModels.values()) {
            if (value == null || value.size() == 0)
                continue;
            List<SttModel> list = convertToSttModels(value);
            sttModels.addAll(list);
        }
        return sttModels;
    }

    /**
     * 把识别出的词按标点分句，生成字幕条目
     */
    private static List<SttModel> convertToSttModels(List<SpeechModel> list) {
        List<SttModel> result = new ArrayList<>();
        List<WsModel> wsModels = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            SpeechModel sm = list.get(i);
            if (sm != null) {
                WsModel[] ws = sm.getWs();
                if (ws != null) {
                    for (WsModel w : ws) {
                        if (w != null) {
                            // Each word takes its segment's start time, so its absolute time is
                            // that value plus bg times 10. This changes the passed-in objects.
                            w.setStartTime(sm.getStartTime());
                        }
                    }
                }
                if (ws != null && ws.length != 0)
                    wsModels.addAll(Arrays.asList(ws));
            }
        }

        // Maps each sentence index to its words; insertion order keeps the sentences in order, and
        // maxSentenceNum is the index of the sentence being filled.
        Map<Integer, List<WsModel>> hashMap = new LinkedHashMap<>();
        List<WsModel> wordList = null;
        int maxSentenceNum = 0;
        for (WsModel ws : wsModels) {
            if (ws == null) continue;
            CwModel[] cwModels = ws.getCw();
            if (cwModels == null || cwModels.length == 0) continue;
            // Only a word's first candidate is used; a word without a non-empty first candidate is
            // skipped entirely.
            CwModel cw = cwModels[0];
            if (cw == null || TextUtils.isEmpty(cw.getW())) continue;
            wordList = hashMap.get(maxSentenceNum);
            if (wordList == null) {
                wordList = new ArrayList<WsModel>();
                hashMap.put(maxSentenceNum, wordList);
            }
            wordList.add(ws);

            String sig = "[`~!@#$%^&*()+=|{}':;',\\[\\].<>/?~！@#￥%……&*（）——+|{}【】‘；：”“’。，、？|-]";
            // matches needs the whole word to match, so this holds when the word's last character
            // is in the punctuation class. For example, "好。" closes the sentence and the next word
            // opens a new one.
            if (cw.getW().matches(".*" + sig)) {
                maxSentenceNum = maxSentenceNum + 1;
            }
        }


        for (List<WsModel> wsSentence : hashMap.values()) {
            if (wsSentence == null || wsSentence.size() == 0)
                continue;
            StringBuilder sentence = new StringBuilder();
            for (WsModel ws : wsSentence) {
                if (ws == null || ws.getCw() == null || ws.getCw().length == 0)
                    continue;
                sentence.append(ws.getCw()[0].getW());
            }

            SttModel sttSentence = new SttModel();
            // For example, a segment start of 3000 and bg 25 give a sentence start of 3250.
            sttSentence.startTime = wsSentence.get(0).getStartTime() + wsSentence.get(0).getBg() * 10;
            // The duration runs to the start of the last word, or of the word before it when the
            // last word's bg is 0. For example, a last word at 3000 with bg 180 gives 4800 - 3250
            // = 1550. A lone word with bg 0 gets 500.
            if (wsSentence.get(wsSentence.size() - 1).getBg() != 0) {
                sttSentence.duration = wsSentence.get(wsSentence.size() - 1).getStartTime() + wsSentence.get(wsSentence.size() - 1).getBg() * 10 - sttSentence.startTime;
            } else {
                if (wsSentence.size() <= 1) {
                    sttSentence.duration = 500;
                } else {
                    sttSentence.duration = wsSentence.get(wsSentence.size() - 2).getStartTime() + wsSentence.get(wsSentence.size() - 2).getBg() * 10 - sttSentence.startTime;
                }
            }
            sttSentence.text = sentence.toString();
            // Zero or negative spans fall back to 500.
            if(sttSentence.duration<=0)
                sttSentence.duration = 500;
            if(!TextUtils.isEmpty(sttSentence.text)){
                // All punctuation is stripped from the text, so a sentence made only of
                // punctuation becomes empty and is dropped below.
                sttSentence.text = sttSentence.text.replaceAll("[`~!@#$%^&*()+=|{}':;',\\[\\].<>/?~！@#￥%……&*（）——+|{}【】‘；：”“’。，、？|-]","");
            }

            if (!TextUtils.isEmpty(sttSentence.text)) {
                result.add(sttSentence);
            }
        }

        return result;
    }
}
