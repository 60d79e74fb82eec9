/*
 * Subclasses Gson's TypeToken so ArrayList<Question> keeps its generic type at runtime when
 * question lists are deserialized.
 */
package app.quiz.ui;

import com.google.gson.reflect.TypeToken;

import com.calmelix.textseries.OnlineQuizActivity;

import java.util.ArrayList;

import app.model.Question;

public class QuizListTypeToken extends TypeToken<ArrayList<Question>> {

    @SuppressWarnings("unused")
    public QuizListTypeToken(OnlineQuizActivity onlineQuizActivity) {
    }
}
