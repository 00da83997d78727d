/*
 * Exercises the quiz screen. quiz() launches it for a comma-separated ListID in group 1.
 * question() and correct() read the activity's private arrData through reflection to find each
 * question and the radio button of its right answer. The tests answer, move back and forth,
 * confirm finishing, and check the score report, the locked and colored answers, and the
 * QUIZ-<group>-<word> flags in MyLessonsFile. They also check quizzes of fewer than four words,
 * and translation and printing with the PrintRecorder shadows.
 */
package com.renvenia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.HashMap;

import com.renvenia.activity.LessonActivity;
import com.renvenia.activity.QuizActivity;
import com.renvenia.customize.CircularScoreView;

public class QuizTest extends AppTest
{
    /**
     * Radio IDs in answer order, so a 1-based answer number minus one picks the button.
     */
    private static final int[] RADIOS = {R.id.radio1, R.id.radio2, R.id.radio3, R.id.radio4};

    static QuizActivity quiz(String listId)
    {
        return launch(QuizActivity.class, new Intent().putExtra("GroupID", "1").putExtra("ListID", listId)
                .putExtra("PackName", "At Home").putExtra("KeyStore", "1"));
    }

    /**
     * Reads the private field arrData by name, so renaming it in QuizActivity breaks these
     * helpers; each entry is one question's map.
     */
    private static HashMap<String, Object> question(QuizActivity quiz, int index)
    {
        ArrayList<HashMap<String, Object>> data = ReflectionHelpers.getField(quiz, "arrData");
        return data.get(index);
    }

    private static RadioButton correct(QuizActivity quiz, int index)
    {
        // iCorrect is 1-based: a value of 3 gives RADIOS[2], which is radio3.
        return quiz.findViewById(RADIOS[(Integer) question(quiz, index).get("iCorrect") - 1]);
    }

    @Test
    public void quizScoresTheAnswersLocksThemAndStoresTheCorrectWords()
    {
        LessonActivity pack = LessonTest.pack();
        row(LessonTest.tab(pack, 1), 0).performClick();
        QuizActivity quiz = follow(pack, QuizActivity.class);
        TextView number = quiz.findViewById(R.id.txtNumberQ);
        // The pack's first quiz has four questions, so all four answer radios are visible.
        assertEquals("Question 1/4", number.getText().toString());
        for (int id : RADIOS)
            assertEquals(View.VISIBLE, quiz.findViewById(id).getVisibility());

        // Answering question 1 moves the quiz on to question 2 by itself.
        correct(quiz, 0).performClick();
        // question 2 is left unanswered
        quiz.findViewById(R.id.btnNext).performClick();
        correct(quiz, 2).performClick();
        // Next skipped question 2, and answering question 3 moved on to 4. Previous therefore
        // returns to 3, where the chosen answer is still checked.
        quiz.findViewById(R.id.btnPrevious).performClick();
        assertEquals("Question 3/4", number.getText().toString());
        assertTrue(correct(quiz, 2).isChecked());
        quiz.findViewById(R.id.btnNext).performClick();
        assertEquals("Question 4/4", number.getText().toString());
        // Finish stays hidden until the last question is answered, and answering it also opens the
        // confirm dialog.
        assertNotEquals(View.VISIBLE, quiz.findViewById(R.id.btnFinish).getVisibility());
        correct(quiz, 3).performClick();
        assertEquals(View.VISIBLE, quiz.findViewById(R.id.btnFinish).getVisibility());
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Do you want to finish?", ((TextView) confirm.findViewById(android.R.id.message)).getText().toString());
        confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();

        AlertDialog report = (AlertDialog) ShadowDialog.getLatestDialog();
        // Questions 1, 3 and 4 are right and the skipped question 2 counts as incorrect, so 3 of 4
        // gives a score of 75.
        assertEquals("CORRECT: 3", ((TextView) report.findViewById(R.id.txtTotalTrue)).getText().toString());
        assertEquals("INCORRECT: 1", ((TextView) report.findViewById(R.id.txtTotalFalse)).getText().toString());
        CircularScoreView score = report.findViewById(R.id.circular_score_view);
        assertEquals(75, (int) ReflectionHelpers.getField(score, "score"));
        // Once the quiz is finished, every answer radio is disabled.
        for (int id : RADIOS)
            assertFalse(quiz.findViewById(id).isEnabled());
        // The right answer of the last question is painted #99FF99.
        assertEquals(Color.parseColor("#99FF99"), ((ColorDrawable) correct(quiz, 3).getBackground()).getColor());

        SharedPreferences prefs = quiz.getSharedPreferences("MyLessonsFile", Context.MODE_PRIVATE);
        for (int q = 0; q < 4; q++)
            assertEquals(q != 1, prefs.getBoolean("QUIZ-1-" + question(quiz, q).get("Vocab"), false));
        LessonTest.tab(pack, 1).getAdapter().notifyDataSetChanged();
        // After a rebind, the first quiz row shows 3 right out of 4.
        assertEquals("3/4", text(row(LessonTest.tab(pack, 1), 0), R.id.txtScore));
    }

    @Test
    public void quizOfFewerWordsHidesTheMissingAnswersWithoutPronunciation()
    {
        // With a single word, radio2 is already hidden.
        assertEquals(View.INVISIBLE, quiz("1").findViewById(R.id.radio2).getVisibility());
        QuizActivity quiz = quiz("1,2");
        assertEquals(View.INVISIBLE, quiz.findViewById(R.id.radio3).getVisibility());
        assertEquals(View.INVISIBLE, quiz.findViewById(R.id.radio4).getVisibility());
        // kitchen's meaning loses its /pronunciation/ and second line
        java.util.Set<String> answers = new java.util.HashSet<>();
        for (int id : new int[]{R.id.radio1, R.id.radio2})
            answers.add(((TextView) quiz.findViewById(id)).getText().toString());
        // Comparing as sets leaves the order of the two answers unchecked.
        assertEquals(new java.util.HashSet<>(java.util.Arrays.asList("the room where food is cooked", "a soft bag you rest your head on in bed")), answers);
    }

    @Test
    @Config(shadows = {PrintRecorder.class, PrintRecorder.PageLoad.class})
    public void quizTranslatesItsAnswersAndPrintsItsAnswerSheet()
    {
        language("fr");
        QuizActivity quiz = quiz("1,2,3,4");
        quiz.findViewById(R.id.btnTranslate).performClick();
        idle();
        String word = (String) question(quiz, 0).get("Vocab");
        // An answer starts with the translated question word in square brackets, followed by a
        // space.
        assertTrue(correct(quiz, 0).getText().toString().startsWith("[[fr] " + word + "] "));
        quiz.findViewById(R.id.btnPrint).performClick();
        idle();
        // PrintRecorder logs each job's name and media size, so exactly one A5 job must have been
        // handed to PrintManager.
        assertEquals("[Vocabulary Lessons Document ISO_A5]", PrintRecorder.jobs.toString());
    }
}
