package app.test.adapters;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import app.dashboard.adapters.GenericViewHolder;
import app.model.testresult.TestQuestion;
import app.ui.span.HtmlTextViewHelper;
import app.util.AppUtils;

import com.bumptech.glide.Glide;
import com.calmelix.ui.Utility.widgets.htmltextview.HtmlTextView;
import com.gemtoppers.learningapp.R;

import java.util.ArrayList;

/**
 * Adapter for answer-review rows. Only rows whose viewType is 1 are inflated and bound.
 */
public class QuizAnswersAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public Context context;
    public ArrayList<TestQuestion> items = new ArrayList<TestQuestion>();

    /**
     * The context must be an Activity, because it is cast to read display metrics. testname is not
     * stored.
     */
    public QuizAnswersAdapter(ArrayList<TestQuestion> questionsList, Context context, String testname) {
        items = questionsList;
        this.context = context;

        DisplayMetrics metrics = new DisplayMetrics();
        ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int screenwidth = metrics.widthPixels;
        AppUtils.dipToPixels(context, 22.0F);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new GenericViewHolder<>(new QuizAnswerViewHolder(context, viewType));
    }

    @Override
    public int getItemViewType(int position) {
        Log.e("ShowQuizAnsAdapter", "getItemViewType: " + items.get(position).viewType);

        // Passes through 1, 2, 3, 4 and 6, and maps any other viewType to -1. Only type 1 rows
        // have content.
        if (items.get(position).viewType == 2)
            return 2;
        else if (items.get(position).viewType == 3)
            return 3;
        else if (items.get(position).viewType == 1)
            return 1;
        else if (items.get(position).viewType == 4)
            return 4;
        else if (items.get(position).viewType == 6)
            return 6;
        return -1;
    }

    @Override
    public int getItemCount() {
        Log.e("ShowQuizAnsAdapter", "getItemCount: " + items.size());
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // This cast holds because onCreateViewHolder wraps a QuizAnswerViewHolder as the holder's
        // itemView.
        QuizAnswerViewHolder hold = (QuizAnswerViewHolder) holder.itemView;
        Log.e("ShowQuizAnsAdapter", "onBindViewHolder: listPosition" + position);
        Log.e("ShowQuizAnsAdapter", "onBindViewHolder: holder.getItemViewType()" + holder.getItemViewType());

        if (holder.getItemViewType() == 1) {
            hold.bind(position);
        }
    }

    public class QuizAnswerViewHolder extends FrameLayout {

        public ImageView answerImage;
        public HtmlTextView questionText, rightAnswerText, wrongAnswerText, indexText;
        public View rightLayout, wrongLayout, skippedLayout;

        /**
         * The skipped row starts hidden. bind shows it only for a "-1" answer.
         */
        public QuizAnswerViewHolder(Context context, int viewType) {
            super(context);

            if (viewType == 1) {
                FrameLayout.inflate(context, R.layout.list_item_quizans_new, this);
                indexText = (HtmlTextView) findViewById(R.id.txtindex);
                questionText = (HtmlTextView) findViewById(R.id.txtquestions);
                wrongAnswerText = (HtmlTextView) findViewById(R.id.txtwrongans);
                rightAnswerText = (HtmlTextView) findViewById(R.id.txtrightans);
                wrongLayout = findViewById(R.id.llwrongans);
                rightLayout = findViewById(R.id.llrightans);

                answerImage = findViewById(R.id.imgqa);
                skippedLayout = findViewById(R.id.llskippedans);
                skippedLayout.setVisibility(View.GONE);
            }
        }


        public void bind(int position) {
            try {
                final TestQuestion question = items.get(position);
                Log.e("ShowQuizAnsAdapter", "bindresources: question:" + question.toString());


                HtmlTextViewHelper questionHelper = new HtmlTextViewHelper(questionText);
                HtmlTextViewHelper rightHelper = new HtmlTextViewHelper(rightAnswerText);
                HtmlTextViewHelper wrongHelper = new HtmlTextViewHelper(wrongAnswerText);

                questionHelper.setEnabled(true);
                rightHelper.setEnabled(true);
                wrongHelper.setEnabled(true);

                // The index is 1-based, so position 0 shows "#1.".
                indexText.setHtml("#"+(position+1)+".");
                // These first render the raw answer keys, such as "option2". Once the keys resolve
                // to option text below, the text is replaced, except the wrong-answer text in the
                // correct case, whose row is hidden.
                questionText.setHtml(question.questionText, questionHelper);
                rightAnswerText.setHtml(question.currentAnswer, rightHelper);
                wrongAnswerText.setHtml(question.givenAnswer, wrongHelper);

                String wrongAns="",currentAnswer;
                boolean isSkippedAns = false;
                // givenAnswer holds "option1" to "option4", or "-1" for a skipped question. A null
                // value throws NullPointerException, which ends bind in the catch. Any other value
                // leaves wrongAns empty and the layouts unchanged.
                switch (question.givenAnswer) {
                    case "option1":
                        wrongAns = question.option1;
                        break;
                    case "option2":
                        wrongAns = question.option2;
                        break;
                    case "option3":
                        wrongAns = question.option3;
                        break;
                    case "option4":
                        wrongAns = question.option4;
                        break;
                    case "-1":
                        wrongAns = "";
                        isSkippedAns = true;
                        rightLayout.setVisibility(View.GONE);
                        wrongLayout.setVisibility(View.GONE);
                        skippedLayout.setVisibility(View.VISIBLE);
                        break;
                }
                // An unrecognised key gives an empty correct-answer text.
                switch (question.currentAnswer) {
                    case "option1":
                        currentAnswer = question.option1;
                        break;
                    case "option2":
                        currentAnswer = question.option2;
                        break;
                    case "option3":
                        currentAnswer = question.option3;
                        break;
                    case "option4":
                        currentAnswer = question.option4;
                        break;
                    default:
                        currentAnswer = "";
                        break;
                }
               // When the answer is correct, the chosen option is the right one, so its text fills
               // the right-answer row.
               if (question.isTrue.equals("true")) {
                    wrongLayout.setVisibility(View.GONE);
                    rightAnswerText.setHtml("" + wrongAns, rightHelper);
                } else {
                    wrongAnswerText.setHtml("" + wrongAns, wrongHelper);
                    rightAnswerText.setHtml("" + currentAnswer, rightHelper);
                    // All three layouts are set on each path because rows are recycled and would
                    // otherwise keep another question's visibility.
                    if (isSkippedAns) {
                        skippedLayout.setVisibility(View.VISIBLE);
                        rightLayout.setVisibility(View.GONE);
                        wrongLayout.setVisibility(View.GONE);
                    } else {
                        skippedLayout.setVisibility(View.GONE);
                        wrongLayout.setVisibility(View.VISIBLE);
                        rightLayout.setVisibility(View.VISIBLE);
                    }
                }
                // For image questions, the image comes from AppUtils.controllerUrl with
                // questionThumb appended. Other types hide the image so a recycled row does not
                // keep a previous one.
                if (question.questionType.equals("img")) {
                    answerImage.setVisibility(View.VISIBLE);
                    Glide.with(context).load(AppUtils.controllerUrl + question.questionThumb).into(answerImage);
                } else {
                    answerImage.setVisibility(View.GONE);
                }
            } catch (Exception e) {
                Log.e("ShowQuizAnsAdapter", "bindresources" + e);
            }
        }
    }
}
