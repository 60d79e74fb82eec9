package app.quiz.callbacks;

import com.google.gson.reflect.TypeToken;

import com.calmelix.ui.activity.dashboard.QuiznewActivity;

import app.model.Question;

import java.util.ArrayList;

/**
 * Empty subclass that fixes the type argument of TypeToken to ArrayList<Question>.
 */
public class QuestionListToken extends TypeToken<ArrayList<Question>> {

    public QuestionListToken(QuiznewActivity quiznewActivity) {

    }
}
