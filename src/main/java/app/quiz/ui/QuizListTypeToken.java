package app.quiz.ui;

import b.k.e.d0.a;

import com.calmelix.textseries.OnlineQuizActivity;

import java.util.ArrayList;

import app.model.Question;

/**
 * Fixes the type argument to ArrayList<Question>; the activity argument is ignored.
 */
public class QuizListTypeToken extends a<ArrayList<Question>> {

    @SuppressWarnings("unused")
    public QuizListTypeToken(OnlineQuizActivity onlineQuizActivity) {
    }
}
