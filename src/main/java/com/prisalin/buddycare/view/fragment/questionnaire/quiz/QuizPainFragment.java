/*
 * Builds the pain-score question screen: an 11-step horizontal ruler tagged 0 to 10, a number
 * label and a face image that follow the ruler as it scrolls. onCreateView binds the views and
 * then fills the ruler, so the scroll listener can write into the label and face. renderView sets
 * only the title text. recordAnswer saves whatever the label shows. displayStoreAnswer moves the
 * ruler back to a stored score, or sets the label to 0 when the stored text is not a number.
 */
package com.prisalin.buddycare.view.fragment.questionnaire.quiz;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.prisalin.buddycare.model.pojo.questionnaire.LatestAnswer;
import com.prisalin.buddycare.model.pojo.questionnaire.QuestionAnswer;
import com.prisalin.buddycare.model.pojo.questionnaire.QuizItem;
import com.prisalin.buddycare.presenter.QuizPresenter;
import com.prisalin.buddycare.view.view.QuizView;
import com.prisalin.horizontallist.HoriListMarker;
import com.prisalin.horizontallist.HoriListView;
import com.heraeus.heraeuscare.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 疼痛评分
 *
 */
public class QuizPainFragment extends QuizBaseFragment<QuizView, QuizPresenter<QuizView>>
{
    @BindView(R.id.quest_item_title)TextView    questItemTitle;
    /**
     * Filled in setupHoriList with 11 markers, six coloured sections and six section texts; its
     * scroll callback drives the label and the face.
     */
    @BindView(R.id.quest_pain_ruler)HoriListView questPainRuler;
    /**
     * Written by the scroll callback and read back by recordAnswer, so this label's text is the
     * answer that gets saved.
     */
    @BindView(R.id.quest_pain_ruler_value)TextView questPainRulerValue;
    @BindView(R.id.quest_pain_face)ImageView    questPainFace;


    /**
     * 创建实例并传入参数
     */
    public static QuizPainFragment newInstance(String QuiestionID,String AnswerID, boolean IsReview)
    {
        // Uses the same argument keys as the other quiz fragments in this package: question id,
        // answer id and the review flag.
        QuizPainFragment fragment = new QuizPainFragment();
        Bundle args = new Bundle();
        args.putString("QuizItemID", QuiestionID);
        args.putString("ID", AnswerID);
        args.putBoolean("IsReview", IsReview);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * 创建相应的fragment
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View rootView = inflater.inflate(R.layout.quiz_item_pain, container, false);
        // Binding has to come first, because setupHoriList writes into questPainRuler, which stays
        // null until the views are bound.
        bindView(rootView);
        sliderImages();
        setupHoriList();
        return rootView;
    }

    /**
     * 渲染视图
     * @param quizItem 题目信息
     */
    @Override
    protected void renderView(QuizItem quizItem)
    {
        questItemTitle.setText(quizItem.getQuestion());
    }

