/*
 * Creates and seeds a local SQLite database of multiple-choice questions through SQLiteOpenHelper.
 * The framework calls onCreate when quiz.db is first opened and onUpgrade when DATABASE_VERSION
 * rises, and both paths end with the same five rows inserted through addQuestion.
 */
package com.app.quiz.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Holds the offline practice questions in the quiz_questions table. answer_nr is the 1-based
 * number of the correct option.
 */
public class QuizDatabaseHelper extends SQLiteOpenHelper {
    private static final String DATABASE_NAME = "quiz.db";
    /**
     * Raising this value makes onUpgrade run on the next open, which drops and reseeds the table,
     * so any rows added at run time are lost.
     */
    private static final int DATABASE_VERSION = 1;

    /**
     * Set by the caller to the database it opened.
     */
    public SQLiteDatabase database;

    public QuizDatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE quiz_questions (_id INTEGER PRIMARY KEY AUTOINCREMENT, question TEXT, option1 TEXT, option2 TEXT, option3 TEXT, answer_nr INTEGER)");
        // The last argument counts options from 1, so 2 here picks option2, Mars.
        addQuestion(db, "Which planet is known as the Red Planet?", "Venus", "Mars", "Jupiter", 2);
        addQuestion(db, "What is 7 x 8?", "54", "56", "64", 2);
        addQuestion(db, "Which gas do plants take in from the air for photosynthesis?", "Oxygen", "Nitrogen", "Carbon dioxide", 3);
        addQuestion(db, "What is the chemical formula of water?", "H2O", "CO2", "O2", 1);
        addQuestion(db, "How many sides does a hexagon have?", "5", "6", "8", 2);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS quiz_questions");
        onCreate(db);
    }

    private static void addQuestion(SQLiteDatabase db, String question, String option1, String option2, String option3, int answerNr) {
        ContentValues values = new ContentValues();
        values.put("question", question);
        values.put("option1", option1);
        values.put("option2", option2);
        values.put("option3", option3);
        values.put("answer_nr", answerNr);
        // On a fresh table AUTOINCREMENT gives the seeded rows _id values 1 to 5 in insertion
        // order.
        db.insert("quiz_questions", null, values);
    }
}
