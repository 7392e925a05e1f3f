/*
 * Gson fills these fields by name from the JSON body, so each field name must match its response
 * key exactly.
 */
package com.zensazo.app.android.Model;

import java.util.List;

/**
 * Answer of faq/get: questions with their answers.
 */
public class FaqData {
    List<Datum> data;

    public List<Datum> getData() { return data; }

    public static class Datum {
        String question, answer;

        public String getQuestion() { return question; }
        public String getAnswer() { return answer; }
    }
}