    /**
     * 设置疼痛尺
     */
    private void setupHoriList()
    {
        Context context = getContext();
        // Without a context no markers, colours or texts are set, and the ruler stays empty.
        if(null == context)return;

        List<HoriListMarker> markers = new ArrayList<HoriListMarker>();
        // The 11 drawable ids line up with the marker tags "0" to "10"; the loop bound matches the
        // array length sliderImages returns.
        int[] images = sliderImages();
        for(int i = 0; i < 11; ++i)
        {
            String tag = String.valueOf(i);
            HoriListMarker item = new HoriListMarker(images[i], context, tag);
            markers.add(item);
        }
        questPainRuler.setItems(markers);

        //设置颜色
        questPainRuler.setPainMeterColor(
                ContextCompat.getColor(context, R.color.ruler_section_nopain),
                ContextCompat.getColor(context, R.color.ruler_section_mild),
                ContextCompat.getColor(context, R.color.ruler_section_moderate),
                ContextCompat.getColor(context, R.color.ruler_section_prettyhard),
                ContextCompat.getColor(context, R.color.ruler_section_hard),
                ContextCompat.getColor(context, R.color.ruler_section_unbearable));

        //设置文本
        questPainRuler.setPainMeterTexts(
                getString(R.string.painlevel_nopain),
                getString(R.string.painlevel_mild),
                getString(R.string.painlevel_moderate),
                getString(R.string.painlevel_prettyhard),
                getString(R.string.painlevel_hard),
                getString(R.string.painlevel_unbearable));
        // These three colours are for the section label, the unit lines and the unit numbers, in
        // that order. The six colours and six texts above also follow one order, from no pain to
        // unbearable.
        questPainRuler.setPainMeterTextColor(
                ContextCompat.getColor(context, R.color.ruler_label),
                ContextCompat.getColor(context, R.color.ruler_unit_line),
                ContextCompat.getColor(context, R.color.ruler_unit_number));

        //滚动事件
        questPainRuler.setItemListener(new HoriListView.ItemListener() {
            // The selected and changed callbacks do nothing here; only the scroll callback below
            // updates the display.
            @Override
            public void onItemSelected(HoriListView ruler, int index) {}

            @Override
            public void onItemChanged(HoriListView ruler, int index) {}

            @Override
            public void onItemScrollToBetweenIndex(double position) {
                if( null == questPainRulerValue)return;
                // The position is scaled by ten and truncated, not rounded: 0.37 gives 3.7, then
                // 3.
                Double p = 10 * position;
                int val = p.intValue();
                questPainRulerValue.setText(String.valueOf(val));

                changFaces(position);
            }

            private void changFaces(double position) {

                Context context = getContext();
                if(null == context)return;

                // Each face covers a band of positions: below 0.6 keeps painmeter_0, 3.0 falls in
                // 2.6 to 4.6 and gives painmeter_4, and 9.0 gives painmeter_10.
                int resource = R.drawable.painmeter_0;
                if( position >= 0.6 && position < 2.6) resource = R.drawable.painmeter_2;
                else
                if( position >= 2.6 && position < 4.6) resource = R.drawable.painmeter_4;
                else
                if( position >= 4.6 && position < 6.6) resource = R.drawable.painmeter_6;
                else
                if( position >= 6.6 && position < 8.6) resource = R.drawable.painmeter_8;
                else
                if( position >= 8.6 ) resource = R.drawable.painmeter_10;

                questPainFace.setImageDrawable(ContextCompat.getDrawable(context, resource));
            }
        });
    }

    /**
     * 获取图片列表
     * @return 图片id列表
     */
    private int[] sliderImages()
    {
        Context context = getContext();
        // Even without a context the array still has 11 entries, so callers can index 0 to 10.
        if(null == context)return new int[11];
        int[] images = new int[11];
        for(int i = 0; i < images.length; ++i)
        {
            String name = "meter_" + i;
            // Looks up drawables named meter_0 to meter_10 in the app package by name; Android
            // returns 0 for a name it cannot find.
            images[i] = context.getResources().getIdentifier(name, "drawable", context.getPackageName());

        }
        return images;
    }

    /**
     * 记录用户提交的答案
     * @param quizItem 题目信息
     * @return 返回答案详情
     */
    @Override
    protected LatestAnswer recordAnswer(QuizItem quizItem)
    {
        String itemID = "";
        // The item id is left empty, and the value is the label text as last set by the scroll
        // callback, for example "3".
        String value = questPainRulerValue.getText().toString();
        QuestionAnswer answer = new QuestionAnswer(itemID, value);


        List<QuestionAnswer> answers = new ArrayList<>();
        answers.add(answer);
        String quizItemId = quizItem.getQuestionID();
        return new LatestAnswer(quizItemId, answers);
    }

    /**
     * 如果用户曾回答过问题，重置选中项
     */
    @Override
    protected void displayStoreAnswer(QuizItem quizItem)
    {
        try
        {
            // A stored value is divided by ten before the ruler is scrolled: "7" gives 0.7.
            double v = Double.valueOf(quizItem.getFirstAnswerVal()) / 10;
            questPainRuler.scrollToValue(v);
        }
        catch (NumberFormatException e)
        {
            // For text that is not a number, the ruler is not moved and only the label shows 0.
            questPainRulerValue.setText("0");
        }

    }

    /**
     * 创建Presenter
     *
     * @return Presenter对象
     */
    @Override
    protected QuizPresenter<QuizView> createPresenter()
    {
        return new QuizPresenter<>();
    }
}
