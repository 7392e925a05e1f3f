/*
 * Gson maps each question record into a Datum by field name, with the option texts in msg1 to
 * msg4.
 */
package com.zensazo.app.android.Model;

import java.util.List;

/**
 * Answer of quiz/get: every question; answer names the right option, "message1" to "message4".
 */
public class QuizData {
    List<Datum> data;

    public List<Datum> getData() { return data; }

    public static class Datum {
        /**
         * id is what quiz/set takes as its id field, sent along with the chosen option.
         */
        String id, question, msg1, msg2, msg3, msg4, desp1, answer;

        public String getId() { return id; }
        public String getQuestion() { return question; }
        public String getMsg1() { return msg1; }
        public String getMsg2() { return msg2; }
        public String getMsg3() { return msg3; }
        public String getMsg4() { return msg4; }
        public String getDesp1() { return desp1; }
        public String getAnswer() { return answer; }
    }
}
