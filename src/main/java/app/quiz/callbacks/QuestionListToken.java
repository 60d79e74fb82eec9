package app.quiz.callbacks;

import b.k.e.d0.a;

import com.calmelix.ui.activity.dashboard.QuiznewActivity;

import app.model.Question;

import java.util.ArrayList;

/**
 * Empty subclass that fixes the type argument of a to ArrayList<Question>.
 */
public class QuestionListToken extends a<ArrayList<Question>> {

    public QuestionListToken(QuiznewActivity quiznewActivity) {

    }
}
